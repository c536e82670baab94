/*
 * Draws a TextureRegion as a plain actor, applying its tint, the parent alpha, origin, scale and
 * rotation. setTexture saves the region's original texture coordinates, and setPercentX and
 * setPercentY crop the region to a fraction of those saved bounds. Because of this, repeated crops
 * do not compound. The texture lookup is the same atlas-or-file logic as in PsdImage.
 */
package psd.reflect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import psd.Pic;
import psd.PsdFile;
import psd.framework.PsdReflectUtil;

public class PsdTexture extends Actor {
	protected final Pic psdPic;
	/**
	 * Coordinates of the full region captured by setTexture; they are the fixed reference for the
	 * percent methods.
	 */
	private float u, v, u2, v2;

	public PsdTexture(TextureRegion textureRegion) {
		// Built straight from a region, so no pic is attached.
		psdPic = null;
		setTexture(textureRegion);
	}

	public PsdTexture(Pic pic, AssetManager manager) {
		psdPic = pic;
		TextureRegion textureRegion = getTexture(pic.getPsdFile(), pic, manager);
		// A pic with no region found stays empty and draws nothing.
		if (textureRegion != null)
			setTexture(textureRegion);
	}

	/**
	 * Stays null when the pic resolves to no region; draw then returns early.
	 */
	private TextureRegion textureRegion;

	public void setTexture(TextureRegion textureRegion) {
		this.textureRegion = textureRegion;

		u = this.textureRegion.getU();
		v = this.textureRegion.getV();
		u2 = this.textureRegion.getU2();
		v2 = this.textureRegion.getV2();

		// The actor size starts at the region's pixel size; the percent methods later shrink one
		// dimension.
		setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (textureRegion == null)
			return;
		Color c = getColor();
		// Multiplying by parentAlpha lets fades on enclosing groups reach this actor.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX();
		float y = getY();
		float scaleX = getScaleX();
		float scaleY = getScaleY();

		batch.draw(textureRegion, x, y, getOriginX(), getOriginY(), getWidth(),
				getHeight(), scaleX, scaleY, getRotation());
	}

	public void setPercentY(float percent) {
		// The bottom edge v2 stays fixed and the top moves down: with v=0, v2=1 and percent 0.25,
		// v becomes 0.75, so only the lower quarter shows and the height shrinks to match.
		textureRegion.setV(v2 - (v2 - v) * percent);
		setHeight(textureRegion.getRegionHeight());
	}

	public void setPercentX(float percent) {
		// The left edge stays fixed: with u=0.2, u2=0.6 and percent 0.5, u2 becomes 0.4, so the
		// left half shows and the width shrinks to match.
		textureRegion.setU2(u + (u2 - u) * percent);
		setWidth(textureRegion.getRegionWidth());
	}

	protected final static TextureRegion getTexture(PsdFile psdFile, Pic pic,
			AssetManager assetManager) {
		if (assetManager == null) {
			assetManager = PsdGroup.getAssetManager();
		}
		TextureRegion textureRegion = null;
		if (psdFile != null && psdFile.atlas != null) {
			TextureAtlas atlas = PsdReflectUtil.load(assetManager, psdFile.getAtlasPath(), TextureAtlas.class);
			AtlasRegion region = atlas.findRegion(pic.textureName);
			if (region != null) {
				region.getTexture().setFilter(TextureFilter.Linear,
						TextureFilter.Linear);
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
