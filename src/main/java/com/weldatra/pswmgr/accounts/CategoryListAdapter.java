/*
 * Shows categories in a drop-down control. getView renders the selected item from a recycled or
 * newly inflated row and caches the name TextView in the row's tag, so later reuse skips
 * findViewById. getDropDownView builds a fresh, padded, black TextView for each entry of the popup
 * list.
 */
package com.weldatra.pswmgr.accounts;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weldatra.pswmgr.R;
import com.weldatra.pswmgr.db.Category;

import java.util.List;

public class CategoryListAdapter extends ArrayAdapter<Category> {

    private Activity ctx;
    private List<Category> categories;

    public CategoryListAdapter(Activity ctx, List<Category> categories) {
        super(ctx, R.layout.item_category, categories);
        this.ctx = ctx;
        this.categories = categories;
    }

    class ViewHolder {
        TextView categoryName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        Category category = getItem(position);


        // view lookup cache stored in tag
        if (convertView == null) {

            // On first use of a row, the row is inflated and its holder is stored in the tag;
            // recycled rows read the holder back.
            viewHolder = new ViewHolder();
            LayoutInflater inflater = ctx.getLayoutInflater();
            // Inflated with a null parent, so the root element's layout attributes are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.item_category, null);

            viewHolder.categoryName = (TextView) convertView.findViewById(R.id.categoryName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        viewHolder.categoryName.setText(category.getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored here; a new label is created for each row of the drop-down.
        TextView label = new TextView(ctx);
        label.setTextColor(Color.BLACK);

        // The dimension is truncated to whole pixels, e.g. 16.5 px becomes 16.
        int padding = (int) ctx.getResources().getDimension(R.dimen.common_margin);
        label.setPadding(padding, padding, padding, padding);
        label.setText(categories.get(position).getName());

        return label;
    }
}
