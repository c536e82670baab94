/*
 * Receives a parser for each regular layer and for the base layer.
 */
package library.psd.parser.layer;

public interface LayersSectionHandler {
    void createLayer(LayerParser layerParser);

    void createBaseLayer(LayerParser layerParser);
}
