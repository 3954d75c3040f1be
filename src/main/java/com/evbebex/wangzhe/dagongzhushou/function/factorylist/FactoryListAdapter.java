/*
 * Backs a ListView of factory cards from an in-memory list of FactoryEntity, reusing row views
 * through a holder kept as the view's tag. Callers replace, append, clear or re-mark follow state
 * on the list, and each change ends with notifyDataSetChanged. Taps on a card's add button or add
 * layout go, with the row position, to a single OnItemChildClickListener.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factorylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;

import java.util.ArrayList;
import java.util.List;

public class FactoryListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty ArrayList; setList stores the caller's own list object, so later appends
     * and clears act on that object.
     */
    private List<FactoryEntity> factoryList;
    private OnItemChildClickListener itemChildClickListener;

    /**
     * No bounds check: position must be below getCount().
     */
    public FactoryEntity getEntity(int position) {
        return factoryList.get(position);
    }

    public FactoryListAdapter(Context context) {
        this.context = context;
        this.factoryList = new ArrayList<>();
    }

    /**
     * 清空列表
     */
    public void clearList() {
        if(factoryList == null) return;
        factoryList.clear();
        notifyDataSetChanged();
    }

    /**
     * Hands the backing list, id and new state to AttentionUtils, then redraws.
     */
    public void updateFollowState(long factoryId, boolean follow) {
        AttentionUtils.setFactoryAttention(factoryList, factoryId, follow);
        notifyDataSetChanged();
    }

    /**
     * 刷新列表，不考虑分页
     */
    public void setList(List<FactoryEntity> factoryList) {
        // A null argument clears the current list instead of storing null, so getCount and
        // appendList keep working.
        if(factoryList == null) this.factoryList.clear();
        else this.factoryList = factoryList;
        notifyDataSetChanged();
    }

    /**
     * Hands the backing list to AttentionUtils.applyFactoryAttention and redraws; the activity
     * calls it after returning from the detail screen.
     */
    public void removeFavoriteItems() {
        AttentionUtils.applyFactoryAttention(factoryList);
        notifyDataSetChanged();
    }
    /**
     * 追加列表数据
     */
    public void appendList(List<FactoryEntity> factoryList) {
        // Null is ignored; otherwise addAll copies the items into the backing list.
        if(factoryList == null) return;
        this.factoryList.addAll(factoryList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        if(factoryList == null) return 0;
        return factoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        ListItemUtil.FactoryCardHolder holder;
        // A row and its holder are inflated only when the ListView offers no recycled view.
        if(convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_item_factory2, parent, false);
            holder = new ListItemUtil.FactoryCardHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (ListItemUtil.FactoryCardHolder) convertView.getTag();
        }

        // The listeners are set again on every bind, because a recycled view's old listeners hold
        // the position of the row it showed before.
        holder.bind(getEntity(position));

        // 添加按钮
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(parent, v, position);
                }
            }
        });

        holder.canAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(parent, v, position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    /**
     * The activity implements it to turn follow taps into toggleFollow calls.
     */
    public interface OnItemChildClickListener {
        void onItemChildClick(ViewGroup parent, View v, int position);
    }
}
