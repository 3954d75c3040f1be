/*
 * Backs the full city list: each row shows a city name, plus a letter heading when it is the first
 * row carrying that sort letter. Headings and the side bar's jumps both depend on the sort letters
 * the presenter sets on each city and on the list order the activity chooses. setCities swaps in a
 * new list and refreshes the rows.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.common.app.base.util.DisplayUtils;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表的Adapter
 */
public class CityListAdapter extends BaseAdapter {

    private Context context;
    private List<CityEntity> cities = null;

    public CityListAdapter(Context context, List<CityEntity> cities) {
        this.context = context;
        if (cities != null) {
            this.cities = cities;
        } else {
            this.cities = new ArrayList<>();
        }
    }

    /**
     * Returns the first sort-letter char as an int; for example, "B" gives 66.
     */
    public int getSectionForPosition(int position) {
        return cities.get(position).getSortLetters().charAt(0);
    }

    /**
     * The list object is kept as given, not copied, so later changes made by the caller show up in
     * the adapter.
     */
    public void setCities(List<CityEntity> newCities) {
        this.cities = newCities;
        notifyDataSetChanged();
    }

    /**
     * Scans from the top and returns the first index whose uppercased sort letter equals the char
     * code, or -1 if none does. The cost grows with list size on every call.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = cities.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Holders are reused through the view tag, so only a newly inflated row has its child
        // views looked up.
        final CityEntity mContent = cities.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_city, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            convertView.setTag(viewHolder);
            viewHolder.indexText = (TextView) convertView.findViewById(R.id.indexTextView);
            viewHolder.dividerLine = convertView.findViewById(R.id.line);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母第一次出现的位置,则显示该首字母作为列表中的索引
        if(position == getPositionForSection(section)){
            viewHolder.indexText.setVisibility(View.VISIBLE);
            viewHolder.indexText.setText(mContent.getSortLetters());
        }else{
            viewHolder.indexText.setVisibility(View.GONE);
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.dividerLine.getLayoutParams();
        int dp24 = DisplayUtils.dp2px(context, 24);
        if(position != getCount() - 1){
            getSectionForPosition(position + 1);
        }

        // Every row's divider gets the same 24dp left margin and no other margins.
        lp.setMargins(dp24, 0, 0, 0);
        viewHolder.dividerLine.setLayoutParams(lp);

        viewHolder.nameText.setText(this.cities.get(position).getName());
        return convertView;
    }

    final static class ViewHolder {
        TextView nameText;
        TextView indexText;
        View dividerLine;
    }

}
