/*
 * Stand-in for the Skeleton library's shown skeleton (com.ethanhua.skeleton.SkeletonScreen).
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    /** 隐藏骨架屏，放回原来的 View */
    void hide();
}
