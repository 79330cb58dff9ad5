/*
 * Shows the accounts of one category and lets the user rename or delete that category. The
 * category id and name are held in fields. init sets up the action bar with the name, and onResume
 * reloads the category's accounts, reattaches the adapter and toggles the empty-state text. The
 * options menu offers edit and delete through dialogs that write through ApiCaller: renaming
 * updates the title in place, and deleting leaves the activity with a fade. Every back navigation
 * here uses that fade.
 */
package com.weldatra.pswmgr.bycategory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.db.Account;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Category;

/**
 * Activity to show accounts belonging to a specific category
 */
public class AccountsByCatListActivity extends AppCompatActivity {


    /**
     * Extra fields
     */
    int extraCatId;
    /**
     * Used as the starting action bar title and as the fallback name when no category matches
     * extraCatId.
     */
    String extraCatName;

    /**
     * List to manage collection of accounts
     */
    ListView accountByCatList;
    /**
     * Shown only when the category has no accounts.
     */
    TextView noData;
    /**
     * Set in init and used by the dialog callbacks for ApiCaller and Toast; it is null until init
     * runs.
     */
    private Context ctx;

    /**
     * Adapter to bind the list of accounts
     */

    AccountByCatListAdapter adapter;


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Reloaded on every resume so that changes made on other screens appear on return, and
            // setting the adapter again makes the list redraw from the new data.
            adapter.setAdapter(extraCatId);
            accountByCatList.setAdapter(adapter);

            if (adapter.getCount() > 0)
                noData.setVisibility(View.GONE);
            else
                noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on creation
     */
    void init() {
        // Must run before any dialog is shown, since the dialog callbacks pass ctx to ApiCaller
        // and Toast.
        ctx = this;
        setUpActionBar();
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
     * Setup toolbar
     */
    private void setUpActionBar() {
        // The title starts as the passed name; editCategory later replaces it without changing
        // extraCatName.
        getSupportActionBar().setTitle(extraCatName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));
    }

    /**
     * Get category name from category Id
     *
     * @return String with category name
     */
    private String getCategoryName() {
        // Reads the current name from storage so that a rename made earlier on this screen appears
        // in the edit field, and falls back to extraCatName when no category matches the id.
        Category c = ApiCaller.getCategory(ctx, extraCatId);
        if (c != null)
            return c.getName();
        else
            return extraCatName;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Edit and delete actions are offered only for a category other than Uncategorized.
        if (extraCatId != Constants.UNCATEGORIZED) {
            getMenuInflater().inflate(R.menu.menu_category, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Refresh action bar title in case of category name change
     */
    private void refreshActionBarTitle(String categoryName) {
        getSupportActionBar().setTitle(categoryName);
    }

    /**
     * Handle click on menu items
     *
     * @param item the selected menu item
     * @return true if the item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to end dispatch; any other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_delete:
                deleteCategory();
                return true;
            case R.id.action_edit:
                editCategory();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    private void editCategory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Reuses the new-category dialog layout, with its title swapped for the edit title.
        View dialogView = inflater.inflate(R.layout.dialog_new_category, null);
        ((TextView) dialogView.findViewById(R.id.dlgNewCatTitle)).setText(getString(R.string.dialog_edit_category_title));
        final EditText dlgCatName = (EditText) dialogView.findViewById(R.id.categoryName);
        dlgCatName.setText(getCategoryName());

        builder.setView(dialogView)
                .setPositiveButton(R.string.dialog_btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Only a zero-length name is rejected; a name of spaces such as "  " has
                        // length 2 and is saved as typed.
                        if (!TextUtils.isEmpty(dlgCatName.getText().toString())) {
                            ApiCaller.editCategory(ctx, extraCatId, dlgCatName.getText().toString());
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the soft keyboard opened for the name field before the dialog
                            // closes.
                            imm.hideSoftInputFromWindow(dlgCatName.getWindowToken(), 0);
                            // The title is updated from the typed text rather than read back from
                            // storage.
                            refreshActionBarTitle(dlgCatName.getText().toString());

                            Toast.makeText(ctx, getString(R.string.acc_by_cat_save_success), Toast.LENGTH_SHORT).show();

                        } else {
                            //Empty fields, error message
                            SweetAlertDialog pDialog = new SweetAlertDialog(ctx, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText(getString(R.string.dialog_error_title));
                            pDialog.setContentText(getString(R.string.acc_by_cat_empty_fields));
                            pDialog.show();
                            // The edit dialog closes on the button press anyway, so the error
                            // dialog appears on its own and the user must open edit again to
                            // retry.
                            return;
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(dlgCatName.getWindowToken(), 0);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteCategory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_confirm, null);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_confirm_title);
        TextView dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_confirm_msg);

        dialogTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete), null, null, null);
        dialogTitle.setText(getString(R.string.dialog_delete_category_title));
        dialogMessage.setText(getString(R.string.dialog_delete_category_msg));

        builder.setView(dialogView)
                .setPositiveButton(R.string.dialog_btn_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The category is deleted first; the activity is then left through
                        // onBackPressed so the fade applies, and the toast uses the stored
                        // context.
                        ApiCaller.deleteCategory(ctx, extraCatId);
                        onBackPressed();
                        Toast.makeText(ctx, getString(R.string.dialog_delete_category_success), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                    // Cancel needs no action because the dialog dismisses itself.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed so that the fade replaces the default animation
        // for the transition it starts.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
