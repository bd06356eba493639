/*
 * Turns raw touch events on a floating icon into down, move, click, up and cancel callbacks, using
 * a drag threshold, a tap timeout and a one-second block on new presses. handleTouchEvent records
 * the current screen position, with y reduced by the status bar height, then dispatches on the
 * action. A down sets the click and throttle flags and posts delayed main-looper messages that
 * clear them. A move past the threshold cancels both and reports the view's new top-left. An up
 * fires a single click if the click flag is still set, otherwise it reports the nearest edge.
 * Positions pass through registered interceptors only while the shared static notch flag is set.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.tencent.ysdk.shell.framework.YSDKSystem;
import com.tencent.ysdk.shell.libware.file.Logger;
import com.tencent.ysdk.shell.libware.ui.ViewUtils;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.notch.IconViewInterceptor;

import java.util.ArrayList;
import java.util.List;

public class IconViewCommonTouchStrategy implements IconViewTouchStrategy {
    private static final String TAG = "IconViewCommonTouchStrategy";
    /**
     * 手指移动超过这个距离才更新View位置
     */
    private static final int MIN_MOVE_DISTANCE = 12;
    /**
     * 点击超时 : 从touch down 到 touch up 时间如果超过这个值，则不认为是点击行为
     */
    private static final long CLICK_TIME_OUT = ViewConfiguration.getTapTimeout();

    /**
     * Interceptors are consulted in the order they were added, and the first one that reports a
     * correction wins.
     */
    private List<IconViewInterceptor> mInterceptor;

    /**
     * 防抖超时 : touch down 之后在这个时间内不再处理新的 touch down
     */
    private static final long THROTTLE_TIME_OUT = 1000;

    private static final int BASE_WHAT = 21;

    /**
     * 21 << 10 gives 21504, and THROTTLE_CALLBACK is twice that (43008), so the two delayed
     * messages have distinct codes that can be removed separately.
     */
    private static final int CLICK_CALLBACK = BASE_WHAT << 10;

    private static final int THROTTLE_CALLBACK = (BASE_WHAT << 10) * 2;

    private Context mContext;

    /**
     * touch down 手指点在View上的坐标位置
     */
    private float xInView;
    private float yInView;
    /**
     * touch down 手指在屏幕上的坐标
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * touch 手指在屏幕上的坐标
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * 是点击行为
     */
    private boolean mIsClick;
    /**
     * 是正在防抖
     */
    private boolean mIsThrottle;
    /**
     * 是否处理过点击行为
     */
    private boolean mIsClickConsumed;
    /**
     * 应用是否支持刘海屏
     */
    private static boolean sIsAppNotchSupport;
    /**
     * View放置可活动区域
     */
    private Rect mScreenRect;

    /**
     * 手指触摸回调
     */
    private IconViewTouchCallback mCallback;

    /**
     * View移动时更新位置
     */
    private Point mLocation;

    /**
     * Runs on the main looper and only clears flags: the click flag after the tap timeout, and the
     * throttle flag after 1000 ms.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case THROTTLE_CALLBACK:
                    mIsThrottle = false;
                    break;
                case CLICK_CALLBACK:
                    mIsClick = false;
                    break;
                default:
                    break;
            }
        }
    };

    public IconViewCommonTouchStrategy(Context context, IconViewTouchCallback callback) {
        mInterceptor = new ArrayList<>();
        mLocation = new Point();
        mScreenRect = new Rect();
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void handleTouchEvent(final View view, final MotionEvent event) {
        // These values are refreshed before the switch, so the move and up handlers always see the
        // latest finger position.
        xInScreen = event.getRawX();
        yInScreen = event.getRawY() - getStatusBarHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Within 1000 ms of an accepted press that did not become a drag, a new down is
                // dropped entirely, so the offsets from the earlier press stay in use.
                if (mIsThrottle) {
                    Logger.d(TAG, "isThrottle");
                    return;
                }
                handleActionDown(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Jitter within 12 px of the down point on both axes is ignored, so it cannot
                // cancel a click. For example, dx 10 and dy 13 counts as a move because 13 > 12.
                if (!needUpdateViewPosition()) {
                    return;
                }
                handleActionMove(view);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (handleActionClick(view)) {
                    return;
                }
                handleActionUp(view);
                break;
            }
            // Only notifies the callback. The flags and any pending timeout messages are left as
            // they are.
            case MotionEvent.ACTION_CANCEL:
                if (mCallback != null) {
                    mCallback.onCancel();
                }
                break;
            default:
                break;
        }
    }

    private void handleActionDown(final MotionEvent event) {
        //标记处于点击行为
        mIsClick = true;
        //标记尚未处理点击行为
        mIsClickConsumed = false;
        //标记处于防抖状态
        mIsThrottle = true;
        //发送超时回调
        mHandler.sendEmptyMessageDelayed(CLICK_CALLBACK, CLICK_TIME_OUT);
        mHandler.sendEmptyMessageDelayed(THROTTLE_CALLBACK, THROTTLE_TIME_OUT);
        if (mCallback != null) {
            mCallback.onTouchDown();
        }
        // The finger's offset inside the view, used later to turn the finger position into the
        // view's top-left.
        xInView = event.getX();
        yInView = event.getY();
        xDownInScreen = event.getRawX();
        yDownInScreen = event.getRawY() - getStatusBarHeight();
    }

    private void handleActionMove(final View view) {
        // The first real move ends the click and lifts the throttle early. Removing the pending
        // messages stops them from clearing flags that a later press sets.
        if (mIsClick) {
            mIsClick = false;
            mIsThrottle = false;
            mHandler.removeMessages(CLICK_CALLBACK);
            mHandler.removeMessages(THROTTLE_CALLBACK);
        }
        if (mCallback != null) {
            // For example, a finger at (300, 500) that touched the view at (20, 30) places the
            // view at (280, 470).
            int x = (int) (xInScreen - xInView);
            int y = (int) (yInScreen - yInView);
            mLocation.x = x;
            mLocation.y = y;
            correctLocation(view, mLocation);
            mCallback.onTouchMove(mLocation.x, mLocation.y);
        }
    }

    /**
     * Returns true when the up event is used as a click or is a repeated up, so handleTouchEvent
     * skips handleActionUp.
     */
    @SuppressWarnings("java:S1126")
    private boolean handleActionClick(final View view) {
        // The flag is still true only if the up arrives before the tap timeout and no move went
        // past the threshold.
        if (mIsClick) {
            //如果已经处理过点击行为，不再处理, 防止多点点击的问题
            if (mIsClickConsumed) {
                return true;
            }
            //标记已经处理过点击行为
            mIsClickConsumed = true;
            //如果手指抬起在超时时间内，认为是点击行为
            //移除超时回调
            mHandler.removeMessages(CLICK_CALLBACK);
            if (null != mCallback) {
                mCallback.onClick(view);
            }
            return true;
        }
        // A drag or a press held past the tap timeout falls through to the edge-snapping up
        // handling.
        return false;
    }

    private void handleActionUp(final View view) {
        int edge = judgeEdge();
        Logger.d(TAG, "edge : " + edge);
        if (null != mCallback) {
            // Unlike a move, this passes the finger position itself, with no in-view offset taken
            // off.
            mLocation.x = (int) xInScreen;
            mLocation.y = (int) yInScreen;
            correctLocation(view, mLocation);
            Logger.d(TAG, "x : " + mLocation.x + " , y : " + mLocation.y);
            mCallback.onTouchUp(mLocation.x, mLocation.y, edge);
        }
    }

    /**
     * 判断View吸附边缘的依据
     *
     * @return 0 左边缘 ， 1 右边缘 ， 2 上边缘 ， 3 下边缘
     */
    private int judgeEdge() {
        // The half-screen test uses the view's left edge, while the distance checks use the
        // finger. For example, with a 1080x1920 screen, a finger at (900, 300) and xInView 20: 880
        // > 540, so right half. 300 <= 1620, so top half. 180 > 300 is false, so the result is 1
        // (right).
        int screenWidth = ViewUtils.getScreenWidth(mContext);
        int screenHeight = ViewUtils.getScreenHeight(mContext);

        //在右半屏
        if (xInScreen - xInView > (float) screenWidth / 2) {
            //在上半屏
            if (yInScreen <= screenHeight - yInScreen) {
                //离上边比离右边近
                if (screenWidth - xInScreen > yInScreen) {
                    //上边缘
                    return 2;
                }
            } else {
                //离下边比离右边近
                if (screenWidth - xInScreen > screenHeight - yInScreen) {
                    //下边缘
                    return 3;
                }
            }
            //右边缘
            return 1;
        } else {
            //在上半屏
            if (yInScreen <= screenHeight - yInScreen) {
                // In the top-left quarter, the icon snaps to whichever of the left and top edges
                // is nearer, and a tie goes to the left.
                if (xInScreen <= yInScreen) {
                    //左边缘
                    return 0;
                } else {
                    //上边缘
                    return 2;
                }
            } else {
                // In the bottom-left quarter, the distance to the left is compared with the
                // distance to the bottom.
                if (xInScreen <= screenHeight - yInScreen) {
                    //左边缘
                    return 0;
                } else {
                    //下边缘
                    return 3;
                }
            }
        }
    }

    private boolean needUpdateViewPosition() {
        // The threshold is in raw pixels, and exceeding it on either axis is enough.
        return Math.abs(xInScreen - xDownInScreen) > MIN_MOVE_DISTANCE || Math.abs(yInScreen - yDownInScreen) > MIN_MOVE_DISTANCE;
    }

    @Override
    public void addInterceptor(final IconViewInterceptor interceptor) {
        // No duplicate check is made, so an interceptor added twice is consulted twice.
        mInterceptor.add(interceptor);
    }

    @Override
    public void forceCorrectLocation(final View view, final Point point) {
        correctLocation(view, point, true);
    }

    @Override
    public void correctLocation(final View view, final Point point) {
        correctLocation(view, point, false);
    }

    private void correctLocation(final View view, final Point point, final boolean force) {
        // With notch support off, the point is left unchanged and mScreenRect keeps its earlier
        // value.
        if (!sIsAppNotchSupport) {
            Logger.d(TAG, "app not support notch");
            return;
        }
        for (IconViewInterceptor interceptor : mInterceptor) {
            // The loop stops at the first interceptor returning true and takes its screen rect. If
            // none returns true, the rect stays as it was.
            if (interceptor.correctLocation(view, point, force)) {
                mScreenRect = interceptor.getScreenRect();
                break;
            }
        }
    }

    @Override
    public void setAppNotchSupport(final boolean isAppNotchSupport) {
        // The field is static, so setting it through any instance changes the behaviour of every
        // instance.
        IconViewCommonTouchStrategy.sIsAppNotchSupport = isAppNotchSupport;
    }

    @Override
    public Rect getScreenRect() {
        return mScreenRect;
    }

    private int getStatusBarHeight() {
        // Called on every event, and twice on a down, so it relies on YSDKSystem having a current
        // activity.
        return ViewUtils.getStatusBarHeight(YSDKSystem.getInstance().getActivity());
    }
}
