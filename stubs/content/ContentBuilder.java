/* Stand-in for AndroidX core's ContentInfoCompat builder interface as this app names it. */
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    void setExtras(Bundle bundle);

    void setLinkUri(Uri uri);

    void setFlags(int flags);

    ContentInfoHolder build();
}
