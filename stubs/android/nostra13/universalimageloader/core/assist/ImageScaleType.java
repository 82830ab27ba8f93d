// Shim: the old Universal Image Loader API the app calls; EXACT is the library's IN_SAMPLE_INT.
package nostra13.universalimageloader.core.assist;

public enum ImageScaleType {
    EXACT(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT);

    public final com.nostra13.universalimageloader.core.assist.ImageScaleType scaleType;

    ImageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
