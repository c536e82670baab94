/*
 * Declares Container as an interface with no methods of its own.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.hs;

public interface Container
{

}
