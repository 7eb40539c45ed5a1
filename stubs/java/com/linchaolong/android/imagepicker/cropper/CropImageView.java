// Stand-in for linchaolong's cropper CropImageView (not served): the guideline and crop-shape
// settings that CropImage.ActivityBuilder takes.
package com.linchaolong.android.imagepicker.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
