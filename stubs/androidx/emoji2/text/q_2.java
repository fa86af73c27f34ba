/* Stand-in for the obfuscated AndroidX helper that this app's files call as q_2: W finds a view
 * below the given root, T writes bytes as lower-case hex. */
package androidx.emoji2.text;

import android.view.View;

public class q_2 {
    public static View W(View root, int id) {
        return root.findViewById(id);
    }

    public static String T(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
