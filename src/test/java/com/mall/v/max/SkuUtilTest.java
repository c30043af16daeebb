/*
 * Checks which attribute values SkuUtil leaves pickable for a partial selection. It uses a colour
 * group and a size group, plus a map of listed combinations keyed by comma-joined values in group
 * order. Each case is read back through enabled.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;

import com.mall.v.max.model.ProductDetailResp;
import com.mall.v.max.util.SkuUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkuUtilTest {

    /**
     * Builds a group whose name list and value beans hold the same values in the same order, each
     * bean starting with enabled unset.
     */
    private static ProductDetailResp.ProductAttrBean attr(String name, String... values) {
        ProductDetailResp.ProductAttrBean attr = new ProductDetailResp.ProductAttrBean();
        attr.attr_name = name;
        attr.attr_values = Arrays.asList(values);
        attr.attr_value = new ArrayList<>();
        for (String value : values) {
            ProductDetailResp.AttrValueBean bean = new ProductDetailResp.AttrValueBean();
            bean.attr = value;
            attr.attr_value.add(bean);
        }
        return attr;
    }

    /** "Red S" style flags of the values that can still be picked, in group order. */
    private static String enabled(List<ProductDetailResp.ProductAttrBean> attrs) {
        StringBuilder builder = new StringBuilder();
        for (ProductDetailResp.ProductAttrBean attr : attrs) {
            for (ProductDetailResp.AttrValueBean value : attr.attr_value) {
                builder.append(value.enabled ? value.attr + " " : "");
            }
        }
        return builder.toString().trim();
    }

    /** Values of the selection's own groups stay enabled; others only in a listed combination. */
    @Test
    public void marksTheValuesThatCanStillBePicked() {
        LinkedHashMap<String, ProductDetailResp.ProductValue> values = new LinkedHashMap<>();
        // Blue,XS and Red,S are not listed, so those pairs cannot be picked together.
        for (String key : new String[]{"Red,M", "Red,XS", "Blue,S", "Blue,M"}) {
            values.put(key, new ProductDetailResp.ProductValue());
        }
        SkuUtil sku = new SkuUtil(Arrays.asList(attr("Colour", "Red", "Blue"), attr("Size", "S", "M", "XS")), values);

        // Each value is tested together with the chosen values of the other groups. With Red
        // chosen, S fails because Red,S is not listed. With Red and M, both colours pair with M
        // and both M and XS pair with Red.
        assertEquals("Red Blue S M XS", enabled(sku.getAttrsBySelect(Collections.emptyList())));
        assertEquals("Red Blue M XS", enabled(sku.getAttrsBySelect(Arrays.asList("Red"))));
        assertEquals("Red Blue M XS", enabled(sku.getAttrsBySelect(Arrays.asList("Red", "M"))));
        // With Blue and XS chosen, Red pairs with XS and stays, but Blue with XS is not listed, so
        // even the chosen Blue is off. S and M pair with Blue and XS does not, giving "Red S M".
        assertEquals("Red S M", enabled(sku.getAttrsBySelect(Arrays.asList("Blue", "XS"))));
        // Green belongs to no group and blocks nothing, so the result matches choosing Blue alone.
        assertEquals("Red Blue S M", enabled(sku.getAttrsBySelect(Arrays.asList("Blue", "Green"))));
    }
}
