// Stand-in for linchaolong's cropper CropImage (not served): its ActivityBuilder, which keeps the
// crop settings a pick is cropped with.
package com.linchaolong.android.imagepicker.cropper;

public class CropImage {

    /**
     * This builder only stores the settings and has no start method, so unlike the library's
     * builder it never opens the crop screen.
     */
    public static class ActivityBuilder {
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
        CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        boolean multiTouchEnabled;
        int requestedWidth;
        int requestedHeight;
        int aspectRatioX = 1;
        int aspectRatioY = 1;
        boolean fixAspectRatio;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            this.cropShape = cropShape;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            this.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            requestedWidth = width;
            requestedHeight = height;
            return this;
        }

        /** Fixes the crop window to this aspect. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            aspectRatioX = x;
            aspectRatioY = y;
            fixAspectRatio = true;
            return this;
        }
    }
}
