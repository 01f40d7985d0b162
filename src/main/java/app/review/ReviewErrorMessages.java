package app.review;

import java.util.HashMap;

/**
 * Both maps use the same negative keys, so a new code needs an entry in each.
 */
public abstract class ReviewErrorMessages {
    public static final HashMap messages = new HashMap();
    public static final HashMap codes;

    static {
        HashMap hashMap = new HashMap();
        codes = hashMap;
        messages.put(-1, "The Play Store app is either not installed or not the official version.");
        messages.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        hashMap.put(-1, "PLAY_STORE_NOT_FOUND");
        hashMap.put(-2, "INVALID_REQUEST");
    }
}
