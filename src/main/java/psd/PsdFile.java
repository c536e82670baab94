/*
 * The loader builds it and reads its own box and children into it like any other folder.
 */
package psd;

/**
 * A loaded layout. It is also the root folder; its size is the canvas size.
 */
public class PsdFile extends Folder {
	/** The atlas file name, relative to the layout's folder, or null. */
	public String atlas;
	/** The layout's own asset path. */
	private final String path;

	public PsdFile(String path) {
		this.path = path;
	}

	/**
	 * The asset path of the atlas, in the same folder as the layout.
	 */
	public String getAtlasPath() {
		int index = path.lastIndexOf('/');
		// Example: layout ui/menu.json with atlas menu.atlas gives ui/menu.atlas; a path with no
		// slash gives the atlas name alone.
		return index < 0 ? atlas : path.substring(0, index + 1) + atlas;
	}
}
