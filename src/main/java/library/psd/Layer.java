package library.psd;

/**
 * One layer of a psd file, as the layer handlers describe it.
 */
public class Layer {
}
