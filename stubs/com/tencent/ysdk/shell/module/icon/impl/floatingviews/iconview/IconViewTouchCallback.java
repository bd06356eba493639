/* Stand-in for Tencent YSDK (not the real SDK): only what this app calls. */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import android.view.View;

public interface IconViewTouchCallback {
    void onTouchDown();

    /** The view's new top-left. */
    void onTouchMove(int x, int y);

    /** edge: 0 left, 1 right, 2 top, 3 bottom. */
    void onTouchUp(int x, int y, int edge);

    void onClick(View view);

    void onCancel();
}
