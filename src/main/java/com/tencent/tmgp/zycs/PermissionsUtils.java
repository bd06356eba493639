/*
 * Checks a list of permissions against the activity, asks the system only for the ones not yet
 * granted, and reports back through one stored IPermissionsResult. chekPermissions must run before
 * onRequestPermissionsResult, because it stores the listener that the later call reports to. The
 * host activity forwards its own permission result to the second method.
 */
package com.tencent.tmgp.zycs;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a set of permissions, asks for the missing ones, and tells the result once: passed when
 * every one is granted, forbidden when any is refused.
 */
public class PermissionsUtils {
    /**
     * Ties a request to its answer; onRequestPermissionsResult ignores any other request code.
     */
    private static final int REQUEST_CODE = 100;

    private static PermissionsUtils permissionsUtils;

    /**
     * Replaced on every chekPermissions call, so only the latest caller hears the answer.
     */
    private IPermissionsResult mPermissionsResult;

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    public void chekPermissions(Activity context, String[] permissions, @NonNull IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, the answer comes at once and no request is made.
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array counts as refused, and one refusal among several grants also gives
        // forbidden.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            mPermissionsResult.passPermissons();
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
