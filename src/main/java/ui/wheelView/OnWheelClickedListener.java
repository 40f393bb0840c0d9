/*
 * Callback receiving a wheel and the index of its clicked item.
 */
package ui.wheelView;

public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
