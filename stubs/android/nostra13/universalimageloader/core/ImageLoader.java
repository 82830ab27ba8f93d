// Shim: the old Universal Image Loader API the app calls, under the app's package name. It hands on
// to the registry's com.nostra13.universalimageloader:universal-image-loader:1.9.5.
package nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /** A second init is ignored, as the library asks. */
    public void init(ImageLoaderConfiguration configuration) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited())
            loader.init(configuration.configuration);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, final ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener handOn = listener == null ? null
                : new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(loadedImage);
                    }
                };
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView, options.options, handOn);
    }
}
