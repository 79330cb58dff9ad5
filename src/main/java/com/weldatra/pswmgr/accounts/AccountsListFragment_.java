/*
 * Adds view binding and adapter setup to the account list fragment. onCreate registers this
 * fragment on its own notifier and creates the adapter, which loads accounts at once. onCreateView
 * inflates the layout and keeps it for id lookups. onViewCreated then fires onViewChanged, which
 * binds the list and the empty-state text, hooks item clicks and calls init. Because Fragment
 * calls these in that order before onResume, the inherited onResume finds the adapter and views
 * ready, and onDestroyView clears the view references.
 */
package com.weldatra.pswmgr.accounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.db.Account;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountsListFragment_
    extends AccountsListFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ and super.onCreate run while this fragment's notifier is current, so listener
        // registrations made during them land on it; the outer notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no layout, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; the bundled layout is inflated only
        // when that is null, with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_accounts_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the old view hierarchy be released; they are bound again
        // on the next onViewCreated.
        contentView_ = null;
        accountList = null;
        noData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter uses the hosting activity as its context, so getActivity must already be set
        // when onCreate runs.
        adapter = AccountListAdapter_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class with no stored bean.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        accountList = ((ListView) hasViews.internalFindViewById(R.id.accountList));
        noData = ((TextView) hasViews.internalFindViewById(R.id.noData));
        {
            if (accountList!= null) {
                accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The clicked row's account is read back by position from the list's own
                        // adapter.
                        AccountsListFragment_.this.accountListItemClicked(((Account) adapterView.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        // init runs last so that it sees the bound views.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AccountsListFragment>
    {


        @Override
        public AccountsListFragment build() {
            // Builds the subclass rather than the plain fragment so that binding and adapter setup
            // happen, and attaches the arguments collected on the builder before returning it.
            AccountsListFragment_ fragment_ = new AccountsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
