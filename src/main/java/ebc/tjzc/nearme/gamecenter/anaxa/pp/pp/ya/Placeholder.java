/*
 * Declares an empty public class with no fields or methods.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.pp.pp.ya;

public class Placeholder {
}
