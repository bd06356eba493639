/*
 * Hosts an HTML5 game in an X5 WebView and bridges it to YSDK for login, payment, sharing, role
 * reporting and anti-addiction prompts. onCreate sets up the wake lock, the main-thread Handler,
 * the YSDK listeners and the floating button, then starts a permission check. When that check
 * passes, the code reads the device id, finishes SDK setup, and only then creates the web view and
 * loads the pass page. The page calls into Java through the X5App bridge for login, logout, pay,
 * report, quit and screen-on. Java answers by evaluating javascript: URLs such as yybCallbackData,
 * refreshToken and autoChangeBalance. isFirstLogin, the login record held by YSDK and Handler
 * messages 0, 1 and 3 together decide whether a login shows the login panel, sends full tokens or
 * only refreshes them.
 */
package com.tencent.tmgp.zycs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity  {
    /**
     * Device id text filled by getPhoneImei after permissions pass; it stays empty when
     * READ_PHONE_STATE is not granted, and it is sent with every token payload.
     */
    public String temp_gamecn_device_imei="";

    /**
     * Static, set in onCreate from the default display and read by the keyboard layout listener to
     * work out how much of the screen is covered.
     */
    public static int mScreenHeight;

    /**
     * Assigned only inside _getScreenOn, so _getScreenOn must run before _setScreenOn uses this
     * editor; onCreate keeps that order.
     */
    public SharedPreferences gsp;

    public PowerManager.WakeLock powerlock;
    public static int mScreenWidth;

    /**
     * Busy flag for anti-addiction UI so only one dialog or popup is up at a time; set when one
     * opens and cleared only by its buttons.
     */
    public static boolean mAntiAddictExecuteState = false;
    /**
     * Static so that onDestroy and startWaiting can reach a waiting dialog left from an earlier
     * login attempt.
     */
    public static ProgressDialog mAutoLoginWaitingDlg;

    public static String TAG = "h5gamecnApp_TAG";

    /**
     * Immersive sticky mode needs API 19; doAdapter uses this set from 19 up and uiFlag14 below
     * it.
     */
    final int  uiFlag19 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final int uiFlag14 = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show only the hint.
     */
    private long firstTime = 0;

    /**
     * Y of the last touch-down on the web view, compared with the keyboard height to decide
     * whether the layout must scroll.
     */
    private int touchPosition;
    /**
     * Login branch switch: cleared by the login buttons and sdkLogin, read by letUserLogin to pick
     * passLogin or passRefreshToken, and set back to true after either path or on logout.
     */
    public Boolean isFirstLogin=true;
    /**
     * Last payment payload from the page, kept so autoChangeBalance can send it back.
     */
    public JSONObject gloPayData=null;

    private ProgressBar myProgressBar;
    protected static int platform = ePlatform.None.val();
    /**
     * Floating button; a click that ends a drag is ignored through isDrag.
     */
    MyView dragView;
    public WebView webview;
    private static final String DEFAULT_URL = "https://pass.game.example/pass4/master/pass/20021/index";
    /**
     * Appends params to DEFAULT_URL verbatim, so "?a=1" loads DEFAULT_URL?a=1 and an empty string
     * loads the base page. The load is posted to the view's queue so it runs on the UI thread even
     * when reached from a bridge method; webview must already exist.
     */
    public void LoadDefaultUrl(final String params) {
        Log.d(TAG, "==开始加载url==");
        try{
            webview.post(new Runnable() {
                public void run() {
                    webview.loadUrl(DEFAULT_URL+params);
                }
            });
        }catch(Exception e){
            // Only failures of posting itself land here; errors during the later load are not seen
            // by this catch.
            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "======================================onCreate=========================================isFirstLogin:"+isFirstLogin);
        // 实例化电源锁
        PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while held; turning off reference counting means one
        // release() undoes any number of acquire() calls, so repeated _setScreenOn(true) needs no
        // matching releases.
        powerlock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock:");
        powerlock.setReferenceCounted(false);

        // The saved preference defaults to true, so on first launch the lock is acquired; when it
        // is false nothing is stored or released here.
        Boolean ifOn = _getScreenOn();
        if (ifOn) {
            _setScreenOn(ifOn);
        }

        // Created on the main thread, so messages sent from any thread are handled on the UI
        // thread where views may be changed. Message 0 shows the login panel, 1 swaps the panel
        // and background for the game with the float button, and 3 replays the stored login
        // through passLogin2.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 处理页面登录类消息
                switch(msg.what) {
                    case 3:
                        Log.d(TAG, "=========handleMessage=============:1");
                        passLogin2();
                        break;
                    case 0:
                        Log.d(TAG, "=========handleMessage=============:0");
                        showLoginMolule(true);
                        break;
                    case 1:
                        Log.d(TAG, "=========handleMessage=============:1");
                        showLoginMolule(false);
                        showGameBg(false);
                        showFloat(true);

                        break;
                    default:
                        Toast.makeText(MainActivity.this, "未知消息：" + msg.what, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        // The layout must be set before the findViewById calls in the try block below and in the
        // show methods.
        setContentView(R.layout.activity_main);

        //初始化sdk
        YSDKApi.init();
        // One callback object receives user, anti-addiction, window-close and Bugly events; all
        // four are registered right after init and before any login can start.
        YSDKCallback callback = new YSDKCallback(this);

        YSDKApi.setUserListener(callback);
        YSDKApi.setAntiAddictListener(callback);
        YSDKApi.setAntiRegisterWindowCloseListener(callback);
        YSDKApi.setBuglyListener(callback);


        // Failures in this block are only logged, so the activity still reaches the permission
        // check even if the float button setup fails.
        try{
            //获取屏幕宽度，高度
            mScreenHeight =  ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            Log.d(TAG, "mScreenHeight:"+mScreenHeight);
            mScreenWidth =  ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            Log.d(TAG, "mScreenWidth:"+mScreenWidth);

            dragView = (MyView)this.findViewById(R.id.imageView3);
            dragView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!dragView.isDrag()){
                        Log.d(TAG, "==onClick float==");
                        clickFloat();
                    }
                }
            });

            //显示和隐藏初始化
            showLoginMolule(false);
            // Must follow showLoginMolule(false), which also hides the welcome view; reversing the
            // two calls would leave the background hidden at start.
            showGameBg(true);
            showFloat(false);
        }catch (Exception e){
            Log.d(TAG, "====onCreate 出错===="+e.getMessage());
        }

        // Only these network permissions are requested here; the IMEI readers check
        // READ_PHONE_STATE on their own and return "" when it is missing.
        String[] permissons = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        // Everything after this point, including creating the web view, happens in passPermissons;
        // if the permissions are refused, only a log line is written and no page is loaded.
        PermissionsUtils.getInstance().chekPermissions(this, permissons, permissionsResult );

    }

    /**
     * passPermissons reads the device id before sdkInit so the id is already set when any login
     * payload is built.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            Log.d(TAG, "权限通过，可以做其他事情!");
            getPhoneImei();
            sdkInit();

        }
        @Override
        public void forbitPermissons() {
            Log.d(TAG, "权限不通过!");
        }
    };



    /**
     * Hands the launching intent to YSDK, installs the screenshot provider and the share result
     * toasts, then builds the web view and loads the start page.
     */
    public void sdkInit(){
        Log.d(TAG, "==========sdk开始初始化 11111111111============");
        Log.d(TAG, "==========sdk开始初始化 22222222222============");
        YSDKApi.handleIntent(getIntent());
        Log.d(TAG, "==========sdk开始初始化 33333333333============");
        Log.d(TAG, "==========sdk开始初始化 444444444444============");
        // Captures the decor view through its drawing cache and cuts off the status bar. Example:
        // 1080x1920 metrics with the visible frame starting at y=72 give a 1080x1848 bitmap taken
        // from row 72 down.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                //以Activity为例，获取当前activity的截图
                //获取windows中最顶层的view
                View view = getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();

                //获取状态栏高度
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int statusBarHeight1 = rect.top;
                WindowManager wm = getWindowManager();
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                height = height - statusBarHeight1;

                Bitmap screenBmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight1, width, height);
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);

                return screenBmp;
            }
        });
        //qq分享结果监听
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet shareRet) {
                //分享成功
                showToastTips("分享成功！");
            }

            @Override
            public void onError(ShareRet shareRet) {
                //分享失败
                showToastTips("分享失败！");
            }

            @Override
            public void onCancel(ShareRet shareRet) {
                //分享取消
                showToastTips("分享用户取消！");
            }
        });
        initWebViewLoadUrl();
    }


    /**
     * Forwards the system result so PermissionsUtils can finish the check started in onCreate and
     * call passPermissons or forbitPermissons.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    /**
     * API 26+ path: reads getImei for every slot and joins the values with commas, so two slots
     * give "A,B", one slot gives "A" and zero slots give "".
     */
    @TargetApi(26)
    public String getPhoneImei_hight() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "==getPhoneImei_hight: 没有权限==");
            return "";
        }

        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String imeiName="";
        for (int i = 0; i < telephonyManager.getPhoneCount(); i++) {
            imeiName += telephonyManager.getImei(i);
            if (i < telephonyManager.getPhoneCount()-1){
                imeiName += ",";
            }
        }
        Log.d(TAG, "getPhoneImei_hight: imei:"+imeiName);
        return imeiName;
    }
    /**
     * API 23 to 25 path, with the same comma joining as getPhoneImei_hight but through
     * getDeviceId(slot).
     */
    @TargetApi(23)
    public String getPhoneImei_middle() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "==getPhoneImei_middle: 没有权限==");
            return "";
        }
        String imeiName="";
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        for (int i = 0; i < telephonyManager.getPhoneCount(); i++) {
            imeiName += telephonyManager.getDeviceId(i);
            if (i < telephonyManager.getPhoneCount()-1){
                imeiName += ",";
            }
        }
        Log.d(TAG, "getPhoneImei_middle: imei:"+imeiName);
        return imeiName;
    }
    /**
     * Pre-23 path that reads a single device id with no slot index.
     */
    public String getPhoneImei_low() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "==getPhoneImei_low: 没有权限==");
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        String imeiName = telephonyManager.getDeviceId();
        Log.d(TAG, "getPhoneImei_low: imei:"+imeiName);
        return imeiName;
    }
    /**
     * Chooses the reader by SDK level: below 23 uses low, 23 to 25 uses middle, and 26 and up uses
     * high. The three ranges cover every level, so exactly one runs.
     */
    public void getPhoneImei() {

        Log.d(TAG, "getPhoneImei: Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 23) {
            temp_gamecn_device_imei = getPhoneImei_low();
        } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 26) {
            temp_gamecn_device_imei = getPhoneImei_middle();
        } else if (Build.VERSION.SDK_INT >= 26) {
            temp_gamecn_device_imei = getPhoneImei_hight();
        }
    }

    /**
     * The web view must be created before LoadDefaultUrl, which posts to it.
     */
    private void initWebViewLoadUrl() {
        Log.d(TAG, "==initWebViewLoadUrl: webview初始化开始==");
        initX5WebView();//X5
        Log.d(TAG, "==initWebViewLoadUrl: webview初始化结束==");
        LoadDefaultUrl("");
    }
    public Boolean _getScreenOn() {
        gsp = getSharedPreferences("screenOn", MODE_PRIVATE);
        return gsp.getBoolean("ifOn", true);
    }
    /**
     * Persists the choice synchronously with commit before changing the lock, so the next launch's
     * _getScreenOn sees it.
     */
    public void _setScreenOn(Boolean ifOn) {
        SharedPreferences.Editor editor = gsp.edit();
        editor.putBoolean("ifOn", ifOn);
        editor.commit();

        if (ifOn) {
            powerlock.acquire();
        } else {
            powerlock.release();
        }
    }


    /**
     * Builds the web view in code and inserts it at child index 0 of the root layout, so the views
     * declared in the layout are drawn above it.
     */
    @SuppressLint("JavascriptInterface")
    private void initX5WebView() {

        webview = new WebView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        webview.setLayoutParams(params);
        Log.d(TAG, "initX5WebView webview: "+webview);
        RelativeLayout lo = (RelativeLayout) MainActivity.this.findViewById(R.id.activity_main);
        Log.d(TAG, "initX5WebView lo"+lo);
        lo.addView(webview, 0);

        //获得所有设置项
        WebSettings webSetting = webview.getSettings();
        // 设置缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启Local Storag域存储功能
        webSetting.setDomStorageEnabled(true);
        // 开启application cache功能
        webSetting.setAppCacheMaxSize(8*1024*1024); // 设置缓冲大小，我设的是8M
        // App cache files go under the app's cache directory with the 8 MB cap set above;
        // LOAD_NO_CACHE still sends normal page loads to the network.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(cacheDirPath);
        // 允许访问文件
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        //开启JavaScript支持
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //系统 5.0-》7.0 音频问题
        webSetting.setMediaPlaybackRequiresUserGesture(false);

        // Remote debugging of page content is turned on only when the app is built debuggable.
        webview.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only http and https load inside the view (return false). Every other scheme is
                // consumed: the one pay-link prefix is handed to the system as ACTION_VIEW, and
                // anything else, such as "tel:123", is dropped without loading.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Log.d(TAG, "==shouldOverrideUrlLoading: 2222==");
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        try {
                            // If no app handles the link, the exception becomes a toast instead of
                            // a crash.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }else{
                        Log.d(TAG, "==shouldOverrideUrlLoading: 3333==:" + url);
                        return true;
                    }
                }else{
                    Log.d(TAG, "==shouldOverrideUrlLoading: 1111==:" + url);
                    return false;
                }
            }
        });

        myProgressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden; any later lower value shows it again, so reloads reuse
                // the same bar.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    // 设置加载进度
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        // Downloads are not handled inside the view; the URL goes to whatever system app handles
        // ACTION_VIEW for it, and a missing handler becomes a toast.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Exposes JavaScriptInterface to page scripts as window.X5App; only its
        // @JavascriptInterface methods are callable.
        webview.addJavascriptInterface(new JavaScriptInterface(this), "X5App");

        // Records the touch-down Y for the keyboard check; returning false leaves the event to the
        // web view so the page still receives the touch.
        this.webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchPosition = (int) event.getY();
                }
                return false;
            }
        });
        addLayoutListener(findViewById(R.id.activity_main));
    }

    /**
     * On every layout pass, compares how much of the screen the keyboard covers with how far the
     * last touch is from the bottom, and scrolls main up when the touch is covered. Example:
     * height 1920 and visible bottom 1200 give 720 covered; a touch at y=1500 is 420 from the
     * bottom, controlHeight is -300, so main scrolls to 720-420+115=415; a touch at y=1000 gives
     * 200 and scrolls back to 0.
     */
    public void addLayoutListener(final View main) {
        main.getViewTreeObserver().addOnGlobalLayoutListener (
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        Window window = getWindow();
                        View decorView = window.getDecorView();
                        decorView.getWindowVisibleDisplayFrame(rect); //获取屏幕可用高度
                        // Covered height is the screen height minus the bottom of the visible
                        // frame; it is 0 when nothing covers the window.
                        int mainInvisibleHeight = mScreenHeight - rect.bottom;
                        int otherInvisibleHeight = mScreenHeight - touchPosition;
                        int controlHeight = otherInvisibleHeight - mainInvisibleHeight;

                        // 触摸点被遮挡时上移布局
                        if(controlHeight<0){
                            main.scrollTo(0, mainInvisibleHeight - otherInvisibleHeight+115);
                        }else{
                            main.scrollTo(0, 0);
                        }
                    }
                });
    }

    //退出游戏
    public void quitApp() {
        // finish alone leaves the process running; System.exit(0) ends it right after, so
        // lifecycle callbacks such as onDestroy may not run.
        finish();
        System.exit(0);
    }

    /**
     * Returns ANDROID_ID. For an empty id or one specific fixed value, it returns a name-based
     * UUID made from the id's bytes instead. A null id passes through unchanged, because both
     * equals checks are false for null.
     */
    public String getOnlyId() {
        String onlyId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        if("".equals(onlyId) || "9774d56d682e549c".equals(onlyId)) {
            try {
                // nameUUIDFromBytes gives the same UUID for the same input, so the replaced value
                // is stable across calls.
                UUID uuid = UUID.nameUUIDFromBytes(onlyId.getBytes("utf8"));
                onlyId = uuid.toString();
            } catch (UnsupportedEncodingException e) {
                // After the toast the exception is rethrown, so the caller gets no id at all.
                Toast.makeText(this, "异常："+e.getMessage(), Toast.LENGTH_LONG).show();
                throw new RuntimeException(e);
            }
        }
        return onlyId;
    }




    //退出游戏
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms quit. Example: a press at 10000 ms shows the hint and stores
        // 10000; a press at 11500 is 1500 ms later and quits, while one at 12500 shows the hint
        // again.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            quitApp();
        }

    }



    /**
     * Loads a vendor notch helper class by reflection and invokes its static no-arg method; a
     * missing class or method, or a failed call, is printed and yields false.
     */
    public static boolean hasNotchInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Asks PackageManager for a vendor system feature; the result is false on devices that do not
     * declare it.
     */
    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Scans the reflective class's declared methods for one named isFeatureSupport, in any letter
     * case, and returns its result for the fixed flag. Without a match, or on any exception, the
     * result is false.
     */
    public static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();

            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method get = methods[i];
                    if (get != null) {
                        if (get.getName().equalsIgnoreCase("isFeatureSupport")) {
                            return (boolean) get.invoke(FtFeature, 0x00000020);
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus after a dialog or another app can bring back the system bars, so the
        // immersive flags are set again.
        if (hasFocus) {
            doAdapter();
        }
    }

    protected void onResume() {
        super.onResume();
        // YSDK is told of every resume; the listener below reapplies the immersive flags whenever
        // system UI visibility changes.
        YSDKApi.onResume(this);

        doAdapter();

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int visibility) {
                doAdapter();
            }
        });
    }

    public void doAdapter(){
        // Picks uiFlag19 on API 19 and up, and uiFlag14 below.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= 19 ? uiFlag19 : uiFlag14);
    }

    protected void onPause() {
        super.onPause();
        YSDKApi.onPause(this);
    }

    protected void onStop() {
        super.onStop();
        YSDKApi.onStop(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock, which drops every earlier acquire because the lock is not
        // reference-counted, and cancels any waiting dialog still held in the static field.
        YSDKApi.onDestroy(this);
        powerlock.release();

        if (mAutoLoginWaitingDlg != null)
            mAutoLoginWaitingDlg.cancel();
    }

    protected void onRestart() {
        super.onRestart();

        YSDKApi.onRestart(this);
    }


    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // Intents delivered to the running activity go to YSDK as well, in the same way sdkInit
        // hands over the launch intent.
        YSDKApi.handleIntent(data);
    }

    /**
     * 调用登录或者拉起应用，登录回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YSDK sees every activity result, which covers the results of login flows started from
        // here.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }
    public void showToastTips(String msg) {
        Toast.makeText(MainActivity.this,msg,Toast.LENGTH_LONG).show();
    }

    /*清除登陆信息*/
    public void letUserLogout(){
        // Resets the first-login flag, ends the YSDK session and reloads the pass start page. It
        // is used by bridge logout, account switch, forced anti-addiction logout and failed
        // logins; it works from the bridge thread because LoadDefaultUrl posts its load.
        Log.d(TAG, "============letUserLogout==========");
        isFirstLogin=true;//设置首次登录
        YSDKApi.logout();

        //显示加载的页面
        LoadDefaultUrl("");
    }

    //重新登录
    public void letUserLogin(){
        // Reads the current login record, and a non-zero ret clears the session through
        // letUserLogout. Otherwise, a false isFirstLogin (cleared by a login button or sdkLogin)
        // sends full tokens through passLogin and sets the flag back to true; a true flag only
        // refreshes the token in the page.
        Log.d(TAG, "==登录成功，游戏实现逻辑==");
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        Log.d(TAG, "flag: " + ret.flag);
        Log.d(TAG, "platform: " + ret.platform);

        if (ret.ret != 0) {
            showToastTips("UserLogin error!!!");
            Log.d(TAG, "UserLogin error!!!");
            letUserLogout();
            return;
        }


        if (!isFirstLogin) {
            Log.d(TAG, "====letUserLogin首次登录==="+isFirstLogin);
            isFirstLogin=true;

            passLogin(ret);

        }else{
            Log.d(TAG, "====letUserLogin不是首次登录，开始刷新token==="+isFirstLogin);
            passRefreshToken(ret);
        }
    }



    //QQ登录
    public void clickQQBtn(View view) {
        // Clearing isFirstLogin makes the next letUserLogin take the passLogin branch. The login
        // call runs off the UI thread, and the waiting dialog is not dismissed here.
        Log.d(TAG, "clickQQBtn qq");
        isFirstLogin=false;
        startWaiting();
        new Thread() {
            public void run() {
                Log.d(TAG, "run YSDKApi.login(ePlatform.QQ)");
                YSDKApi.login(ePlatform.QQ);
            }
        }.start();
    }


    //微信登录
    public void clickWXBtn(View view) {
        // Same sequence as clickQQBtn but for ePlatform.WX.
        Log.d(TAG, "clickWXBtn wx");
        isFirstLogin=false;
        startWaiting();
        new Thread(new Runnable() {
            public void run() {
                Log.d(TAG, "run YSDKApi.login(ePlatform.WX)");
                YSDKApi.login(ePlatform.WX);
            }
        }).start();
    }
    /**
     * Asks before switching accounts. Confirming ends the anti-addiction game session, logs out
     * and returns to the background with the float button hidden; cancelling leaves everything as
     * it was.
     */
    public void clickFloat() {
        Log.d(TAG, "clickFloat: ");


        //系统对话框
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setTitle("提示" ) ;
        builder.setMessage("是否要切换账号？" ) ;
        builder.setPositiveButton("确定" ,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG,"=======确定要切换账号=======" ) ;

                YSDKApi.setAntiAddictGameEnd();
                letUserLogout();

                showFloat(false);
                showGameBg(true);


            }
        });

        builder.setNegativeButton( "取消", new DialogInterface .OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Log.d(TAG,"onClick 取消" ) ;

            }
        });
        builder.show();
    }

    public void showLoginMolule(Boolean show){
        // true shows only the login panel; false hides both the panel and the welcome background,
        // so showGameBg(true) must follow if the background should stay visible.
        if(show){
            Log.d(TAG, "showLoginMolule: "+show);
            findViewById(R.id.loginModule).setVisibility(View.VISIBLE);
        }else{
            Log.d(TAG, "showLoginMolule: "+show);
            findViewById(R.id.loginModule).setVisibility(View.INVISIBLE);
            findViewById(R.id.welcom).setVisibility(View.INVISIBLE);
        }
    }

    public void showGameBg(Boolean show){
        // Toggles only the welcome background; the login panel and float button are left as they
        // are.
        if(show){
            Log.d(TAG, "showGameBg: "+show);
            findViewById(R.id.welcom).setVisibility(View.VISIBLE);
        }else{
            Log.d(TAG, "showGameBg: "+show);
            findViewById(R.id.welcom).setVisibility(View.INVISIBLE);
        }
    }
    public void showFloat(Boolean show){
        // Toggles the floating switch-account button.
        if(show){
            Log.d(TAG, "showFloat: "+show);
            findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
        }else{
            Log.d(TAG, "showFloat: "+show);
            findViewById(R.id.imageView3).setVisibility(View.INVISIBLE);
        }
    }

    public void passLogin(UserLoginRet ret) {
        // Starts the anti-addiction game session and switches the UI to the game through message
        // 1. It then passes the login fields to the page's yybCallbackData. JSONObject.toString
        // yields an object literal, so the URL reads like
        // javascript:yybCallbackData({"platform":...,"openid":...}).
        YSDKApi.setAntiAddictGameStart();
        try {
            // A JSONException while filling the object skips both the UI switch and the page call.
            JSONObject data = new JSONObject("{}");
            data.put("platform", ret.platform);
            data.put("accessToken", ret.getAccessToken());
            data.put("payToken", ret.getPayToken());
            data.put("pf", ret.pf);
            data.put("pf_key", ret.pf_key);
            data.put("openid", ret.open_id);
            data.put("temp_gamecn_device_imei",temp_gamecn_device_imei);

            Log.d(TAG, "====通行证开始登录passLogin:====");


            //消息队列处理不要在非UI线程进行
            try{
                mainHandler.sendEmptyMessage(1);
            }catch (Exception e){
                Log.d(TAG, "logIn异常："+e.getMessage());
            }

            webview.loadUrl("javascript:yybCallbackData(" + data.toString() + ")");


        }catch(JSONException e){
            e.printStackTrace();
            Log.d(TAG, "===========passLogin 出错=========="+e.getMessage());
        }

    }
    //异常，重新登录
    public void passLogin2() {

        // Same payload, UI switch and page call as passLogin, but built from the stored login
        // record instead of a passed result; it is reached through message 3 from sdkLogin.
        YSDKApi.setAntiAddictGameStart();

        try {
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);

            JSONObject data = new JSONObject("{}");
            data.put("platform", ret.platform);
            data.put("accessToken", ret.getAccessToken());
            data.put("payToken", ret.getPayToken());
            data.put("pf", ret.pf);
            data.put("pf_key", ret.pf_key);
            data.put("openid", ret.open_id);
            data.put("temp_gamecn_device_imei",temp_gamecn_device_imei);

            Log.d(TAG, "====通行证开始登录passLogin2:====");


            //消息队列处理不要在非UI线程进行
            try{
                mainHandler.sendEmptyMessage(1);
            }catch (Exception e){
                Log.d(TAG, "logIn异常："+e.getMessage());
            }

            webview.loadUrl("javascript:yybCallbackData(" + data.toString() + ")");

        }catch(JSONException e){
            e.printStackTrace();
            Log.d(TAG, "===========passLogin 出错=========="+e.getMessage());
        }

    }
    /**
     * Sends the same fields to the page's refreshToken without starting the anti-addiction session
     * or changing any view visibility.
     */
    public void passRefreshToken(UserLoginRet ret) {
        try {
            JSONObject data = new JSONObject("{}");
            data.put("platform", ret.platform);
            data.put("accessToken", ret.getAccessToken());
            data.put("payToken", ret.getPayToken());
            data.put("pf", ret.pf);
            data.put("pf_key", ret.pf_key);
            data.put("openid", ret.open_id);
            data.put("temp_gamecn_device_imei",temp_gamecn_device_imei);

            Log.d(TAG, "====通行证开始刷新token:====");


            webview.loadUrl("javascript:refreshToken(" + data.toString() + ")");



        }catch(JSONException e){
            e.printStackTrace();
            Log.d(TAG, "===========passRefreshToken 出错=========="+e.getMessage());
        }

    }
    /**
     * Created in onCreate before any code that sends messages to it.
     */
    Handler mainHandler;
    /**
     * Page scripts call these methods through the X5App name; each one forwards to the activity.
     */
    public class JavaScriptInterface {
        Context mContext;
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public String getOnlyId() {
            return MainActivity.this.getOnlyId();
        }

        //java字符串转json
        @JavascriptInterface
        public void pay(String data) {
            // Parses the page's JSON string and starts a payment; bad JSON, or a RuntimeException
            // from sdkPay, ends in a toast and no recharge.
            Log.d(TAG, "pay: "+data);
            try {
                JSONObject obj = new JSONObject(data);
                sdkPay(obj);
            }catch (Exception e) {
                Toast.makeText(MainActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
        //登录
        @JavascriptInterface
        public void logIn() {
            // This fresh UserLoginRet is only logged; sdkLogin reads the real record.
            UserLoginRet userLoginRet = new UserLoginRet();
            Log.e(TAG, "===userLoginRet.flag === "+ userLoginRet.flag);
            Log.e(TAG, "===BaseRet.RET_SUCC=== 0");

            sdkLogin();
        }
        //退出
        @JavascriptInterface
        public void logOut() {
            letUserLogout();
        }


        //上报数据
        @JavascriptInterface
        public void gpReportData(String data) {
            // Invalid JSON is only printed, and nothing is reported.
            try {
                sdkReportData(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //创建角色
        @JavascriptInterface
        public void createRole(String data) {
            try {
                JSONObject obj = new JSONObject(data);
            }catch (Exception e) {
                Toast.makeText(MainActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        //登录角色
        @JavascriptInterface
        public void loginRole(String data) {
            try {
                JSONObject obj = new JSONObject(data);
            }catch (Exception e) {
                Toast.makeText(MainActivity.this, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }

        //退出游戏
        @JavascriptInterface
        public void quit() {
            MainActivity.this.quitApp();
        }

        //获得app屏幕保持状态
        @JavascriptInterface
        public Boolean getScreenOn() {
            // Persisted keep-screen-on state, true if it was never set.
            return MainActivity.this._getScreenOn();
        }

        //设置app屏幕保持状态
        @JavascriptInterface
        public void setScreenOn(Boolean ifOn) {
            MainActivity.this._setScreenOn(ifOn);
        }

    }
    public void sdkPay(JSONObject data) {
        // Stores the payload for autoChangeBalance, then scales amount by ratio per cent with
        // integer division. Amount "600" with ratio 10 gives 600*10/100 = 60, while "5" with ratio
        // 10 gives 0. A missing amount or ratio becomes a RuntimeException.
        gloPayData = data;
        String amount = null;
        try {
            amount = data.getString("amount");
            int ratio = data.getInt("ratio");

            Log.d(TAG, "sdkPay amount:" + data.getString("amount"));
            Log.d(TAG, "sdkPay ratio:" + ratio);

            amount = String.valueOf(new Integer(amount) * ratio / 100);

            Log.d(TAG, "sdkPay saveValue:" + amount);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }


        // The empty stream yields an empty byte array for the recharge call; the result goes to a
        // new YSDKCallback.
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        YSDKApi.recharge("1",amount,false,out.toByteArray(),"ysdkExt",new YSDKCallback(MainActivity.this));
    }

    public void autoChangeBalance() {
        // Replays the last sdkPay payload to the page's autoChangeBalance, so an earlier pay must
        // have set gloPayData.
        Log.d(TAG, "============autoChangeBalance=========="+gloPayData.toString());
        webview.loadUrl("javascript:autoChangeBalance(" + gloPayData.toString() + ")");
    }
    public void startWaiting() {
        // Runs on the UI thread, where the inner stopWaiting executes at once; any earlier dialog
        // is therefore dismissed before the static field is replaced.
        runOnUiThread(new Runnable() {
            public void run() {
                stopWaiting();
                mAutoLoginWaitingDlg = new ProgressDialog(MainActivity.this);
                mAutoLoginWaitingDlg.setTitle("游戏登录中...");
                mAutoLoginWaitingDlg.show();
            }
        });
    }

    public void stopWaiting() {
        // Can be called from any thread, and does nothing when no dialog is showing.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mAutoLoginWaitingDlg != null && mAutoLoginWaitingDlg.isShowing()) {
                    mAutoLoginWaitingDlg.dismiss();
                }
            }
        });
    }
    /**
     * Handles one anti-addiction instruction. Type 1 shows a notice; type 2 shows a forced notice
     * that logs out when modal is 1; type 3 opens a web page in a popup with the same modal rule;
     * other types are ignored. While mAntiAddictExecuteState is set, new instructions are dropped,
     * and the dialogs cannot be cancelled, so the flag clears only through their buttons.
     */
    public void executeInstruction(final AntiAddictRet ret) {
        final int modal = ret.modal;
        Log.d(TAG, "executeInstruction 开始执行防沉迷逻辑");
        switch (ret.type) {
            case 1:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    Log.d(TAG, "executeInstruction: 弹提示");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            changeExecuteState(false);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            changeExecuteState(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
            case 2:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    Log.d(TAG, "executeInstruction: 强制下线");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(ret.title);
                    builder.setMessage(ret.content);
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (modal == 1) {
                                letUserLogout();
                            }
                            changeExecuteState(false);
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();

                    // Only types 2 and 3 are reported back as executed, at the moment the prompt
                    // is shown.
                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            case 3:
                if (!mAntiAddictExecuteState) {
                    mAntiAddictExecuteState = true;
                    Log.d(TAG, "executeInstruction: 打开url");

                    View v = View.inflate(this, R.layout.pop_window_web_layout, null);
                    final WebView webView = (WebView) v.findViewById(R.id.pop_window_webview);
                    Button closeButton = (Button) v.findViewById(R.id.pop_window_close);
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webView.setWebViewClient(new WebViewClient());

                    // Fixed at 1000 by 1000 pixels whatever the screen size; outside touches do
                    // not close it, so the close button is the only way out and the only place the
                    // busy flag clears.
                    final PopupWindow popupWindow = new PopupWindow(v, 1000, 1000);
                    popupWindow.setTouchable(true);//可触摸
                    popupWindow.setOutsideTouchable(false);//不可外部触摸
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    webView.loadUrl(ret.url);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (modal == 1) {
                                letUserLogout();
                            }
                            popupWindow.dismiss();
                            changeExecuteState(false);
                        }
                    });
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                    YSDKApi.reportAntiAddictExecute(ret, System.currentTimeMillis());
                }
                break;
            default:
                break;
        }


    }

    private void changeExecuteState(boolean executeState) {
        mAntiAddictExecuteState = executeState;
    }
    /**
     *
     * 弹窗测试
     */
    public void openWindow() {
        // Test version of the type 3 popup with a fixed page; it sets the same busy flag, so real
        // instructions are dropped until it is closed.
        Log.d(TAG, "openWindow弹窗测试");
        mAntiAddictExecuteState = true;
        // 一个自定义的布局，作为显示的内容
        View v = View.inflate(this, R.layout.pop_window_web_layout, null);
        final WebView webView = (WebView) v.findViewById(R.id.pop_window_webview);
        Button closeButton = (Button) v.findViewById(R.id.pop_window_close);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        final PopupWindow popupWindow = new PopupWindow(v, 1000, 1000);
        popupWindow.setTouchable(true);//可触摸
        popupWindow.setOutsideTouchable(false);//不可外部触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        webView.loadUrl("http://www.baidu.com");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick 点击关闭按钮");
                popupWindow.dismiss();
                changeExecuteState(false);
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Every listed field must be present with a matching type. One missing field throws before the
     * report call, so nothing is sent and only a log line remains.
     */
    public void sdkReportData(JSONObject data) {
        Log.d(TAG, "sdkReportData: " + data.toString());
        try {
            String zoneId = data.getString("zoneId");
            String zoneName = data.getString("zoneName");
            String roleId = data.getString("roleId");
            String roleName = data.getString("roleName");
            Long roleCTime = data.getLong("roleCTime");
            Long roleLevel = data.getLong("roleLevel");
            Long roleLevelMTime = data.getLong("roleLevelMTime");
            String extraData = data.getString("extraData");


            YSDKApi.reportGameRoleInfo(
                    zoneId,
                    zoneName,
                    roleId,
                    roleName,
                    roleCTime,
                    roleLevel,
                    roleLevelMTime,
                    null);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "sdkReportData 数据上报出错:" + e.getMessage());
        }
    }


    public void sdkLogin() {
        // Clears isFirstLogin, so the branch below depends only on whether the stored record has a
        // non-empty access token. With a token, message 3 replays it through passLogin2 and the
        // flag goes back to true. Without one, message 0 shows the login panel, and the later
        // letUserLogin sees the cleared flag.
        Log.d(TAG, "====yyb开始登录====" );
//        需要判断是否是首次登陆
//        如果 首次登陆就不走下面
        isFirstLogin=false;

        Log.d(TAG, "=============通行证加载完毕==============" );

        UserLoginRet userLoginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(userLoginRet);
        if (userLoginRet.getAccessToken().length() > 0&&!isFirstLogin) {//已经登录，不需要再进行登录操作了
            //信息队列
            Log.d(TAG, "==logIn登录没过期==");
            Log.d(TAG, "isFirstLogin:" + isFirstLogin);

            isFirstLogin=true;//设置首次登录
            //消息队列处理不要在非UI线程进行
            try{
                // Posting instead of calling directly moves the view and page work onto the UI
                // thread, since this method is reached from the JavaScript bridge.
                mainHandler.sendEmptyMessage(3);
            }catch (Exception e){
                Log.d(TAG, "logIn异常："+e.getMessage());
            }
        } else {
            //信息队列
            Log.d(TAG, "==logIn登录过期==");
            //消息队列处理不要在非UI线程进行
            try{
                mainHandler.sendEmptyMessage(0);
            }catch (Exception e){
                Log.d(TAG, "logIn异常："+e.getMessage());
            }

        }
    }

}
