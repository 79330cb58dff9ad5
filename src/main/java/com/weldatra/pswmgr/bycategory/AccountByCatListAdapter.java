/*
 * Supplies the accounts of one category to a list. setAdapter loads them through ApiCaller for the
 * given category id, and each row is an AccountItemView bound to the account at its position,
 * reusing a recycled row when the list offers one.
 */
package com.weldatra.pswmgr.bycategory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weldatra.pswmgr.accounts.AccountItemView;
import com.weldatra.pswmgr.accounts.AccountItemView_;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;

import java.util.List;

/**
 * The adapter to bind accounts by category
 */
public class AccountByCatListAdapter
    extends BaseAdapter
{

    Context context;
    List<Account> accounts;

    /**
     * Called on created
     */
    void initAdapter() {

    }

    /**
     * accounts stays null until this runs, so it must be called before the list asks for getCount;
     * the activity does this in onResume before attaching the adapter.
     */
    public void setAdapter(int catId) {
        accounts = ApiCaller.getAccountsByCat(context, catId);
    }


    /**
     * @see android.widget.BaseAdapter#getView(int, View, android.view.ViewGroup)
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

    @Override
    public long getItemId(int i) {
        // Ids are positions, not account ids.
        return i;
    }
}
