package com.ixvevel.shoppingguide.network;

import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.ixvevel.shoppingguide.page.index.nine.bean.NineIndexBean;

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

    /** r=nine/index：9.9 页的快捷入口与标签 */
    @GET("api")
    Observable<ApiResponse<NineIndexBean>> nineIndex(@QueryMap Map<String, String> params);

    /** r=nine/list：9.9 合集（或标签）id 的商品，按 page 分页 */
    @GET("api")
    Observable<ApiResponse<GoodsPageBean<GoodsBean>>> nineGoods(@QueryMap Map<String, String> params);
}
