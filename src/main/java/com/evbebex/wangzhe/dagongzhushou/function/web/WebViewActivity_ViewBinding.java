/*
 * Connects WebViewActivity's annotated fields and click handler to the views of an inflated
 * layout, and later releases them. The constructor looks up each id, casts the view to the field's
 * type, and routes clicks on the back and forward buttons to onViewClick through a debouncing
 * listener. It keeps those two button views so that unbind can detach their listeners before
 * clearing every field.
 */
package com.evbebex.wangzhe.dagongzhushou.function.web;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backImageButtonView;
  private View forwardImageButtonView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error naming the field if the layout lacks the id or the
    // view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWidgetProgressBar = Utils.findRequiredViewAsType(source, R.id.widget_progress_bar, "field 'mWidgetProgressBar'", ProgressBar.class);
    target.mFragmentWebView = Utils.findRequiredViewAsType(source, R.id.fragment_web_view, "field 'mFragmentWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backImageButton, "field 'mBackImageButton' and method 'onViewClick'");
    target.mBackImageButton = Utils.castView(view, R.id.backImageButton, "field 'mBackImageButton'", ImageButton.class);
    backImageButtonView = view;
    // DebouncingOnClickListener ignores repeated clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forwardImageButton, "field 'mForwardImageButton' and method 'onViewClick'");
    target.mForwardImageButton = Utils.castView(view, R.id.forwardImageButton, "field 'mForwardImageButton'", ImageButton.class);
    forwardImageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mBottomNavLayout = Utils.findRequiredViewAsType(source, R.id.bottomNavLayout, "field 'mBottomNavLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // Calling unbind twice is an error, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWidgetProgressBar = null;
    target.mFragmentWebView = null;
    target.mBackImageButton = null;
    target.mForwardImageButton = null;
    target.mBottomNavLayout = null;

    backImageButtonView.setOnClickListener(null);
    backImageButtonView = null;
    forwardImageButtonView.setOnClickListener(null);
    forwardImageButtonView = null;
  }
}
