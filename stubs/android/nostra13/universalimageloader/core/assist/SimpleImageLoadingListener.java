// Shim: the old Universal Image Loader API the app calls: a listener that does nothing by default.
package nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

public class SimpleImageLoadingListener implements ImageLoadingListener {
    @Override
    public void onLoadingComplete(Bitmap loadedImage) {
    }
}
