// Stand-in for the lzy imagepicker's ImagePicker (not served) as the app's copy has it, with its
// added setDeviceName: the picker's settings, the pictures picked, and the camera. Photos and crops
// are named after the device, so the wallpaper list (files starting with the device name) finds
// them.
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private boolean multiMode = true;
    private ImageLoader imageLoader;
    private boolean crop = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private boolean showCamera = true;
    private int outPutX = 800;
    private int outPutY = 800;
    private String deviceName = "";
    private File takeImageFile;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }

    public boolean isMultiMode() { return multiMode; }

    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }

    public ImageLoader getImageLoader() { return imageLoader; }

    public void setCrop(boolean crop) { this.crop = crop; }

    public boolean isCrop() { return crop; }

    public void setStyle(CropImageView.Style style) { this.style = style; }

    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }

    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }

    public void setSaveRectangle(boolean saveRectangle) { this.saveRectangle = saveRectangle; }

    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }

    public int getSelectLimit() { return selectLimit; }

    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }

    public int getOutPutX() { return outPutX; }

    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }

    public int getOutPutY() { return outPutY; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName == null ? "" : deviceName; }

    /** A new file for a photo or a crop: the device name, then the time, as .jpg. */
    public File newImageFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, deviceName + System.currentTimeMillis() + ".jpg");
    }

    /** Opens the camera, which saves its photo to getTakeImageFile(). */
    public void takePicture(Activity activity, int requestCode) {
        // Unlike the library's takePicture, no check is made that some camera app can handle the
        // capture intent before it is started.
        takeImageFile = newImageFile(activity);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public File getTakeImageFile() { return takeImageFile; }

    public void clearSelectedImages() { selectedImages.clear(); }

    /**
     * position is ignored, and unlike the library, which tells its registered selection listeners
     * of each change, this stub only adds or removes the item.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    public ArrayList<ImageItem> getSelectedImages() { return selectedImages; }
}
