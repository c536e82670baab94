// Stand-in for the ad SDK entry: nothing to configure; init is done at once.
package ebc.tjzc.nearme.gamecenter.aeja;

import android.content.Context;

public class M {

    public static void c(Context context, Cfg cfg) {
    }

    public static void itd(Context context, String appId, String appKey, IStdListener listener) {
        listener.notifyInitDone();
    }
}
