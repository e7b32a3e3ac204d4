/*
 * Holds the custom permission name strings defined for this app package, as compile-time
 * constants.
 */
package com.veltazo.app.fm;

public final class Manifest {

    public final static class permission{
        public static final java.lang.String RECEIVE_MSG = "com.veltazo.app.fm.permission.RECEIVE_MSG";
        public static final java.lang.String MIPUSH_RECEIVE = "com.veltazo.app.fm.permission.MIPUSH_RECEIVE";
    }
}
