/*
 * Creates the category adapter with a context. Each constructor stores the context, and init_
 * copies it into the inherited field before calling initAdapter, whose body is empty, so no
 * accounts are loaded until setAdapter is called.
 */
package com.weldatra.pswmgr.bycategory;

import android.content.Context;

public final class AccountByCatListAdapter_
    extends AccountByCatListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private AccountByCatListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private AccountByCatListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static AccountByCatListAdapter_ getInstance_(Context context) {
        return new AccountByCatListAdapter_(context);
    }

    public static AccountByCatListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new AccountByCatListAdapter_(context, rootFragment);
    }

    private void init_() {
        context = context_;
        initAdapter();
    }

    /**
     * Replaces the context used by later setAdapter calls; the current account list is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
