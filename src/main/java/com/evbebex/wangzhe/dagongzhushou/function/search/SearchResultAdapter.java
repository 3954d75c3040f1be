/*
 * Lists search results as cards in two layouts: type 0 entries show enterprise info in a factory
 * card, and every other type shows labor info in an intermediary card. Each card's holder is
 * stored as the row tag and rebound on every getView. Its add button and add layout forward
 * clicks, with the row position, to one optional OnItemChildClickListener. applyFollowCache lets
 * AttentionUtils update the current items' follow state before a redraw, and addItems appends
 * further pages to the same list.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil.FactoryCardHolder;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil.IntermediaryCardHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {


    private Context context;
    private List<SearchResultEntity> items;

    /**
     * Optional; clicks are dropped while it is null.
     */
    private OnItemChildClickListener itemChildClickListener;

    public SearchResultAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    /**
     * Passes the current list to AttentionUtils, then redraws so any follow-state changes on the
     * items become visible.
     */
    public void applyFollowCache() {
        AttentionUtils.applySearchResultAttention(items);
        notifyDataSetChanged();
    }

    /**
     * Null clears the current list in place; a non-null list replaces the reference, so later
     * addItems calls append into the caller's list.
     */
    public void setItems(List<SearchResultEntity> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    public List<SearchResultEntity> getItems() {
        return items;
    }

    /**
     * Null is ignored without a refresh; otherwise new rows are appended after the existing ones,
     * as when loading a further page.
     */
    public void addItems(List<SearchResultEntity> newItems) {
        if (newItems == null) {
            return;
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must agree with getViewTypeCount: only 0 and 1 are returned, so any recycled view passed in
     * matches the layout its case inflated.
     */
    @Override
    public int getItemViewType(int position) {
        SearchResultEntity entity = (SearchResultEntity) getItem(position);

        if (entity.getType() == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        SearchResultEntity entity = (SearchResultEntity) getItem(position);

        switch (getItemViewType(position)) {

            case 0:
                // Convert views are recycled per view type, so an existing view here already
                // carries a FactoryCardHolder tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_factory2, parent, false);
                    convertView.setTag(new FactoryCardHolder(convertView, context));
                }

                FactoryCardHolder holder = (FactoryCardHolder) convertView.getTag();
                holder.bind(entity.getEnterpriseInfo());
                // Listeners are reassigned on every bind because the holder is recycled; each new
                // listener captures this call's position, so clicks report the row now shown.
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(parent, v, position);
                        }
                    }
                });


                holder.canAddLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(parent, v, position);
                        }
                    }
                });


                break;

            case 1:

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_intemediary2, parent, false);
                    convertView.setTag(new IntermediaryCardHolder(convertView, context));
                }

                // Rows of any type other than 0 land in this case, so labor info is read for them.
                IntermediaryEntity laborInfo = entity.getLaborInfo();

                IntermediaryCardHolder holder2 = (IntermediaryCardHolder) convertView.getTag();
                holder2.bind(laborInfo, holder2);

                holder2.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(parent, v, position);
                        }
                    }
                });

                holder2.canAddLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(parent, v, position);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    /**
     * The view argument tells callers which child was tapped, the add button or the add layout,
     * since both forward through this one callback.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(ViewGroup parent, View view, int position);
    }
}
