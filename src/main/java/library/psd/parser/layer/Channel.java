package library.psd.parser.layer;

/**
 * Channel of a psd layer record.
 */
public class Channel {
}
