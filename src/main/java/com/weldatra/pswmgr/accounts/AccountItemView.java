package com.weldatra.pswmgr.accounts;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldatra.pswmgr.db.Account;

/**
 * A row of the account lists; AccountItemView_ inflates item_account into it and binds its views
 */
public class AccountItemView extends LinearLayout {

    TextView accountName;
    TextView accountUsername;
    TextView accountPsw;
    ImageButton btnViewPsw;
    ImageButton btnEdit;

    private Account account;

    public AccountItemView(Context context) {
        super(context);
    }

    /**
     * Show the account's name and username, and its password masked
     */
    public void bind(Account account) {
        this.account = account;
        accountName.setText(account.getAccountName());
        accountUsername.setText(account.getUsername());
        accountPsw.setText(account.getPassword());
        accountPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Show the password in clear only while the eye button is held
     */
    boolean showPassword(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                accountPsw.setTransformationMethod(null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                accountPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
        // Not consumed, so the button still shows its pressed state
        return false;
    }

    /**
     * Open the account screen for this account
     */
    void editAccount() {
        Intent intent = new Intent(getContext(), AccountActivity.class);
        intent.putExtra(AccountActivity.EXTRA_ACCOUNT_ID, account.getId());
        getContext().startActivity(intent);
    }
}
