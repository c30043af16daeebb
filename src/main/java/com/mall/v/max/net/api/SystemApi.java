/*
 * Static front for the app's server requests. Each method maps its arguments onto one ApiInterface
 * call and enqueues it with the caller's HttpCallback, so the method returns at once. The reply
 * arrives later through that callback's onSuccess, onFailed, onError and onFinish hooks. No state
 * is kept between calls, and each method gets a fresh proxy from api().
 */
package com.mall.v.max.net.api;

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
import com.mall.v.max.net.HttpRequest;
import com.mall.v.max.net.api.api_interface.ApiInterface;
import com.mall.v.max.net.callback.HttpCallback;

import java.util.Map;

public class SystemApi {

    /**
     * Builds a new ApiInterface proxy from HttpRequest.retrofit() on each call.
     */
    private static ApiInterface api() {
        return HttpRequest.retrofit().create(ApiInterface.class);
    }

    public static void login(String account, String pwd, HttpCallback<LoginResp> callback){
        api().login(account, pwd).enqueue(callback);
    }

    /**
     * The token is sent unchanged as the value of the Authori-zation header, not as a parameter.
     */
    public static void getUserInfo(String token, HttpCallback<GetUserInfoResp> callback){
        api().getUserInfo(token).enqueue(callback);
    }

    public static void getHomeIndex(HttpCallback<HomeResp> callback){
        api().getHomeIndex().enqueue(callback);
    }

    /**
     * Requests the category endpoint with no pid parameter.
     */
    public static void getCategoryList(HttpCallback<CategoryResp> callback){
        api().getCategory().enqueue(callback);
    }

    /**
     * Uses the same endpoint as getCategoryList but adds a pid query parameter. Retrofit leaves a
     * null pid out of the URL, which makes this the same request as getCategoryList.
     */
    public static void getSecondCategoryList(String pid, HttpCallback<CategoryResp> callback){
        api().getCategory(pid).enqueue(callback);
    }

    /**
     * Each map entry becomes one query parameter on the products request, so the caller chooses
     * filters and paging by key.
     */
    public static void getProductList(Map<String, String> options, HttpCallback<ProductListResp> callback){
        api().getProduct(options).enqueue(callback);
    }

    /**
     * Page and limit are passed as strings and go into the query as given.
     */
    public static void getCollectList(String page, String limit, HttpCallback<CollectListResp> callback){
        api().getCollectList(page, limit).enqueue(callback);
    }

    public static void getProductDetail(String pid, HttpCallback<ProductDetailResp> callback){
        api().getProductDetail(pid).enqueue(callback);
    }

    public static void getArticleCategory(HttpCallback<ArticleCategoryResp> callback){
        api().getArticleCategoryList().enqueue(callback);
    }

    public static void getArticleList(String cid, String page, HttpCallback<ArticleListResp> callback){
        api().getArticleList(cid, page).enqueue(callback);
    }

    public static void getArticleDetail(String id, HttpCallback<ArticleDetailResp> callback){
        api().getArticleDetail(id).enqueue(callback);
    }
    public static void addCollect(String id, HttpCallback<BaseResp> callback){
        api().collectAdd(id).enqueue(callback);
    }

    public static void delCollect(String id, HttpCallback<BaseResp> callback){
        api().collectDel(id).enqueue(callback);
    }

    public static void contact(HttpCallback<ContactResp> callback){
        api().getArticleContact().enqueue(callback);
    }
}
