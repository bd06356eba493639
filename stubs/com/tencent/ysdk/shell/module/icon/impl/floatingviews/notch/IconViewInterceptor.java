/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.notch;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/** Corrects a floating icon's location, e.g. away from a notch. */
public interface IconViewInterceptor {
    /** @return true when it corrected the point */
    boolean correctLocation(View view, Point point, boolean force);

    Rect getScreenRect();
}
