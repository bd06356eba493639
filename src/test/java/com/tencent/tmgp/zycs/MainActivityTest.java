/*
 * Exercises MainActivity end to end under Robolectric. start() builds the activity and answers its
 * permission request; each test then drives the page through the X5App object registered on the
 * inner WebView, or drives the SDK through the listeners it keeps in static fields of YSDKApi.
 * Results are read back from the last URL the WebView loaded, toasts, dialogs, view visibility,
 * and lines logged under the YSDK tag or MainActivity.TAG. Tests run the main looper with idle()
 * before reading, so posted work has finished.
 */
package com.tencent.tmgp.zycs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.tencent.tmgp.zycs.wxapi.WXEntryActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

/** Each job of MainActivity, started by Robolectric, the page played through X5App, the SDK through its listeners. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The address the activity loads at start; many tests check that lastUrl() is still this to
     * show that no script reached the page.
     */
    private static final String PAGE = "https://pass.game.example/pass4/master/pass/20021/index";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Puts the static SDK state and the anti-addiction flag back to a known start before each
     * test, so no login, paid answer, capturer or callback from one test carries into the next.
     */
    @Before
    public void resetSdk() {
        YSDKApi.logout();
        YSDKApi.answerPaidForTest(false);
        YSDKApi.setScreenCapturer(null);
        ShareApi.getInstance().regShareCallBack(null);
        MainActivity.mAntiAddictExecuteState = false;
    }

    /**
     * Every requested permission gets the same answer. Only a grant is also recorded on the
     * application, so in the refused case later checks still see the permissions missing.
     */
    private void start(int answer) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    private void start() {
        start(PackageManager.PERMISSION_GRANTED);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity's webview is a container; the real WebView is its first child.
     */
    private android.webkit.WebView page() {
        return (android.webkit.WebView) ((ViewGroup) activity.webview).getChildAt(0);
    }

    private String lastUrl() {
        return shadowOf(page()).getLastLoadedUrl();
    }

    /**
     * The object the page calls, registered on the WebView under the name X5App.
     */
    private MainActivity.JavaScriptInterface x5App() {
        return (MainActivity.JavaScriptInterface) shadowOf(page()).getJavascriptInterface("X5App");
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the looper first so a toast posted by the last call is counted; returns null when none
     * was shown since the last reset.
     */
    private static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static void signIn() {
        YSDKApi.login(ePlatform.QQ);
        idle();
    }

    /**
     * A ret of 0 in the stored login record is taken as signed in.
     */
    private static boolean signedIn() {
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        return record.ret == 0;
    }

    /**
     * Polls up to 500 rounds of 10 ms, about five seconds, running the main looper each round. On
     * timeout it returns the unchanged URL, so the caller's argument check fails.
     */
    private String awaitNewUrl(String before) throws InterruptedException {
        for (int i = 0; i < 500 && Objects.equals(before, lastUrl()); i++) {
            Thread.sleep(10);
            idle();
        }
        return lastUrl();
    }

    private static JSONObject argument(String url, String function) throws Exception {
        assertTrue(url, url.startsWith("javascript:" + function + "("));
        // Skips the 11 characters of the scheme plus the opening parenthesis and drops the closing
        // one; for javascript:f({..}) the JSON starts at index 13.
        return new JSONObject(url.substring(function.length() + 12, url.length() - 1));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no modifier keys; the view receives the
        // event as if touched at (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void start_showsWelcomeAndLoadsThePageOncePermissionsAreGranted() {
        start();
        assertTrue(shown(R.id.welcom));
        assertFalse(shown(R.id.loginModule));
        assertFalse(shown(R.id.imageView3));
        // The screen stays on by default: the latest wake lock is already held.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(logged("YSDK", "handleIntent"));
        // Start also registers the share screen capturer and the share callback with the SDK.
        assertTrue(YSDKApi.screenCapturer != null && ShareApi.getInstance().shareCallBack != null);
        assertEquals(PAGE, lastUrl());
        assertTrue(x5App() != null);
    }

    @Test
    public void start_permissionRefused_logsAndLoadsNoPage() {
        start(PackageManager.PERMISSION_DENIED);
        assertTrue(logged(MainActivity.TAG, "权限不通过!"));
        // A null webview shows the page was never built after the refusal.
        assertNull(activity.webview);
    }

    @Test
    public void start_permissionsAlreadyGranted_loadsWithoutAsking() {
        // Granting these three ahead of time leaves nothing to ask for, so no request is made and
        // the page loads directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(PAGE, lastUrl());
    }

    @Test
    public void pageLogIn_withoutRecord_showsTheLoginButtons() {
        start();
        x5App().logIn();
        idle();
        assertTrue(shown(R.id.loginModule));
        assertFalse(shown(R.id.imageView3));
    }

    @Test
    public void pageLogIn_withRecord_handsItToThePage() throws Exception {
        start();
        signIn();
        // a login that arrives while not a first login only refreshes the token
        assertTrue(lastUrl().startsWith("javascript:refreshToken("));
        x5App().logIn();
        idle();
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // The page receives the open_id of the stored login record under the key openid, and the
        // floating icon replaces the login buttons.
        assertEquals(record.open_id, argument(lastUrl(), "yybCallbackData").getString("openid"));
        assertTrue(shown(R.id.imageView3));
        assertFalse(shown(R.id.loginModule));
    }

    @Test
    public void loginButtons_signInAndHandTheTokensToThePage() throws Exception {
        // The phone permission and a single IMEI must exist before start so the login data can
        // carry the device number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(phone).setPhoneCount(1);
        shadowOf(phone).setImei(0, "861234567890123");
        start();
        ViewGroup buttons = activity.findViewById(R.id.loginModule);
        // Children 0 and 1 of the button group are expected to log in with QQ and WX, in that
        // order.
        int[] platforms = {ePlatform.QQ.val(), ePlatform.WX.val()};
        for (int i = 0; i < platforms.length; i++) {
            // Remembers the current URL so awaitNewUrl can tell when this click's result has
            // loaded.
            String before = lastUrl();
            buttons.getChildAt(i).performClick();
            JSONObject data = argument(awaitNewUrl(before), "yybCallbackData");
            assertEquals(platforms[i], data.getInt("platform"));
            assertFalse(data.getString("accessToken").isEmpty());
            assertEquals("861234567890123", data.getString("temp_gamecn_device_imei"));
            for (String key : new String[] {"payToken", "pf", "pf_key", "openid"}) {
                assertTrue(key, data.has(key));
            }
            // After each login the waiting dialog is gone and the buttons give way to the floating
            // icon.
            assertFalse(MainActivity.mAutoLoginWaitingDlg.isShowing());
            assertFalse(shown(R.id.loginModule));
            assertTrue(shown(R.id.imageView3));
        }
    }

    @Test
    public void loginNotify_errorFlagsToastAndLogOut() {
        start();
        // Flags and expected toasts pair by index; null means no toast at all, since ShadowToast
        // is reset before each notify.
        int[] flags = {1001, 1002, 1003, 1004, 1005, 2000, 2001, 2002, 2003, 2004, 3101, 3103, 3100, 9999};
        String[] toasts = {"用户取消授权，请重试", "QQ登录失败，请重试", "QQ登录异常，请重试", "手机未安装手Q，请安装后重试",
                "手机手Q版本太低，请升级后重试", "手机未安装微信，请安装后重试", "手机微信版本太低，请升级后重试", "用户取消授权，请重试",
                "用户拒绝了授权，请重试", "微信登录失败，请重试", "您的账号没有进行实名认证，请实名认证后重试",
                "您的账号没有进行实名认证，请实名认证后重试", null, null};
        for (int i = 0; i < flags.length; i++) {
            // Each failure logs out, so every round signs in again first.
            signIn();
            ShadowToast.reset();
            UserLoginRet failed = new UserLoginRet();
            failed.flag = flags[i];
            YSDKApi.userListener.OnLoginNotify(failed);
            assertEquals("flag " + flags[i], toasts[i], toast());
            assertFalse(signedIn());
            // A failed login never sends anything to the page.
            assertEquals(PAGE, lastUrl());
        }
        // flag 0 with no record behind it
        YSDKApi.userListener.OnLoginNotify(new UserLoginRet());
        assertEquals("UserLogin error!!!", toast());
    }

    @Test
    public void pay_sendsTheScaledAmount_onlyPaidReachesThePage() throws Exception {
        start();
        // With amount 1000 and ratio 10, the SDK is asked for saveValue=100.
        String order = "{\"amount\":\"1000\",\"ratio\":10,\"orderId\":\"A1\"}";
        x5App().pay(order);
        idle();
        assertTrue(logged("YSDK", "recharge zoneId=1 saveValue=100 "));
        // An unpaid answer leaves the page untouched.
        assertEquals(PAGE, lastUrl());

        YSDKApi.answerPaidForTest(true);
        x5App().pay(order);
        idle();
        // Once the SDK answers paid, the page's autoChangeBalance is called with the same orderId.
        assertEquals("A1", argument(lastUrl(), "autoChangeBalance").getString("orderId"));

        // Input that is not JSON ends in a toast beginning with the exception prefix rather than
        // an exception thrown out of pay.
        x5App().pay("not json");
        assertTrue(toast().startsWith("异常："));
    }

    @Test
    public void reportData_reportsTheRole_missingFieldReportsNothing() {
        start();
        // Unquoted keys and single-quoted values are accepted here, and every field then appears
        // in the logged report.
        x5App().gpReportData("{zoneId:'1',zoneName:'一区',roleId:'r9',roleName:'阿明',roleCTime:11,roleLevel:5,"
                + "roleLevelMTime:12,extraData:''}");
        assertTrue(logged("YSDK", "zoneId=1 zoneName=一区 roleId=r9 roleName=阿明 roleCTime=11 roleLevel=5 roleLevelMTime=12"));
        // Clearing the log makes the next checks see only the second, incomplete report.
        ShadowLog.clear();
        x5App().gpReportData("{zoneId:'1'}");
        assertTrue(logged(MainActivity.TAG, "sdkReportData 数据上报出错"));
        // A report missing its other fields is logged as an error and never reaches the SDK.
        assertFalse(logged("YSDK", "reportGameRoleInfo"));
    }

    @Test
    public void onlyId_isAndroidId_orAUuidOfAnEmptyOrKnownBadOne() throws Exception {
        start();
        ContentResolver resolver = activity.getContentResolver();
        // A usable Android ID is returned as it is.
        Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6789");
        assertEquals("5a1b2c3d4e5f6789", x5App().getOnlyId());
        for (String bad : new String[] {"", "9774d56d682e549c"}) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, bad);
            // An empty or listed ID is replaced by the name-based UUID of its UTF-8 bytes, so the
            // result is stable for the same input.
            assertEquals(UUID.nameUUIDFromBytes(bad.getBytes("utf8")).toString(), x5App().getOnlyId());
        }
    }

    @Test
    public void screenOn_isSavedAndTheWakeLockFollows() {
        start();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(x5App().getScreenOn());
        // Turning the setting on and then off releases the lock held since start and stores false.
        x5App().setScreenOn(true);
        x5App().setScreenOn(false);
        assertFalse(lock.isHeld());
        assertFalse(x5App().getScreenOn());
        x5App().setScreenOn(false);
        // A second activity built afterwards reads the stored false and does not hold its wake
        // lock.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void back_firstPressAsksForASecond() {
        start();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        // One press only toasts; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageLogOut_forgetsTheLogin_roleEventsToastBadJson() {
        start();
        signIn();
        x5App().logOut();
        idle();
        assertFalse(signedIn());
        // Logging out from the page clears the SDK login without loading anything into the page.
        assertEquals(PAGE, lastUrl());
        // Malformed role JSON ends in the same exception-prefixed toast for both role events.
        x5App().createRole("{");
        assertTrue(toast().startsWith("异常："));
        ShadowToast.reset();
        x5App().loginRole("{");
        assertTrue(toast().startsWith("异常："));
    }

    @Test
    public void floatingIcon_dragStaysOnScreen_tapOffersToSwitchAccount() {
        start();
        signIn();
        x5App().logIn();
        idle();
        MyView icon = activity.findViewById(R.id.imageView3);
        // Dragging far past the screen pins the icon's right and bottom edges to the recorded
        // screen size.
        touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
        touch(icon, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(MainActivity.mScreenWidth, icon.getRight());
        assertEquals(MainActivity.mScreenHeight, icon.getBottom());
        touch(icon, MotionEvent.ACTION_UP, 5000, 5000);
        idle();
        // A release after a drag opens no switch-account dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // dropped in the corner, it keeps no distance to the parent's right and bottom edges
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        View parent = (View) icon.getParent();
        assertEquals(icon.getLeft(), margins.leftMargin);
        assertEquals(parent.getWidth() - icon.getRight(), margins.rightMargin);
        assertEquals(parent.getHeight() - icon.getBottom(), margins.bottomMargin);

        // Cancel goes first so that a login still exists for confirm to end; a tap with no
        // movement opens the dialog each time.
        String[] answers = {"取消", "确定"};
        for (String answer : answers) {
            touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
            touch(icon, MotionEvent.ACTION_UP, 5, 5);
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否要切换账号？", shadowOf(dialog).getMessage());
            int button = answer.equals("确定") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
            assertEquals(answer, dialog.getButton(button).getText());
            dialog.getButton(button).performClick();
            idle();
            boolean switched = answer.equals("确定");
            // Confirm logs out, hides the icon and shows the welcome view again; cancel leaves all
            // three as they were.
            assertEquals(!switched, signedIn());
            assertEquals(!switched, shown(R.id.imageView3));
            assertEquals(switched, shown(R.id.welcom));
        }
        // Switching account also logs setAntiAddictGameEnd, and nothing is loaded into the page.
        assertTrue(logged("YSDK", "setAntiAddictGameEnd"));
        assertEquals(PAGE, lastUrl());
    }

    /**
     * Builds an anti-addiction instruction of the given type and modal, with a title and address
     * that name the type so dialogs and pages can be told apart.
     */
    private static AntiAddictRet instruction(int type, int modal) {
        AntiAddictRet ret = new AntiAddictRet();
        ret.type = type;
        ret.modal = modal;
        ret.ruleFamily = "xg_work_tip";
        ret.title = "健康游戏提示 " + type;
        ret.url = "https://pass.game.example/anti/" + type;
        return ret;
    }

    @Test
    public void antiAddiction_tipOfflineOrPage_oneAtATime() {
        start();
        AntiAddictListener sdk = YSDKApi.antiAddictListener;
        sdk.onLoginLimitNotify(instruction(1, 0));
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康游戏提示 1", shadowOf(tip).getTitle());
        // While the tip is open, a second instruction opens no further dialog.
        sdk.onTimeLimitNotify(instruction(1, 0));
        assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        signIn();
        // Type 2 with modal 1 is reported to the SDK, and the confirm button of its dialog logs
        // the player out.
        sdk.onTimeLimitNotify(instruction(2, 1));
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(logged("YSDK", "reportAntiAddictExecute type=2"));
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(signedIn());

        AntiAddictRet failed = instruction(1, 0);
        failed.ret = 1;
        // An instruction with a nonzero ret is ignored: the latest dialog is still the earlier
        // one.
        sdk.onLoginLimitNotify(failed);
        assertSame(offline, ShadowAlertDialog.getLatestAlertDialog());

        // Type 3 opens a popup whose inner WebView loads the instruction's address; closing the
        // popup also clears mAntiAddictExecuteState.
        sdk.onTimeLimitNotify(instruction(3, 0));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup popupPage = popup.getContentView().findViewById(R.id.pop_window_webview);
        assertEquals("https://pass.game.example/anti/3",
                shadowOf((android.webkit.WebView) popupPage.getChildAt(0)).getLastLoadedUrl());
        popup.getContentView().findViewById(R.id.pop_window_close).performClick();
        assertFalse(popup.isShowing());
        assertFalse(MainActivity.mAntiAddictExecuteState);
    }

    @Test
    public void realNameWindowClosed_toastsAndLogsOut() {
        start();
        signIn();
        // Closing that window toasts and ends the current login.
        YSDKApi.antiRegisterWindowCloseListener.onWindowClose();
        assertEquals("请重新登录游戏", toast());
        assertFalse(signedIn());
    }

    @Test
    public void wakeup_sameAccountStays_othersLogOut() {
        start();
        UserListener sdk = YSDKApi.userListener;
        // Flags and outcomes pair by index: the first two keep the login, the others end it, and
        // at least one of those is logged as diff account.
        int[] flags = {3302, 3303, 3301, 1};
        boolean[] staysSignedIn = {true, true, false, false};
        for (int i = 0; i < flags.length; i++) {
            signIn();
            WakeupRet wakeup = new WakeupRet();
            wakeup.flag = flags[i];
            sdk.OnWakeupNotify(wakeup);
            assertEquals("flag " + flags[i], staysSignedIn[i], signedIn());
        }
        assertTrue(logged(MainActivity.TAG, "diff account"));
    }

    @Test
    public void relationLogsTheFirstPerson_crashReportGetsTheTime() {
        start();
        UserRelationRet relation = new UserRelationRet();
        for (String name : new String[] {"阿明", "小红"}) {
            PersonInfo person = new PersonInfo();
            person.nickName = name;
            relation.persons.add(person);
        }
        // Only the first person's nickname is logged; an empty relation is logged as bad instead.
        YSDKApi.userListener.OnRelationNotify(relation);
        assertTrue(logged(MainActivity.TAG, "nick_name: 阿明"));
        assertFalse(logged(MainActivity.TAG, "小红"));
        YSDKApi.userListener.OnRelationNotify(new UserRelationRet());
        assertTrue(logged(MainActivity.TAG, "relationRet.persons is bad"));

        // The extra crash message ends in a timestamp of the form year-month-day
        // hour:minute:second.
        assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify()
                .matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void share_capturesTheScreenBelowTheStatusBar_resultsToast() {
        start();
        Bitmap shot = YSDKApi.screenCapturer.caputureImage();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, shot.getWidth());
        // The capture spans the full display width and the display height less the top of the
        // visible frame, so the status bar is left out.
        assertEquals(metrics.heightPixels - frame.top, shot.getHeight());

        ShareCallBack callBack = ShareApi.getInstance().shareCallBack;
        callBack.onSuccess(new ShareRet());
        assertEquals("分享成功！", toast());
        callBack.onError(new ShareRet());
        assertEquals("分享失败！", toast());
        callBack.onCancel(new ShareRet());
        assertEquals("分享用户取消！", toast());
    }

    @Test
    public void pageLinks_downloadsAndProgress() {
        start();
        ShadowWebView web = shadowOf(page());
        android.webkit.WebViewClient client = web.getWebViewClient();
        // Clears activities started during start so the checks below see only what these links
        // start.
        shadowOf(activity).clearNextStartedActivities();
        // An ordinary web address returns false, so the WebView loads it itself; a tel link is
        // consumed without starting anything.
        assertFalse(client.shouldOverrideUrlLoading(page(), "https://pass.game.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(page(), "tel:10086"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A weixin link is consumed and started as an ACTION_VIEW intent with the link as its
        // data.
        assertTrue(client.shouldOverrideUrlLoading(page(), "weixin://wap/pay?prepayid=7"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=7", pay.getDataString());

        // A download starts an activity whose data is the file's address.
        web.getDownloadListener().onDownloadStart("https://pass.game.example/a.apk", "ua", "", "application/octet-stream", 9);
        assertEquals("https://pass.game.example/a.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        ProgressBar bar = activity.findViewById(R.id.myProgressBar);
        // At 100 the bar is hidden; at 40 it is shown with progress 40.
        web.getWebChromeClient().onProgressChanged(page(), 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        web.getWebChromeClient().onProgressChanged(page(), 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        // with no app for the link, the page stays and says why
        shadowOf(activity.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that nothing resolves throws. Both the link
        // and the download turn that into the exception toast, and the link still counts as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(page(), "weixin://wap/pay?prepayid=8"));
        assertTrue(toast().startsWith("异常："));
        ShadowToast.reset();
        web.getDownloadListener().onDownloadStart("https://pass.game.example/b.apk", "ua", "", "application/octet-stream", 9);
        assertTrue(toast().startsWith("异常："));
    }

    @Test
    public void keyboard_scrollsTheLayoutUpWhenItHidesTheTouchedPoint() {
        start();
        // The touch lands 50 px above the bottom; halving the display height then hides that
        // point.
        int screen = MainActivity.mScreenHeight;
        touch(activity.webview, MotionEvent.ACTION_DOWN, 10, screen - 50);
        View main = activity.findViewById(R.id.activity_main);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(screen / 2);
        main.getViewTreeObserver().dispatchOnGlobalLayout();
        // The layout scrolls by the hidden distance plus 115: for a 1000 px screen, 1000 - 500 -
        // 50 + 115 = 565.
        assertEquals(screen - screen / 2 - 50 + 115, main.getScrollY());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(screen);
        main.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the full height scrolls back to 0.
        assertEquals(0, main.getScrollY());
    }

    @Test
    public void fullScreen_isRestoredOnFocusAndSystemUiChange() {
        start();
        View decor = activity.getWindow().getDecorView();
        // The same full-screen flags are set at start and set again both when focus returns and
        // when the system UI visibility changes.
        assertEquals(0x1706, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(0x1706, decor.getSystemUiVisibility());
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        assertEquals(0x1706, decor.getSystemUiVisibility());
    }

    @Test
    public void lifecycle_isHandedToTheSdk() {
        start();
        // Each lifecycle step, new intent and activity result is passed to the SDK, which logs the
        // call under the YSDK tag.
        controller.newIntent(new Intent("com.tencent.tmgp.zycs.WAKEUP"));
        activity.onActivityResult(10103, -1, null);
        controller.pause().stop().restart().start().resume().pause().stop().destroy();
        for (String call : new String[] {"handleIntent Intent { act=com.tencent.tmgp.zycs.WAKEUP",
                "onActivityResult requestCode=10103", "onPause", "onStop", "onRestart", "onDestroy"}) {
            assertTrue(call, logged("YSDK", call));
        }
    }

    @Test
    public void wechatEntry_handsItsIntentToTheSdkAndCloses() {
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).create().get();
        // The entry activity finishes during create, after passing its launch intent to the SDK.
        assertTrue(entry.isFinishing());
        assertTrue(logged("YSDK", "handleIntent Intent { cmp=com.tencent.tmgp.zycs/.wxapi.WXEntryActivity"));
    }
}
