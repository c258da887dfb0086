/*
 * Stand-in for the Skeleton library's shown skeleton (com.ethanhua.skeleton.c_2, SkeletonScreen).
 */
package com.ethanhua.skeleton;

public interface c_2 {

    /** 隐藏骨架屏，放回原来的 View */
    void a();
}
