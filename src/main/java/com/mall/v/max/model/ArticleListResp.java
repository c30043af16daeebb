/*
 * Article list response: the BaseResp envelope plus one entry per article with id, title, summary,
 * image and add time, all as strings.
 */
package com.mall.v.max.model;

import java.util.List;

public class ArticleListResp extends BaseResp {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 6
         * synopsis : 摘要摘要
         * title : 测试文章
         */

        public String add_time;
        public String id;
        public String synopsis;
        public String image;
        public String title;
    }
}
