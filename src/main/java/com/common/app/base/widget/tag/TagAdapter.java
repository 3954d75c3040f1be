/*
 * Adapts a list of strings into one view per tag for an adapter-backed widget. getView builds each
 * row either as a bare TextView or from a caller-supplied layout. It stores the label view in a
 * ViewHolder on the row's tag, so recycled rows skip the lookup. setTags replaces the whole list
 * and redraws through notifyDataSetChanged.
 */
package com.common.app.base.widget.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.app.base.R;

import java.util.List;

public class TagAdapter extends BaseAdapter {

    private Context context;
    private List<String> tags;
    private int layoutRes;

    /**
     * A layoutRes of 0 means rows are plain TextViews created in code, and any other value is
     * inflated for each new row.
     */
    public TagAdapter(Context context, List<String> tags, int layoutRes) {
        this.context = context;
        this.tags = tags;
        this.layoutRes = layoutRes;
    }

    public String getTagAt(int position) {
        return tags.get(position);
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as zero items, so the widget requests no positions from it.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return getTagAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (layoutRes == 0) {
                convertView = new TextView(context);
                holder.textView = (TextView) convertView;
            } else {
                convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
                if (convertView instanceof TextView) {
                    holder.textView = (TextView) convertView;
                } else if (convertView instanceof ViewGroup) {
                    // When the layout root is a container, the label is found by the id
                    // tagTextView, and setText below relies on that child existing.
                    holder.textView = (TextView) convertView.findViewById(R.id.tagTextView);
                }
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text = getTagAt(position);
        holder.textView.setText(text);
        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }
}
