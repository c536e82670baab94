/*
 * Turns a loaded layout into a scene2d tree: reflect loads the adapter's layout, builds the root
 * group and reports it to the adapter, while the constructor asks the listener for one actor per
 * child, places it and adds it. The listener alone decides which actor each element becomes,
 * including for nested folders.
 */
package psd.reflect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.jalnetor.game.JalneTorGame;

import psd.Element;
import psd.Folder;
import psd.PsdFile;
import psd.Text;
import psd.framework.PsdReflectAdapter;
import psd.framework.PsdReflectUtil;

/**
 * Group built from a folder: named after it, sized from it, with one actor per child made by the
 * listener.
 */
public class PsdGroup extends Group {

	public PsdGroup(Folder folder, AssetManager assetManager,
			PsdReflectListener reflectListener) {
		// The name is set here, since subclasses read it right after this constructor.
		setName(folder.layerName);
		setSize(folder.width, folder.height);

		// Children are added in list order, so the first one is drawn at the bottom.
		Array<Element> children = folder.children;
		for (int i = 0, n = children.size; i < n; ++i) {
			Element element = children.get(i);
			Actor actor;
			try {
				// Any failure of the listener is rethrown with the layer name, which stops
				// building the whole tree.
				actor = reflectListener.onReflectElement(this, element, assetManager);
			} catch (Exception e) {
				throw new GdxRuntimeException("Couldn't reflect element: " + element.layerName, e);
			}
			if (actor == null) {
				// A null actor leaves the element out, with no placeholder.
				continue;
			}
			// element.x and y are already in this group's coordinates, bottom-left and y up as in
			// scene2d.
			actor.setPosition(element.x, element.y);
			// A label gets its box so its centred text sits inside it; a picture keeps its image size.
			if (element instanceof Text) {
				actor.setSize(element.width, element.height);
			}
			addActor(actor);
		}
	}

	/**
	 * The game's asset manager, in which the layouts and their images are loaded.
	 */
	public static AssetManager getAssetManager() {
		return JalneTorGame.assetManager;
	}

	/**
	 * Builds the tree of the adapter's layout, loading the layout first if needed, and passes the
	 * root to onReflectSuccess.
	 */
	public static PsdGroup reflect(PsdReflectAdapter adapter) {
		String path = PsdReflectUtil.getPsdJsonPath(adapter);
		if (path == null) {
			throw new GdxRuntimeException("No PSD JSON path: getPsdJsonPath() returned null");
		}
		AssetManager assetManager = getAssetManager();
		PsdFile psdFile = PsdReflectUtil.load(assetManager, path, PsdFile.class);
		// The adapter serves as the listener, so it builds every child of the root.
		PsdGroup root = new PsdGroup(psdFile, assetManager, adapter);
		// Called only after the whole tree is built.
		adapter.onReflectSuccess(root);
		return root;
	}
}
