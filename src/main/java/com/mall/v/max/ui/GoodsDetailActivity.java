/*
 * Shows one product's detail, fetched by the id passed to launch: a looping image banner, a title,
 * a brand image, a favorite toggle, a spec selector and a column of description images. onCreate
 * reads the extras, binds the views and requests the detail. The success callback hands the data
 * to initData, which fills the page and builds the selector through handleGoodSpec. Each value tap
 * records that row's choice in attrValueMap. handleSkuClick then enables only the values that
 * still fit some productValue key, and updateAfterSwitchSpec looks up the price and stock for the
 * joined selection. keyMap, attrValueMap, goodData and selectValue are the state these steps
 * share.
 */
package com.mall.v.max.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.mall.v.max.R;
import com.mall.v.max.model.BaseResp;
import com.mall.v.max.model.ProductDetailResp;
import com.mall.v.max.net.api.SystemApi;
import com.mall.v.max.net.callback.HttpCallback;
import com.mall.v.max.util.DensityUtil;
import com.mall.v.max.widget.ImageHolderView;
import com.mall.v.max.widget.LoadingBarTools;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends BaseActivity {

    /**
     * Null until initData stores the loaded detail, which is why the favorite tap handler checks
     * it before use.
     */
    private ProductDetailResp.DataBean goodData;

    /**
     * The id selects the product to request. price_range is shown as the price whenever no spec
     * combination is matched.
     */
    public static void launch(Activity activity, String id, String price_range) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("price_range", price_range);
        activity.startActivity(intent);
    }

    private String id;
    private String price_range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_goods_detail);
        // Order matters: the extras must be read before requestData sends the id, and the views
        // must be bound before its callback fills them.
        handleIntentData();
        initView();
        requestData();
    }

    private void handleIntentData() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // Both fields stay null if the intent lacks these extras.
        id = intent.getStringExtra("id");
        price_range = intent.getStringExtra("price_range");
    }

    private ConvenientBanner<String> banner;
    private AppCompatTextView tv_goods_title;
    private LinearLayout sku_layout;
    private AppCompatTextView tv_price;
    private AppCompatTextView tv_stock;
    private AppCompatImageView favorite_button;
    private LinearLayout images_layout;
    private ImageView brand_image;

    private void initView() {
        // The title stays blank until initData replaces it with the store name.
        initToolBarTitle("");
        banner = findViewById(R.id.banner);
        tv_goods_title = findViewById(R.id.tv_goods_title);
        sku_layout = findViewById(R.id.sku_layout);
        tv_price = findViewById(R.id.tv_price);
        tv_stock = findViewById(R.id.tv_stock);
        favorite_button = findViewById(R.id.favorite_button);
        images_layout = findViewById(R.id.images_layout);
        brand_image = findViewById(R.id.brand_image);
        // The selected state flips only after the server reports success. The loading dialog
        // closes in onFinish whether or not the call succeeds. Until the product has loaded, a tap
        // does nothing.
        favorite_button.setOnClickListener(v -> {
            if (goodData == null) {
                return;
            }
            if (v.isSelected()) {
                AlertDialog dialog = LoadingBarTools.newLoading(self());
                // Collect calls use the store info id from the loaded detail rather than the id
                // extra.
                SystemApi.delCollect(goodData.storeInfo.id, new HttpCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        v.setSelected(false);
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
            } else {
                AlertDialog dialog = LoadingBarTools.newLoading(self());
                SystemApi.addCollect(goodData.storeInfo.id, new HttpCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        v.setSelected(true);
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    private void requestData() {
        // The dialog is dismissed in onFinish, while initData runs only from onSuccess.
        AlertDialog dialog = LoadingBarTools.newLoading(self());
        SystemApi.getProductDetail(id, new HttpCallback<ProductDetailResp>() {
            @Override
            public void onSuccess(ProductDetailResp data) {
                initData(data.data);
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    private void initData(ProductDetailResp.DataBean data) {
        // A missing data body leaves the views as initView set them, with an empty title and no
        // selector.
        if (data == null)
            return;
        initToolBarTitle(data.storeInfo.store_name);
        // goodData is stored before handleGoodSpec runs, because that method and the selector
        // callbacks read this field rather than their argument.
        goodData = data;
        // The two drawables are the indicator images for the unselected and the selected page, in
        // that order.
        banner.setPageIndicator(new int[]{R.mipmap.ic_indicator_unselect, R.mipmap.ic_indicator_select});
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public ImageHolderView createHolder(View itemView) {
                return new ImageHolderView(getApplicationContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_view;
            }
        }, data.storeInfo.slider_image);
        banner.setCanLoop(true);
        // Pages advance on their own every 5000 ms and wrap from the last to the first, since
        // looping is on.
        banner.startTurning(5000);
        tv_goods_title.setText(data.storeInfo.store_name);
        // The favorite button's selected state starts from the server's userCollect flag. Later
        // taps change it only through the collect callbacks.
        favorite_button.setSelected(data.storeInfo.userCollect);
        Glide.with(brand_image).load(data.storeInfo.brand_pic).into(brand_image);
        handleGoodSpec(data);
        List<String> images = data.storeInfo.description_images;
        if (images != null && images.size() > 0) {
            // Posting defers building the images to a later turn of the UI thread, which gives the
            // row a chance to be measured before its width is read below.
            images_layout.post(() -> {
                // Clears images left by any earlier call before rebuilding.
                images_layout.removeAllViews();
                // Only non-empty URLs go into shown, so viewer indices skip empty entries: for
                // URLs [a, "", b], b gets tag 1 and shown is [a, b].
                List<String> shown = new ArrayList<>();
                for (String url : images) {
                    if (TextUtils.isEmpty(url))
                        continue;
                    shown.add(url);
                    ImageView v = new ImageView(images_layout.getContext());
                    // The tag is the child count at insertion time, so it counts only the
                    // non-empty URLs added so far. The click handler reads it back as the start
                    // index in the list of those URLs.
                    v.setTag(images_layout.getChildCount());
                    // Captured before the asynchronous load, so every image is sized to the same
                    // width.
                    final int layoutWidth = images_layout.getMeasuredWidth();
                    images_layout.addView(v);
                    v.setOnClickListener(v1 -> {
                        int index = ((int) v1.getTag());
                        // shown keeps filling as the loop runs, so by the time of a click it holds
                        // every non-empty URL.
                        onImageClick(shown, index);
                    });
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Bitmap image = resource;
                                    if (image == null) {
                                        return;
                                    }
                                    // Drops the bitmap if the activity is finishing, checked both
                                    // before and after the possible rescale.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    // On API 26 and below, a bitmap taller than 8192 px is shrunk
                                    // evenly so its height becomes 8192. For example, 500x16384
                                    // gives a scale of 0.5 and a 250x8192 bitmap.
                                    if (Build.VERSION.SDK_INT <= 26) {
                                        if (image.getHeight() > 8192) {
                                            float scale = (float) 8192 / image.getHeight();
                                            Matrix matrix = new Matrix();
                                            matrix.postScale(scale, scale); //长和宽放大缩小的比例
                                            int srcWidth = image.getWidth();
                                            image = Bitmap.createBitmap(image, 0, 0, srcWidth, image.getHeight(), matrix, false);
                                        }
                                    }
                                    if (isFinishing()) {
                                        return;
                                    }
                                    v.setImageBitmap(image);
                                    // addView gave the ImageView default LinearLayout params,
                                    // which are edited in place here.
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                                    // The height keeps the bitmap's aspect ratio at the row's
                                    // full width: width 1080 with a 500x8192 bitmap gives
                                    // 1080*8192/500 = 17694.
                                    params.height = (int) ((float) (layoutWidth * image.getHeight()) / image.getWidth());
                                    v.setLayoutParams(params);
                                }
                            });
                }
            });
        }
    }

    /**
     * Opens the viewer on the shown URLs, starting at index.
     */
    private void onImageClick(List<String> urls, int index) {
        Transferee.getDefault(self())
                .apply(TransferConfig.build()
                        .setImageLoader(GlideImageLoader.with(self()))
                        .setSourceImageList(urls)
                        .setNowThumbnailIndex(index)
                        .create())
                .show();
    }

    /**
     * With no productAttr, no selector is built and the fallback price and stock are shown.
     * Otherwise each attribute row has the name TextView at child 0 and the FlexboxLayout of
     * values at child 1. handleSkuClick and getGoodsSpec both read that layout by
     * position.
     */
    private void handleGoodSpec(ProductDetailResp.DataBean data) {
        if (data.productAttr == null) {
            tv_price.setText(price_range);
            tv_stock.setText("Stock: " + goodData.storeInfo.stock());
            return;
        }

        // keyMap splits each productValue key into its parts, so "Red,XL" becomes [Red, XL]. This
        // lets containSelectAttr test single values.
        for (Map.Entry<String, ProductDetailResp.ProductValue> entry : goodData.productValue.entrySet()) {
            String key = entry.getKey();
            keyMap.put(key, Arrays.asList(key.split(",")));
        }

        for (ProductDetailResp.ProductAttrBean attr : goodData.productAttr) {
            // The row is inflated against sku_layout but not attached, then added by addView
            // below. Its LinearLayout params then get a 14 dp top margin.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(sku_layout.getContext()).inflate(R.layout.item_good_flexbox_layout, sku_layout, false);
            TextView specNameTv = (TextView) itemLayout.getChildAt(0);
            FlexboxLayout flexboxLayout = (FlexboxLayout) itemLayout.getChildAt(1);
            sku_layout.addView(itemLayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(getApplicationContext(), 14f);
            itemLayout.setLayoutParams(params);
            specNameTv.setText(attr.attr_name + " :");
            for (int i = 0; i < attr.attr_value.size(); i++) {
                String s = attr.attr_value.get(i).attr;
                TextView textView = (TextView) LayoutInflater.from(sku_layout.getContext()).inflate(R.layout.item_good_sku_layout, sku_layout, false);
                textView.setText(s);
                textView.setOnClickListener(v -> {
                    // Selection is single-choice within a row. Tapping the selected value clears
                    // it, and tapping another value selects that one and clears the rest.
                    for (int j = 0; j < flexboxLayout.getChildCount(); j++) {
                        View child = flexboxLayout.getChildAt(j);
                        if (child == v) {
                            child.setSelected(!child.isSelected());
                        } else {
                            child.setSelected(false);
                        }
                    }

                    // The map is keyed by the row's position in sku_layout. A cleared row stores
                    // null, which getAttrValueExpectOne skips.
                    attrValueMap.put(sku_layout.indexOfChild(itemLayout), v.isSelected() ? ((TextView) v).getText().toString() : null);
                    // handleSkuClick runs only after a tap, so every value keeps its inflated
                    // enabled state until the first selection.
                    handleSkuClick(flexboxLayout, v);
                    updateAfterSwitchSpec();
                });
                flexboxLayout.addView(textView);
                FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
                lp.rightMargin = DensityUtil.dip2px(getApplicationContext(), 13f);
                lp.topMargin = DensityUtil.dip2px(getApplicationContext(), 9f);
                textView.setLayoutParams(lp);
            }
        }
        // Shows the price and stock for the starting state, in which no value is selected yet.
        updateAfterSwitchSpec();
    }

    /**
     * Looks for a productValue key exactly equal to the selection joined with commas in row order,
     * which is the attribute order of the keys: Colour then Size gives "Red,XL". With no match,
     * it falls back to price_range and store stock.
     */
    private void updateAfterSwitchSpec() {
        String key = getGoodsSpec();
        ProductDetailResp.ProductValue value = null;
        for (Map.Entry<String, ProductDetailResp.ProductValue> entry : goodData.productValue.entrySet()) {
            if (key.equals(entry.getKey())) {
                value = entry.getValue();
                break;
            }
        }
        // selectValue keeps the matched combination, or null when no key equals the joined string.
        // For example, it is null when only Red is chosen and the keys look like "Red,XL".
        selectValue = value;
        if (selectValue == null) {
            Log.e("updateAfterSwitchSpec", key + " value is null");
            tv_price.setText(price_range);
            tv_stock.setText("Stock: " + goodData.storeInfo.stock());
        } else {
            Log.e("updateAfterSwitchSpec", key + " value is not null");
            tv_price.setText(selectValue.price);
            tv_stock.setText("Stock: " + selectValue.stock());
        }
    }

    /**
     * Maps each productValue key to its comma-split values. It is filled once in handleGoodSpec.
     */
    private Map<String, List<String>> keyMap = new HashMap<>();
    private ProductDetailResp.ProductValue selectValue = null;
    /**
     * For every row, each value is enabled only if it appears in at least one productValue key
     * together with the choices in all other rows. Example: with keys "Red,XL" and "Blue,M" and
     * Red chosen in the first row, the second row tests [Red, XL], which fits "Red,XL" and stays
     * enabled, and [Red, M], which fits no key and is disabled. The row's own choice is left out,
     * so its alternatives stay selectable.
     */
    private void handleSkuClick(FlexboxLayout flexboxLayout, View v) {
        if (goodData.productValue == null)
            return;
        for (int i=0; i<sku_layout.getChildCount(); i++) {
            // list is the shared valuesList, rebuilt for each row. Adding and then removing s
            // leaves it unchanged for the next value.
            List<String> list = getAttrValueExpectOne(i);
            Log.e("=="+i, Arrays.toString(list.toArray()));
            LinearLayout row = (LinearLayout) sku_layout.getChildAt(i);
            FlexboxLayout flexbox = (FlexboxLayout) row.getChildAt(1);
            for (int j=0; j< flexbox.getChildCount(); j++) {
                TextView textView = (TextView) flexbox.getChildAt(j);
                String s = textView.getText().toString();
                list.add(s);
                textView.setEnabled(containSelectAttr(list));
                list.remove(s);
            }
        }
    }

    /**
     * Reused by getAttrValueExpectOne. Each call clears it, so a returned list is valid only until
     * the next call.
     */
    private List<String> valuesList = new ArrayList<>();
    private Map<Integer, String> attrValueMap = new HashMap<>();

    /**
     * Collects the non-empty choices of every row except row j, in the map's iteration order.
     */
    private List<String> getAttrValueExpectOne(int j) {
        valuesList.clear();
        for (Map.Entry<Integer, String> entry : attrValueMap.entrySet()) {
            if (entry.getKey() == j)
                continue;
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value))
                valuesList.add(value);
        }
        return valuesList;
    }

    /**
     * Each value must equal one of the comma-separated parts of the same key. An empty list
     * returns true if any key exists. An empty productValue map returns false.
     */
    private boolean containSelectAttr(List<String> list) {
        for (Map.Entry<String, ProductDetailResp.ProductValue> entry : goodData.productValue.entrySet()) {
            // keyMap was filled from these same productValue keys, so the lookup finds each one.
            List<String> key = keyMap.get(entry.getKey());
            boolean b = true;
            for (String j : list) {
                b &= key.contains(j);
            }
            if (b) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selected values joined with commas in row order.
     */
    private String getGoodsSpec() {
        // Rows with nothing selected add nothing, so choosing only Red in a two-row selector gives
        // "Red".
        List<String> list = new ArrayList<>();
        for (int i=0; i<sku_layout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) sku_layout.getChildAt(i);
            FlexboxLayout flexbox = (FlexboxLayout) row.getChildAt(1);
            for (int j=0; j< flexbox.getChildCount(); j++) {
                TextView textView = (TextView) flexbox.getChildAt(j);
                if (textView.isSelected()) {
                    list.add(textView.getText().toString());
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String k : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(k);
        }
        return builder.toString();
    }

}
