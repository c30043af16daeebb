package com.mall.v.max.model;

public class ArticleDetailResp extends BaseResp {

    public DataBean data;

    public static class DataBean {
        /**
         * content : < h1>aaaa< /h1>
         * < h1>< /h1>
         * synopsis : 摘要摘要
         * title : 测试文章
         * visit : 0
         */

        public String content;
        public String add_time;
        public String synopsis;
        public String image;
        public String title;
        public String visit;
    }
}
