/*
 * Home page response; data holds the banner list, each banner reduced to its picture.
 */
package com.mall.v.max.model;

import java.util.List;

public class HomeResp extends BaseResp {

    public DataBean data;

    public static class DataBean {
        public List<BannerBean> banner;
    }

    public static class BannerBean {
        public String pic;
    }
}
