/*
 * Callbacks for building actors from layout elements: one call per element, where null skips it,
 * then one call once the tree is complete.
 */
package psd.reflect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;

import psd.Element;

public interface PsdReflectListener {
	/**
	 * Builds the actor for one element of the layout, or returns null to skip it.
	 */
	Actor onReflectElement(PsdGroup root, Element element, AssetManager asset) throws Exception;

	/**
	 * Called once the whole tree is built.
	 */
	void onReflectSuccess(PsdGroup source);
}
