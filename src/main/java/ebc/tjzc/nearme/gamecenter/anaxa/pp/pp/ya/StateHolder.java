/*
 * Holds a shared long table, null until assigned, and a count starting at zero.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.pp.pp.ya;

public class StateHolder {
    public static long[][] table = null;
    public static int count = 0;
}
