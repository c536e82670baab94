/*
 * Declares a concrete class with no members that implements Node.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.hs;

public class DefaultNode implements Node
{

}
