/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.shell.framework;

import android.app.Activity;

/** Holds the activity that YSDKApi.onResume was last given. */
public class YSDKSystem {
    private static final YSDKSystem INSTANCE = new YSDKSystem();

    private Activity activity;

    public static YSDKSystem getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
