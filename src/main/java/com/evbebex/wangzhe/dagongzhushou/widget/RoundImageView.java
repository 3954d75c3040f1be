/*
 * Clips an ImageView's drawing to a rectangle with rounded corners. onLayout stores the current
 * size, and onDraw builds a closed path from that stored size and clips the canvas before the
 * superclass draws the image.
 */
package com.evbebex.wangzhe.dagongzhushou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.common.app.base.util.DisplayUtils;

/**
 * 有圆角的imageview
 */

public class RoundImageView extends ImageView {

    /**
     * 宽高
     */
    private float viewWidth, viewHeight;

    private final float defaultCornerRadius = 10f;
    /**
     * 四角的圆弧半径
     */
    private float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18 clipPath is not supported on hardware-accelerated canvases, so the view
        // draws in software there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        cornerRadius = DisplayUtils.dp2px(context, defaultCornerRadius);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping is skipped before the first layout, while the size is still zero, and when
        // either side is not larger than the radius; the image is then drawn square.
        if (viewWidth > cornerRadius && viewHeight > cornerRadius) {
            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo(viewWidth - cornerRadius, 0);
            // Each corner is a quadratic curve with the corner itself as control point. With
            // radius 20 on a 100 by 60 view, this one runs from (80,0) to (100,20).
            path.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            path.lineTo(viewWidth, viewHeight - cornerRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            path.lineTo(cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
