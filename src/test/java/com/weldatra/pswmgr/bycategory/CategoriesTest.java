/*
 * Robolectric tests for category management, driven through the UI. Each test starts MainActivity,
 * picks the accounts-by-category drawer entry, and adds categories through the menu and a name
 * dialog. A category is opened by clicking its row and building the AccountsByCatListActivity_
 * that main asked to start. The helpers read the shared main field, so a test must set it before
 * calling them. The assertions expect the list sorted by name, with Uncategorized among the
 * entries.
 */
package com.weldatra.pswmgr.bycategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.weldatra.pswmgr.AppTest;
import com.weldatra.pswmgr.MainActivity;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class CategoriesTest extends AppTest {

    private MainActivity main;

    /**
     * Fills the name field of the dialog opened last and confirms it, so a menu click that opens
     * that dialog must come first.
     */
    private static void typeInDialog(String text) {
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.categoryName)).setText(text);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Returns the list as main shows it now; calling it again after a change, as the rename check
     * does, reads the updated list.
     */
    private ListView showCategories() {
        ListView drawer = main.findViewById(R.id.drawerList);
        shadowOf(drawer).performItemClick(Constants.NAV_DRAWER_OPTION_ACCOUNTS_BY_CAT);
        return main.findViewById(R.id.categoryList);
    }

    private static String name(ListView list, int position) {
        return ((Category) list.getAdapter().getItem(position)).getName();
    }

    /** Chooses the category at this position of the categories list and opens its screen */
    private ActivityController<AccountsByCatListActivity_> open(ListView categories, int position) {
        shadowOf(categories).performItemClick(position);
        // The click only records an intent on main; replaying that intent through setup runs the
        // screen's creation so its views and title are ready.
        return Robolectric.buildActivity(AccountsByCatListActivity_.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void addCategoryListsItBesideUncategorizedAndRefusesBlankName() {
        main = startMain().get();
        ListView categories = showCategories();
        shadowOf(main).clickMenuItem(R.id.action_add_category);
        typeInDialog("Work");
        shadowOf(main).clickMenuItem(R.id.action_add_category);
        typeInDialog("Home");
        shadowOf(main).clickMenuItem(R.id.action_add_category);
        // A blank name is refused with an alert and nothing is stored, so the count below stays at
        // three.
        typeInDialog("");
        assertEquals(main.getString(R.string.acc_by_cat_empty_fields), lastAlert());

        // The two added names plus Uncategorized, in name order: Home, Uncategorized, Work.
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Home", name(categories, 0));
        assertEquals("Uncategorized", name(categories, 1));
        assertEquals("Work", name(categories, 2));
    }

    @Test
    public void categoryScreenListsItsAccountsEditsAndDeletes() {
        main = startMain().get();
        ApiCaller.insertCategory(main, "Work");
        ApiCaller.insertCategory(main, "Empty");
        ListView categories = showCategories();
        // Empty, Uncategorized and Work sort to positions 0, 1 and 2, so item 2 yields Work's id
        // for the accounts below.
        int work = ((Category) categories.getAdapter().getItem(2)).getId();
        ApiCaller.insertAccount(main, "office", "me", "p1", work);
        ApiCaller.insertAccount(main, "bank", "me", "p2", Constants.UNCATEGORIZED);

        AccountsByCatListActivity_ empty = open(categories, 0).get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData).getVisibility());

        // Work holds only office; bank goes to Uncategorized and must not show here.
        ActivityController<AccountsByCatListActivity_> controller = open(categories, 2);
        AccountsByCatListActivity_ screen = controller.get();
        ListView accounts = screen.findViewById(R.id.accountByCatList);
        assertEquals(1, accounts.getAdapter().getCount());
        assertEquals("office", ((Account) accounts.getAdapter().getItem(0)).getAccountName());
        assertEquals(View.GONE, screen.findViewById(R.id.noData).getVisibility());
        assertEquals("Work", screen.getSupportActionBar().getTitle());

        shadowOf(screen).clickMenuItem(R.id.action_edit);
        typeInDialog("");
        assertEquals(screen.getString(R.string.acc_by_cat_empty_fields), lastAlert());
        shadowOf(screen).clickMenuItem(R.id.action_edit);
        typeInDialog("Job");
        assertEquals("Job", screen.getSupportActionBar().getTitle());
        // After the rename the list reads Empty, Job, Uncategorized, which puts Job at position 1.
        assertEquals("Job", name(showCategories(), 1));

        // Deleting the category closes its screen and moves office to Uncategorized, which then
        // holds bank and office.
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertNull(ApiCaller.getCategory(screen, work));
        List<Account> uncategorized = ApiCaller.getAccountsByCat(screen, Constants.UNCATEGORIZED);
        assertEquals(2, uncategorized.size());
    }

    @Test
    public void uncategorizedHasNoEditOrDeleteMenu() {
        main = startMain().get();
        ApiCaller.insertCategory(main, "Work");
        ListView categories = showCategories();
        RoboMenu menu = new RoboMenu(main);
        // Uncategorized sorts before Work, so position 0 is the built-in entry; a fresh RoboMenu
        // lets the created items be inspected.
        open(categories, 0).get().onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_edit));
        assertNull(menu.findItem(R.id.action_delete));

        menu = new RoboMenu(main);
        open(categories, 1).get().onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.action_edit));
    }
}
