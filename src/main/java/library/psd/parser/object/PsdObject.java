package library.psd.parser.object;

/**
 * Base of the values read from a psd descriptor.
 */
public class PsdObject {
}
