/*
 * Builds a RippleView in a plain activity before each test and counts its onComplete calls. A tap
 * is a DOWN/UP pair at (50,50) inside a 200x100 layout. finishAnimations advances the main looper
 * one second so the ripple plays out. The tests check that completion waits for the animation,
 * that a tap during a playing ripple is dropped, that a clickable child still gets its click
 * alongside one completion, and that a disabled ripple never completes.
 */
package ui.rippleView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** Every confirm button of the app acts through the ripple's completion call. */
@RunWith(RobolectricTestRunner.class)
public class RippleViewTest {

    private Activity activity;
    private RippleView ripple;
    /**
     * A one-element array lets the anonymous listener increment the count. JUnit makes a new
     * instance for each test, so each test starts from 0.
     */
    private final int[] completions = {0};

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ripple = new RippleView(activity);
        ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                completions[0]++;
            }
        });
    }

    @Test
    public void eachTapCompletesOnceAndTapsDuringTheRippleAreIgnored() {
        layOut();
        tap();
        // Completion comes only once the animation ends, so right after the tap the count is still
        // 0.
        assertEquals("nothing before the ripple has played", 0, completions[0]);
        // This tap lands while the first ripple plays. The count of 1 after it shows it added no
        // completion.
        tap();
        finishAnimations();
        assertEquals(1, completions[0]);
        // Once the first ripple has ended, a new tap counts again.
        tap();
        finishAnimations();
        assertEquals(2, completions[0]);
    }

    @Test
    public void aTapOnAClickableChildStillCompletesOnce() {
        Button button = new Button(activity);
        final int[] clicks = {0};
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        // The button fills the ripple, so the tap at (50,50) reaches it.
        ripple.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layOut();
        tap();
        finishAnimations();
        assertEquals(1, clicks[0]);
        // The child's click runs once and the ripple still completes exactly once.
        assertEquals(1, completions[0]);
    }

    @Test
    public void aDisabledRippleIgnoresTaps() {
        layOut();
        // Disabled after layout, so only the enabled state differs from the first test.
        ripple.setEnabled(false);
        tap();
        finishAnimations();
        assertEquals(0, completions[0]);
    }

    private void layOut() {
        // 200x100 keeps the tap point (50,50) inside the view. Idling the looper runs the layout
        // pass.
        activity.setContentView(ripple, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap() {
        long now = SystemClock.uptimeMillis();
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // UP comes 50 ms after DOWN at the same point, so it reads as a short tap with no
        // movement.
        ripple.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    private static void finishAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
