package com.ixvevel.shoppingguide.network;

import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.brand.bean.BrandBean;
import com.ixvevel.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.ixvevel.shoppingguide.page.favorite.bean.FavoriteGoodsBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeEntryBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeHeaderBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeTabBean;
import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.ixvevel.shoppingguide.page.personal.msg.bean.MessageBean;
import com.ixvevel.shoppingguide.page.point.bean.SignInStateBean;
import com.ixvevel.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.ixvevel.shoppingguide.page.index.ddq.bean.DdqNewDataBean;
import com.ixvevel.shoppingguide.page.index.ddq.bean.DdqRoundListBean;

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

    /** r=user/login：手机号 phone 登录，返回 token */
    @GET("api")
    Observable<ApiResponse<String>> login(@QueryMap Map<String, String> params);

    /** r=msg/list：登录用户的消息 */
    @GET("api")
    Observable<ApiResponse<List<MessageBean>>> listMessages(@QueryMap Map<String, String> params);

    /** r=point/state：今日签到状态与积分；r=point/sign：签到，返回同样的状态 */
    @GET("api")
    Observable<ApiResponse<SignInStateBean>> pointState(@QueryMap Map<String, String> params);

    /** r=share/question：分享常见问题，URL 编码的 HTML */
    @GET("api")
    Observable<ApiResponse<String>> shareQuestion(@QueryMap Map<String, String> params);
    /** r=brand/cates：品牌分类（标题、顶部图片、分类列表） */
    @GET("api")
    Observable<ApiResponse<BrandCategoryBean>> listBrandCategories(@QueryMap Map<String, String> params);

    /** r=brand/list：分类 id 下的品牌及其商品 */
    @GET("api")
    Observable<ApiResponse<List<BrandBean>>> listBrands(@QueryMap Map<String, String> params);
    /** r=nine/index：9.9 页的快捷入口与标签 */
    @GET("api")
    Observable<ApiResponse<NineIndexBean>> nineIndex(@QueryMap Map<String, String> params);

    /** r=nine/list：9.9 合集（或标签）id 的商品，按 page 分页 */
    @GET("api")
    Observable<ApiResponse<GoodsPageBean<GoodsBean>>> nineGoods(@QueryMap Map<String, String> params);
    /** r=ddq/rounds：抢购场次及当前场次 */
    @GET("api")
    Observable<ApiResponse<DdqRoundListBean>> listDdqRounds(@QueryMap Map<String, String> params);

    /** r=ddq/list：一个抢购场次（round）的商品 */
    @GET("api")
    Observable<ApiResponse<DdqNewDataBean>> listDdqGoods(@QueryMap Map<String, String> params);
    /** r=share/qr：所选图片的分享链接 {url}，放进海报二维码 */
    @GET("api")
    Observable<ApiResponse<Map<String, String>>> shareQr(@QueryMap Map<String, String> params);
    /** r=fav/list：登录用户的收藏（按 token） */
    @GET("api")
    Observable<ApiResponse<List<FavoriteGoodsBean>>> listFavorites(@QueryMap Map<String, String> params);

    /** r=fav/delete：删除登录用户 ids（逗号分隔的 fav_id）中的收藏 */
    @GET("api")
    Observable<ApiResponse<Object>> deleteFavorites(@QueryMap Map<String, String> params);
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
