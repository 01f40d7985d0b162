package compat;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

public abstract class NotificationExtras {
    /**
     * Keys each action's extras by the action's index; null when no action has extras.
     */
    public static SparseArray buildActionExtras(List actionExtras) {
        SparseArray sparseArray = null;
        for (int i = 0; i < actionExtras.size(); i++) {
            Bundle bundle = (Bundle) actionExtras.get(i);
            if (bundle != null) {
                if (sparseArray == null) {
                    sparseArray = new SparseArray();
                }
                sparseArray.put(i, bundle);
            }
        }
        return sparseArray;
    }
}
