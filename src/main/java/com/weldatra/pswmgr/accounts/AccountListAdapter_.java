/*
 * Creates the account list adapter with a context and loads its accounts at once. Each constructor
 * stores the context, and init_ copies it into the inherited field before initAdapter reads it.
 */
package com.weldatra.pswmgr.accounts;

import android.content.Context;

public final class AccountListAdapter_
    extends AccountListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private AccountListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private AccountListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AccountListAdapter_ getInstance_(Context context) {
        return new AccountListAdapter_(context);
    }

    public static AccountListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new AccountListAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
        initAdapter();
    }

    /**
     * Swaps in a new context and reloads the full account list through it, discarding any filtered
     * list.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
