// Stand-in for the ad SDK: interstitial; shows nothing.
package ebc.tjzc.nearme.gamecenter.aeja.std;

import android.app.Activity;

public class SP {
    public static void s(Activity activity, String adId, ISpotListener listener) {
    }
}
