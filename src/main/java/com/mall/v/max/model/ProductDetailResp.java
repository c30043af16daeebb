/*
 * Product detail response. data bundles the store info (images, prices, stock, params, collect
 * flag), the attribute groups with their selectable values, and a map from spec key to its priced
 * variant. getDefaultSpec picks a key and getDefaultProductValue looks that key up, so callers use
 * them in that order to get the variant shown first. Both stock() methods turn counts above 500
 * into a contact message.
 */
package com.mall.v.max.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailResp extends BaseResp {

    public DataBean data;

    public static class DataBean {
        public StoreInfoBean storeInfo;
        public List<ProductAttrBean> productAttr;
        /**
         * A LinkedHashMap keeps the keys in the order Gson read them from the JSON, which is what
         * gives getDefaultSpec a stable first entry.
         */
        public LinkedHashMap<String, ProductValue> productValue;

        /**
         * Returns the first key in insertion order, e.g. "32G" for a map holding "32G" then "64G",
         * or "默认" when the map is null or empty.
         */
        public String getDefaultSpec() {
            if (productValue != null && !productValue.isEmpty()) {
                Iterator<Map.Entry<String, ProductValue>> iterator = productValue.entrySet().iterator();
                if (iterator.hasNext()) {
                    return iterator.next().getKey();
                }
            }
            return "默认";
        }

        /**
         * Null when the map is null or empty, and also when defaultSpec is not a key.
         */
        public ProductValue getDefaultProductValue(String defaultSpec) {
            if (productValue != null && !productValue.isEmpty()) return productValue.get(defaultSpec);
            return null;
        }
    }

    public static class ProductValue {
        /**
         * other : 2
         * price : 30.00
         * unique : 0_0
         * conut : 40 //没用
         * product_id : 9
         * ot_price : 32.00
         * vip_price : 27.00
         * sales : 0
         * stock : 120
         */

        public String image;
        public String price;
        public String unique;
        public String product_id;
        public String ot_price;
        /**
         * Counts are ints here while prices stay strings such as "30.00".
         */
        public int sales;
        public int stock;

        /**
         * Stock text for display: 500 gives "500", 501 gives "Please contact us"; values at or
         * below 500, negatives included, are printed as they are.
         */
        public String stock() {
            if (stock <= 500) return String.valueOf(stock);
            return "Please contact us";
        }
    }

    public static class StoreInfoBean {
        /**
         * user_count : 1
         * sales : 2
         * vip_price : 27.00
         * ot_price : 32.00
         * store_name : 测试商品
         * price : 30.00
         * src_price : 35.00
         * backImg : static/images/good_back.png
         * userCollect : false
         * images : []
         * price_range :
         * id
         */

        public String image;
        public List<String> slider_image;
        public int sales;
        public int stock;
        public List<String> description_images;
        public String ot_price;

        public String store_name;
        public String price;
        public String price_issue;
        public String id;
        public String attach_content;
        /**
         * Free-form key/value pairs listed with the product.
         */
        public List<ParamBean> params;

        public boolean userCollect;

        public int is_anytime;
        public int is_exchange_product;

        public String brand_pic;

        public String keyword;

        /**
         * Same 500 threshold as ProductValue.stock(), applied to the product-level stock.
         */
        public String stock() {
            if (stock <= 500) return String.valueOf(stock);
            return "Please contact us";
        }

    }

    public static class ParamBean {
        public String key;
        public String value;
    }

    /**
     * One attribute group, such as 规格 in the sample, with its values both as plain strings in
     * attr_values and as objects with check and enabled flags in attr_value.
     */
    public static class ProductAttrBean {
        /**
         * attr_name : 规格
         * attr_values : ["32G","64G","128G","256G"]
         * attr_value : [{"attr":"32G","check":true,"enabled":true},{"attr":"64G","check":false,"enabled":true},{"attr":"128G","check":false,"enabled":true},{"attr":"256G","check":false,"enabled":true}]
         * product_id : 9
         */

        public String attr_name;
        public String product_id;
        public List<String> attr_values;
        public List<AttrValueBean> attr_value;
    }

    public static class AttrValueBean {
        /**
         * attr : 32G
         * check : true
         * enabled : true
         */

        public String attr;
        /**
         * In the sample only the first value has check set to true.
         */
        public boolean check;
        public boolean enabled;
    }
}
