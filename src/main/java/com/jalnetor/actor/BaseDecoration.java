/*
 * A static decoration drawn from its element's first texture and sized to that region. Each foot
 * move re-applies the element's fixed impact corners, and show forces this once so the box exists
 * before any move.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.actor.element.DecorationElement;

public class BaseDecoration extends MyActor {
	DecorationElement element;

	TextureRegion texture;
	
	public BaseDecoration(DecorationElement element) {
		this.element = element;
		texture = element.textures[0];
		setSize(texture.getRegionWidth(), texture.getRegionHeight());
	}

	@Override
	public void show() {
		super.show();
		footPositionChanged();
	}
	
	@Override
	protected void footPositionChanged() {
		super.footPositionChanged();
		
		setImpactBox(element.x1, element.y1, element.x2, element.y2);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (texture != null) {
			drawTexture(batch, parentAlpha, texture);
		}
	}
}
