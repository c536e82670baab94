// Stand-in for the ad SDK: init events.
package ebc.tjzc.nearme.gamecenter.aeja;

public interface IStdListener {
    void notifyPreInitDone();

    void notifyInitFail();

    void notifyInitDone();

    void notifyFirstInit();
}
