// Stand-in for the lzy imagepicker's ImageGridActivity (not served): a grid of the pictures on the
// device, newest first. A tap picks one; once the picker's limit is reached (at once in single
// mode) it returns them as RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS, through the crop screen first
// when the picker crops.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import picker.ImagePicker;

/**
 * A bare grid with no folder list, camera tile, preview or done button as in the library's screen;
 * in multi mode it returns as soon as the limit is reached.
 */
public class ImageGridActivity extends Activity {
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImagePicker picker = ImagePicker.getInstance();
        picker.clearSelectedImages();
        // No storage permission is asked for here, unlike the library's screen, which requests it
        // before loading the pictures.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, paths.get(position), view, 300, 300);
                }
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = new ImageItem();
                item.path = paths.get(position);
                picker.addSelectedImageItem(position, item, true);
                if (picker.getSelectedImages().size() >= picker.getSelectLimit() || !picker.isMultiMode()) {
                    if (picker.isCrop()) {
                        startActivityForResult(new Intent(ImageGridActivity.this, ImageCropActivity.class), 1002);
                    } else {
                        returnItems(picker.getSelectedImages());
                    }
                }
            }
        });
        setContentView(grid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(items));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
