/*
 * Supplies account rows to a list. The accounts are loaded through ApiCaller with the stored
 * context, and each row is an AccountItemView bound to the account at its position. filter narrows
 * the list held here until the next refreshAdapter or initAdapter replaces it with the full set.
 */
package com.weldatra.pswmgr.accounts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;

import java.util.ArrayList;
import java.util.List;

/**
 * List Adapter to bind the accounts list
 */
public class AccountListAdapter
    extends BaseAdapter
{

    Context context;
    List<Account> accounts;

    /**
     * Called on created
     */
    void initAdapter() {
        accounts = ApiCaller.getAccounts(context);
    }

    public void refreshAdapter() {
        accounts = ApiCaller.getAccounts(context);
    }


    /**
     * @see BaseAdapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItemView view;
        if (convertView == null) {
            view = AccountItemView_.build(context);
        } else {
            // A recycled view is cast without a check, so the list must only hand back rows this
            // adapter produced.
            view = ((AccountItemView) convertView);
        }

        view.bind(getItem(position));
        return view;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Account getItem(int i) {
        return accounts.get(i);
    }

    public void filter(CharSequence s) {
        accounts = new ArrayList<>();
        List<Account> list = ApiCaller.getAccounts(context);
        for (Account a : list) {
            // Case-insensitive substring match on name or username: the query "mail" keeps an
            // account named "Home Mail", and an empty query keeps every account because every
            // string contains "".
            if (a.getAccountName().toLowerCase().contains(s.toString().toLowerCase()) ||
                    a.getUsername().toLowerCase().contains(s.toString().toLowerCase())) {
                accounts.add(a);
            }
        }

    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so the same account can get a different id after filtering.
        return i;
    }
}
