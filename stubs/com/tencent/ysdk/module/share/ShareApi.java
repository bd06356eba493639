/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.module.share;

/** Keeps the share callback that the app registers; the host calls it as the SDK would. */
public class ShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    public ShareCallBack shareCallBack;

    public static ShareApi getInstance() {
        return INSTANCE;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        shareCallBack = callBack;
    }
}
