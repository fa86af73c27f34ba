/*
 * Pairs a Resources with a Theme as a value key: equal fields give equal keys and equal hashes.
 */
package app.colorstate;

import android.content.res.Resources;

import util.ObjectUtils;

public final class ResourcesThemeKey {

    public final Resources resources;

    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ResourcesThemeKey.class != object.getClass()) {
            return false;
        }
        ResourcesThemeKey that = (ResourcesThemeKey) object;
        // resources is dereferenced here, so it must not be null for equals to work.
        return this.resources.equals(that.resources) && ObjectUtils.equal(this.theme, that.theme);
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the two fields equals compares, so equal keys always hash alike.
        return ObjectUtils.hash(this.resources, this.theme);
    }
}
