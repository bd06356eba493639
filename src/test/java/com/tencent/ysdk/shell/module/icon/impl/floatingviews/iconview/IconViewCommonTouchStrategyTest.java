/*
 * Drives IconViewCommonTouchStrategy with synthetic touches, using a running MainActivity as the
 * context. Every callback is recorded as a short string in calls, so each test compares the exact
 * sequence. touch() places events by screen position below the status bar and always holds the
 * icon at GRIP, so a move reports the top-left as the finger position minus GRIP. Notch support is
 * off unless a test turns it on.
 */
package com.tencent.ysdk.shell.module.icon.impl.floatingviews.iconview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.tmgp.zycs.MainActivity;
import com.tencent.ysdk.shell.module.icon.impl.floatingviews.notch.IconViewInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The floating icon's touch strategy, with MainActivity running. */
@RunWith(RobolectricTestRunner.class)
public class IconViewCommonTouchStrategyTest {
    /** Where the finger holds the icon, inside it. */
    private static final int GRIP = 10;

    /**
     * Each callback appends one entry; drag() clears the list first so a test reads only its
     * latest gesture.
     */
    private final List<String> calls = new ArrayList<>();
    private IconViewCommonTouchStrategy strategy;
    private View icon;
    private int statusBar;
    private int width;
    private int height;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        strategy = new IconViewCommonTouchStrategy(activity, new IconViewTouchCallback() {
            public void onTouchDown() {
                calls.add("down");
            }

            public void onTouchMove(int x, int y) {
                calls.add("move " + x + "," + y);
            }

            public void onTouchUp(int x, int y, int edge) {
                calls.add("up edge " + edge);
            }

            public void onClick(View view) {
                calls.add("click");
            }

            public void onCancel() {
                calls.add("cancel");
            }
        });
        // Off by default here, so added interceptors have no effect until a test enables notch
        // support.
        strategy.setAppNotchSupport(false);
        icon = new View(activity);
        statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** A touch at (x, y) on the screen, below the status bar; the finger holds the icon at GRIP. */
    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y + statusBar, 0);
        // With a status bar of 24, a touch at (100, 100) is raw (100, 124) and local (10, 10) once
        // the offset moves only the local coordinates.
        event.offsetLocation(GRIP - x, GRIP - y - statusBar);
        strategy.handleTouchEvent(icon, event);
    }

    private void drag(int fromX, int fromY, int toX, int toY) {
        calls.clear();
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void tapClicks_secondDownWithinASecondIsDropped() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A 12 px move followed by a release still counts as a click, with no move reported.
        touch(MotionEvent.ACTION_MOVE, 112, 100);
        touch(MotionEvent.ACTION_UP, 112, 100);
        // A second press within a second produces no callback at all, not even for its release.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(List.of("down", "click"), calls);

        // After a second of looper time, a press is accepted again and a cancel is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_CANCEL, 100, 100);
        assertEquals(List.of("down", "click", "down", "cancel"), calls);
    }

    @Test
    public void dragMovesTheTopLeft_releaseTellsTheNearestEdge() {
        drag(100, 100, 113, 150);
        // The move reports the top-left, 113 - 10 = 103 and 150 - 10 = 140; released near the left
        // side, it reports edge 0.
        assertEquals(List.of("down", "move " + (113 - GRIP) + "," + (150 - GRIP), "up edge 0"), calls);
        // Drops 5 px from the right, top and bottom give edges 1, 2 and 3; the top drop sits near
        // mid-width so the top is nearer than either side.
        drag(100, 100, width - 5, 200);
        assertEquals("up edge 1", calls.get(2));
        drag(100, 100, width / 2 - 40, 5);
        assertEquals("up edge 2", calls.get(2));
        drag(100, 100, 100, height - 5);
        assertEquals("up edge 3", calls.get(2));
    }

    @Test
    public void withNotchSupport_theFirstInterceptorThatCorrectsWins() {
        Rect safe = new Rect(0, 200, width, height);
        // Interceptors are asked in order: the first does not correct, the second raises y to 200,
        // and the third would raise it to 300.
        strategy.addInterceptor(interceptor(false, null));
        strategy.addInterceptor(interceptor(true, safe));
        strategy.addInterceptor(interceptor(true, new Rect(0, 300, width, height)));
        drag(100, 100, 150, 150);
        // With notch support off, none of them affects the move, so y stays 150 - 10 = 140.
        assertEquals("move " + (150 - GRIP) + "," + (150 - GRIP), calls.get(1));

        strategy.setAppNotchSupport(true);
        drag(100, 100, 150, 150);
        // Once notch support is on, the second interceptor wins with max(140, 200) = 200, the
        // third is not applied, and its rect becomes the screen rect.
        assertEquals("move " + (150 - GRIP) + ",200", calls.get(1));
        assertEquals(safe, strategy.getScreenRect());
        strategy.setAppNotchSupport(false);
    }

    private static IconViewInterceptor interceptor(final boolean corrects, final Rect rect) {
        return new IconViewInterceptor() {
            // Raises the point to the rect's top when it corrects, and returns whether it did.
            public boolean correctLocation(View view, Point point, boolean force) {
                if (corrects) {
                    point.y = Math.max(point.y, rect.top);
                }
                return corrects;
            }

            public Rect getScreenRect() {
                return rect;
            }
        };
    }
}
