/*
 * Holds a HomeActivity and wraps the runtime permission for writing external storage.
 * isStorageReady checks whether it is granted, and requestStorage shows the system prompt for it.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.renlabex.uniqueappycurvetext.Activity.HomeActivity;

/**
 * Tells whether the external storage may be written, and asks the user for that access.
 */
public class CacheManager {

    /**
     * Request code sent with the prompt; the user's answer reaches the activity's
     * onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_STORAGE = 1;

    private HomeActivity activity;

    public CacheManager(HomeActivity activity) {
        this.activity = activity;
    }

    public boolean isStorageReady() {
        // True only when the permission is currently granted; false until the user accepts the
        // prompt.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestStorage() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }
}
