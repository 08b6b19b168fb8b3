/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.ixnoria.openloansargentina;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.ixnoria.openloansargentina.permission.C2D_MESSAGE";
    }
}
