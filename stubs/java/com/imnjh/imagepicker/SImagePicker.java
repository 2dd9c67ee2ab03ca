// Stand-in for the SImagePicker library (not served at a matching version): builds the request that opens the image picker screen.
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.imnjh.imagepicker.activity.PhotoPickerActivity;

public class SImagePicker {
    private final Activity activity;
    private final Intent intent;

    private SImagePicker(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, PhotoPickerActivity.class);
    }

    public static SImagePicker from(Activity activity) {
        return new SImagePicker(activity);
    }

    public SImagePicker pickMode(int mode) {
        intent.putExtra(PhotoPickerActivity.EXTRA_PICK_MODE, mode);
        return this;
    }

    public SImagePicker showCamera(boolean show) {
        intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, show);
        return this;
    }

    /** The picked image is copied to this path, which is then the one returned. */
    public SImagePicker cropFilePath(String path) {
        intent.putExtra(PhotoPickerActivity.EXTRA_CROP_FILE_PATH, path);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
