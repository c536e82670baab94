/*
 * Wraps gzip-compressed tar data for reading or writing, built from an input stream, an output
 * stream or a file path. Each constructor first sets both stream fields to null and then fills at
 * most one, so the non-null field shows the direction. When the gzip or file stream cannot be
 * opened, the exception is caught and the field stays null.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.tools.tar.TarInputStream;
import org.apache.tools.tar.TarOutputStream;

public class TarArchive extends AbstractArchive
{
    // ~ Instance fields
    // ----------------------------------------------------------

    private TarInputStream input;

    private TarOutputStream output;

    // ~ Methods
    // ----------------------------------------------------------------

    public TarArchive( InputStream in )
    {
        this.input = null;
        this.output = null;

        try
        {
            // Gzip sits under the tar layer; GZIPInputStream reads the gzip header here and throws
            // IOException if it is missing or bad.
            this.input = new TarInputStream( new GZIPInputStream( in ) );
        }
        catch ( FileNotFoundException e )
        {
        }
        catch ( IOException ex )
        {

        }
    }

    public TarArchive( OutputStream out )
    {
        this.input = null;
        this.output = null;
        try
        {

            this.output = new TarOutputStream( new GZIPOutputStream( out ) );
            // GNU long-file mode lets entries with names longer than the classic tar name field be
            // written.
            output.setLongFileMode( TarOutputStream.LONGFILE_GNU );
        }
        catch ( FileNotFoundException e )
        {

        }
        catch ( IOException ex )
        {

        }
    }

    private TarArchive( String path, boolean writing )
    {
        this.file = new File( path );
        this.input = null;
        this.output = null;
        try
        {
            // A missing or unreadable file raises FileNotFoundException, which leaves input null.
            this.input = new TarInputStream( new GZIPInputStream( new FileInputStream( file ) ) );
        }
        catch ( FileNotFoundException e )
        {

        }
        catch ( IOException ex )
        {

        }
    }

    public TarArchive( String path )
    {
        // Delegates with writing set to false.
        this( path, false );
    }

}
