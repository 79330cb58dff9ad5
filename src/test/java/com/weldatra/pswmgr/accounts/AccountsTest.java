/*
 * Robolectric tests of the accounts flow: adding from the main screen's menu, listing sorted by
 * name, the eye button's hold-to-show password, editing the name and category, deleting after
 * confirmation, and refusing a blank field. Each test drives the real screens, replaying intents
 * that the main screen starts.
 */
package com.weldatra.pswmgr.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.weldatra.pswmgr.AppTest;
import com.weldatra.pswmgr.MainActivity;
import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Category;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class AccountsTest extends AppTest {

    /**
     * Set by each test through startMain before any helper runs.
     */
    private ActivityController<MainActivity> main;

    /** Opens the account screen from the main screen's menu, fills it in and saves */
    private AccountActivity addAccount(String name, String username, String password) {
        // The menu click starts AccountActivity; its intent is then taken back and replayed into a
        // built activity.
        shadowOf(main.get()).clickMenuItem(R.id.action_add_account);
        AccountActivity screen = open(shadowOf(main.get()).getNextStartedActivity());
        fill(screen, name, username, password);
        // The screen is returned so callers can check whether it finished or showed an error.
        screen.findViewById(R.id.btnSave).performClick();
        return screen;
    }

    private static AccountActivity open(Intent intent) {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
    }

    private static void fill(AccountActivity screen, String name, String username, String password) {
        ((EditText) screen.findViewById(R.id.editAccName)).setText(name);
        ((EditText) screen.findViewById(R.id.editUsername)).setText(username);
        ((EditText) screen.findViewById(R.id.editPassword)).setText(password);
    }

    /** The accounts list's row for this position, as the list builds it */
    private AccountItemView row(int position) {
        // Pausing and resuming the main screen lets the list pick up changes made in another
        // activity.
        main.pause().resume();
        ListView list = main.get().findViewById(R.id.accountList);
        // A null convertView makes the adapter build a new row, which is cast to AccountItemView
        // to reach its fields.
        return (AccountItemView) list.getAdapter().getView(position, null, list);
    }

    @Test
    public void addedAccountsAreListedByName() {
        main = startMain();
        // isFinishing is true only when saveAccount passed the empty-field check and called
        // finish.
        assertTrue(addAccount("zoo", "z", "pz").isFinishing());
        addAccount("bank", "b", "pb");

        // Reload before reading the list, as in row().
        main.pause().resume();
        ListView list = main.get().findViewById(R.id.accountList);
        assertEquals(2, list.getAdapter().getCount());
        // zoo was added first yet is listed second, so the list is ordered by name rather than by
        // insertion.
        assertEquals("bank", ((Account) list.getAdapter().getItem(0)).getAccountName());
        assertEquals("zoo", ((Account) list.getAdapter().getItem(1)).getAccountName());
        // The no-data message is hidden once rows exist.
        assertEquals(View.GONE, main.get().findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void eyeButtonShowsThePasswordOnlyWhileHeld() {
        main = startMain();
        addAccount("bank", "b", "secret");
        AccountItemView row = row(0);
        // The row holds the real password; only the transformation method hides it.
        assertEquals("secret", row.accountPsw.getText().toString());
        assertTrue(row.accountPsw.getTransformationMethod() instanceof PasswordTransformationMethod);

        // ACTION_DOWN clears the mask, and ACTION_UP puts it back.
        row.btnViewPsw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(row.accountPsw.getTransformationMethod());
        row.btnViewPsw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(row.accountPsw.getTransformationMethod() instanceof PasswordTransformationMethod);

        // A cancelled touch also restores the mask.
        row.btnViewPsw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        row.btnViewPsw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertTrue(row.accountPsw.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void editChangesNameAndCategoryAndDeleteRemoves() {
        main = startMain();
        // Added before the account so the spinner holds Uncategorized at 0 and Work at 1.
        ApiCaller.insertCategory(main.get(), "Work");
        addAccount("bank", "b", "pb");

        row(0).btnEdit.performClick();
        AccountActivity screen = open(shadowOf(main.get()).getNextStartedActivity());
        assertEquals("bank", ((EditText) screen.findViewById(R.id.editAccName)).getText().toString());
        ((EditText) screen.findViewById(R.id.editAccName)).setText("my bank");
        Spinner spinner = screen.findViewById(R.id.spinnerCategory);
        // An account saved with the default category reopens with Uncategorized selected.
        assertEquals("Uncategorized", ((Category) spinner.getSelectedItem()).getName());
        spinner.setSelection(1);
        assertEquals("Work", ((Category) spinner.getSelectedItem()).getName());
        screen.findViewById(R.id.btnSave).performClick();

        assertEquals("my bank", row(0).accountName.getText().toString());
        // The Work id is read from the spinner; getAccountsByCat then confirms the category change
        // was stored, not only the name.
        int work = ((Category) spinner.getSelectedItem()).getId();
        List<Account> inWork = ApiCaller.getAccountsByCat(main.get(), work);
        assertEquals("my bank", inWork.get(0).getAccountName());

        row(0).btnEdit.performClick();
        screen = open(shadowOf(main.get()).getNextStartedActivity());
        screen.findViewById(R.id.btnDelete).performClick();
        // The positive button confirms deletion, which removes the account and finishes the
        // screen.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        main.pause().resume();
        assertEquals(0, ((ListView) main.get().findViewById(R.id.accountList)).getAdapter().getCount());
        // With no accounts left, the no-data message is shown.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void blankFieldShowsErrorAndStoresNothing() {
        main = startMain();
        // Each triple blanks one field; each must show the empty-fields alert and keep the screen
        // open.
        for (String[] fields : new String[][]{{"", "u", "p"}, {"n", "", "p"}, {"n", "u", ""}}) {
            AccountActivity screen = addAccount(fields[0], fields[1], fields[2]);
            assertEquals(screen.getString(R.string.account_empty_fields), lastAlert());
            assertTrue(!screen.isFinishing());
        }
        // After three refused saves, nothing was stored.
        assertEquals(0, ApiCaller.getAccounts(main.get()).size());
    }
}
