/*
 * Exposes the favorites page's controls so FavoritePresenter can wire clicks and set text and
 * visibility without knowing the activity. The presenter reads checkbox states, writes the two
 * counts, toggles the manage, select, delete, loading, error and not-logged-in areas, and uses
 * getHostActivity for the login check, request parameters and strings.
 */
package com.ixvevel.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 描    述：收藏页的视图，FavoritePresenter 通过它操作页面控件
 */
public interface IFavoriteView {

    Activity getHostActivity();

    // 管理按钮
    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    // 失效
    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckBox();

    TextView getInvalidRemindText();

    TextView getInvalidBracket1Text();

    /**
     * Receives the invalid-item count from the presenter.
     */
    TextView getInvalidNumText();

    TextView getInvalidBracket2Text();

    // 全选
    LinearLayout getAllBaseLayout();

    LinearLayout getAllCbxLayout();

    CheckBox getAllCheckBox();

    TextView getAllRemindText();

    TextView getAllBracket1Text();

    TextView getAllNumText();

    TextView getAllBracket2Text();

    // 删除
    LinearLayout getCollectDeleteLayout();

    // 商品
    RecyclerView getGoodsListView();

    SwipeToLoadLayout getSwipeLayout();

    // 网络错误和加载数据提示
    LinearLayout getErrorReloadLayout();

    /**
     * The presenter binds this to a full reload with the loading overlay.
     */
    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    // 未登录
    LinearLayout getNotLoginLayout();
}
