package com.beldaren.app;

/**
 * Each permission name is the app package com.beldaren.app followed by a permission suffix.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.beldaren.app.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE =
                "com.beldaren.app.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE =
                "com.beldaren.app.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG =
                "com.beldaren.app.permission.RECEIVE_MSG";
    }
}
