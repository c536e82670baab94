// Stand-in for the ad SDK: floating banner events.
package ebc.tjzc.nearme.gamecenter.aeja.std;

public interface IFloatBannerListener {
    void onShowFail(int code);

    void onShow();

    void onLoadSucc();

    void onLoadFail(int code);

    void onClose();

    void onClick();
}
