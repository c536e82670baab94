/*
 * The children list is final, so it is filled in place rather than replaced.
 */
package psd;

import com.badlogic.gdx.utils.Array;

/**
 * A layer group. Children are drawn in list order, the first at the bottom.
 */
public class Folder extends Element {
	public final Array<Element> children = new Array<Element>();
}
