/*
 * Starts MainActivity under Robolectric and answers its permission request with grants, then runs
 * the main looper. It then prints whether three views are shown and which address the web view
 * loaded.
 */
package com.tencent.tmgp.zycs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start: MainActivity built as Android would, its permissions granted as a user would. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Granting at the application level as well keeps later permission checks consistent with
        // the answer passed below.
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Runs whatever the activity posted to the main thread before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[] {R.id.welcom, R.id.loginModule, R.id.imageView3}) {
            boolean shown = activity.findViewById(id).getVisibility() == View.VISIBLE;
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + (shown ? "visible" : "hidden"));
        }
        // The activity's webview is a container, and the WebView that loaded the page is its first
        // child.
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) activity.webview).getChildAt(0);
        System.out.println("web view loaded: " + shadowOf(page).getLastLoadedUrl());
    }
}
