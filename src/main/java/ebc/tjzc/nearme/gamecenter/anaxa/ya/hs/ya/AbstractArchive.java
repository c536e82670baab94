/*
 * Abstract base for Archive implementations that holds the backing File, which stays null until a
 * subclass assigns it.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

import java.io.File;

public abstract class AbstractArchive implements Archive
{
    // ~ Instance fields
    // ----------------------------------------------------------

    protected File file = null;

}
