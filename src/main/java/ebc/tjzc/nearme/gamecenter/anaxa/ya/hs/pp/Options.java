/*
 * Declares a public class with no fields or methods.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.pp;

public class Options
{

}
