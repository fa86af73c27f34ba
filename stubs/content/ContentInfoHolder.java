/* Stand-in for AndroidX core's ContentInfoCompat: it holds the source that a builder built. */
package content;

public final class ContentInfoHolder {
    public final ContentInfoSource source;

    public ContentInfoHolder(ContentInfoSource source) {
        this.source = source;
    }
}
