/*
 * Supplies a view pager with a fixed list of fragments, one page per list entry, in list order.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class AttentionPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    String[] titles;

    /**
     * The titles array is stored but not read by getItem or getCount; the page count comes from
     * fragments alone.
     */
    public AttentionPagerAdapter(String[] titles, List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
