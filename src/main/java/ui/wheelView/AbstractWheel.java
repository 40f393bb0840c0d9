package ui.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import ui.wheelView.adapters.WheelViewAdapter;

/**
 * A vertical picker: the adapter's rows on a wheel that is dragged or flung and always comes to
 * rest with one row in the middle, between two lines. That row is the current item. Tapping a row
 * above or below the middle brings it there. The wheel does not wrap around.
 */
public class AbstractWheel extends View {

    /**
     * The view is this many rows tall; the current row is the middle one.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    private WheelViewAdapter viewAdapter;
    /**
     * Row drawn for every visible item in turn; the adapter refills it each time.
     */
    private View itemView;
    private int itemHeight;
    private int currentItem;
    /**
     * Scroll position in rows: item i sits in the middle when position == i.
     */
    private float position;

    /**
     * Moves the wheel along the scroller, then lets it come to rest on the nearest row.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                // The scroller counts pixels; dividing by the row height gives the position in
                // rows.
                setPosition(scroller.getCurrY() / (float) itemHeight);
                if (!scroller.isFinished()) {
                    ViewCompat.postOnAnimation(AbstractWheel.this, this);
                    return;
                }
            }
            // A fling that stops between rows is snapped. A snap ends on item * itemHeight, so
            // position equals currentItem and the chain stops here.
            if (position != currentItem)
                snapTo(currentItem);
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Shows the adapter's items with the first one current.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        itemView = null;
        // Stops a scroll still running over the old adapter's rows.
        stopScrolling();
        currentItem = 0;
        position = 0;
        requestLayout();
        invalidate();
    }

    /**
     * An index outside the items is brought to the nearest end.
     */
    public void setCurrentItem(int index) {
        // With no items there is no row to select, so nothing changes.
        if (getItemsCount() == 0)
            return;
        stopScrolling();
        setPosition(index);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void setPosition(float newPosition) {
        // Clamped to 0..count-1; with no items the result is 0.
        position = Math.max(0, Math.min(getItemsCount() - 1, newPosition));
        // The current item is the nearest row: 2.4 gives 2, and 2.5 gives 3.
        currentItem = Math.round(position);
        invalidate();
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
    }

    private void snapTo(int item) {
        stopScrolling();
        // Pixels again, measured from where the wheel is now, so the snap starts without a jump.
        int startY = Math.round(position * itemHeight);
        scroller.startScroll(0, startY, 0, item * itemHeight - startY, SNAP_DURATION);
        ViewCompat.postOnAnimation(this, scrollStep);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        itemHeight = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            // The same view is passed back so the adapter can refill it instead of creating one
            // per row.
            itemView = viewAdapter.getItem(i, itemView, null);
            itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            width = Math.max(width, itemView.getMeasuredWidth());
            // Every row gets the tallest row's height and the view gets the widest row's width, so
            // no row is cut.
            itemHeight = Math.max(itemHeight, itemView.getMeasuredHeight());
        }
        // With no items or zero-height rows this falls back to 40dp, so the divisions by
        // itemHeight never divide by zero.
        if (itemHeight == 0)
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float selectionTop = centerY - itemHeight / 2f;
        canvas.drawLine(0, selectionTop, getWidth(), selectionTop, linePaint);
        canvas.drawLine(0, selectionTop + itemHeight, getWidth(), selectionTop + itemHeight, linePaint);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Rows drawn on each side of the middle: enough to fill half the height plus one partly
        // shown row. With a height of 200 and rows of 40, that is ceil(2.5) + 1 = 4.
        int rowsAround = (int) Math.ceil(centerY / itemHeight) + 1;
        int middle = (int) Math.floor(position);
        // With no adapter the count is 0, so the upper bound is -1 and nothing is drawn.
        for (int i = Math.max(0, middle - rowsAround); i <= Math.min(getItemsCount() - 1, middle + rowsAround); i++) {
            itemView = viewAdapter.getItem(i, itemView, null);
            itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            itemView.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i is offset from the selection lines by (i - position) rows; when position == i
            // it lies between them.
            canvas.translate(getPaddingLeft(), selectionTop + (i - position) * itemHeight);
            itemView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0)
            return super.onTouchEvent(event);
        // Keeps a scrolling parent from taking the vertical drag away from the wheel.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        gestureDetector.onTouchEvent(event);
        // A drag that ends without a fling or a tap rests on the nearest row.
        int action = event.getActionMasked();
        // A finished scroller means the gesture started no fling and no tap snap.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished())
            snapTo(currentItem);
        return true;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            stopScrolling();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is positive when the finger moves up, which brings later rows toward the
            // middle.
            setPosition(position + distanceY / itemHeight);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            stopScrolling();
            // The velocity is negated because scroller y grows as content moves up. The bounds 0
            // and the last row's offset keep the fling inside the items.
            scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocityY, 0, 0, 0, (getItemsCount() - 1) * itemHeight);
            ViewCompat.postOnAnimation(AbstractWheel.this, scrollStep);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap's distance from the middle in whole rows: 1.2 rows below selects the next
            // item.
            int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
            snapTo(Math.max(0, Math.min(getItemsCount() - 1, currentItem + rows)));
            return true;
        }
    }

    /**
     * Implemented by the screens that open a wheel list from the container activity: each one
     * takes the wheel's current item as its choice and closes the dialog. The wheel does not call
     * it; the dialog's confirm button gives the screens the same choice.
     */
    public interface setOnViewClickListener {
        void OnViewClickListener();
    }
}
