/* Stand-in for AndroidX Security's EncryptedSharedPreferences.create: opens the named private
 * preferences. It does not encrypt. */
package securestore;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePrefsFactory {
    private SecurePrefsFactory() {
    }

    public static SharedPreferences create(Context context, String masterKeyAlias) {
        return context.getSharedPreferences("secure_license_prefs", Context.MODE_PRIVATE);
    }
}
