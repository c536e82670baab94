/*
 * Unchecked exception for archive errors, built from a message, from a cause, or from nothing.
 */
package ebc.tjzc.nearme.gamecenter.anaxa.ya.hs.ya;

public class ArchiveException extends RuntimeException
{
    public ArchiveException(String message)
    {
        super(message);
    }

    public ArchiveException(Throwable cause)
    {
        super(cause);
    }


    /**
     * Both the message and the cause are left null.
     */
    public ArchiveException()
    {
    }

}
