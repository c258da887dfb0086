/*
 * Stand-in for the GifView library's view (com.cunoraz.gifview.library.GifView): setGifResource shows
 * the resource as a plain drawable (the only one the code gives it is a shape, not a GIF).
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    private Drawable drawable;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示该资源 */
    public void setGifResource(int resId) {
        drawable = getContext().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = drawable != null ? Math.max(0, drawable.getIntrinsicWidth()) : 0;
        int h = drawable != null ? Math.max(0, drawable.getIntrinsicHeight()) : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null) {
            drawable.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            drawable.draw(canvas);
        }
    }
}
