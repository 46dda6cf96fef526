/*
 * Intercepts every ActivityCompat.requestPermissions call in the app. When the picture selector's
 * camera screen asks, it cuts the request down to CAMERA only. On API 23 and above it validates
 * the request code when the activity supports that, then forwards the request to the platform
 * dialog. Below 23 it builds a result from the current grant state and delivers it to the
 * activity's callback on the main thread. requestPermissions always returns true and
 * onActivityResult always returns false.
 */
package com.garriren.hplx.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;

public class PermissionCompatDelegate implements ActivityCompat.PermissionCompatDelegate {

    @Override
    public boolean requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        // 拍照页只申请相机权限
        if (activity instanceof PictureSelectorCameraEmptyActivity) {
            // Replaces the whole array. A request for camera plus storage becomes camera alone,
            // and the result callback sees only this one-element array.
            permissions = new String[]{Manifest.permission.CAMERA};
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Performs the same request-code check that ActivityCompat does before calling the
            // framework.
            if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity)
                        .validateRequestPermissionsRequestCode(requestCode);
            }
            activity.requestPermissions(permissions, requestCode);
        } else if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
            // An effectively final copy is needed because permissions may have been reassigned
            // above, and the lambda cannot capture a reassigned variable.
            String[] finalPermissions = permissions;
            // Posted instead of called inline, so the result arrives after requestPermissions has
            // returned, as it would with a real dialog.
            new Handler(Looper.getMainLooper()).post(() -> {
                final int[] grantResults = new int[finalPermissions.length];

                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();

                final int permissionCount = finalPermissions.length;
                for (int i = 0; i < permissionCount; i++) {
                    // Each entry becomes PERMISSION_GRANTED or PERMISSION_DENIED, index-aligned
                    // with finalPermissions.
                    grantResults[i] = packageManager.checkPermission(
                            finalPermissions[i], packageName);
                }

                ((ActivityCompat.OnRequestPermissionsResultCallback) activity)
                        .onRequestPermissionsResult(requestCode, finalPermissions, grantResults);
            });
        }
        // Returning true tells ActivityCompat the request was handled. A pre-23 activity that is
        // not a result callback gets no response at all.
        return true;
    }

    @Override
    public boolean onActivityResult(@NonNull Activity activity, int requestCode, int resultCode,
                                    @Nullable Intent data) {
        // Returning false leaves activity results to ActivityCompat's normal handling.
        return false;
    }
}
