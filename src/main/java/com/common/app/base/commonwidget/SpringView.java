/*
 * The single content child fills the layout, while the header and footer sit just outside its top
 * and bottom edges; pulling scrolls the whole layout so they slide into view.
 * onInterceptTouchEvent decides when a drag belongs to this layout. onTouchEvent moves scrollY
 * (negative toward the header, positive toward the footer) and reports progress to the handlers.
 * release either springs back or parks the header or footer and calls the listener. The busy flag
 * then blocks all touch handling until finishRefreshAndLoad clears it and animates back to 0
 * through the Scroller and computeScroll.
 */
package com.common.app.base.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载的容器。唯一的内容子视图之上放header，之下放footer；内容到顶后下拉、到底后
 * 上拉会带出header/footer，拉过其高度后松手即回调onRefresh/onLoadMore，直到finishRefreshAndLoad。
 */
public class SpringView extends ViewGroup {

    public enum SpringType {
        FOLLOW
    }

    public enum SpringDirection {
        BOTH, BOTTOM
    }

    public interface SpringListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Supplies and drives a header or footer view.
     */
    public interface DragHandler {
        View createView(LayoutInflater inflater, ViewGroup parent);

        /** Pull distance that triggers a refresh; 0 means the header height. */
        int getTopOffset(View child);

        /** Pull distance that triggers a load; 0 means the footer height. */
        int getBottomOffset(View child);

        /** Longest pull; 0 means no limit. */
        int getScrollLimit(View child);

        void onFooterHidden(View footer);

        void onScrollProgress(View child, int current);

        void updatePullState(View child, boolean isOutOfBounds);

        void showLoading();

        void showIdle();
    }

    private SpringType type = SpringType.FOLLOW;
    /**
     * BOTTOM turns off the header pull, so only the footer can be pulled.
     */
    private SpringDirection give = SpringDirection.BOTH;
    private SpringListener listener;
    private DragHandler headerHandler;
    private DragHandler footerHandler;
    private View headerView;
    private View footerView;
    private View contentView;

