/*
 * A draggable ImageView that stays inside the screen bounds read from MainActivity. onMeasure
 * caches a fixed 30dp size and the screen size. onTouchEvent moves the view with layout() while
 * the finger travels more than 10 pixels, then on release stores the final position as FrameLayout
 * margins so later layout passes keep it there.
 */
package com.tencent.tmgp.zycs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class MyView extends ImageView
{
    // 记录按钮距上下左右距离的变量
    private int l, r, t, b;
    // 记录控件宽度，高度
    private int width, height;
    // 记录屏幕宽度，高度
    private int screenWidth, screenHeight;

    // 是否处于拖动状态
    private boolean isDrag = false;

    // 按下时的位置
    private float down_x, down_y;

    // 移动时的位置
    private float move_x, move_y;

    private FrameLayout.LayoutParams lp;
    private Context context;
    private static final int DELAY_TIME = 2000;

    /**
     * True only when the gesture since the last touch-down moved more than 10 pixels on either
     * axis.
     */
    public boolean isDrag()
    {
        return isDrag;
    }

    public MyView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        myHandler = new MyHandler(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 30dp rounded to pixels is used instead of the measured size. For example, density 3
        // gives 90.5, which truncates to 90.
        width = (int) (30 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        height = (int) (30 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

        screenWidth = MainActivity.mScreenWidth;
        screenHeight = MainActivity.mScreenHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The result of super is ignored and true is always returned, so move and up events keep
        // arriving.
        super.onTouchEvent(event);

        if (isEnabled() == false)
            return false;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                isDrag = false;
                // The down point is not reset on move. Because layout() shifts the view, later
                // getX values are relative to the new position, so each delta is the offset since
                // the last relayout.
                down_x = event.getX();
                down_y = event.getY();
                myHandler.removeMessages(2);
                myHandler.removeMessages(3);

                break;

            case MotionEvent.ACTION_MOVE:

                move_x = event.getX();
                move_y = event.getY();
                int movedX = (int) (move_x - down_x);
                int movedY = (int) (move_y - down_y);

                // For example, a move of (6, 4) stays under the threshold and is not a drag.
                if (Math.abs(movedX) > 10 || Math.abs(movedY) > 10)
                {
                    isDrag = true;

                    l = getLeft() + movedX;
                    r = l + width;
                    t = getTop() + movedY;
                    b = t + height;

                    // 判断是否已经划出屏幕
                    if (l < 0)
                    {
                        l = 0;
                        r = l + width;
                    }
                    else if (r > screenWidth)
                    {
                        r = screenWidth;
                        l = r - width;
                    }

                    if (t < 0)
                    {
                        t = 0;
                        b = t + height;
                    }
                    else if (b > screenHeight)
                    {
                        b = screenHeight;
                        t = b - height;
                    }

                    layout(l, t, r, b);
                }

                break;

            case MotionEvent.ACTION_UP:

                setPressed(false);

                // The cast requires a FrameLayout parent.
                if (lp == null)
                    lp = (FrameLayout.LayoutParams) getLayoutParams();
                View parent = (View) getParent();
                // The right and bottom margins are the parent size minus the view's far edges.
                lp.setMargins(getLeft(), getTop(), parent.getWidth() - getRight(), parent.getHeight() - getBottom());

                break;

            default:
                break;
        }

        return true;

    }

    MyHandler myHandler;

    /**
     * Keeps a reference back to the view that created it.
     */
    class MyHandler extends Handler
    {
        MyView dragView;

        public MyHandler(MyView dragView)
        {

            this.dragView = dragView;
        }
    }
}
