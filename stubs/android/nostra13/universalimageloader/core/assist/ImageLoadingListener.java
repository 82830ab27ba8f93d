// Shim: the old Universal Image Loader API the app calls: told when an image has loaded.
package nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

public interface ImageLoadingListener {
    void onLoadingComplete(Bitmap loadedImage);
}
