/*
 * Checks that tapping a description image on the goods detail screen opens a full-screen viewer
 * dialog. The viewer pages over all the description images and starts at the one tapped.
 */
package com.mall.v.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.mall.v.max.ui.GoodsDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ImageViewerTest extends AppTestBase {

    /**
     * Depth-first search of the view tree for the first ViewPager2, returning null when there is
     * none. The loop condition also stops at leaf views that are not ViewGroups.
     */
    private static ViewPager2 pager(View view) {
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager2 pager = pager(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    @Test
    public void aDescriptionImageOpensTheImagesFullScreenFromThatOne() throws Exception {
        GoodsDetailActivity detail = openGoodsDetail("1", "14.00 - 16.00");
        LinearLayout images = detail.findViewById(R.id.images_layout);
        waitFor(() -> images.getChildCount() == 3);

        // Tapping the second of three images, index 1, should show a pager of three pages with
        // page 1 current.
        images.getChildAt(1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager2 pager = pager(viewer.getWindow().getDecorView());
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
