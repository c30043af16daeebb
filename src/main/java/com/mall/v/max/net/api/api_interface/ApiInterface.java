/*
 * Retrofit service description: each method names one endpoint, its HTTP verb and how its
 * arguments are encoded, and Retrofit turns it into a Call that SystemApi enqueues. POST methods
 * marked FormUrlEncoded send @Field values as a form body, while GET methods put @Query values in
 * the URL. Every path starts with a slash, so it replaces any path part of the base URL.
 */
package com.mall.v.max.net.api.api_interface;

import com.mall.v.max.model.ArticleCategoryResp;
import com.mall.v.max.model.ArticleDetailResp;
import com.mall.v.max.model.ArticleListResp;
import com.mall.v.max.model.BaseResp;
import com.mall.v.max.model.CategoryResp;
import com.mall.v.max.model.CollectListResp;
import com.mall.v.max.model.ContactResp;
import com.mall.v.max.model.GetUserInfoResp;
import com.mall.v.max.model.HomeResp;
import com.mall.v.max.model.LoginResp;
import com.mall.v.max.model.ProductDetailResp;
import com.mall.v.max.model.ProductListResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * The pwd argument travels under the form field name password.
     */
    @FormUrlEncoded
    @POST("/api/login")
    Call<LoginResp> login(@Field("account") String account,
                          @Field("password") String pwd);
    @GET("/api/userinfo")
    Call<GetUserInfoResp> getUserInfo(@Header("Authori-zation") String token);

    @GET("/api/index")
    Call<HomeResp> getHomeIndex();

    @GET("/api/category")
    Call<CategoryResp> getCategory();

    /**
     * Overload of the call above on the same path. Retrofit omits a null pid, so both methods then
     * send the same request.
     */
    @GET("/api/category")
    Call<CategoryResp> getCategory(@Query("pid") String pid);

    @GET("/api/collect/user")
    Call<CollectListResp> getCollectList(@Query("page") String page, @Query("limit") String limit);

    @GET("/api/products")
    Call<ProductListResp> getProduct(@QueryMap Map<String, String> map);

    @GET("/api/product/detail")
    Call<ProductDetailResp> getProductDetail(@Query("id") String pid);

    @GET("/api/article/category/list")
    Call<ArticleCategoryResp> getArticleCategoryList();

    @GET("/api/article/list")
    Call<ArticleListResp> getArticleList(@Query("cid") String cid, @Query("page") String page);

    @GET("/api/article/details")
    Call<ArticleDetailResp> getArticleDetail(@Query("id") String id);

    /**
     * The product id goes in a form field named id, and collectDel below sends it the same way.
     */
    @FormUrlEncoded
    @POST("/api/collect/add")
    Call<BaseResp> collectAdd(@Field("id") String pid);

    @FormUrlEncoded
    @POST("/api/collect/del")
    Call<BaseResp> collectDel(@Field("id") String pid);

    @GET("/api/article/contact")
    Call<ContactResp> getArticleContact();
}
