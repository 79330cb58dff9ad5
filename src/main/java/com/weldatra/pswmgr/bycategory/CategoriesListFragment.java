/*
 * Lists every category and opens AccountsByCatListActivity_ with the chosen category's id and
 * name. The adapter is rebuilt from ApiCaller on each onResume and on refresh.
 */
package com.weldatra.pswmgr.bycategory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.accounts.CategoryListAdapter;
import com.weldatra.pswmgr.db.ApiCaller;
import com.weldatra.pswmgr.db.Category;

/**
 * Fragment for the category list; a chosen category opens its accounts
 */
public class CategoriesListFragment extends Fragment {

    private ListView categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, returned directly as the fragment's view.
        categoryList = (ListView) inflater.inflate(R.layout.fragment_categories_list, container, false);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Items are the Category objects the adapter was built from.
                Category category = (Category) adapterView.getAdapter().getItem(position);
                AccountsByCatListActivity_.intent(getActivity())
                        .extraCatId(category.getId())
                        .extraCatName(category.getName())
                        .start();
            }
        });
        return categoryList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so categories edited or deleted elsewhere show up
        refresh();
    }

    public void refresh() {
        // Needs onCreateView to have run first, since categoryList is null before that.
        categoryList.setAdapter(new CategoryListAdapter(getActivity(), ApiCaller.getCategories(getActivity())));
    }
}
