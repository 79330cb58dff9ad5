/*
 * Builds one account row view in code. The layout is inflated on the first onFinishInflate call,
 * and the notifier then hands this instance to onViewChanged. onViewChanged looks up the row's
 * text fields and buttons by id and stores them in the inherited fields. Clicks on the edit button
 * go to editAccount, and touch events on the view-password button go to showPassword. Callers use
 * build, which runs the inflation step because a view created with new is not inflated from XML by
 * the framework.
 */
package com.weldatra.pswmgr.accounts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.weldatra.pswmgr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * A class helpful to bind ListView item data
 */
public final class AccountItemView_
    extends AccountItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so that repeated onFinishInflate calls add the layout's children and rebind
     * the fields only once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier; init_ registers only this view on it, so notifyViewChanged reaches
     * only this row.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AccountItemView_(Context context) {
        super(context);
        init_();
    }

    public static AccountItemView build(Context context) {
        AccountItemView_ instance = new AccountItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_account, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in first and the previous one is put back afterwards, leaving any outer
        // registration in progress unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        accountName = ((TextView) hasViews.internalFindViewById(R.id.accountName));
        accountUsername = ((TextView) hasViews.internalFindViewById(R.id.accountUsername));
        accountPsw = ((TextView) hasViews.internalFindViewById(R.id.accountPsw));
        btnViewPsw = ((ImageButton) hasViews.internalFindViewById(R.id.btnViewPsw));
        btnEdit = ((ImageButton) hasViews.internalFindViewById(R.id.btnEdit));
        {
            // Listeners are attached only when the id was found in the inflated layout; a missing
            // button leaves its field null.
            if (btnEdit!= null) {
                btnEdit.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AccountItemView_.this.editAccount();
                    }

                }
                );
            }
        }
        {
            if (btnViewPsw!= null) {
                btnViewPsw.setOnTouchListener(new OnTouchListener() {


                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // The returned value tells the framework whether the touch was consumed,
                        // and passing the MotionEvent lets showPassword see each touch action
                        // rather than only a completed click.
                        return AccountItemView_.this.showPassword(view, event);
                    }

                }
                );
            }
        }
    }

}
