/*
 * Response of the article category list: the BaseResp status and message plus a list of
 * categories, each holding an id, a title and child categories of the same type, so the data forms
 * a tree.
 */
package com.mall.v.max.model;

import java.util.List;

public class ArticleCategoryResp extends BaseResp {

    /**
     * data : [{"id":"1","title":"商品类别一","children":[{"id":"2","title":"商品类别一二级"}]},{"id":"3","title":"商品类别二","children":null}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 1
         * title : 商品类别一
         * children : [{"id":"2","title":"商品类别一二级"}]
         */

        public String id;
        public String title;
        /**
         * Same type as the parent, so nesting can go deeper; the sample shows null when a category
         * has no children.
         */
        public List<DataBean> children;

        public DataBean() {
        }

        public DataBean(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }
}
