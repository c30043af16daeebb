/*
 * Product list response; each entry has id, name, image, price and price range as strings, while
 * is_hot, is_new and stock are ints, with both flags 0 in the sample.
 */
package com.mall.v.max.model;

import java.util.List;

public class ProductListResp extends BaseResp {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * price : 30.00
         * price_range :
         * id : 9
         * store_name : 测试商品
         * is_hot : 0
         * stock : 120
         * is_new : 0
         */

        public String image;
        public String price;
        public String price_range;
        public String id;
        public String store_name;
        public int is_hot;
        public int stock;
        public int is_new;
    }
}
