package com.talritia;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the storage permission that the ad networks' video cache uses, when it is not granted.
 */
public class PermissionUtils {
    /**
     * Request code that Android hands back with the user's answer.
     */
    static final int REQUEST_WRITE_STORAGE = 1;

    public void checkPermission(Activity activity) {
        // Asks only when not yet granted, so a launch that already has the permission requests
        // nothing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }
    }
}
