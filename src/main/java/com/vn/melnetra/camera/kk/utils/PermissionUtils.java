package com.vn.melnetra.camera.kk.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Helper class for permissions
 */

public class PermissionUtils {

    /**
     * Checks if the app has permission to write to device storage
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public static boolean checkStoragePermission(AppCompatActivity activity, int permissionRequestCode) {
        // Below API 23 permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have write permission
            int permission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A false result means the request is pending. The answer arrives in the activity's
            // onRequestPermissionsResult with permissionRequestCode.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                activity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode
                );
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the app has permissions for camera and storage
     * If the app does not has permissions then the user will be prompted to grant permissions
     */
    public static boolean checkCameraAndStoragePermission(AppCompatActivity activity, int permissionRequestCode) {
        // Below API 23 install-time grants make both permissions present.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested whenever either one is missing.
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
            return false;
        }
        return true;
    }
}
