/*
 * Backs a ListView of followed entries that mixes two row layouts. Each AttentionEntity with type
 * 0 is shown as a factory row, and any other type is shown as an intermediary row, with binding
 * delegated to ListItemUtil in ATTENTION mode. setItems replaces the whole list and refreshes it.
 * The phone and QQ labels of intermediary rows report taps through the optional
 * OnItemChildClickListener, along with the row position.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends BaseAdapter {
    private Context context;
    private List<AttentionEntity> items;
    private OnItemChildClickListener itemChildClickListener;
    /**
     * Callback for taps on views inside a row; it receives the list view, the tapped child view
     * and the row position.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(ViewGroup parent, View view, int position);
    }
    /**
     * Starts with an empty list so getCount and getView work before setItems is first called.
     */
    public AttentionAdapter(Context activity) {
        this.context = activity;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setItems may store null, so a null list counts as zero rows instead of throwing.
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

    @Override
    public int getItemViewType(int position) {
        // Only type 0 maps to view type 0; any other value, such as 2 or -1, falls into view type
        // 1, so the result always stays within the two types declared by getViewTypeCount.
        AttentionEntity attention = (AttentionEntity) getItem(position);
        if (attention.getType() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        AttentionEntity attention = (AttentionEntity) getItem(position);
        switch (getItemViewType(position)) {
            case 0:
                if (rowView == null) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.list_item_factory, parent, false);
                    ListItemUtil.SimpleFactoryHolder holder = new ListItemUtil.SimpleFactoryHolder(rowView);
                    rowView.setTag(holder);
                }
                // Binding runs on every call, including for recycled rows, so a reused view always
                // shows the current entity.
                ListItemUtil.bindFactoryItem(rowView, attention.getEnterpriseInfo(), ListItemUtil.ListType.ATTENTION);
                break;
            case 1:
                if (rowView == null) {
                    rowView = LayoutInflater.from(context).inflate(R.layout.list_item_intemediary, parent, false);
                    ListItemUtil.IntermediaryListHolder intemediaryHolder = new ListItemUtil.IntermediaryListHolder(rowView);
                    rowView.setTag(intemediaryHolder);
                }
                ListItemUtil.IntermediaryListHolder holder = (ListItemUtil.IntermediaryListHolder) rowView.getTag();
                ListItemUtil.bindIntermediaryItem(rowView, attention.getLaborInfo(), ListItemUtil.ListType.ATTENTION);
                // Listeners are set again on each bind because a recycled row would otherwise
                // report the position it was first bound for.
                final int index = position;
                final ViewGroup viewGroup = parent;
                holder.telText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(viewGroup, v, index);
                        }
                    }
                });
                holder.qqText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemChildClickListener != null) {
                            itemChildClickListener.onItemChildClick(viewGroup, v, index);
                        }
                    }
                });
                break;
        }
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, since ListView
        // keeps a separate recycle pool for each type.
        return 2;
    }

    public void setItems(List<AttentionEntity> items) {
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // next notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        itemChildClickListener = onItemChildClickListener;
    }
}
