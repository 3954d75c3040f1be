/*
 * Connects the views of an AttentionFragment layout to the fragment's fields and sends clicks from
 * nine views to the fragment's single onClick; unbind later undoes this. The constructor looks up
 * each view by id in source with Butterknife's required-view lookup, which fails if the id is
 * missing. The quoted strings name the field or method for that error. Every clickable view is
 * also kept in a field of this binding so unbind can detach its listener. unbind can succeed only
 * once, because the first call clears target.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class AttentionFragment_ViewBinding implements Unbinder {
    private AttentionFragment target;

    /**
     * Clickable views are held here as well as on target because five of them (second city, second
     * scan, search, go-search and bar bitmap) have no fragment field, and unbind still needs a
     * reference to remove their listeners.
     */
    private View viewAddIntermediary;

    private View viewAddFactory;

    private View viewScan;

    private View viewCity;

    private View viewCity2;

    private View viewScan2;

    private View viewSearch;

    private View viewGoSearch;

    private View viewBarBitmap;

    public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
        this.target = target;

        View view;
        target.vpSubMain = Utils.findRequiredViewAsType(source, R.id.vp_sub_main, "field 'vpSubMain'", ViewPager.class);
        target.subTab = Utils.findRequiredViewAsType(source,  R.id.sub_tab, "field 'subTab'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.addIntermediaryButton, "field 'mAddIntermediaryButton' and method 'onClick'");
        target.mAddIntermediaryButton = Utils.castView(view, R.id.addIntermediaryButton, "field 'mAddIntermediaryButton'", Button.class);
        viewAddIntermediary = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // burst of taps reaches onClick once. Each view passes itself, so onClick can tell the
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.addFactoryButton, "field 'mAddFactoryButton' and method 'onClick'");
        target.mAddFactoryButton = Utils.castView(view, R.id.addFactoryButton, "field 'mAddFactoryButton'", Button.class);
        viewAddFactory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.scanTextView, "field 'mScanTextView' and method 'onClick'");
        target.mScanTextView = Utils.castView(view, R.id.scanTextView, "field 'mScanTextView'", TextView.class);
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cityTextView, "field 'mCityTextView' and method 'onClick'");
        target.mCityTextView = Utils.castView(view, R.id.cityTextView, "field 'mCityTextView'", TextView.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'mFrameLayout'", FrameLayout.class);

        // These views are bound only for their click listener, so the error text names just the
        // method.
        viewCity2 = Utils.findRequiredView(source, R.id.cityTextView2, "method 'onClick'");
        viewCity2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewScan2 = Utils.findRequiredView(source, R.id.scanTextView2, "method 'onClick'");
        viewScan2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewSearch = Utils.findRequiredView(source, R.id.scearchTextView, "method 'onClick'");
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewGoSearch = Utils.findRequiredView(source, R.id.rl_go_search, "method 'onClick'");
        viewGoSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        viewBarBitmap = Utils.findRequiredView(source, R.id.bar_bitmap, "method 'onClick'");
        viewBarBitmap.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any other work. A second unbind then
        // sees null and throws instead of clearing everything again.
        AttentionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpSubMain = null;
        target.subTab = null;
        target.mAddIntermediaryButton = null;
        target.mAddFactoryButton = null;
        target.mScanTextView = null;
        target.mCityTextView = null;
        target.mCommonToolbar = null;

        target.mFrameLayout = null;


        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures the fragment, so a view that outlives this binding would otherwise keep the
        // fragment reachable.
        viewAddIntermediary.setOnClickListener(null);
        viewAddIntermediary = null;
        viewAddFactory.setOnClickListener(null);
        viewAddFactory = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewCity2.setOnClickListener(null);
        viewCity2 = null;
        viewScan2.setOnClickListener(null);
        viewScan2 = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewGoSearch.setOnClickListener(null);
        viewGoSearch = null;

        viewBarBitmap.setOnClickListener(null);
        viewBarBitmap = null;
    }
}
