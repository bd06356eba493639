/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ysdk.shell.module.icon.impl.floatingviews.notch.IconViewInterceptor;

/** Turns a floating icon's touches into IconViewTouchCallback calls. */
public interface IconViewTouchStrategy {
    void handleTouchEvent(View view, MotionEvent event);

    void addInterceptor(IconViewInterceptor interceptor);

    void forceCorrectLocation(View view, Point point);

    void correctLocation(View view, Point point);

    void setAppNotchSupport(boolean isAppNotchSupport);

    Rect getScreenRect();
}
