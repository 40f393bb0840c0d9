package ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipe-to-go-back frame around a screen's content. A drag that starts at the right edge pulls the
 * content to the left; let go past a third of the width (or flung left) it completes, otherwise
 * it is cancelled. Either way the content slides back into place, since the screen decides
 * itself whether back really leaves. Only edge drags are taken, so lists and scroll views inside
 * keep their own gestures.
 */
public class SwipeLeftLayout extends FrameLayout {

    /**
     * A release faster than this (dp per second) to the left completes even a short pull.
     */
    private static final int FLING_VELOCITY = 1000;

    private final ViewDragHelper dragHelper;
    private Callback callback;

    /**
     * Moves the released content on, frame by frame, until it is back in place.
     */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            // With false the settle runs on this thread. It returns true while the view is still
            // moving, so the runnable reposts itself each frame until the content is back.
            if (dragHelper.continueSettling(false))
                ViewCompat.postOnAnimation(SwipeLeftLayout.this, this);
        }
    };

    public SwipeLeftLayout(Context context) {
        this(context, null);
    }

    public SwipeLeftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLeftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only the right edge starts a drag.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    /**
     * Null is allowed: the swipe then only moves the content.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are taken from the children only once the helper sees an edge drag begin.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only an edge drag captures (see onEdgeDragStarted).
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // Only the first child moves. With no child, nothing is captured.
            if (getChildCount() > 0)
                dragHelper.captureChildView(getChildAt(0), pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (callback != null)
                callback.onPullStart();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content can only move left, at most one full width. For a width of 1080, left
            // stays between -1080 and 0.
            return Math.max(-getWidth(), Math.min(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Pinned vertically.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Reported only while the finger drags, not while the content settles back. Progress
            // runs from 0 to 1, e.g. left -360 on a width of 1080 gives 0.333. A zero width gives
            // 0 instead of dividing by it.
            if (callback != null && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING)
                callback.onPull(getWidth() == 0 ? 0 : -left / (float) getWidth());
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Width 1080 gives a threshold of 360 px, and the pull must exceed it. At density 3
            // the fling needs more than 3000 px/s to the left.
            boolean complete = -releasedChild.getLeft() > getWidth() / 3 || xvel < -FLING_VELOCITY * getResources().getDisplayMetrics().density;
            // The content always returns to 0, whether the swipe completes or is cancelled.
            dragHelper.settleCapturedViewAt(0, releasedChild.getTop());
            ViewCompat.postOnAnimation(SwipeLeftLayout.this, settleStep);
            // The callback fires at release, while the content is still sliding back.
            if (callback != null) {
                if (complete)
                    callback.onPullComplete();
                else
                    callback.onPullCancel();
            }
        }
    }

    public interface Callback {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }
}
