/*
 * Product category list response; each entry keeps its id, a pid, its name and its picture as
 * strings.
 */
package com.mall.v.max.model;

import java.util.List;

public class CategoryResp extends BaseResp {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * cate_name : NUXT2
         * id : 1
         * pid : 0
         */

        public String cate_name;
        public String id;
        public String pid;
        public String pic;
    }
}
