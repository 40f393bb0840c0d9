package ui.rippleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A button frame: a tap draws a circle growing from the touch point over the frame and its
 * children, and when that animation ends the listener is told once. Taps that come while a ripple
 * is still running, and all taps while the view is disabled, are ignored. Taps are seen even when
 * a clickable child (a button) takes them.
 */
public class RippleView extends RelativeLayout {

    private static final int DURATION = 250;
    private static final int RIPPLE_ALPHA = 90;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onRippleCompleteListener;
    private ValueAnimator animator;
    private float touchX, touchY, radius;
    private boolean pressed;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clickable, so the frame keeps receiving a tap that no child takes.
        setClickable(true);
        // Without this, a layout with no background skips draw() and the circle never shows.
        setWillNotDraw(false);
        paint.setColor(0xFF9E9E9E);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one. Null is allowed.
     */
    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    /**
     * Every touch passes here once, whether the frame or a child ends up handling it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decided at the press: a touch that starts while disabled or during a ripple
                // stays ignored, even if the ripple ends before the lift.
                pressed = isEnabled() && animator == null;
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Coordinates are local to the frame, so a lift outside 0..width and 0..height is
                // not a tap.
                if (pressed && isEnabled() && animator == null
                        && event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight())
                    startRipple();
                pressed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
        }
        // Always passed on, so children still get the touch; the ripple never consumes it.
        return super.dispatchTouchEvent(event);
    }

    private void startRipple() {
        // The radius reaches the farthest corner so the circle covers the whole frame. A 100×50
        // frame touched at (10,10) gives hypot(90,40) ≈ 98.5.
        final float maxRadius = (float) Math.hypot(Math.max(touchX, getWidth() - touchX), Math.max(touchY, getHeight() - touchY));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                radius = maxRadius * fraction;
                // The alpha fades from 90/255 to 0 as the circle grows.
                paint.setAlpha((int) (RIPPLE_ALPHA * (1 - fraction)));
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so the circle stops drawing and a tap made
                // from the listener is accepted.
                animator = null;
                invalidate();
                if (onRippleCompleteListener != null)
                    onRippleCompleteListener.onComplete(RippleView.this);
            }
        });
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw, so the circle lies over the children.
        super.draw(canvas);
        if (animator != null)
            canvas.drawCircle(touchX, touchY, radius, paint);
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
