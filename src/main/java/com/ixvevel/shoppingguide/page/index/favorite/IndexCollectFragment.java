/*
 * Shows the user's favourites tab on the index screen and hands the list and selection behaviour
 * to a FavoritePresenter, which receives this fragment as its view in createPresenter. The
 * fragment inflates the layout, binds its views and exposes them through the IFavoriteView getters
 * for the manage, invalid-item, select-all, delete, loading, error and not-logged-in panels.
 * initData sets up the goods view and makes the first list request. Becoming visible, resuming
 * while visible and pull-to-refresh each request the list again. The first visibility also runs a
 * one-time login check that can open the login screen.
 */
package com.ixvevel.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.favorite.IFavoriteView;
import com.ixvevel.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.ixvevel.shoppingguide.page.favorite.presenter.IFavoritePresenter;
import com.ixvevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvevel.shoppingguide.util.common.DensityUtils;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.common.LoginStatusUtil;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;

import io.reactivex.disposables.CompositeDisposable;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener, IFavoriteView {
    /**
     * Placeholder title that initData replaces with an empty string before it is shown.
     */
    private String title = "Title";

    // Presenter
    private IFavoritePresenter presenter;

    // disposable
    protected CompositeDisposable disposables;

    // 页面全局
    private LinearLayout topBase;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    // 商品
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    // 页面网络错误重新加载相关控件
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    // 正在加载数据提示
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    // 未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * Set to true on the first checkLogin call whatever the outcome, so the login screen opens
     * automatically at most once per fragment instance.
     */
    private boolean loginPrompted = false;

    /**
     * Stores the tag under the key "tag" in the arguments bundle, which is how a fragment keeps
     * constructor data when the system recreates it.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, then creates the disposable set and pads
        // the top bar by the status bar height so its content starts below the status bar.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        disposables = new CompositeDisposable();

        // topBase is fetched with findViewById because it is not one of the ButterKnife-bound
        // fields.
        topBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        int topPadding = DensityUtils.getStatusBarHeight();
        topBase.setPadding(0, topPadding, 0, 0);
    }

    @Override
    protected void initData() {
        // Marks the fragment prepared, registers the refresh and login-button listeners, clears
        // the title, and has the presenter set up the goods view before the first list request.
        // presenter is used here, so createPresenter must already have run. This first request
        // passes 70002, and every later request in this class passes 70001.
        isPrepared = true;

        mSwipeToLoadLayout.setOnRefreshListener(this);
        btn_to_login.setOnClickListener(this);

        title = "";
        tvGoodsListTitle.setText(title);

        presenter.initGoodsView();
        presenter.loadList(70002);
        // loadData checks isPrepared, which was set at the top of this method.
        loadData();
    }

    @Override
    public void createPresenter() {
        // Passes this fragment as the presenter's view, which gives the presenter access to the
        // getters below.
        presenter = new FavoritePresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    // fragment可见
    @Override
    protected void onVisible() {
        // Calls the base first, then acts only when isVisibleToUser is true: it reloads the list,
        // runs the one-time login check and records a page exposure with an empty page name.
        super.onVisible();
        if (isVisibleToUser) {
            presenter.loadList(70001);
            LogUtil.info("IndexPersonalFragment-onVisible->");
            checkLogin();
            ExposureStatUtil.recordPage(getContext(), "");
        }
    }

    // 未登录时只跳转一次登录页
    private void checkLogin() {
        // Example: the tab first shows while the user is logged out, so the login activity starts
        // and the flag is set; on every later visibility the check is skipped, even if the user
        // never logged in. Being logged in at the first check also sets the flag, so a later
        // logout is not caught here.
        if (!loginPrompted) {
            if (!LoginStatusUtil.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    @Override
    protected void onInvisible() {
        // Only logs, and only while isVisibleToUser is still true.
        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.info("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while the tab is visible to the user, so a hidden tab in the same
        // activity does not fetch.
        if (isVisibleToUser) {
            presenter.loadList(70001);
        }

        LogUtil.info("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexPersonalFragment-onPause->");
    }

    @Override
    protected void loadData() {
        // Proceeds only when both canLoad and isPrepared are true, and any exception in the try
        // block is logged instead of reaching the caller.
        if (canLoad && isPrepared) {
            try {

                canLoad = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base creates the view first, then ButterKnife binds the annotated fields to it; code
        // that reads those fields before this point sees null.
        View convertView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding after the base teardown sets every bound view to null, so getter calls after
        // this return null.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Only the not-logged-in panel's button is handled. Unlike checkLogin, it opens the login
        // screen on every tap regardless of loginPrompted.
        if (view.getId() == R.id.btn_to_login) {
            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    // 管理按钮
    @Override
    public LinearLayout getCollectManageLayout() {
        // Like the other view getters, this returns null outside the window between onCreateView
        // and onDestroyView.
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    // 失效
    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }

    // 全选
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    // 删除
    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    // 商品
    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    // 网络错误和加载数据提示
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same 70001 request as becoming visible or resuming.
        presenter.loadList(70001);
    }
}
