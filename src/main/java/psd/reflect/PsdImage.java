/*
 * Shows a pic's texture as a scene2d Image. getTexture resolves the region from the PSD's atlas
 * when the file has one, otherwise from a standalone texture file named by the pic.
 */
package psd.reflect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import psd.Pic;
import psd.PsdFile;
import psd.framework.PsdReflectUtil;

public class PsdImage extends Image {
	protected final Pic psdPic;

	public PsdImage(Pic pic) {
		// The null manager is replaced inside getTexture by PsdGroup's shared asset manager.
		this(pic, null);
	}
	
	public PsdImage(Pic pic, AssetManager manager) {
		super(getTexture(pic.getPsdFile(), pic, manager));
		psdPic = pic;
	}

	public Pic getPsdPic() {
		return psdPic;
	}

	/**
	 * Returns null when the atlas has no region with the pic's name, or when there is no atlas and
	 * the name is null or empty. The Linear filter is set on the whole texture page, so every
	 * region sharing that page is affected.
	 */
	protected final static TextureRegion getTexture(PsdFile psdFile, Pic pic,
			AssetManager assetManager) {
		if (assetManager == null) {
			assetManager = PsdGroup.getAssetManager();
		}
		TextureRegion textureRegion = null;
		// Once an atlas exists, a missing region never falls back to loading a standalone file.
		if (psdFile != null && psdFile.atlas != null) {
			TextureAtlas atlas = PsdReflectUtil.load(assetManager, psdFile.getAtlasPath(), TextureAtlas.class);
			AtlasRegion region = atlas.findRegion(pic.textureName);
			if (region != null) {
				region.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
				// A new region with the same coordinates is created so that changes to this image
				// do not move the atlas's shared region.
				textureRegion = new TextureRegion(region);
			}
		} else if (pic.textureName != null && pic.textureName.length() > 0) {
			Texture texture = PsdReflectUtil.load(assetManager, pic.textureName, Texture.class);
			texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			textureRegion = new TextureRegion(texture);
		}
		return textureRegion;
	}
}
