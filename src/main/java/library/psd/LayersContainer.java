/*
 * Indexed layer collection: count, lookup by index and reverse index lookup.
 */
package library.psd;

public interface LayersContainer {
    int indexOfLayer(Layer layer);

    Layer getLayer(int index);

    int getLayersCount();
}
