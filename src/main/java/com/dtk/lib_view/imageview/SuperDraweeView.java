/*
 * ImageView that clips its drawing to a rounded rectangle once corner radii are set, and draws
 * like a plain ImageView until then. ImageLoader supplies the radii in dp, and they are stored as
 * pixels. onDraw rebuilds the clip path from the current size on every draw.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可设圆角的图片控件（ImageLoader 加载图片到这里）
 */
public class SuperDraweeView extends ImageView {

    /** 左上、右上、右下、左下的圆角半径（px），各两个值 */
    private float[] radii;
    /**
     * Reused across draws instead of allocating a new Path in onDraw.
     */
    private final Path clip = new Path();

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置四角的圆角半径（dp）
     */
    void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Density scales dp to px: 8 dp at density 3 gives 24 px.
        float d = getResources().getDisplayMetrics().density;
        // addRoundRect expects an x and a y radius for each corner, clockwise from top-left, so
        // each value appears twice.
        radii = new float[]{topLeft * d, topLeft * d, topRight * d, topRight * d,
                bottomRight * d, bottomRight * d, bottomLeft * d, bottomLeft * d};
        // Redraws with the new clip.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii != null) {
            clip.reset();
            // Built from the current size each time, so a size change needs no extra call.
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            // Clipping before super.onDraw keeps the image inside the rounded shape.
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
