package com.cyvirel.sdk.base.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Extending this base class for creating a new layout is easy. All you need to do is:
 * <p/>
 * 1. Create Fields.
 * 2. Implement getViewLayoutResourceId()
 * 3. Link your field to widgets in initViews()
 * 4. Implement applyAttributes() to read the attributes given in the XML
 */
public abstract class BaseLayoutView extends LinearLayout {
    public BaseLayoutView(Context context) {
        super(context);
        setupView(null);
    }

    public BaseLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(attrs);
    }

    public BaseLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(attrs);
    }

    private void setupView(AttributeSet attrs) {
        // This runs inside the superclass constructor chain, so subclass field initializers have
        // not run yet when the abstract hooks execute.
        LayoutInflater.from(getContext()).inflate(getViewLayoutResourceId(), this, true);
        // Attributes are applied before initViews. attrs is null for the code-only constructor.
        applyAttributes(attrs);
        initViews();
    }

    /**
     * Called when a touch ends that the view itself did not handle.
     */
    public void onTapped() {
    }

    /**
     * Layout that is inflated into this view.
     */
    protected abstract int getViewLayoutResourceId();

    /**
     * this method called after element inflated and you can do sth more with the element.
     */
    public abstract void initViews();

    protected abstract void applyAttributes(@Nullable AttributeSet attrs);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        // Claiming ACTION_DOWN is what lets this view receive the later ACTION_UP that triggers
        // onTapped.
        if (!handled && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (!handled && event.getAction() == MotionEvent.ACTION_UP) {
            onTapped();
            return true;
        }

        return handled;
    }

}
