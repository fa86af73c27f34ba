/* Stand-in for the obfuscated no-argument function interface (a Kotlin Function0) that LazyValue calls. */
package androidx.activity;

public interface m_2 {
    Object a();
}
