/*
 * Drives a RecyclerView from a list by handing each item to whichever registered ItemViewDelegate
 * claims it. getItemViewType asks the delegate manager for a type. onCreateViewHolder inflates
 * that delegate's layout into a ViewHolder and wires the click listeners. onBindViewHolder routes
 * the item back through the manager, which picks the matching delegate again and fills the view.
 * Each click reads the listener field at click time, so setOnItemClickListener can be called
 * before or after rows exist.
 */
package com.d.a.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.adapter.delegate.ItemViewDelegate;
import com.d.a.adapter.delegate.ItemViewDelegateManager;
import com.d.a.adapter.delegate.ViewHolder;

import java.util.List;

public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected List<T> data;

    protected ItemViewDelegateManager<T> delegates;

    protected OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        delegates = new ItemViewDelegateManager<>();
    }

    protected boolean hasDelegates() {
        return delegates.getItemViewDelegateCount() > 0;
    }

    protected boolean isForPosition(int position) {
        return true;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!hasDelegates()) {
            return super.getItemViewType(position);
        }
        // The view type is the key the manager gave the delegate when it was added, e.g. 0 for the
        // first delegate.
        return delegates.getItemViewType(data.get(position), position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((ViewHolder) holder, i);
    }

    public void bindViewHolder(ViewHolder cvh, int position) {
        convert(cvh, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType here is a manager key, so this is the delegate that claimed the item in
        // getItemViewType.
        ItemViewDelegate delegate = delegates.getItemViewDelegate(viewType);
        int layoutId = delegate.getLayoutId();
        ViewHolder holder = ViewHolder.from(context, parent, layoutId);
        bindView(holder, holder.getItemView());
        setListeners(parent,holder,viewType);
        return holder;
    }

    public void bindView(ViewHolder holder, View itemView) {

    }

    public void convert(ViewHolder holder, T t) {
        delegates.convert(holder, t, holder.getAdapterPosition());
    }

    public BaseRecyclerAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate){
        delegates.addItemViewDelegate(itemViewDelegate);
        return this;
    }


    /**
     * The third argument receives the view type from createItemViewHolder, not an item position.
     * The default isForPosition accepts every value; an override can skip listeners for some
     * types.
     */
    protected void setListeners(ViewGroup parent, ViewHolder holder, int position) {
        if (!isForPosition(position)) return;

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so an item that moved after binding
                    // reports its current place.
                    int position = holder.getAdapterPosition();
                    listener.onItemClick(v, holder, position);
                }
            }
        });

        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    int position = holder.getAdapterPosition();
                    return listener.onItemLongClick(v, holder, position);
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
