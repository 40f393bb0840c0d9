/*
 * Builds each tutorial page on demand as a centred DPTextView. Its background and text come from
 * two parallel resource arrays, indexed by the page position. Each view is added to the container
 * when the page is created and removed when it is destroyed. The view itself is returned as the
 * page key.
 */
package Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import dalterix.firststar.R;

import ui.DPTextView;

/**
 * The three tutorial pages; the activity shows one dot per page and treats page 2 as the last.
 */
public class TutorialPagerAdapter extends PagerAdapter {
    private static final int[] PAGE_BACKGROUNDS = {R.drawable.tutorial_page_1, R.drawable.tutorial_page_2, R.drawable.tutorial_page_3};
    private static final int[] PAGE_TEXTS = {R.string.tutorial_page_1, R.string.tutorial_page_2, R.string.tutorial_page_3};
    private final Context context;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is taken from PAGE_TEXTS, so PAGE_BACKGROUNDS needs at least as many entries.
        // Otherwise instantiateItem throws ArrayIndexOutOfBoundsException on the later pages.
        return PAGE_TEXTS.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DPTextView page = new DPTextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        page.setTextColor(ContextCompat.getColor(context, R.color.own_text));
        page.setBackgroundResource(PAGE_BACKGROUNDS[position]);
        page.setText(PAGE_TEXTS[position]);
        // PagerAdapter expects instantiateItem to add the page to the container itself, because
        // ViewPager does not add it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity is enough here, because instantiateItem returns the view itself as
        // the key.
        return view == object;
    }
}
