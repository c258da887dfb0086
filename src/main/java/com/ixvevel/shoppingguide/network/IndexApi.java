package com.ixvevel.shoppingguide.network;

import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeEntryBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeHeaderBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeTabBean;
import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 描    述：服务器接口，路由在参数 r 中
 */
public interface IndexApi {

    /** r=list/cates：一级分类及其二级分类 */
    @GET("api")
    Observable<ResponseCategoryProNew> listCategories(@QueryMap Map<String, String> params);

    /** r=goods/search：标题含 keyword 的商品，按 page 分页 */
    @GET("api")
    Observable<ApiResponse<GoodsPageBean<GoodsBean>>> searchGoods(@QueryMap Map<String, String> params);

    /** r=search/hot：热搜词 */
    @GET("api")
    Observable<ApiResponse<List<Goods_Search_Hot_New>>> listHotSearch(@QueryMap Map<String, String> params);

    /** r=home/tabs：首页标签 */
    @GET("api")
    Observable<ApiResponse<List<HomeTabBean>>> listHomeTabs(@QueryMap Map<String, String> params);

    /** r=home/header：攻略入口、签到与未读消息（按 token） */
    @GET("api")
    Observable<ApiResponse<HomeHeaderBean>> homeHeader(@QueryMap Map<String, String> params);

    /** r=home/float_ad：首页浮动广告 */
    @GET("api")
    Observable<ApiResponse<HomeEntryBean>> homeFloatAd(@QueryMap Map<String, String> params);

    /** r=home/pick：严选商品，feed 为 picked（精选）或 find（发现），按 page 分页 */
    @GET("api")
    Observable<ApiResponse<GoodsPageBean<GoodsBean>>> homePick(@QueryMap Map<String, String> params);

    /** r=goods/list：分类 cid 的商品，按 sort（default / sales / price）排序，按 page 分页 */
    @GET("api")
    Observable<ApiResponse<GoodsPageBean<GoodsBean>>> listGoods(@QueryMap Map<String, String> params);

    /** 网页栏目的页面 */
    @GET
    Observable<ResponseBody> loadPage(@Url String url);
}
