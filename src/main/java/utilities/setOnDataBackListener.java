/*
 * Declares one callback whose parameter is typed as java.util.Objects.
 */
package utilities;

import java.util.Objects;

public interface setOnDataBackListener {
    public void onDataBackListener(Objects data);
}
