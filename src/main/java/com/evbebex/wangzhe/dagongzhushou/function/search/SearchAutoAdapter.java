/*
 * Supplies autocomplete suggestion rows, each showing a display name and a type label, and narrows
 * them with a case-insensitive substring match. The constructor and setItems point both the shown
 * list and the unfiltered source at the same list. The filter reads the source during filtering
 * and then publishes a new shown list. The source is left untouched, so later constraints always
 * match against the full set. getView shows the enterprise name when the type is 1 and the labor
 * name otherwise, which is the same name the filter matches against.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoAdapter extends BaseAdapter implements Filterable {

    private Context context;

    /**
     * The list that getCount, getItem and getView read; after filtering it holds the published
     * results, otherwise it is the same instance as originalItems.
     */
    private List<SearchAutoEntity> items = new ArrayList<>();

    /**
     * Full unfiltered set that every filter pass searches, so narrowing never compounds across
     * successive constraints.
     */
    private List<SearchAutoEntity> originalItems = new ArrayList<>();

    /**
     * Created lazily by getFilter and reused, so repeated getFilter calls share one Filter
     * instance.
     */
    private AutoFilter filter;


    /**
     * Null input keeps the two empty lists from the field initializers; otherwise both fields
     * alias the given list, so later changes the caller makes to it show through.
     */
    public SearchAutoAdapter(List<SearchAutoEntity> items, Context context) {
        if (items != null) {
            this.items = items;
            this.originalItems = items;
        }

        this.context = context;
    }

    /**
     * Maps type 1 to the enterprise label and type 2 to the service-provider label; any other
     * value yields an empty label instead of failing.
     */
    private String getTypeName(int rawType) {
        if (rawType == 1) {
            return "企业";
        } else if (rawType == 2) {
            return "服务商";
        }

        return "";
    }

    /**
     * Null resets both fields to a new empty list. Non-null resets both fields to the new list,
     * which drops any filtered view.
     */
    public void setItems(List<SearchAutoEntity> items) {
        if (items != null) {
            this.items = items;
            this.originalItems = items;
        } else {
            this.items = new ArrayList<>();
            this.originalItems = this.items;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new AutoFilter();
        }

        return filter;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates against parent without attaching it, then caches the two text views under a
            // dedicated tag key so recycled rows skip findViewById.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_match, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.nameTextView);
            holder.typeView = convertView.findViewById(R.id.typeTextView);

            convertView.setTag(R.id.tag_view_holder, holder);
        }

        SearchAutoEntity entity = (SearchAutoEntity) getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.tag_view_holder);

        holder.nameView.setText(entity.getType() == 1 ? entity.getEnterpriseName() : entity.getLaborName());
        holder.typeView.setText(getTypeName(entity.getType()));

        return convertView;
    }

    private class ViewHolder {
        private TextView nameView;
        private TextView typeView;
    }

    class AutoFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            ArrayList<SearchAutoEntity> filteredItems = new ArrayList<>();

            // An empty or null constraint returns the source list itself, restoring the full list;
            // e.g. typing "ab" keeps names containing "AB" or "ab", and clearing the box shows
            // everything again.
            if (!TextUtils.isEmpty(constraint)) {

                List<SearchAutoEntity> source = originalItems;
                for (int i=0; i<source.size(); i++) {

                    SearchAutoEntity item = source.get(i);

                    String name = item.getType() == 1 ? item.getEnterpriseName() : item.getLaborName();
                    if (name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
            } else {
                filteredItems = (ArrayList<SearchAutoEntity>) originalItems;
            }

            results.values = filteredItems;
            results.count = filteredItems.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs after performFiltering with its results; a zero count invalidates the list
            // instead of just refreshing it.
            items = (List<SearchAutoEntity>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
