/*
 * Supplies ListView rows from a list of IntermediaryEntity. It can replace, append, prepend or
 * clear rows and update follow flags by LCID, each change followed by notifyDataSetChanged so the
 * view redraws. Rows reuse a ListItemUtil.IntermediaryCardHolder kept in the row's tag. Taps on a
 * row's add button or add layout go, with the row position, to the single OnItemChildClickListener
 * when one is set.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;

import java.util.ArrayList;
import java.util.List;

public class IntermediaryListAdapter extends BaseAdapter {

    private Context context;
    private List<IntermediaryEntity> entities;
    private IntermediaryListAdapter.OnItemChildClickListener childClickListener;


    public interface OnItemChildClickListener {
        void onItemChildClick(ViewGroup parent, View v, int pos);
    }

    public IntermediaryListAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * Throws for a position outside the current rows, as List.get does.
     */
    public IntermediaryEntity getEntity(int pos) {
        return entities.get(pos);
    }

    public void clear() {
        if (entities == null) {
            return;
        }
        entities.clear();
        notifyDataSetChanged();
    }

    /**
     * AttentionUtils finds the rows with this LCID and changes their flag.
     */
    public void updateFollowState(long lcid, boolean state) {
        AttentionUtils.setIntermediaryAttention(entities, lcid, state);
        notifyDataSetChanged();
    }

    /**
     * A non-null list is kept as the same object, not copied, so later append, prepend or clear
     * calls change the caller's list too. Null empties the rows instead of being stored.
     */
    public void setData(List<IntermediaryEntity> data) {
        if (data == null) {
            entities.clear();
        } else {
            entities = data;
        }
        notifyDataSetChanged();
    }

    /**
     * Re-reads follow flags from AttentionUtils's cache for every row.
     */
    public void applyFollowCache() {
        AttentionUtils.applyIntermediaryAttention(entities);
        notifyDataSetChanged();
    }

    public void appendData(List<IntermediaryEntity> data) {
        if (data == null) {
            return;
        }
        entities.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts at index 0 and keeps the order within data.
     */
    public void prependData(List<IntermediaryEntity> data) {
        if (data == null) {
            return;
        }
        entities.addAll(0, data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (entities == null) {
            return 0;
        }
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when rows are prepended.
        return position;
    }

    /**
     * Listeners are set again on every bind so the captured position matches the row a recycled
     * view now shows.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_intemediary2, parent, false);
            convertView.setTag(new ListItemUtil.IntermediaryCardHolder(convertView, context));
        }
        final ListItemUtil.IntermediaryCardHolder holder = (ListItemUtil.IntermediaryCardHolder) convertView.getTag();
        holder.bind(getEntity(position), holder);

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childClickListener != null) {
                    childClickListener.onItemChildClick(parent, view, position);
                }
            }
        });
        holder.canAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (childClickListener != null) {
                    childClickListener.onItemChildClick(parent, view, position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemChildClickListener(IntermediaryListAdapter.OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }
}
