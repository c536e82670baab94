package library.psd.parser.layer;

/**
 * Reads one layer record of a psd file.
 */
public class LayerParser {
}
