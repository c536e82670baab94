/*
 * Declares a final class with no members, holding no state.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.pp.pp.ya;

public final class ConstantsHolder {
}
