/*
 * Lists three cache strategies and makes HASH_MAP the default. The default is reachable as the
 * static defaultType field or through Companion.getDefaultType(), which returns that same field.
 */
package cache;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum CacheType {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    /**
     * Set after the enum constants are created, so it always holds HASH_MAP.
     */
    @NotNull
    public static final CacheType defaultType = HASH_MAP;
    public static final CacheTypeCompanion Companion = new CacheTypeCompanion(null);

    public static final class CacheTypeCompanion {
        public CacheTypeCompanion() {
        }

        @NotNull
        public final CacheType getDefaultType() {
            return CacheType.defaultType;
        }

        public CacheTypeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
