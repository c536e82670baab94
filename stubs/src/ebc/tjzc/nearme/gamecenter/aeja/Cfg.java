// Stand-in for the ad SDK: start-up settings bean.
package ebc.tjzc.nearme.gamecenter.aeja;

public class Cfg {
    public String mChannelID;
}
