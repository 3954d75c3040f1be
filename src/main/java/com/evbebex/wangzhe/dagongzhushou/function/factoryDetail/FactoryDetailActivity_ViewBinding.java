/*
 * Generated ButterKnife binding that finds views in a FactoryDetailActivity layout and writes them
 * into the activity's fields, then connects eight clickable views to the activity's onViewClick.
 * The constructor does every lookup in one pass from the given root view, so the layout must
 * contain every listed id. unbind undoes this work by nulling the activity's fields and detaching
 * the listeners it attached. The binding keeps its own references to the clickable views because
 * the activity's fields are cleared before the listeners are removed.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factoryDetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.widget.tag.TagCloudLayout;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.Kanner;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class FactoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private FactoryDetailActivity target;

  /**
   * The clickable views are also kept here, apart from the activity's fields, so unbind can still
   * reach them to remove their click listeners after the activity's fields are nulled.
   */
  private View picTabSalaryView;

  private View picTabAppearanceView;

  private View picTabAccommodationView;

  private View picTabCafeteriaView;

  private View picByMeView;

  private View amendByMeView;

  private View attentionView;

  private View addressView;

  /**
   * source is the root to search. The target fields are assigned directly from this class, so they
   * cannot be private. A missing id or a wrong view type makes the lookup throw, and the
   * description string names the field in the message.
   */
  public FactoryDetailActivity_ViewBinding(final FactoryDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, in this order: it is found untyped, cast for the field,
    // stored for unbind, and given a listener.
    View view;
    target.mFactoryTagsLayout = Utils.findRequiredViewAsType(source, R.id.factoryTagsLayout, "field 'mFactoryTagsLayout'", TagCloudLayout.class);
    target.mFactoryScaleTextView = Utils.findRequiredViewAsType(source, R.id.factoryScaleTextView, "field 'mFactoryScaleTextView'", TextView.class);
    target.mCarouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'mCarouselView'", Kanner.class);
    view = Utils.findRequiredView(source, R.id.picTabSalaryTextView, "field 'mPicTabSalaryTextView' and method 'onViewClick'");
    target.mPicTabSalaryTextView = Utils.castView(view, R.id.picTabSalaryTextView, "field 'mPicTabSalaryTextView'", TextView.class);
    picTabSalaryView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread, so a rapid double tap calls onViewClick once. Every clickable view forwards to that
    // same method, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picTabAppearanceTextView, "field 'mPicTabAppearanceTextView' and method 'onViewClick'");
    target.mPicTabAppearanceTextView = Utils.castView(view, R.id.picTabAppearanceTextView, "field 'mPicTabAppearanceTextView'", TextView.class);
    picTabAppearanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picTabAccommodationTextView, "field 'mPicTabAccommodationTextView' and method 'onViewClick'");
    target.mPicTabAccommodationTextView = Utils.castView(view, R.id.picTabAccommodationTextView, "field 'mPicTabAccommodationTextView'", TextView.class);
    picTabAccommodationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picTabCafeteriaTextView, "field 'mPicTabCafeteriaTextView' and method 'onViewClick'");
    target.mPicTabCafeteriaTextView = Utils.castView(view, R.id.picTabCafeteriaTextView, "field 'mPicTabCafeteriaTextView'", TextView.class);
    picTabCafeteriaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picByMeTextView, "field 'mPicByMeTextView' and method 'onViewClick'");
    target.mPicByMeTextView = Utils.castView(view, R.id.picByMeTextView, "field 'mPicByMeTextView'", TextView.class);
    picByMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mFactoryNameTextView = Utils.findRequiredViewAsType(source, R.id.factoryNameTextView, "field 'mFactoryNameTextView'", TextView.class);
    target.mApplyCntTextView = Utils.findRequiredViewAsType(source, R.id.applyCntTextView, "field 'mApplyCntTextView'", TextView.class);
    target.mWageTextView = Utils.findRequiredViewAsType(source, R.id.wageTextView, "field 'mWageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.amendByMeTextView, "field 'mAmendByMeTextView' and method 'onViewClick'");
    target.mAmendByMeTextView = Utils.castView(view, R.id.amendByMeTextView, "field 'mAmendByMeTextView'", TextView.class);
    amendByMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mSalaryIssueDateTextView = Utils.findRequiredViewAsType(source, R.id.salaryIssueDateTextView, "field 'mSalaryIssueDateTextView'", TextView.class);
    target.mBasicSalaryTextView = Utils.findRequiredViewAsType(source, R.id.basicSalaryTextView, "field 'mBasicSalaryTextView'", TextView.class);
    target.mSalaryItemsTextView = Utils.findRequiredViewAsType(source, R.id.salaryItemsTextView, "field 'mSalaryItemsTextView'", TextView.class);
    target.mDescLabel = Utils.findRequiredViewAsType(source, R.id.descLabel, "field 'mDescLabel'", TextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'mDescTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attentionTextView, "field 'mAttentionTextView' and method 'onViewClick'");
    // This id is bound as a LinearLayout, so the layout must declare a LinearLayout or a subclass
    // there, or the cast check throws.
    target.mAttentionTextView = Utils.castView(view, R.id.attentionTextView, "field 'mAttentionTextView'", LinearLayout.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mProgressStateLayout = Utils.findRequiredViewAsType(source, R.id.progressStateView, "field 'mProgressStateLayout'", ProgressStateLayout.class);
    view = Utils.findRequiredView(source, R.id.addressTextView, "field 'mAddressTextView' and method 'onViewClick'");
    target.mAddressTextView = Utils.castView(view, R.id.addressTextView, "field 'mAddressTextView'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.attttext = Utils.findRequiredViewAsType(source, R.id.attttext, "field 'attttext'", TextView.class);
    target.mSpView = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'mSpView'", SpringView.class);
  }

  @Override
  public void unbind() {
    // Must run after the constructor has finished. target is nulled before anything else, so a
    // repeated call hits the exception below instead of clearing twice.
    FactoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views after teardown. Any code
    // that reads them afterward gets null.
    target.mFactoryTagsLayout = null;
    target.mFactoryScaleTextView = null;
    target.mCarouselView = null;
    target.mPicTabSalaryTextView = null;
    target.mPicTabAppearanceTextView = null;
    target.mPicTabAccommodationTextView = null;
    target.mPicTabCafeteriaTextView = null;
    target.mPicByMeTextView = null;
    target.mFactoryNameTextView = null;
    target.mApplyCntTextView = null;
    target.mWageTextView = null;
    target.mAmendByMeTextView = null;
    target.mSalaryIssueDateTextView = null;
    target.mBasicSalaryTextView = null;
    target.mSalaryItemsTextView = null;
    target.mDescLabel = null;
    target.mDescTextView = null;
    target.mAttentionTextView = null;
    target.mProgressStateLayout = null;
    target.mAddressTextView = null;
    target.attttext = null;
    target.mSpView = null;

    // Removing each listener breaks the link from the view to the anonymous listener that holds
    // the activity. The binding's own reference to the view is dropped afterward.
    picTabSalaryView.setOnClickListener(null);
    picTabSalaryView = null;
    picTabAppearanceView.setOnClickListener(null);
    picTabAppearanceView = null;
    picTabAccommodationView.setOnClickListener(null);
    picTabAccommodationView = null;
    picTabCafeteriaView.setOnClickListener(null);
    picTabCafeteriaView = null;
    picByMeView.setOnClickListener(null);
    picByMeView = null;
    amendByMeView.setOnClickListener(null);
    amendByMeView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    addressView.setOnClickListener(null);
    addressView = null;
  }
}
