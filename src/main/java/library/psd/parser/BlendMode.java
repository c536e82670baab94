/*
 * Five constants; their ordinals run from 0 for NORMAL to 4 for OVERLAY.
 */
package library.psd.parser;

/**
 * How a layer's pixels combine with those below it.
 */
public enum BlendMode {
    NORMAL, DISSOLVE, MULTIPLY, SCREEN, OVERLAY
}
