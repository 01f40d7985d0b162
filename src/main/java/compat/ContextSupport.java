package compat;

import android.content.Context;

public abstract class ContextSupport {
    /**
     * The permission that keeps a receiver registered before API 26 private to this app.
     */
    public static String receiverPermission(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
