/*
 * Declares a generic subclass of AbstractContainer with no members.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.hs;

public class MapNode<T> extends AbstractContainer<T>
{

}
