// Shim: the old Universal Image Loader API the app calls; hands on to universal-image-loader 1.9.5.
package nostra13.universalimageloader.core;

import android.content.Context;

public class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ImageLoaderConfiguration createDefault(Context context) {
        return new ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
    }
}
