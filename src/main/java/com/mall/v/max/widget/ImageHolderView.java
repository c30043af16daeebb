/*
 * Banner page holder that loads an image URL string into its ImageView through Glide, using the
 * context given at construction.
 */
package com.mall.v.max.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.mall.v.max.R;

public class ImageHolderView extends Holder<String> {
    private ImageView imageView;
    private Context context;

    public ImageHolderView(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_image);
    }


    @Override
    public void updateUI(String data) {
        if (context == null) {
            return;
        }
        Log.e("updateUI", " == " + data);
        // Skips the load when the owning Activity is finishing, so no image request starts for a
        // screen that is closing.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        Glide.with(context).load(data).into(imageView);
    }
}
