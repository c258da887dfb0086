/*
 * Stand-in for the Skeleton library's entry point (com.ethanhua.skeleton.Skeleton): bind(view) gives
 * a builder; its show() puts the given skeleton layout in the view's place in its parent (same index
 * and layout params), and the returned screen's hide() puts the view back. With shimmer on, the skeleton is
 * tinted with the shimmer colour and pulses over the given duration (the angle is not drawn).
 */
package com.ethanhua.skeleton;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class Skeleton {

    /** 为该 View 准备骨架屏 */
    public static ViewBuilder bind(View view) {
        return new ViewBuilder(view);
    }

    /** 骨架屏的设置 */
    public static class ViewBuilder {
        private final View view;
        private int layoutId;
        private boolean shimmer = true;
        private int duration = 1000;
        private int colorId;

        ViewBuilder(View view) {
            this.view = view;
        }

        /** 骨架屏布局 */
        public ViewBuilder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** 是否闪烁 */
        public ViewBuilder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        /** 一次闪烁的时长，毫秒 */
        public ViewBuilder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** 闪烁的颜色资源 */
        public ViewBuilder color(int colorId) {
            this.colorId = colorId;
            return this;
        }

        /** 闪光的角度：不绘制，不必记下 */
        public ViewBuilder angle(int angle) {
            return this;
        }

        /** 显示骨架屏 */
        public SkeletonScreen show() {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent == null) {
                return () -> { };
            }
            final View skeleton = LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false);
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(skeleton, index, params);
            if (shimmer) {
                if (colorId != 0) {
                    ColorDrawable tint = new ColorDrawable(view.getContext().getColor(colorId));
                    tint.setAlpha(0x60);
                    skeleton.setForeground(tint);
                }
                AlphaAnimation pulse = new AlphaAnimation(1f, 0.5f);
                pulse.setDuration(Math.max(1, duration));
                pulse.setRepeatMode(Animation.REVERSE);
                pulse.setRepeatCount(Animation.INFINITE);
                skeleton.startAnimation(pulse);
            }
            return new SkeletonScreen() {
                private boolean hidden;

                @Override
                public void hide() {
                    ViewGroup at = (ViewGroup) skeleton.getParent();
                    if (hidden || at == null) {
                        return;
                    }
                    hidden = true;
                    skeleton.clearAnimation();
                    int i = at.indexOfChild(skeleton);
                    at.removeViewAt(i);
                    at.addView(view, i, params);
                }
            };
        }
    }
}
