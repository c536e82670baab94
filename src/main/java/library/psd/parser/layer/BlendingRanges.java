/*
 * Holds a layer's gray and per-channel blending range values; only classes in this package can set
 * them.
 */
package library.psd.parser.layer;

public class BlendingRanges {
    int numberOfBlendingChannels;
    int grayBlackSrc;
    int grayBlackDst;
    int grayWhiteSrc;
    int grayWhiteDst;
    int[] channelBlackSrc;
    int[] channelBlackDst;
    int[] channelWhiteSrc;
    int[] channelWhiteDst;
}
