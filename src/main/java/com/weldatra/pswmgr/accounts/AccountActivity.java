/*
 * Adds a new account, or edits and deletes an existing one. When the intent carries
 * EXTRA_ACCOUNT_ID, onCreate loads that account, fills the fields and shows the delete button;
 * otherwise account stays null and the fields start empty. saveAccount requires all three text
 * fields, then inserts or updates through ApiCaller with the spinner's category and finishes.
 * deleteAccount confirms in a dialog before removing. Whether account is null decides insert
 * versus edit in saveAccount, and it is set in onCreate before either button can be clicked.
 */
package com.weldatra.pswmgr.accounts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Category;

import java.util.List;

/**
 * Activity to add an account, or to edit and delete the one whose id it is given
 */
public class AccountActivity extends AppCompatActivity {

    /**
     * Intent key for the id of the account to edit, also put by AccountItemView when a row's edit
     * button is pressed.
     */
    public static final String EXTRA_ACCOUNT_ID = "accountId";

    private EditText editAccName;
    private EditText editUsername;
    private EditText editPassword;
    private Spinner spinnerCategory;

    /**
     * The account being edited, null for a new one
     */
    private Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        editAccName = (EditText) findViewById(R.id.editAccName);
        editUsername = (EditText) findViewById(R.id.editUsername);
        editPassword = (EditText) findViewById(R.id.editPassword);
        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);

        if (getIntent().hasExtra(EXTRA_ACCOUNT_ID)) {
            // hasExtra has already confirmed the key, so the default 0 is returned only if the
            // stored value is not an int.
            account = ApiCaller.getAccount(this, getIntent().getIntExtra(EXTRA_ACCOUNT_ID, 0));
        }

        // Category list, with the account's category (Uncategorized for a new one) selected
        List<Category> categories = ApiCaller.getCategories(this);
        // The spinner's items are Category objects, which saveAccount relies on when it casts the
        // selected item.
        spinnerCategory.setAdapter(new CategoryListAdapter(this, categories));
        int categoryId = (account != null) ? account.getCategoryId() : Constants.UNCATEGORIZED;
        // Selects the position whose id matches, with no break, so the last match wins; if none
        // matches the spinner stays on its first item. For example, with Uncategorized at 0 and
        // Work at 1, a new account selects 0.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == categoryId) {
                spinnerCategory.setSelection(i);
            }
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
        if (account != null) {
            getSupportActionBar().setTitle(R.string.account_edit_title);
            editAccName.setText(account.getAccountName());
            editUsername.setText(account.getUsername());
            editPassword.setText(account.getPassword());

            // The delete button is only made visible in edit mode, so deleteAccount always runs
            // with account set.
            View btnDelete = findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteAccount();
                }
            });
        } else {
            getSupportActionBar().setTitle(R.string.account_new_title);
        }

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAccount();
            }
        });
    }

    private void saveAccount() {
        String accName = editAccName.getText().toString();
        String username = editUsername.getText().toString();
        String password = editPassword.getText().toString();

        // Only zero-length text counts as empty; a field of spaces passes.
        if (TextUtils.isEmpty(accName) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            //Empty fields, error message
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.dialog_error_title))
                    .setContentText(getString(R.string.account_empty_fields))
                    .show();
            // The screen stays open with the typed values and nothing is stored.
            return;
        }

        // The id of the category chosen in the spinner, whether it is the preselected one or one
        // the user picked.
        int categoryId = ((Category) spinnerCategory.getSelectedItem()).getId();
        if (account == null) {
            ApiCaller.insertAccount(this, accName, username, password, categoryId);
        } else {
            ApiCaller.editAccount(this, account.getId(), accName, username, password, categoryId);
        }
        Toast.makeText(this, getString(R.string.account_save_success), Toast.LENGTH_SHORT).show();
        // Closing the screen returns to whatever started it; callers see the change only when they
        // reload.
        finish();
    }

    private void deleteAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // No parent is given because the dialog holds the view.
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_confirm_title);
        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_confirm_msg);

        dialogTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete), null, null, null);
        dialogTitle.setText(getString(R.string.dialog_delete_account_title));
        dialogMessage.setText(getString(R.string.dialog_delete_account_msg));

        builder.setView(dialogView)
                .setPositiveButton(R.string.dialog_btn_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // account is set here because the delete button only appears in edit mode;
                        // the screen then closes without a toast.
                        ApiCaller.deleteAccount(AccountActivity.this, account.getId());
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null);
        builder.create().show();
    }
}
