package com.weldatra.pswmgr.accounts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.weldatra.pswmgr.db.Account;

/**
 * Fragment for account list
 */
public class AccountsListFragment
    extends Fragment
{

    /**
     * Assigned in AccountsListFragment_.onCreate; the views are bound only once the fragment's
     * view has been created.
     */
    AccountListAdapter adapter;
    ListView accountList;
    TextView noData;


    /**
     * Called once the views are bound
     */
    void init() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on other screens show up. The empty-state label
        // is visible only when no accounts remain.
        if (adapter != null) {
            adapter.refreshAdapter();
            // Set again because refreshAdapter does not notify the list.
            accountList.setAdapter(adapter);
            if (adapter.getCount() > 0)
                noData.setVisibility(View.GONE);
            else
                noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click event listener on list item
     *
     * @param a the clicked account
     */
    void accountListItemClicked(Account a) {
        a.getId();
    }

    /**
     * Needs the view bound; setting the adapter again redraws the filtered list.
     */
    public void filter(String query) {
        adapter.filter(query);
        accountList.setAdapter(adapter);
    }

}
