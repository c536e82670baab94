// Stand-in for the ad SDK: interstitial events.
package ebc.tjzc.nearme.gamecenter.aeja.std;

public interface ISpotListener {
    void onShowFail(int code);

    void onShow();

    void onLoadSucc();

    void onLoadFail(int code);

    void onClose();

    void onClick();
}
