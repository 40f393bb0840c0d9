/*
 * Declares callbacks for the start and the end of a wheel's scrolling.
 */
package ui.wheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);
    void onScrollingFinished(AbstractWheel wheel);
}
