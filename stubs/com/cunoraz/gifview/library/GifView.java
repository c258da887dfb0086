/*
 * Stand-in for the GifView library's view (com.cunoraz.gifview.library.GifView): setGifResource plays
 * the resource as an animated GIF (android.graphics.Movie) when it decodes as one, else shows it as a
 * plain drawable.
 */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    private Drawable drawable;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 显示该资源：能解成 GIF 动画就播放，否则当普通图片显示 */
    public void setGifResource(int resId) {
        movie = null;
        drawable = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (Exception | LinkageError ignored) {
            // 不是能按原始数据读出的资源：当普通图片显示
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            drawable = getContext().getDrawable(resId);
        }
        movieStart = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = movie != null ? movie.width() : drawable != null ? Math.max(0, drawable.getIntrinsicWidth()) : 0;
        int h = movie != null ? movie.height() : drawable != null ? Math.max(0, drawable.getIntrinsicHeight()) : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (movie != null) {
            int duration = movie.duration() > 0 ? movie.duration() : 1000;
            movie.setTime((int) ((SystemClock.uptimeMillis() - movieStart) % duration));
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.scale((float) w / movie.width(), (float) h / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            postInvalidateOnAnimation();
        } else if (drawable != null) {
            drawable.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            drawable.draw(canvas);
        }
    }
}
