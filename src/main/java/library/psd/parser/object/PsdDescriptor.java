package library.psd.parser.object;

/**
 * A psd descriptor: a class of named values.
 */
public class PsdDescriptor extends PsdObject {
}
