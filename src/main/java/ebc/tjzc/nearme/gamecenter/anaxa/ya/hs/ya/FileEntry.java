/*
 * Holds one file of a FileArchive and two status flags; every new entry starts with dirty false
 * and ready true.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

import java.io.File;

class FileEntry implements Writable
{
    // ~ Instance fields
    // ----------------------------------------------------------

    /**
     * The archive this entry belongs to.
     */
    final FileArchive owner;
    public File file;
    public boolean dirty;
    public boolean ready;

    public FileEntry( FileArchive owner, File file, boolean root )
    {
        this.owner = owner;
        this.file = file;
        this.dirty = false;
        this.ready = true;
    }

}
