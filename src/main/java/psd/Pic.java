/*
 * Holds a link back to its owning file, whose getAtlasPath gives the atlas that textureName refers
 * to.
 */
package psd;

/**
 * An image layer. The texture name is a region of the file's atlas, or an asset path when the file
 * has no atlas.
 */
public class Pic extends Element {
	public String textureName;
	private final PsdFile psdFile;

	public Pic(PsdFile psdFile) {
		this.psdFile = psdFile;
	}

	/**
	 * The file this pic belongs to; may be null.
	 */
	public PsdFile getPsdFile() {
		return psdFile;
	}
}
