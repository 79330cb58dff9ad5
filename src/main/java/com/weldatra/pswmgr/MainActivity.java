/*
 * Runs the main screen: a navigation drawer whose positions map, through selectItem, to one
 * content fragment at a time, held in the fragment field. The search box in the options menu
 * passes typed text to the accounts list only while that section is shown. The add-category dialog
 * saves through ApiCaller and refreshes the categories section if it is the one shown. onCreate
 * must set up the drawer list and titles before its final selectItem call, which opens on the
 * accounts list.
 */
package com.weldatra.pswmgr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weldatra.pswmgr.accounts.AccountActivity;
import com.weldatra.pswmgr.accounts.AccountsListFragment;
import com.weldatra.pswmgr.accounts.AccountsListFragment_;
import com.weldatra.pswmgr.bycategory.CategoriesListFragment;
import com.weldatra.pswmgr.common.Constants;
import com.weldatra.pswmgr.datamgt.DataMgtFragment_;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.settings.SettingsFragment_;

/**
 * Main screen: a navigation drawer with the app's sections, and the section chosen
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private String[] drawerItems;

    /**
     * The section shown
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerList = (ListView) findViewById(R.id.drawerList);
        // The same position indexes both the switch in selectItem and this array, so the array's
        // order must match the NAV_DRAWER_OPTION constants or a section would get another
        // section's title.
        drawerItems = getResources().getStringArray(R.array.nav_drawer_items);
        // The activated row layout highlights the row that selectItem marks with setItemChecked.
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, drawerItems));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectItem(position);
            }
        });

        // The home button's clicks arrive as android.R.id.home in onOptionsItemSelected, which
        // opens the drawer rather than navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33b5e5")));

        // Must come after drawerList and drawerItems are set, since selectItem uses both.
        selectItem(Constants.NAV_DRAWER_OPTION_ACCOUNTS_LIST);
    }

    /**
     * Show the section at this position of the drawer
     */
    private void selectItem(int position) {
        // Each case builds a new fragment instance, so returning to a section starts it afresh
        // rather than restoring its earlier state.
        switch (position) {
            case Constants.NAV_DRAWER_OPTION_ACCOUNTS_LIST:
                fragment = AccountsListFragment_.builder().build();
                break;
            case Constants.NAV_DRAWER_OPTION_ACCOUNTS_BY_CAT:
                fragment = new CategoriesListFragment();
                break;
            case Constants.NAV_DRAWER_OPTION_SETTINGS:
                fragment = SettingsFragment_.builder().build();
                break;
            case Constants.NAV_DRAWER_OPTION_DATA_MGT:
                fragment = DataMgtFragment_.builder().build();
                break;
        }
        // commitNow applies the replacement at once, so the new fragment is attached before the
        // search listener or addCategory cast and call into it.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();

        drawerList.setItemChecked(position, true);
        getSupportActionBar().setTitle(drawerItems[position]);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each keystroke in onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the accounts as the text is typed
                if (fragment instanceof AccountsListFragment) {
                    ((AccountsListFragment) fragment).filter(newText);
                }
                // While another section is shown the text is still reported as handled but filters
                // nothing.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            case R.id.action_add_account:
                startActivity(new Intent(this, AccountActivity.class));
                return true;
            case R.id.action_add_category:
                addCategory();
                return true;
            default:
                // Any other item id goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    private void addCategory() {
        // Inflated with no parent because the dialog, not this activity's layout, holds the view.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_category, null);
        final EditText dlgCatName = (EditText) dialogView.findViewById(R.id.categoryName);

        new AlertDialog.Builder(this)
                .setView(dialogView)
                .setPositiveButton(R.string.dialog_btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // TextUtils.isEmpty only rejects a zero-length name, so a name of spaces
                        // is saved.
                        if (!TextUtils.isEmpty(dlgCatName.getText().toString())) {
                            ApiCaller.insertCategory(MainActivity.this, dlgCatName.getText().toString());
                            Toast.makeText(MainActivity.this, getString(R.string.acc_by_cat_save_success), Toast.LENGTH_SHORT).show();
                            // Only the categories section is refreshed here; the accounts section
                            // does not list categories, and the categories section also reloads on
                            // its own onResume.
                            if (fragment instanceof CategoriesListFragment) {
                                ((CategoriesListFragment) fragment).refresh();
                            }
                        } else {
                            //Empty fields, error message
                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.dialog_error_title))
                                    .setContentText(getString(R.string.acc_by_cat_empty_fields))
                                    .show();
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .create().show();
    }
}
