// Stand-in for the ad SDK: rewarded video events (onPlayCompleted grants the reward).
package ebc.tjzc.nearme.gamecenter.aeja.std;

public interface IVideoListener {
    void onReady(boolean isReady);

    void onPlayStart();

    void onPlayInterrupted();

    void onPlayFail(int code);

    void onPlayCompleted();

    void onClose();

    void onClick();
}
