/*
 * Wraps one PsdTexture, built from the given pic, inside a scene2d group.
 */
package psd.reflect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;

import psd.Pic;

public class CheckImage extends Group {
	public CheckImage(Pic pic, AssetManager manager) {
		addActor(new PsdTexture(pic, manager));
	}
}
