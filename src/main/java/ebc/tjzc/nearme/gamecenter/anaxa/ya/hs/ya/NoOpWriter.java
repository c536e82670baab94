/*
 * Declares a package-private class with no members that implements Writable.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

class NoOpWriter implements Writable
{

}
