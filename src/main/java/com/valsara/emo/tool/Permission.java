package com.valsara.emo.tool;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Permission {

    private static final int REQUEST_CODE = 1;

    /**
     * Asks for storage when it is not granted; the answer comes to the activity's
     * onRequestPermissionsResult.
     */
    public static void request(Activity activity) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, storage) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{storage}, REQUEST_CODE);
        }
    }
}
