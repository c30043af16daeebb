// Stand-in for the Transferee library's TransferConfig, written for this app: the images to show,
// the one to start from and the loader that fills them.
package com.hitomi.tilibrary.transfer;

import com.vansz.glideimageloader.GlideImageLoader;

import java.util.List;

public class TransferConfig {
    final GlideImageLoader imageLoader;
    final List<String> sourceImageList;
    final int nowThumbnailIndex;

    private TransferConfig(Builder builder) {
        imageLoader = builder.imageLoader;
        sourceImageList = builder.sourceImageList;
        nowThumbnailIndex = builder.nowThumbnailIndex;
    }

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private GlideImageLoader imageLoader;
        private List<String> sourceImageList;
        private int nowThumbnailIndex;

        public Builder setImageLoader(GlideImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setSourceImageList(List<String> sourceImageList) {
            this.sourceImageList = sourceImageList;
            return this;
        }

        public Builder setNowThumbnailIndex(int nowThumbnailIndex) {
            this.nowThumbnailIndex = nowThumbnailIndex;
            return this;
        }

        public TransferConfig create() {
            return new TransferConfig(this);
        }
    }
}
