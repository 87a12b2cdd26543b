// Stand-in for XXPermissions: a small working replacement, since no registry here serves it.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** Reports the current state; it cannot show the system dialog, so a refusal counts as "never". */
public final class XXPermissions {
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(fragment.requireContext(), permissions.toArray(new String[0]))) {
            callback.onGranted(permissions, true);
        } else {
            callback.onDenied(permissions, true);
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            boolean allFiles = Permission.MANAGE_EXTERNAL_STORAGE.equals(p);
            if (allFiles && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                p = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                allFiles = false;
            }
            boolean granted = allFiles
                    ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                    : ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED;
            if (!granted) return false;
        }
        return true;
    }

    /**
     * The permissions list is ignored: this stub always opens the app's details settings page,
     * whereas XXPermissions opens the settings page that fits the requested permissions.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
