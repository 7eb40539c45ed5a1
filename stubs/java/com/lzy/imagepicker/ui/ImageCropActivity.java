// Stand-in for the lzy imagepicker's ImageCropActivity (not served): crops the picture picked
// first to the picker's output size (the middle of the picture at that aspect, scaled), saves it
// and returns it as RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import picker.ImagePicker;

public class ImageCropActivity extends Activity {

    /**
     * Crops at once without showing anything, where the library's screen lets the user move the
     * crop window before saving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap source = picker.getSelectedImages().isEmpty() ? null
                : BitmapFactory.decodeFile(picker.getSelectedImages().get(0).path);
        if (source == null) {
            finish();
            return;
        }
        int outX = picker.getOutPutX();
        int outY = picker.getOutPutY();
        int width = Math.min(source.getWidth(), source.getHeight() * outX / outY);
        int height = width * outY / outX;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        File file = picker.newImageFile(this);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createScaledBitmap(cropped, outX, outY, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        picker.clearSelectedImages();
        picker.addSelectedImageItem(0, item, true);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
