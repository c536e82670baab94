/*
 * Receives a type tool layer's descriptor with its version, and its transform matrix.
 */
package library.psd.parser.layer.additional;

import library.psd.parser.object.PsdDescriptor;

public interface LayerTypeToolHandler {
    void typeToolDescriptorParsed(int version, PsdDescriptor descriptor);

    void typeToolTransformParsed(Matrix transform);
}
