/*
 * Wires up SettingsFragment: it inflates fragment_settings, binds the checkbox and two buttons,
 * attaches their click handlers and then calls init. onCreate registers this instance as a
 * view-changed listener. onViewCreated fires the notifier, which runs onViewChanged. onDestroyView
 * drops the root view and all bound views, so they are bound again the next time a view is
 * created. builder() creates instances that carry the collected arguments.
 */
package com.weldatra.pswmgr.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldatra.pswmgr.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFragment_
    extends SettingsFragment
    implements HasViews, OnViewChangedListener, BeanHolder
{

    /**
     * Owned by this instance; it collects the listeners registered during onCreate and notifies
     * them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class; putBean replaces any earlier bean stored for the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    /**
     * Root view, set in onCreateView and cleared in onDestroyView; internalFindViewById returns
     * null while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration in init_ goes to it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_settings when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and the bound views so the fragment holds no reference to a destroyed
        // view.
        contentView_ = null;
        checkEnableMasterPsw = null;
        btnChangeMPsw = null;
        btnDeleteMPsw = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this instance now that the root view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingsFragment_ .FragmentBuilder_ builder() {
        return new SettingsFragment_ .FragmentBuilder_();
    }

    public<T >
    T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T >
    void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id, and its listener is attached only if the view was found.
        checkEnableMasterPsw = ((CheckBox) hasViews.internalFindViewById(R.id.checkEnableMasterPsw));
        btnChangeMPsw = ((TextView) hasViews.internalFindViewById(R.id.btnChangeMPsw));
        btnDeleteMPsw = ((TextView) hasViews.internalFindViewById(R.id.btnDeleteMPsw));
        if (checkEnableMasterPsw!= null) {
            checkEnableMasterPsw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsFragment_ .this.onClickCheck();
                }

            }
            );
        }
        if (btnChangeMPsw!= null) {
            btnChangeMPsw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsFragment_ .this.changeMasterPassword();
                }

            }
            );
        }
        if (btnDeleteMPsw!= null) {
            btnDeleteMPsw.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsFragment_ .this.deleteMasterPsw();
                }

            }
            );
        }
        // Called last, so the three views are already bound when setUpLoginCheck uses them.
        init();
    }

    /**
     * Builder that creates a {@link SettingsFragment_} with the collected arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsFragment>
    {


        @Override
        public SettingsFragment build() {
            // Every fragment it builds is a SettingsFragment_ carrying the builder's argument
            // bundle.
            SettingsFragment_ fragment_ = new SettingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
