/*
 * Holds the empty placeholder row of a RecyclerView: the constructor binds frame_empty_base from
 * the item view through ButterKnife, then keeps the activity and its application context, so
 * mActivity must not be null.
 */
package com.ixvevel.shoppingguide.page.index.ddq.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app325234.R;

public class ModulesEmptyVH extends RecyclerView.ViewHolder {

    private Activity activity;
    private Context context;

    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;

    public ModulesEmptyVH(View view, Activity mActivity) {
        super(view);
        ButterKnife.bind(this, view);
        activity = mActivity;
        context = activity.getApplicationContext();
    }

}
