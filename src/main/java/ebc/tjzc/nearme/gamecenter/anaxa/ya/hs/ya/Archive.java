/*
 * Declares Archive as an interface with no methods, which AbstractArchive implements.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

public interface Archive
{

}
