/*
 * Callback receiving a wheel with its old and new values on a change.
 */
package ui.wheelView;

public interface OnWheelChangedListener {
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
