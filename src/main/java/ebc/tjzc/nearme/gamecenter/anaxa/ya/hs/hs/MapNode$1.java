/*
 * Declares a package-private class with no members that implements the raw Visitor type.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.hs;

class MapNode$1 implements Visitor
{

}
