/*
 * Server host and the relative paths of the REST endpoints for home, products, login, categories,
 * user info, articles and collections.
 */
package com.mall.v.max.net;

public class ApiConstant {
    /**
     * The host ends with "/" and every path starts with "/", so plain string concatenation would
     * give a double slash; when a path is resolved as a URL against the host, its leading "/"
     * makes it start from the host root.
     */
    public static final String BASE_HOST = "http://shop.example/";

    public static final String API_INDEX = "/api/index";
    /**
     * 商品列表
     */
    public static final String API_PRODUCT = "/api/products";
    /**
     * 商品详情
     */
    public static final String API_PRODUCT_DETAIL = "/api/product/detail";

    /**
     * 用户登录
     */
    public static final String API_LOGIN = "/api/login";

    /**
     * 分类
     */
    public static final String API_CATEGORY = "/api/category";

    /**
     * 用户信息
     */
    public static final String API_USER_INFO = "/api/userinfo";

    /**
     * 文章列表
     */
    public static final String API_ARTICLE_LIST = "/api/article/list";

    /**
     * 文章详情
     */
    public static final String API_ARTICLE_DETAIL = "/api/article/details";

    /**
     * 文章类别分类
     */
    public static final String API_ARTICLE_CATEGORY_LIST = "/api/article/category/list";

    /**
     * Path of the article contact content.
     */
    public static final String API_ARTICLE_CONTACT = "/api/article/contact";

    /**
     * 收藏列表
     */
    public static final String API_COLLECT_LIST = "/api/collect/user";

    /**
     * 添加收藏
     */
    public static final String API_COLLECT_ADD = "/api/collect/add";


    /**
     * 删除收藏
     */
    public static final String API_COLLECT_DEL = "/api/collect/del";

}
