/*
 * Serves the hot-city grid: each cell is inflated from the layout passed to the constructor and
 * shows the city's name in R.id.textView. Cells are reused, and only the text is set again for
 * each position.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;

import java.util.List;

/**
 * Adapter for hot city grid view
 */

public class HotCityAdapter extends ArrayAdapter<CityEntity> {

    /**
     * The layout id is kept here because getView inflates the cells itself rather than relying on
     * ArrayAdapter's default view.
     */
    private int itemLayoutRes;

    public HotCityAdapter(Context context, int resource, List<CityEntity> objects) {
        super(context, resource, objects);
        this.itemLayoutRes = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is no recycled view; the name is set on every
        // call, so reused cells never show an old city.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(itemLayoutRes, null);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.textView);
        nameText.setText(getItem(position).getName());
        return convertView;
    }
}
