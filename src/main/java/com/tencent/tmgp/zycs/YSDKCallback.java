/*
 * Receives YSDK callbacks for login, wake-up, relation, Bugly crash, payment, anti-addiction and
 * real-name-window events, and turns each into calls on the shared MainActivity. The constructor
 * must run first, because every handler reads the static mainActivity field that it sets. Login
 * results first stop the waiting state. Flag 0 then lets the user in, and other flags show a toast
 * and log out. A successful payment refreshes the balance, and accepted anti-addiction results are
 * passed whole to executeInstruction. Relation results are only logged.
 */
package com.tencent.tmgp.zycs;

import android.app.Activity;
import android.util.Log;

import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener, AntiRegisterWindowCloseListener {

    /**
     * Being static, this field is shared by all instances and holds the activity from the most
     * recent constructor call. It stays null until a constructor runs, and any handler called
     * before then would throw NullPointerException.
     */
    public static MainActivity mainActivity;

    /**
     * The cast throws ClassCastException unless the activity is a MainActivity. Assigning through
     * this still writes the static field, which replaces the activity for every instance.
     */
    public YSDKCallback(Activity activity){this.mainActivity= (MainActivity) activity;}

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        Log.d(MainActivity.TAG, "==========OnLoginNotify111111111==========");
        Log.d(MainActivity.TAG, "ret.flag"+ret.flag);
        Log.d(MainActivity.TAG, ret.toString());
        // This runs before the switch, so the waiting state ends for every flag, whether success
        // or failure.
        mainActivity.stopWaiting();

        switch (ret.flag) {
            case 0: {
                Log.d(MainActivity.TAG, "================OnLoginNotify succ===============");
                // Flag 0 is the only flag that logs the user in; every other case below ends in
                // letUserLogout.
                mainActivity.letUserLogin();
                Log.d(MainActivity.TAG, "OnLoginNotify: +++++++++");
            } break;
            case 1001: {
                mainActivity.showToastTips("用户取消授权，请重试");
                mainActivity.letUserLogout();
            } break;
            case 1002: {
                mainActivity.showToastTips("QQ登录失败，请重试");
                mainActivity.letUserLogout();
            } break;
            case 1003: {
                mainActivity.showToastTips("QQ登录异常，请重试");
                mainActivity.letUserLogout();
            } break;
            case 1004: {
                mainActivity.showToastTips("手机未安装手Q，请安装后重试");
                mainActivity.letUserLogout();
            } break;
            case 1005: {
                mainActivity.showToastTips("手机手Q版本太低，请升级后重试");
                mainActivity.letUserLogout();
            } break;
            case 2002: {
                mainActivity.showToastTips("用户取消授权，请重试");
                mainActivity.letUserLogout();
            } break;
            case 2003: {
                mainActivity.showToastTips("用户拒绝了授权，请重试");
                mainActivity.letUserLogout();
            } break;
            case 2004: {
                mainActivity.showToastTips("微信登录失败，请重试");
                mainActivity.letUserLogout();
            } break;
            case 2000: {
                mainActivity.showToastTips("手机未安装微信，请安装后重试");
                mainActivity.letUserLogout();
            } break;
            case 2001: {
                mainActivity.showToastTips("手机微信版本太低，请升级后重试");
                mainActivity.letUserLogout();
            } break;
            // Flag 3100 logs out without a toast and only writes a log line.
            case  3100: {
                Log.d(MainActivity.TAG, "===您尚未登录或者之前的登录已过期，请重试===");
                mainActivity.letUserLogout();
            } break;
            // Flag 3101 falls through to 3103, so both flags show the same real-name toast.
            case  3101:
            case  3103: {
                mainActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                mainActivity.letUserLogout();
            } break;

            // Any flag not listed above also logs the user out, after a log line.
            default:
            {
                Log.d(MainActivity.TAG, "========YSDK callback 需要显示登录界面========");
                mainActivity.letUserLogout();
                break;
            }
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.d(MainActivity.TAG, "================OnWakeupNotify=================");
        // Flag 3302 takes no action and 3303 only logs, while 3301 and every other flag log the
        // user out.
        if (3302 == ret.flag) {
        } else if (ret.flag == 3303) {
            Log.d(MainActivity.TAG,  "diff account");
        } else if (ret.flag == 3301) {
            Log.d(MainActivity.TAG, "need login");
            mainActivity.letUserLogout();
        } else {
            Log.d(MainActivity.TAG,  "logout");
            mainActivity.letUserLogout();
        }
    }

    /***
     * 记录关系链回调中的用户信息
     */
    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        String relation = "";
        relation += "flag:" + ret.flag + "\n";
        relation += "msg:" + ret.msg + "\n";
        relation += "platform:" + ret.platform + "\n";

        // A null or empty persons list appends a marker instead. Otherwise only the first person
        // is read and any later entries are ignored.
        if (ret.persons != null && ret.persons.size() > 0) {
            PersonInfo uinfo = ret.persons.firstElement();
            String userinfo = "";
            userinfo += "nick_name: " + uinfo.nickName + "\n";
            userinfo += "open_id: " + uinfo.openId + "\n";
            userinfo += "userId: " + uinfo.userId + "\n";
            userinfo += "gender: " + uinfo.gender + "\n";
            userinfo += "picture_small: " + uinfo.pictureSmall + "\n";
            userinfo += "picture_middle: " + uinfo.pictureMiddle + "\n";
            userinfo += "picture_large: " + uinfo.pictureLarge + "\n";
            userinfo += "provice: " + uinfo.province + "\n";
            userinfo += "city: " + uinfo.city + "\n";
            userinfo += "country: " + uinfo.country + "\n";
            relation += "UserInfoResponse json: \n" + userinfo;

        } else {
            relation += "relationRet.persons is bad";
        }

        // The assembled text is only logged and is not passed to the activity.
        Log.d(MainActivity.TAG, "=======================OnRelationNotify======================:" + relation);
    }

    /*
     * 自定义额外的上传到bugly的信息
     * */
    @Override
    public String OnCrashExtMessageNotify() {
        Log.d(MainActivity.TAG,  String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));

        Date curDate = new Date();
        // A new formatter is built on every call with the default locale, giving year-month-day
        // hour:minute:second with 24-hour hours.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStrCur = formatter.format(curDate);
        return "new Upload extra crashing message for bugly on " + timeStrCur;
    }

    /*
     * 自定义额外的上传到bugly的日志文件
     * */
    @Override
    public byte[] OnCrashExtDataNotify() {
        // No extra data bytes are supplied with crash reports.
        return null;
    }


    @Override
    public void OnPayNotify(PayRet ret) {
        Log.d(MainActivity.TAG, ret.toString());
        // payState is read only when ret.ret is 0. A nonzero ret is routed by flag below, where no
        // case does anything.
        if (ret.ret == 0) {
            switch (ret.payState) {
                case -1: {
                    Log.d(MainActivity.TAG, "用户支付结果未知，建议查询余额：" + ret.toString());
                }
                break;
                case 0: //支付完成
                {
                    Log.d(MainActivity.TAG, "============OnPayNotify 支付成功==============");
                    // Only payState 0 refreshes the balance. The values -1, 1 and 2 are logged,
                    // and any other value passes through with no action.
                    mainActivity.autoChangeBalance();
                }
                break;
                case 1: //取消支付
                {
                    Log.d(MainActivity.TAG, "用户取消支付" + ret.toString());
                }
                break;
                case 2: //支付异常
                {
                    Log.d(MainActivity.TAG, "支付异常" + ret.toString());
                }
                break;
            }

        } else {
            switch (ret.flag) {

                case 3100: {
                }
                break;

                default: {
                }
                break;
            }
        }
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        if (ret.ret == 0) {
            // Switching on a String throws NullPointerException if ruleFamily is null. Every case
            // is empty, so the rule family does not change what follows.
            switch (ret.ruleFamily) {
                case "xg_work_tip": {
                    //工作日提醒规则的防沉迷回调
                }
                break;
                case "xg_work_noplay": {
                    //工作日不允许登录的防沉迷回调
                }
                break;
                case "xg_holiday_tip": {
                    //周末提醒规则的防沉迷回调
                }
                break;
                case "xg_holiday_noplay": {
                    //周末不允许登录的防沉迷回调
                }
                break;
                case "xg_alltime_noplaytime": {
                    //全时提醒规则的防沉迷回调
                }
                break;
            }
            Log.d(MainActivity.TAG, "onLoginLimitNotify: 登录限制的防沉迷回调");
            // The whole result goes to the activity for every rule family, while results with a
            // nonzero ret are ignored entirely.
            mainActivity.executeInstruction(ret);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        if (ret.ret == 0) {
            // This matches onLoginLimitNotify: the empty cases do nothing, and a null ruleFamily
            // throws NullPointerException.
            switch (ret.ruleFamily) {
                case "xg_work_tip": {
                    //工作日提醒规则的防沉迷回调
                }
                break;
                case "xg_work_noplay": {
                    //工作日不允许登录的防沉迷回调
                }
                break;
                case "xg_holiday_tip": {
                    //周末提醒规则的防沉迷回调
                }
                break;
                case "xg_holiday_noplay": {
                    //周末不允许登录的防沉迷回调
                }
                break;
                case "xg_alltime_noplaytime": {
                    //全时提醒规则的防沉迷回调
                }
                break;
            }
            Log.d(MainActivity.TAG, "onTimeLimitNotify: 时长限制的防沉迷回调");
            // Login limits and time limits both go to executeInstruction, so the activity receives
            // an AntiAddictRet from either path.
            mainActivity.executeInstruction(ret);
        }
    }

    /**
     * ysdk监听到实名认证界面被关闭时回调。
     */
    @Override
    public void onWindowClose() {
        Log.d(MainActivity.TAG, "onWindowClose 关闭实名认证界面");

        // 登出游戏，让用户回到登录界面重新登录
        mainActivity.showToastTips("请重新登录游戏");
        mainActivity.letUserLogout();
    }
}
