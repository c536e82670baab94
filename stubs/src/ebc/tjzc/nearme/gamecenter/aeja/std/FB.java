// Stand-in for the ad SDK: floating banner; shows nothing.
package ebc.tjzc.nearme.gamecenter.aeja.std;

import android.app.Activity;

public class FB {
    public static void s(Activity activity, String adId, int position, IFloatBannerListener listener) {
    }
}
