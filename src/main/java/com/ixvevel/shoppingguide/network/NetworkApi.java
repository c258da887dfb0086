/*
 * Creates Retrofit clients for IndexApi with RxJava2 call adapters and Gson conversion, and caches
 * one client per base URL. When the system property mapi.baseUrl is set, it replaces whatever base
 * URL a caller passes, so all callers then share a single client.
 */
package com.ixvevel.shoppingguide.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描    述：网络请求入口。系统属性 mapi.baseUrl 有值时替换代码中给出的服务器地址
 */
public class NetworkApi {

    public static final String BASE_URL_PROPERTY = "mapi.baseUrl";

    private static final Map<String, IndexApi> INDEX_APIS = new HashMap<>();

    /**
     * synchronized guards the plain HashMap cache against concurrent callers.
     */
    public static synchronized IndexApi getIndexApi(String baseUrl) {
        // Falls back to baseUrl when the property is unset; Retrofit requires the URL to end in
        // "/".
        String url = System.getProperty(BASE_URL_PROPERTY, baseUrl);
        IndexApi api = INDEX_APIS.get(url);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(IndexApi.class);
            // Cached under the effective URL, so a later change of the property creates a separate
            // client.
            INDEX_APIS.put(url, api);
        }
        return api;
    }
}
