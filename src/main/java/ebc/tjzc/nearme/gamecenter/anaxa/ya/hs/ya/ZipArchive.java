package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipArchive extends AbstractArchive
{
    // ~ Instance fields
    // ----------------------------------------------------------

    private ZipOutputStream zipOut;

    private ZipInputStream zipIn;

    // ~ Methods
    // ----------------------------------------------------------------

    /**
     * Instantiates a new zip archive.
     * 
     * @param path
     *            the path
     * @param writing
     *            the writing
     */
    private ZipArchive( String path, boolean writing )
    {
        this.zipOut = null;
        this.zipIn = null;
        this.file = new File( path );
        try
        {
            this.zipIn = new ZipInputStream( new FileInputStream( file ) );
        }
        catch ( FileNotFoundException e )
        {
        }
    }

    /**
     * Instantiates a new zip archive.
     * 
     * @param path
     *            the path
     */
    public ZipArchive( String path )
    {
        this( path, false );
    }

}
