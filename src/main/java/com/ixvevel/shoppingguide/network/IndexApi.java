package com.ixvevel.shoppingguide.network;

import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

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
}
