/*
 * Walks TutorialActivity's three-page ViewPager with its next button and checks the page dots and
 * the button image. The images are compared through the drawable resource id that Robolectric
 * records, not through bitmaps. On the last page the button turns into the done image. Tapping it
 * there finishes the activity, sets the tutorial flag in PreferencesHelper and opens
 * LoginActivity.
 */
package dalterix.firststar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import utilities.PreferencesHelper;

/** Three tutorial pages, the dot of the page shown, then login. */
public class TutorialActivityTest extends AppHarness {

    /**
     * Returns the R.drawable id the ImageView's current drawable was created from, so the tests
     * compare ids and not pixels.
     */
    private static int image(TutorialActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A tap, then the frames that carry the page to its place. */
    private static void next(TutorialActivity activity) {
        tap(activity.findViewById(R.id.iv_tut_btn));
        // The bitmap is thrown away; only the two draw passes matter. Two frames are enough here
        // for the pager to reach its new item.
        for (int i = 0; i < 2; i++) activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void nextTurnsThePagesAndDoneOpensLogin() throws Exception {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.fpager);
        View button = activity.findViewById(R.id.iv_tut_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(button.isShown());

        next(activity);
        assertEquals(1, pager.getCurrentItem());
        // The dot of the page shown takes dots1 and the page just left takes dots2. Page 1
        // (zero-based) maps to iv_tt_2.
        assertEquals(R.drawable.dots2, image(activity, R.id.iv_tt_1));
        assertEquals(R.drawable.dots1, image(activity, R.id.iv_tt_2));
        next(activity);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.dots2, image(activity, R.id.iv_tt_2));
        assertEquals(R.drawable.dots1, image(activity, R.id.iv_tt_3));
        // On the last page the next button's image changes to tut_btn2, which marks it as the done
        // button.
        assertEquals(R.drawable.tut_btn2, image(activity, R.id.iv_tut_btn));
        // The flag stays false through paging and is set only by the done tap.
        assertFalse(PreferencesHelper.getInstance().getTutorial());

        // On page 2 the same button no longer turns the page; it finishes the activity instead.
        tap(button);
        assertTrue(activity.isFinishing());
        assertTrue(PreferencesHelper.getInstance().getTutorial());
        // The harness check that a LoginActivity was started from the tutorial.
        next(activity, LoginActivity.class);
    }
}
