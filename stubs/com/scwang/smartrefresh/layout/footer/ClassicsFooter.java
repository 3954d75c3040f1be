// Stand-in for SmartRefreshLayout 1.0.x com.scwang.smartrefresh.layout.footer.ClassicsFooter; the stand-in layout draws SwipeRefreshLayout's spinner instead of a text footer.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter implements RefreshFooter {

    public ClassicsFooter(Context context) {
    }
}
