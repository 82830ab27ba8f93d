// Shim: the old Universal Image Loader API the app calls; hands on to universal-image-loader 1.9.5.
package nostra13.universalimageloader.core;

import nostra13.universalimageloader.core.assist.ImageScaleType;

public class DisplayImageOptions {
    final com.nostra13.universalimageloader.core.DisplayImageOptions options;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions options) {
        this.options = options;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder showStubImage(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder cacheInMemory() {
            builder.cacheInMemory(true);
            return this;
        }

        public Builder cacheOnDisc() {
            builder.cacheOnDisk(true);
            return this;
        }

        public Builder imageScaleType(ImageScaleType imageScaleType) {
            builder.imageScaleType(imageScaleType.scaleType);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(builder.build());
        }
    }
}
