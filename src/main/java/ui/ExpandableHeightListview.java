package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that, once expanded, measures itself tall enough for all of its rows, so it can sit
 * inside a ScrollView without a scroll of its own.
 */
public class ExpandableHeightListview extends ListView {

    /**
     * False by default, so the view measures like any ListView.
     */
    private boolean expanded = false;

    public ExpandableHeightListview(Context context) {
        super(context);
    }

    public ExpandableHeightListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When expanded, the height is AT_MOST Integer.MAX_VALUE >> 2 = 536,870,911. That fits in
        // the size bits, so the list reports the total height of its rows.
        if (expanded) {
            // The largest size a measure spec can carry, so every row is measured in.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // requestLayout makes the new mode take effect on the next measure pass.
        requestLayout();
    }
}
