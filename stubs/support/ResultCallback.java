/* Stand-in for the result callback of AndroidX profileinstaller's installer as this app names it. */
package support;

import java.io.Serializable;

public interface ResultCallback {
    void onResultReceived(int code, Serializable data);
}
