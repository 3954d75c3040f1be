/*
 * Image view with a fixed focus box centred in the view and a translucent mask around it. The user
 * drags the image under the box. One Matrix holds the image's scale and offset: resetMatrix sets
 * it to a centred fit whenever the image, view size or box changes, move events translate it, and
 * getCropBitmap replays it to render the box contents at a chosen output size.
 */
package com.common.app.base.picturepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 裁剪视图：中间一个固定大小的裁剪框，框外半透明遮罩，拖动图片选择裁剪区域
 */
public class CropImageView extends ImageView {

    public enum CropStyle {
        RECTANGLE
    }

    private final Matrix matrix = new Matrix();
    private final RectF focusRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int focusWidth;
    private int focusHeight;
    /**
     * Previous touch position, used to turn each move into a delta.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setFocusSize(int width, int height) {
        focusWidth = width;
        focusHeight = height;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Centres the image, scaled to fit the view but never smaller than the focus box.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        // There is nothing to fit until there is a drawable with a known width and a laid-out
        // view. Whichever of the three triggers comes last does the fit.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Takes the fit-inside scale but raises it when the image would not cover the focus box.
        // For example, a 1000x500 image in a 500x800 view with a 400x400 box fits at min(0.5,
        // 1.6)=0.5. The box needs max(0.4, 0.8)=0.8, so the scale is 0.8.
        float scale = Math.max(Math.min(getWidth() / dw, getHeight() / dh), Math.max(focusWidth / dw, focusHeight / dh));
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The box is recomputed on each draw from the current view size. getCropBitmap reads the
        // rect as last drawn.
        focusRect.set((w - focusWidth) / 2f, (h - focusHeight) / 2f, (w + focusWidth) / 2f, (h + focusHeight) / 2f);
        // Four rectangles above, below, left of and right of the box mask everything outside it
        // without covering the box.
        canvas.drawRect(0, 0, w, focusRect.top, maskPaint);
        canvas.drawRect(0, focusRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, focusRect.top, focusRect.left, focusRect.bottom, maskPaint);
        canvas.drawRect(focusRect.right, focusRect.top, w, focusRect.bottom, maskPaint);
        canvas.drawRect(focusRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Only moves shift the image, by the finger's change since the previous event.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Updated for every action, so a DOWN sets the start point and the first MOVE does not
        // jump.
        lastX = event.getX();
        lastY = event.getY();
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Returns what lies inside the focus box, scaled to outX x outY.
     */
    public Bitmap getCropBitmap(int outX, int outY) {
        Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Scaling maps box pixels to output pixels; a 400x400 box with 800x800 output scales by 2.
        // The translate moves the box's top-left corner to the origin, and concat applies the
        // on-screen image matrix. So only what lay inside the box lands on the bitmap.
        canvas.scale(outX / focusRect.width(), outY / focusRect.height());
        canvas.translate(-focusRect.left, -focusRect.top);
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        return out;
    }
}
