// Stand-in for linchaolong's imagepicker ImagePicker (not served): the picture chooser with
// cropping. It answers only the requests its own chooser started, and the app never opens that
// chooser (it picks through the lzy grid), so the results and permission answers it is handed
// are left alone; it keeps the title and crop setting the chooser would use.
package com.linchaolong.android.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.linchaolong.android.imagepicker.cropper.CropImage;

public class ImagePicker {
    private String title;
    private boolean cropImage;

    public interface Callback {
        void onPickImage(Uri imageUri);

        void onCropImage(Uri imageUri);

        void cropConfig(CropImage.ActivityBuilder builder);

        void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
