/*
 * Subclass of DataMgtFragment that looks up its views and connects its click handlers. In onCreate
 * it installs its own OnViewChangedNotifier, so the registration in init_ lands on that notifier,
 * and then restores the previous one. onCreateView keeps the view in contentView_, inflating
 * fragment_data_mgt if the superclass supplies none. onViewCreated then notifies, which runs
 * onViewChanged to find the three rows, attach listeners and call init(). builder() creates
 * instances of this class with arguments attached.
 */
package com.weldatra.pswmgr.datamgt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weldatra.pswmgr.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataMgtFragment_ extends DataMgtFragment implements BeanHolder, HasViews, OnViewChangedListener {
  private View contentView_;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier it displaced. It is kept so it can be restored once
    // this fragment has registered.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, because contentView_ is null then.
    View view = contentView_;
    if (view == null) {
      return null;
    }
    return (T) view.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
    if (fragmentView == null) {
      // Inflated without attaching to the container, since the fragment manager adds the returned
      // view itself.
      fragmentView = inflater.inflate(R.layout.fragment_data_mgt, container, false);
    }
    contentView_ = fragmentView;
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the view references lets the destroyed hierarchy be released. onViewChanged binds
    // them again when a new view is created.
    contentView_ = null;
    exportData = null;
    importData = null;
    deleteData = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Calls onViewChanged on this fragment, which registered with this notifier in init_ during
    // onCreate.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> beanClass) {
    // Returns null for a class that was never stored with putBean.
    return ((T) beans_.get(beanClass));
  }

  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup yields null if the layout lacks that id, which is why each listener is attached
    // only after a null check.
    exportData = hasViews.internalFindViewById(R.id.exportData);
    importData = hasViews.internalFindViewById(R.id.importData);
    deleteData = hasViews.internalFindViewById(R.id.deleteData);
    if (exportData!= null) {
      exportData.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          DataMgtFragment_.this.exportData();
        }
      });
    }
    if (importData!= null) {
      importData.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          DataMgtFragment_.this.importData();
        }
      });
    }
    if (deleteData!= null) {
      deleteData.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          DataMgtFragment_.this.deleteData();
        }
      });
    }
    // Called last, after the rows are bound, and again each time the view is recreated.
    init();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<DataMgtFragment_.FragmentBuilder_, DataMgtFragment> {

    @Override
    public DataMgtFragment build() {
      // Builds this subclass rather than DataMgtFragment so that the view binding above takes
      // effect. args comes from the FragmentBuilder base.
      DataMgtFragment_ fragment_ = new DataMgtFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
