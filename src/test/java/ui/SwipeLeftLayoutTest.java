/*
 * Puts a SwipeLeftLayout with one plain child in a 600x1000 window and records the start, cancel
 * and complete callbacks while drag() plays synthetic touch streams. A 395 px pull from x=595
 * completes. A 75 px pull from the same point starts but cancels. A drag from x=300, away from the
 * right edge, raises no event. At the end the child must be back at left 0.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every screen goes back when its content is pulled in from the right edge. */
@RunWith(RobolectricTestRunner.class)
public class SwipeLeftLayoutTest {

    @Test
    public void onlyALongPullFromTheEdgeGoesBackAndTheContentReturns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeLeftLayout layout = new SwipeLeftLayout(activity);
        View content = new View(activity);
        layout.addView(content);
        final List<String> events = new ArrayList<>();
        layout.setCallback(new SwipeLeftLayout.Callback() {
            @Override
            public void onPullStart() {
                events.add("start");
            }

            @Override
            public void onPull(float progress) {
            }

            @Override
            public void onPullCancel() {
                events.add("cancel");
            }

            @Override
            public void onPullComplete() {
                events.add("complete");
            }
        });
        // A fixed 600 px width puts the right edge at x=600, next to the drags' x=595. Idling the
        // looper then runs layout.
        activity.setContentView(layout, new ViewGroup.LayoutParams(600, 1000));
        shadowOf(Looper.getMainLooper()).idle();

        // 595 to 200 is a 395 px pull, long enough to complete.
        drag(layout, 595, 200);
        // 595 to 520 is only 75 px, so it starts and then cancels.
        drag(layout, 595, 520);
        // A drag that does not start at the edge is left to the content.
        drag(layout, 300, 0);
        assertEquals("[start, complete, start, cancel]", events.toString());
        // After the cancelled pull and its settle time, the child has moved back to x=0.
        assertEquals(0, content.getLeft());
    }

    /** A slow horizontal drag at mid height, then time for the content to settle. */
    private static void drag(View view, float fromX, float toX) {
        // Every event shares down time t, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        for (int i = 1; i <= 20; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, 500, 0));
        // UP comes 40 ms after the last move, at the target point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 840, MotionEvent.ACTION_UP, toX, 500, 0));
        // One second of looper time lets any settle animation end before the next drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
