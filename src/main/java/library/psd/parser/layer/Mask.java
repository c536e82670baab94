package library.psd.parser.layer;

/**
 * Mask of a psd layer record.
 */
public class Mask {
}