    private final Scroller scroller;
    private final int touchSlop;
    private float lastY;
    /**
     * Set from a triggering release until finishRefreshAndLoad; while it is set, both touch
     * methods return false, so the parked header or footer cannot be dragged.
     */
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child after inflation becomes the content, so it must be the child declared in
        // the layout XML; header and footer views are added later by setHeader and setFooter.
        contentView = getChildAt(0);
    }

    public void setType(SpringType type) {
        this.type = type;
    }

    public void setGive(SpringDirection give) {
        this.give = give;
    }

    public void setListener(SpringListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHandler handler) {
        // The old view is removed before the new one is added, so repeated calls do not stack two
        // headers.
        if (headerView != null) {
            removeView(headerView);
        }
        headerHandler = handler;
        headerView = addHandlerView(handler);
    }

    public void setFooter(DragHandler handler) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerHandler = handler;
        footerView = addHandlerView(handler);
    }

    /**
     * A handler may attach its view itself and return this layout; the view is then the last child.
     */
    private View addHandlerView(DragHandler handler) {
        View view = handler.createView(LayoutInflater.from(getContext()), this);
        if (view == this) {
            return getChildAt(getChildCount() - 1);
        }
        addView(view);
        return view;
    }

    /**
     * Ends a refresh or load: the header and footer scroll away and return to their idle state.
     */
    public void finishRefreshAndLoad() {
        // Clearing busy first lets touches reach the layout again while the snap-back animation is
        // still running.
        busy = false;
        smoothScrollTo(0);
        if (headerHandler != null) {
            headerHandler.showIdle();
        }
        if (footerHandler != null) {
            footerHandler.showIdle();
            // Only the footer handler is also told that its view is now hidden.
            footerHandler.onFooterHidden(footerView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure fixes this layout's own size, which the child specs below reuse.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                // Header and footer take the full width and whatever height they ask for; those
                // measured heights later become the positions where they are parked.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The content is forced to exactly this layout's size.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header lies just above the top edge (negative top) and the footer just below
                // the bottom edge, so both stay out of sight until scrollY changes.
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child == footerView) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, height);
            }
        }
    }

    /**
     * Pull-down needs a header, direction BOTH, and content that is already at its top:
     * canScrollVertically(-1) is false when the content cannot scroll up any further.
     */
    private boolean canPullDown() {
        return headerView != null && give == SpringDirection.BOTH
                && contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // Pull-up ignores the give setting: with a footer attached, it is possible whenever the
        // content is at its bottom.
        return footerView != null && contentView != null && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load is showing, events pass to the content untouched.
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastY is not updated on smaller moves, so dy keeps measuring from the down point
                // until it passes the slop.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A positive dy means the finger is moving down. A drag is taken only past
                // touchSlop and only toward a side that can open; e.g. with slop 8, a down at 100
                // and a move to 110 with the content at its top give dy 10, so the header drag
                // starts.
                if (Math.abs(dy) > touchSlop && (dy > 0 ? canPullDown() : canPullUp())) {
                    // Resetting lastY here starts the pull from this point, so the slop distance
                    // does not show up as a jump.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true on down keeps the later moves coming to this view when no child
                // took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger movement is halved to give resistance: from scrollY 0, a finger moving
                // down 40px gives target -20, so 20px of the header shows.
                int target = getScrollY() - (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                if (target < 0 && canPullDown()) {
                    int limit = headerHandler.getScrollLimit(headerView);
                    // A positive limit caps the pull: limit 150 with target -200 gives scrollY
                    // -150; a limit of 0 leaves the pull unbounded.
                    scrollTo(0, limit > 0 ? Math.max(target, -limit) : target);
                    // Handlers receive the visible distance as a positive number, plus whether
                    // that distance has reached the trigger.
                    headerHandler.onScrollProgress(headerView, -getScrollY());
                    headerHandler.updatePullState(headerView, -getScrollY() >= triggerOf(headerHandler.getTopOffset(headerView), headerView));
                } else if (target > 0 && canPullUp()) {
                    int limit = footerHandler.getScrollLimit(footerView);
                    scrollTo(0, limit > 0 ? Math.min(target, limit) : target);
                    footerHandler.onScrollProgress(footerView, getScrollY());
                    footerHandler.updatePullState(footerView, getScrollY() >= triggerOf(footerHandler.getBottomOffset(footerView), footerView));
                } else {
                    // Dragging back past 0, or toward a side that cannot open, puts the content
                    // back at its rest position.
                    scrollTo(0, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a release, so an interrupted drag can still trigger a
                // refresh.
                release();
                return true;
            default:
                return true;
        }
    }

    private int triggerOf(int offset, View view) {
        // Example: getTopOffset 0 with a 120px header gives a trigger of 120; an offset of 80
        // gives 80.
        return offset > 0 ? offset : view.getHeight();
    }

    private void release() {
        int scrollY = getScrollY();
        // Example: header 120px, offset 0, released at scrollY -150: 150 ≥ 120, so busy is set,
        // the header parks at -120 and onRefresh runs. Released at -90, it springs back to 0
        // instead.
        if (scrollY < 0 && -scrollY >= triggerOf(headerHandler.getTopOffset(headerView), headerView)) {
            busy = true;
            // The header parks at its full height rather than at the pull distance, so the whole
            // header stays visible while busy.
            smoothScrollTo(-headerView.getHeight());
            headerHandler.showLoading();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (scrollY > 0 && scrollY >= triggerOf(footerHandler.getBottomOffset(footerView), footerView)) {
            busy = true;
            smoothScrollTo(footerView.getHeight());
            footerHandler.showLoading();
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y) {
        // Stopping any running animation makes the new one start from the current scrollY, so two
        // animations never compete over the position.
        scroller.forceFinished(true);
        // Scroller only computes positions; the 250 ms animation moves forward as computeScroll
        // applies them frame by frame.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, which ends the chain of
        // redraws.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
