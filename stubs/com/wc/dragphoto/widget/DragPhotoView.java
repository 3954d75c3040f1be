// Stand-in for the DragPhotoView fork com.wc.dragphoto.widget.DragPhotoView: an ImageView that can be dragged down to close, with enter/exit animations to a thumbnail's bounds.
package com.wc.dragphoto.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class DragPhotoView extends ImageView {

    public interface OnDragListener {
        void onDrag(DragPhotoView view, float moveX, float moveY);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float scaleX, float scaleY, int maxTranslateY);
    }

    private static final int MAX_TRANSLATE_Y = 500;
    private static final long DURATION = 300;

    private final int touchSlop;
    private float minScale = 0.5f;
    private float downX, downY;
    private boolean dragging;
    private OnDragListener onDragListener;
    private OnTapListener onTapListener;
    private OnExitListener onExitListener;

    public DragPhotoView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnDragListener(OnDragListener l) {
        onDragListener = l;
    }

    public void setOnTapListener(OnTapListener l) {
        onTapListener = l;
    }

    public void setOnExitListener(OnExitListener l) {
        onExitListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (dy > touchSlop && dy > Math.abs(dx)) {
                        dragging = true;
                    } else if (Math.abs(dx) > touchSlop) {
                        // a sideways move belongs to the pager
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    } else {
                        return true;
                    }
                }
                float scale = Math.max(minScale, 1 - Math.max(0, dy) / getHeight());
                setTranslationX(dx);
                setTranslationY(dy);
                setScaleX(scale);
                setScaleY(scale);
                if (onDragListener != null) {
                    onDragListener.onDrag(this, dx, dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (getTranslationY() > MAX_TRANSLATE_Y && onExitListener != null) {
                        onExitListener.onExit(this, getTranslationX(), getTranslationY(), getScaleX(), getScaleY(), MAX_TRANSLATE_Y);
                    } else {
                        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(DURATION).start();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (onTapListener != null) {
                        onTapListener.onTap(this);
                    }
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Animates from the transform set by the caller (the thumbnail's place) to full size. */
    public void performEnterAnimation(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(DURATION).start();
    }

    /** Shrinks back onto the thumbnail at (left, top, width, height) on screen, then finishes the activity. */
    public void finishWithAnimation(Activity activity, int left, int top, int width, int height) {
        animateTo(activity, left, top, width, height);
    }

    /** Same as finishWithAnimation, starting from where the drag left the view. */
    public void performExitAnimation(Activity activity, int left, int top, int width, int height) {
        animateTo(activity, left, top, width, height);
    }

    private void animateTo(final Activity activity, int left, int top, int width, int height) {
        // the untransformed place: the parent's place on screen plus this view's offset in its scrolled content
        View parent = (View) getParent();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        float w = getWidth(), h = getHeight();
        float tx = left + width / 2f - (location[0] + getLeft() - parent.getScrollX() + w / 2);
        float ty = top + height / 2f - (location[1] + getTop() - parent.getScrollY() + h / 2);
        animate().translationX(tx).translationY(ty)
                .scaleX(w > 0 ? width / w : 0).scaleY(h > 0 ? height / h : 0)
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }).start();
    }
}
