/*
 * Stand-in for ConvenientBanner's page click listener under the code's other name
 * (com.bigkoo.convenientbanner.listener.a_2): a(int) is onItemClick(int), which calls it.
 */
package com.bigkoo.convenientbanner.listener;

public interface a_2 extends OnItemClickListener {

    /** 点击了第 position 页（onItemClick） */
    void a(int position);

    @Override
    default void onItemClick(int position) {
        a(position);
    }
}
