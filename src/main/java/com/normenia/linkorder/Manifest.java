/*
 * Exposes one permission name as a compile-time string constant, prefixed with this package's
 * name.
 */
package com.normenia.linkorder;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.normenia.linkorder.permission.C2D_MESSAGE";
    }
}
