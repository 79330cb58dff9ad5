/*
 * Robolectric tests of the main screen, reached through the login launcher: each drawer position
 * must show its section's class and title, and the search box must filter the accounts list while
 * text is typed.
 */
package com.weldatra.pswmgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.weldatra.pswmgr.accounts.AccountsListFragment_;
import com.weldatra.pswmgr.bycategory.CategoriesListFragment;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.datamgt.DataMgtFragment_;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.settings.SettingsFragment_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {

    @Test
    public void eachDrawerEntryShowsItsSection() {
        MainActivity main = startMain().get();
        // Indexed by drawer position, so this order must match the NAV_DRAWER_OPTION constants.
        Class<?>[] sections = {AccountsListFragment_.class, CategoriesListFragment.class, SettingsFragment_.class, DataMgtFragment_.class};
        String[] titles = main.getResources().getStringArray(R.array.nav_drawer_items);
        ListView drawer = main.findViewById(R.id.drawerList);
        // Walks backwards so the accounts list at position 0, shown at startup, is replaced and
        // then chosen again last.
        for (int i = sections.length - 1; i >= 0; i--) {
            shadowOf(drawer).performItemClick(i);
            assertEquals(sections[i], main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
            assertEquals(titles[i], main.getSupportActionBar().getTitle());
        }
    }

    @Test
    public void searchFiltersTheAccountsAsTyped() {
        MainActivity main = startMain().get();
        ApiCaller.insertAccount(main, "gmail", "me", "p1", Constants.UNCATEGORIZED);
        ApiCaller.insertAccount(main, "bank", "you", "p2", Constants.UNCATEGORIZED);
        // Lets pending main-thread work run before the list is read.
        ShadowLooper.idleMainLooper();
        // The SearchView is found by walking the window's view tree, as it is the action view of a
        // menu item.
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
        ListView list = main.findViewById(R.id.accountList);

        // "MAI" is found in "gmail" but not in "bank", so a count of 1 shows the match ignores
        // case.
        search.setQuery("MAI", false);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("gmail", ((Account) list.getAdapter().getItem(0)).getAccountName());

        // Clearing the query must bring back both accounts.
        search.setQuery("", false);
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null if none
     * matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
