/*
 * Response of the collect list: each entry holds product id, name, image, current and original
 * price, sales and price range as strings, while stock arrives as an int.
 */
package com.mall.v.max.model;

import java.util.List;

public class CollectListResp extends BaseResp {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * ot_price : 32.00
         * pid : 9
         * price : 30.00
         * sales :
         * store_name : 测试商品
         * stock : 120
         * price_range :
         */

        public String image;
        public String ot_price;
        public String pid;
        public String price;
        public String sales;
        public String store_name;
        public int stock;
        public String price_range;
    }
}
