/*
 * Wires the MeFragment layout into the fragment with ButterKnife's Utils. The constructor looks up
 * each required view by id and casts it into a fragment field. For eight of those views it also
 * installs a DebouncingOnClickListener that forwards to target.onViewClick, so that one method
 * handles every click and must tell the views apart itself. The clicked views are also kept here
 * so unbind can remove their listeners. unbind clears the fragment fields and the listeners, and
 * it can succeed only once per binding.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.SettingItem;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to detect a second call.
   */
  private MeFragment target;

  /**
   * Each kept View lets unbind detach its listener without reading the fragment field, which
   * unbind nulls first.
   */
  private View headImageView;

  private View nameTextView;

  private View personnelSettingView;

  private View myUploadView;

  private View zhouxinxinView;

  private View aboutUsView;

  private View versionView;

  private View testView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.headImageView, "field 'mHeadImageView' and method 'onViewClick'");
    // castView checks the view's type and reports the same field name if the view is not an
    // ImageView.
    target.mHeadImageView = Utils.castView(view, R.id.headImageView, "field 'mHeadImageView'", ImageView.class);
    headImageView = view;
    // A DebouncingOnClickListener ignores repeat clicks that arrive before the previous one is
    // handled, so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameTextView, "field 'mNameTextView' and method 'onViewClick'");
    target.mNameTextView = Utils.castView(view, R.id.nameTextView, "field 'mNameTextView'", TextView.class);
    nameTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The toolbar gets no listener and no kept View, so unbind only nulls its fragment field.
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.personnelSettingView, "field 'mPersonnelSettingView' and method 'onViewClick'");
    // The six settings rows are cast to SettingItem. If a layout uses another view type, binding
    // fails here rather than at the first click.
    target.mPersonnelSettingView = Utils.castView(view, R.id.personnelSettingView, "field 'mPersonnelSettingView'", SettingItem.class);
    personnelSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myUploadView, "field 'mMyUploadView' and method 'onViewClick'");
    target.mMyUploadView = Utils.castView(view, R.id.myUploadView, "field 'mMyUploadView'", SettingItem.class);
    myUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhouxinxinView, "field 'mZhouxinxinView' and method 'onViewClick'");
    target.mZhouxinxinView = Utils.castView(view, R.id.zhouxinxinView, "field 'mZhouxinxinView'", SettingItem.class);
    zhouxinxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsView, "field 'mAboutUsView' and method 'onViewClick'");
    target.mAboutUsView = Utils.castView(view, R.id.aboutUsView, "field 'mAboutUsView'", SettingItem.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.versionView, "field 'mVersionView' and method 'onViewClick'");
    target.mVersionView = Utils.castView(view, R.id.versionView, "field 'mVersionView'", SettingItem.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.testView, "field 'mTestView' and method 'onViewClick'");
    target.mTestView = Utils.castView(view, R.id.testView, "field 'mTestView'", SettingItem.class);
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;



    target.mHeadImageView = null;

    target.mNameTextView = null;

    target.mCommonToolbar = null;

    target.mPersonnelSettingView = null;

    target.mMyUploadView = null;

    target.mZhouxinxinView = null;

    target.mAboutUsView = null;

    target.mVersionView = null;

    target.mTestView = null;

    // Removing the listeners drops their captured reference to the fragment, which each anonymous
    // listener holds through target.
    headImageView.setOnClickListener(null);
    headImageView = null;
    nameTextView.setOnClickListener(null);
    nameTextView = null;
    personnelSettingView.setOnClickListener(null);
    personnelSettingView = null;
    myUploadView.setOnClickListener(null);
    myUploadView = null;
    zhouxinxinView.setOnClickListener(null);
    zhouxinxinView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
