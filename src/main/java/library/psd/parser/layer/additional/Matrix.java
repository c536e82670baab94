package library.psd.parser.layer.additional;

/**
 * The transform of a type-tool layer.
 */
public class Matrix {
}
