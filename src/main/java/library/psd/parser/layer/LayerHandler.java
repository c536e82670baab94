/*
 * Receives the fields of one layer record as they are decoded, one callback per field group, with
 * bounds given as left, top, right and bottom edges rather than a size.
 */
package library.psd.parser.layer;

import java.util.List;

import library.psd.parser.BlendMode;

public interface LayerHandler {
    void boundsLoaded(int left, int top, int right, int bottom);

    void channelsLoaded(List<Channel> channelList);

    void blendModeLoaded(BlendMode blendModeLoaded);

    void opacityLoaded(int opacity);

    void clippingLoaded(boolean clipping);

    void flagsLoaded(boolean transparencyProtected, boolean visible,
                     boolean obsolete, boolean photoshop5,
                     boolean pixelDataIrrelevant);

    void maskLoaded(Mask mask);

    void blendingRangesLoaded(BlendingRanges blendingRanges);

    void nameLoaded(String name);

}
