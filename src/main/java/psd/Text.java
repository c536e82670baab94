/*
 * Plain data; the layout loader fills the text and colour, with empty text by default.
 */
package psd;

/**
 * A text layer. The colour is on a 0..1 scale and defaults to opaque white.
 */
public class Text extends Element {
	public String text;
	public float r = 1, g = 1, b = 1, a = 1;
}
