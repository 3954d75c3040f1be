package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.support.v4.a.i;
import android.support.v4.a.n;
import android.support.v4.a.r;

import java.util.List;

/**
 * Pages are the given fragments in list order; titles are stored alongside them.
 */
class AttentionPagerAdapter extends r {
    List<i> fragments;
    String[] titles;

    public AttentionPagerAdapter(String[] titles, List<i> fragments, n fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public i a(int position) {
        // position must lie in 0..fragments.size()-1, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
