/*
 * Switches a RelativeLayout between its own content children and three overlays for loading, empty
 * and error. Each overlay is inflated and added the first time it is needed, and after that it is
 * only toggled between visible and gone. The addView override sorts children: any child without
 * one of the three overlay tags is recorded as content, so views declared inside this layout in
 * XML become content automatically. Every public show method funnels into showState. It hides the
 * other overlays, shows or builds the requested one, fills in its texts and hides the content. For
 * the content state it hides all overlays and shows the content again.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgressStateLayout extends RelativeLayout {


    LayoutInflater inflater;
    /**
     * inflatedView and layoutParams are scratch fields shared by the three ensure methods and
     * overwritten each time an overlay is built.
     */
    View inflatedView;
    RelativeLayout.LayoutParams layoutParams;
    Drawable defaultBackground;

    RelativeLayout loadingLayout;
    ProgressBar loadingProgressBar;

    RelativeLayout emptyLayout;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptyContent;

    RelativeLayout errorLayout;
    ImageView errorImage;
    TextView errorTitle;
    TextView errorContent;
    TextView errorButton;

    /**
     * These fields are final and initialised with literals, which makes them constant expressions
     * and lets showState use them as switch case labels.
     */
    final String typeContent = "type_content";
    final String typeLoading = "type_loading";
    final String typeEmpty = "type_empty";
    final String typeError = "type_error";

    /**
     * Filled only by addView; holds every child added without an overlay tag, in the order added.
     */
    List<View> contentViews = new ArrayList<>();


    /**
     * Starts in the content state, since a freshly inflated layout shows its children and no
     * overlay.
     */
    private String state = typeContent;


    public ProgressStateLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public ProgressStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ProgressStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Shared by all three constructors; caches the system LayoutInflater that the ensure methods
     * use to build overlays, and keeps the background present at construction.
     */
    private void initAttributes(AttributeSet attrs) {
        inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.ProgressActivity);
        attributes.recycle();
        defaultBackground = getBackground();
    }

    /**
     * Show Content/Loading/Empty/Error View state
     *
     * @param state      state type
     * @param excludeIds ids of content views whose visibility is left unchanged
     */
    private void showState(final String state, final Drawable icon, final String title, final String content, final String buttonText,
                           final OnClickListener onButtonClick, final List<Integer> excludeIds) {
        // The field is assigned before the switch, so a value matching no case is still recorded
        // and returned by getState(), while the views stay as they were.
        this.state = state;

        // Each overlay case breaks to the shared setContentVisibility(false) after the switch; the
        // content case returns early because it shows the content instead.
        switch (state) {
            case typeLoading:
                hideEmpty();
                hideError();
                ensureLoadingView();
                break;
            case typeEmpty:
                hideLoading();
                hideError();
                ensureEmptyView();
                emptyImage.setImageDrawable(icon);
                emptyTitle.setText(title);
                emptyContent.setText(content);
                // A non-empty title is shown above content at 12 sp; a null or empty title, as
                // showDefaultEmpty passes, hides the title and sets the content alone at 16 sp.
                if (!TextUtils.isEmpty(title)) {
                    emptyTitle.setVisibility(VISIBLE);
                    emptyContent.setTextSize(12f);
                } else {
                    emptyTitle.setVisibility(GONE);
                    emptyContent.setTextSize(16f);
                }
                break;
            case typeError:
                hideLoading();
                hideEmpty();
                ensureErrorView();
                errorImage.setImageDrawable(icon);
                errorTitle.setText(title);
                errorContent.setText(content);
                errorButton.setText(buttonText);
                errorButton.setOnClickListener(onButtonClick);
                // The button appears only when a listener is given, so passing null shows the
                // error texts with no button.
                if (onButtonClick == null) {
                    errorButton.setVisibility(GONE);
                } else {
                    errorButton.setVisibility(VISIBLE);
                }
                break;
            case typeContent:
                hideLoading();
                hideEmpty();
                hideError();
                setContentVisibility(true, excludeIds);
                return;
            default:
                return;
        }
        setContentVisibility(false, excludeIds);
    }

    /**
     * Sets every recorded content view to VISIBLE or GONE except those whose id appears in
     * excludeIds; every public caller passes an empty list, so all content views are toggled.
     */
    private void setContentVisibility(boolean visible, List<Integer> excludeIds) {
        for (View view : contentViews) {
            if (!excludeIds.contains(Integer.valueOf(view.getId()))) {
                view.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Builds the loading overlay on first use and afterwards only makes it visible again; the
     * layout found inside the inflated view is what gets added here.
     */
    private void ensureLoadingView() {
        if (loadingLayout == null) {
            inflatedView = inflater.inflate(R.layout.view_loading_state, null);
            loadingLayout = (RelativeLayout) inflatedView
                    .findViewById(R.id.loadingStateRelativeLayout);
            // The tag must be set before addView, because addView(View, LayoutParams) goes through
            // the overridden addView(View, int, LayoutParams). Without the tag the overlay would
            // be recorded as content and hidden along with it.
            loadingLayout.setTag("TAG_LOADING");
            loadingProgressBar = (ProgressBar) inflatedView
                    .findViewById(R.id.loadingStateProgressBar);

            // MATCH_PARENT in both directions lets the overlay cover the whole layout while it is
            // visible.
            layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(loadingLayout, layoutParams);
        } else {
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Same lazy pattern as the loading overlay, also keeping the image and two text views that
     * showState refills on every empty call.
     */
    private void ensureEmptyView() {
        if (emptyLayout == null) {
            inflatedView = inflater.inflate(R.layout.view_empty_state, null);
            emptyLayout = (RelativeLayout) inflatedView
                    .findViewById(R.id.emptyStateRelativeLayout);
            // As with the loading overlay, tagging before addView keeps it out of contentViews.
            emptyLayout.setTag("TAG_EMPTY");
            emptyImage = (ImageView) inflatedView
                    .findViewById(R.id.emptyStateImageView);
            emptyTitle = (TextView) inflatedView
                    .findViewById(R.id.emptyStateTitleTextView);
            emptyContent = (TextView) inflatedView
                    .findViewById(R.id.emptyStateContentTextView);

            emptyImage.requestLayout();

            layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(emptyLayout, layoutParams);
        } else {
            emptyLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Same lazy pattern for the error overlay, which also holds the button whose text and listener
     * showState replaces on every error call.
     */
    private void ensureErrorView() {
        if (errorLayout == null) {
            inflatedView = inflater.inflate(R.layout.view_network_error_state,
                    null);
            errorLayout = (RelativeLayout) inflatedView
                    .findViewById(R.id.errorStateRelativeLayout);
            errorLayout.setTag("TAG_ERROR");
            errorImage = (ImageView) inflatedView
                    .findViewById(R.id.errorStateImageView);
            errorTitle = (TextView) inflatedView
                    .findViewById(R.id.errorStateTitleTextView);
            errorContent = (TextView) inflatedView
                    .findViewById(R.id.errorStateContentTextView);
            errorButton = (TextView) inflatedView
                    .findViewById(R.id.errorStateButton);

            errorImage.requestLayout();

            layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.addView(errorLayout, layoutParams);
        } else {
            errorLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * Each hide method checks for null because an overlay exists only after it has first been
     * shown; hiding one that was never built does nothing.
     */
    private void hideLoading() {
        if (loadingLayout != null)
            loadingLayout.setVisibility(GONE);
    }

    private void hideEmpty() {
        if (emptyLayout != null)
            emptyLayout.setVisibility(GONE);
    }

    private void hideError() {
        if (errorLayout != null)
            errorLayout.setVisibility(GONE);
    }

    /**
     * Network failure variant: the no-wifi icon, an empty title and the network error text, with
     * the retry label on a button shown only when onButtonClick is not null.
     */
    private void showNetWorkError(OnClickListener onButtonClick) {
        showError(getResources().getDrawable(R.mipmap.icon_qxy_nowifi), "", getResources().getString(R.string.net_work_error), getResources().getString(R.string.request_try_again), onButtonClick);
    }

    /**
     * Same as the network variant but with the empty icon and the request error text.
     */
    private void showRequestError(OnClickListener onButtonClick) {
        showError(getResources().getDrawable(R.mipmap.icon_qxy_empty), "", getResources().getString(R.string.request_error), getResources().getString(R.string.request_try_again), onButtonClick);
    }

    /**
     * Show Content
     */
    public void showContent() {
        // The empty exclusion list means every content view is made visible again.
        showState(typeContent, null, null, null, null, null, Collections.<Integer>emptyList());
    }
    
    /**
     * Show Error
     */
    public void showErrorForCode(int code, OnClickListener onButtonClick) {
        // Only codes that ConvertUtils.isNetworkErrorCode accepts pass the listener on. Any other
        // code shows the request error with a null listener, so no retry button appears even when
        // one was supplied.
        if (ConvertUtils.isNetworkErrorCode(code)) {
            showNetWorkError(onButtonClick);
        } else {
            showRequestError(null);
        }
    }

    /**
     * Show Empty View
     *
     * @param icon    empty indicator drawable
     * @param title   empty title
     * @param content empty content
     */
    public void showEmpty(final Drawable icon, final String title,
                          final String content) {
        // Example: showEmpty(icon, "", "No data") hides the title and shows the content line at 16
        // sp.
        showState(typeEmpty, icon, title,
                content, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Show Error View
     *
     * @param icon          error indicator drawable
     * @param title         error title
     * @param content       error content
     * @param buttonText    error button text
     * @param onButtonClick The listener that have been notified when the error
     *                      button have been clicked.
     */
    public void showError(final Drawable icon, final String title,
                          final String content, final String buttonText,
                          final OnClickListener onButtonClick) {
        // Each call replaces the icon, texts and listener, so an earlier error's button handler
        // does not survive.
        showState(typeError, icon, title, content,
                buttonText, onButtonClick, Collections.<Integer>emptyList());
    }

    /**
     * Show Error View
     */
    public void showCustomError(final String content, final OnClickListener onButtonClick) {
        // Uses the empty icon, an empty title and the retry label, so only the content text
        // varies; a null listener hides the button.
        showError(getResources().getDrawable(R.mipmap.icon_qxy_empty), "", content, getResources().getString(R.string.request_try_again), onButtonClick);
    }


    /**
     * Runs for children inflated from XML and for the overlays added by the ensure methods. The
     * three tags are compared with equals, so a child with any other tag, or with none, becomes
     * content.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() != null
                && (child.getTag().equals("TAG_LOADING")
                || child.getTag().equals("TAG_EMPTY") || child.getTag().equals(
                "TAG_ERROR"))) {
        } else {
            contentViews.add(child);
        }
    }


    /**
     * Show Loading View
     */
    public void showLoading() {
        // Shows the loading overlay and hides every content view; the empty and error overlays are
        // hidden if they exist.
        showState(typeLoading, null, null, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Show Empty View with default descriptions
     */
    public void showDefaultEmpty() {
        // Passes an empty title, so the default empty text is displayed alone at 16 sp.
        showEmpty(getResources().getDrawable(R.mipmap.icon_qxy_empty), "", getResources().getString(R.string.request_empty));
    }

    /**
     * Returns one of the four type strings, namely whatever was last passed to showState.
     */
    public String getState() {
        return state;
    }
}
