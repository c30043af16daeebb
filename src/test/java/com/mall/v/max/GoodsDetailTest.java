/*
 * Checks the product screen's choice of variants: each attribute becomes a row of chips, a chip is
 * enabled only while it forms an existing combination with the other rows' choices, and a full
 * combination shows its own price and stock in place of the price range passed at launch.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mall.v.max.ui.GoodsDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsDetailTest extends AppTestBase {

    /** The chips of one attribute row. */
    private static ViewGroup chips(Activity detail, int row) {
        // Each row of the spec layout holds its label at child 0 and the chip group at child 1.
        return (ViewGroup) ((LinearLayout) detail.<LinearLayout>findViewById(R.id.sku_layout).getChildAt(row)).getChildAt(1);
    }

    private static View chip(Activity detail, int row, String value) {
        ViewGroup chips = chips(detail, row);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals(value)) {
                return chips.getChildAt(i);
            }
        }
        // A missing chip fails the test with its value as the message.
        throw new AssertionError(value);
    }

    private static List<String> enabled(Activity detail, int row) {
        List<String> values = new ArrayList<>();
        ViewGroup chips = chips(detail, row);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (chips.getChildAt(i).isEnabled()) {
                values.add(((TextView) chips.getChildAt(i)).getText().toString());
            }
        }
        return values;
    }

    private static String text(Activity detail, int id) {
        return detail.<TextView>findViewById(id).getText().toString();
    }

    @Test
    public void showsTheProductWithARowOfChipsPerAttribute() throws Exception {
        GoodsDetailActivity detail = openGoodsDetail("1", "14.00 - 16.00");
        assertEquals("Classic Cotton T-Shirt", text(detail, R.id.tv_title));
        assertEquals("Classic Cotton T-Shirt", text(detail, R.id.tv_goods_title));
        assertEquals(Arrays.asList("Colour :", "Red", "Blue", "Size :", "S", "M", "XS"), texts(detail.findViewById(R.id.sku_layout)));
        // With no combination chosen, the price is the range passed at launch.
        assertEquals("14.00 - 16.00", text(detail, R.id.tv_price));
        assertEquals("Stock: 23", text(detail, R.id.tv_stock));
        ViewGroup bannerDots = (ViewGroup) detail.<ViewGroup>findViewById(R.id.banner).getChildAt(1);
        assertEquals(2, bannerDots.getChildCount());
    }

    /** Only values that make an existing combination with the other rows' choices stay enabled. */
    @Test
    public void onlyCompatibleValuesStayEnabled() throws Exception {
        GoodsDetailActivity detail = openGoodsDetail("1", "14.00 - 16.00");
        chip(detail, 0, "Red").performClick();
        // Red has no S combination, so S is disabled; the colour row is judged against the size
        // choice, which is empty, so both colours stay enabled.
        assertEquals(Arrays.asList("M", "XS"), enabled(detail, 1));
        assertEquals(Arrays.asList("Red", "Blue"), enabled(detail, 0));

        chip(detail, 1, "XS").performClick();
        // No Blue XS exists, so choosing XS leaves only Red.
        assertEquals(Arrays.asList("Red"), enabled(detail, 0));

        // A second tap on a selected chip clears it; with neither row chosen every size is enabled
        // again.
        chip(detail, 1, "XS").performClick();
        chip(detail, 0, "Red").performClick();
        assertEquals(Arrays.asList("S", "M", "XS"), enabled(detail, 1));
    }

    /** Each existing combination shows its own price and stock; an incomplete one the fallback. */
    @Test
    public void theChosenCombinationShowsItsPriceAndStock() throws Exception {
        GoodsDetailActivity detail = openGoodsDetail("1", "14.00 - 16.00");
        chip(detail, 0, "Red").performClick();
        assertEquals("14.00 - 16.00", text(detail, R.id.tv_price));
        chip(detail, 1, "M").performClick();
        // Red with M is complete, so its own price and stock replace the range.
        assertEquals("15.00", text(detail, R.id.tv_price));
        assertEquals("Stock: 8", text(detail, R.id.tv_stock));
        chip(detail, 0, "Blue").performClick();
        // Switching colour keeps M, and Blue M has stock 0 yet stays selectable.
        assertEquals("15.50", text(detail, R.id.tv_price));
        assertEquals("Stock: 0", text(detail, R.id.tv_stock));
        assertTrue(chip(detail, 0, "Blue").isSelected());
    }

    @Test
    public void aProductWithoutSpecsShowsItsPriceRangeAndStock() throws Exception {
        GoodsDetailActivity detail = openGoodsDetail("8", "9.90");
        // Product 8 has no attributes, so no rows are built and the launch price and a contact
        // note stand in.
        assertEquals(0, detail.<LinearLayout>findViewById(R.id.sku_layout).getChildCount());
        assertEquals("9.90", text(detail, R.id.tv_price));
        assertEquals("Stock: Please contact us", text(detail, R.id.tv_stock));
    }
}
