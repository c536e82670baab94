/*
 * Declares an abstract class with no fields or methods.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.pp;

public abstract class Handler2
{

}
