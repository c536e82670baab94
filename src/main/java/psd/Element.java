/*
 * Plain mutable data filled by the layout loader; the four box values stay 0 when the layout omits
 * them.
 */
package psd;

/**
 * A layer of a layout: a folder, a picture or a text. Its box is the bottom-left corner in the
 * parent's coordinates, y up, and its size.
 */
public abstract class Element {
	/** The layer name, which becomes the actor name. */
	public String layerName;
	/** Defaults to true when the layout leaves it out. */
	public boolean isVisible = true;
	public float x, y, width, height;
}
