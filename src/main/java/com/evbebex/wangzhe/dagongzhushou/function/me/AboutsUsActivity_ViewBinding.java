/*
 * Wires the five view fields of AboutsUsActivity to views in a given root by id, and clears them
 * again on unbind. The constructor must run after the layout is in place, because each lookup is
 * required and fails with an exception naming the field when the id is missing or the view has
 * another type.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class AboutsUsActivity_ViewBinding implements Unbinder {
    private AboutsUsActivity target;

    public AboutsUsActivity_ViewBinding(AboutsUsActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'mVersionTextView'", TextView.class);
        target.mLogoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'mLogoImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutsUsActivity target = this.target;
        // unbind works once; after the first call target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mTitleView = null;
        target.mCommonToolbar = null;
        target.mWebView = null;
        target.mVersionTextView = null;
        target.mLogoImageView = null;
    }
}
