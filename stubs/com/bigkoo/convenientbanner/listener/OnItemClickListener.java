/*
 * Stand-in for ConvenientBanner's page click listener
 * (com.bigkoo.convenientbanner.listener.OnItemClickListener).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** 点击了第 position 页 */
    void onItemClick(int position);
}
