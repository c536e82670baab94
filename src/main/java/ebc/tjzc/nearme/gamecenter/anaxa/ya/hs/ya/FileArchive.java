/*
 * Builds an archive over a named file and seeds a stack of entries with one root FileEntry for
 * that file, with no current entry yet.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

import java.io.File;
import java.util.Stack;

public class FileArchive extends AbstractArchive
{
    // ~ Instance fields
    // ----------------------------------------------------------

    private Stack<FileEntry> entries = new Stack<FileEntry>();

    private FileEntry current;

    // ~ Methods
    // ----------------------------------------------------------------

    public FileArchive( String name )
    {
        file = new File( name );
        // The stack starts empty, so this root entry sits at its bottom.
        entries.add( new FileEntry( this, file, true ) );

        this.current = null;
    }

}
