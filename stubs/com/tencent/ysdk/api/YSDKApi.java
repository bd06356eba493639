/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.shell.framework.YSDKSystem;

import java.util.HashMap;
import java.util.UUID;

/**
 * Signs in by keeping a login record with tokens made for that sign-in, answers every recharge
 * unpaid, and keeps what the app registers (listeners, capturer) for the host to call back as the
 * SDK would. Its answers reach the listeners on the main thread. Everything else is logged.
 */
public final class YSDKApi {
    private static final String TAG = "YSDK";
    /** The flag of a record with nobody signed in. */
    private static final int FLAG_NOT_LOGGED_IN = 3100;
    private static final int PAY_STATE_CANCEL = 1;

    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
    public static BuglyListener buglyListener;
    public static IScreenImageCapturer screenCapturer;

    private static UserLoginRet loginRecord;
    private static boolean answerPaid;

    private YSDKApi() {
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void init() {
        Log.d(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void login(ePlatform platform) {
        Log.d(TAG, "login " + platform);
        final UserLoginRet ret = new UserLoginRet(platform.val(), newToken(), newToken(), newToken(),
                "ysdk_" + platform.name().toLowerCase(), newToken());
        synchronized (YSDKApi.class) {
            loginRecord = ret;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    public static synchronized void logout() {
        Log.d(TAG, "logout");
        loginRecord = null;
    }

    public static synchronized void getLoginRecord(UserLoginRet ret) {
        if (loginRecord == null) {
            ret.copyFrom(new UserLoginRet());
            ret.ret = 1;
            ret.flag = FLAG_NOT_LOGGED_IN;
        } else {
            ret.copyFrom(loginRecord);
        }
    }

    /** Stand-in only: a test's own call makes recharge answer paid; nothing else sets it. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
                                String ysdkExt, final PayListener listener) {
        Log.d(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue + " isCanChange=" + isCanChange
                + " ysdkExt=" + ysdkExt);
        final PayRet ret = new PayRet();
        ret.payState = answerPaid ? 0 : PAY_STATE_CANCEL;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long roleCTime, long roleLevel, long roleLevelMTime,
                                          HashMap<String, String> extInfo) {
        Log.d(TAG, "reportGameRoleInfo zoneId=" + zoneId + " zoneName=" + zoneName + " roleId=" + roleId
                + " roleName=" + roleName + " roleCTime=" + roleCTime + " roleLevel=" + roleLevel
                + " roleLevelMTime=" + roleLevelMTime);
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    public static void setAntiAddictGameEnd() {
        Log.d(TAG, "setAntiAddictGameEnd");
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.d(TAG, "reportAntiAddictExecute type=" + ret.type + " ruleFamily=" + ret.ruleFamily + " time=" + time);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
        YSDKSystem.getInstance().setActivity(activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity);
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart " + activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }
}
