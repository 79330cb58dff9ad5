/*
 * Wires up AccountsByCatListActivity: it reads the category id and name extras into fields,
 * creates the adapter, binds the list and no-data views once the layout is set, routes list clicks
 * to accountListItemClicked, and then calls init(). The static intent() builder is how callers
 * start it with those extras, as CategoriesListFragment does. Order matters: init_ sets extras and
 * the adapter before super.onCreate, and views are bound only when a setContentView override
 * notifies the registered listener, so init() always runs after the views are looked up.
 */
package com.weldatra.pswmgr.bycategory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.db.Account;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountsByCatListActivity_
    extends AccountsByCatListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier; the setContentView overrides fire it so onViewChanged
     * runs against this activity's layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Extra keys shared by injectExtras_, which reads them, and IntentBuilder_, which writes them.
     */
    public static final String EXTRA_CAT_ID_EXTRA = "extraCatId";
    public static final String EXTRA_CAT_NAME_EXTRA = "extraCatName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this notifier in as the current one so the registration inside init_ lands on it;
        // the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier still reaches onViewChanged, through
        // this class's own notifier in the override.
        setContentView(R.layout.activity_accounts_by_cat_list);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // The cast is unchecked: T is whatever the caller assigns to, so a mismatched view type
        // fails with ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // The adapter exists before super.onCreate and before any view binding, so init() can use
        // it.
        adapter = AccountByCatListAdapter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so the views are rebound whichever one is
        // used.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AccountsByCatListActivity_ .IntentBuilder_ intent(Context context) {
        return new AccountsByCatListActivity_ .IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup yields null if the layout lacks that id; the click listener is only
        // attached when the list was found.
        accountByCatList = ((ListView) hasViews.internalFindViewById(R.id.accountByCatList));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        if (accountByCatList!= null) {
            accountByCatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Casts the clicked row's item to Account, so the list's adapter must hold
                    // Account items.
                    AccountsByCatListActivity_ .this.accountListItemClicked(((Account) adapterView.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Runs after the view lookups on each notification, so a second setContentView would call
        // init() again.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or a missing key, extraCatId and extraCatName keep their default values.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_CAT_ID_EXTRA)) {
                extraCatId = extras_.getInt(EXTRA_CAT_ID_EXTRA);
            }
            if (extras_.containsKey(EXTRA_CAT_NAME_EXTRA)) {
                extraCatName = extras_.getString(EXTRA_CAT_NAME_EXTRA);
            }
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AccountsByCatListActivity_ .IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, AccountsByCatListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // startActivityForResult needs an Activity; any other context starts it plainly, and
            // no result can come back.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // Returned so a caller can chain follow-up calls after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads, and returns the builder
         * for chaining.
         */
        public AccountsByCatListActivity_ .IntentBuilder_ extraCatId(int extraCatId) {
            return super.extra(EXTRA_CAT_ID_EXTRA, extraCatId);
        }

        public AccountsByCatListActivity_ .IntentBuilder_ extraCatName(String extraCatName) {
            return super.extra(EXTRA_CAT_NAME_EXTRA, extraCatName);
        }

    }

}
