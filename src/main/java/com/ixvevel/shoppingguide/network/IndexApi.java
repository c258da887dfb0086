package com.ixvevel.shoppingguide.network;

import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.favorite.bean.FavoriteGoodsBean;
import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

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

    /** r=fav/list：登录用户的收藏（按 token） */
    @GET("api")
    Observable<ApiResponse<List<FavoriteGoodsBean>>> listFavorites(@QueryMap Map<String, String> params);

    /** r=fav/delete：删除登录用户 ids（逗号分隔的 fav_id）中的收藏 */
    @GET("api")
    Observable<ApiResponse<Object>> deleteFavorites(@QueryMap Map<String, String> params);
}
