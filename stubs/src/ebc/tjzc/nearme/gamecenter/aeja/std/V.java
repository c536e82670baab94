// Stand-in for the ad SDK: rewarded video; always ready, and plays to the end at once.
package ebc.tjzc.nearme.gamecenter.aeja.std;

import android.app.Activity;

public class V {

    private static IVideoListener listener;

    /** Load: keeps the listener for sL. */
    public static void l(Activity activity, String adId, IVideoListener videoListener) {
        listener = videoListener;
    }

    /** Is ready. */
    public static boolean iR(Activity activity, String adId) {
        return true;
    }

    /** Show. */
    public static void sL(Activity activity, String adId) {
        listener.onPlayStart();
        listener.onPlayCompleted();
        listener.onClose();
    }
}
