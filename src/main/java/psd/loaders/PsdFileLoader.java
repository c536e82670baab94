/*
 * Parses the whole layout in getDependencies, keeps it in a field and hands it over in loadSync,
 * with loadAsync doing nothing. The asset manager calls these steps in that order for one asset,
 * so the field bridges them. Each JSON child becomes a folder, pic or text element, read
 * recursively.
 */
package psd.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import psd.Element;
import psd.Folder;
import psd.Pic;
import psd.PsdFile;
import psd.Text;

/**
 * Loads a JSON layout. The root object is the file and root folder; its atlas, if any, is loaded
 * with it.
 */
public class PsdFileLoader extends AsynchronousAssetLoader<PsdFile, PsdFileLoader.PsdFileParameter>
{
	/**
	 * Set by getDependencies and cleared by loadSync; null between loads.
	 */
	private PsdFile psdFile;

	public PsdFileLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, PsdFileParameter parameter) {

	}

	@Override
	public PsdFile loadSync (AssetManager manager, String fileName, FileHandle file, PsdFileParameter parameter) {
		// Clearing the field means the loader holds no layout once the asset manager owns it.
		PsdFile result = psdFile;
		psdFile = null;
		return result;
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, PsdFileParameter parameter) {
		JsonValue json;
		try {
			json = new JsonReader().parse(file);
		} catch (Exception e) {
			throw new GdxRuntimeException("Couldn't load layout: " + fileName, e);
		}
		psdFile = new PsdFile(fileName);
		// A missing atlas key leaves null, in which case pictures name asset paths and no
		// dependency is added.
		psdFile.atlas = json.getString("atlas", null);
		// The root gets its own box first and then its children; unlike the children, its type is
		// never read.
		readElement(json, psdFile);
		readChildren(psdFile, json, psdFile);

		if (psdFile.atlas == null) {
			// The asset manager treats null as having no dependencies.
			return null;
		}
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		dependencies.add(new AssetDescriptor<TextureAtlas>(psdFile.getAtlasPath(), TextureAtlas.class));
		return dependencies;
	}

	private static void readElement (JsonValue json, Element element) {
		element.layerName = json.getString("layerName", null);
		element.isVisible = json.getBoolean("isVisible", true);
		element.x = json.getFloat("x", 0);
		element.y = json.getFloat("y", 0);
		element.width = json.getFloat("width", 0);
		element.height = json.getFloat("height", 0);
	}

	/**
	 * Reads the "children" array of a folder, bottom-most first.
	 */
	private static void readChildren (PsdFile psdFile, JsonValue json, Folder folder) {
		JsonValue children = json.get("children");
		if (children == null) {
			return;
		}
		// Walks the array through its linked child and next fields, in document order.
		for (JsonValue child = children.child; child != null; child = child.next) {
			String type = child.getString("type", null);
			Element element;
			if ("folder".equals(type)) {
				Folder childFolder = new Folder();
				// Nested folders recurse with the same psdFile, so every pic at any depth points
				// to the root file.
				readChildren(psdFile, child, childFolder);
				element = childFolder;
			} else if ("pic".equals(type)) {
				Pic pic = new Pic(psdFile);
				pic.textureName = child.getString("textureName", null);
				element = pic;
			} else if ("text".equals(type)) {
				Text text = new Text();
				text.text = child.getString("text", "");
				text.r = child.getFloat("r", 1);
				text.g = child.getFloat("g", 1);
				text.b = child.getFloat("b", 1);
				text.a = child.getFloat("a", 1);
				element = text;
			} else {
				// Any other or missing type stops the load; the message names the type and the
				// layer.
				throw new GdxRuntimeException("Unknown element type " + type + " of layer " + child.getString("layerName", null));
			}
			// Read after the type-specific fields, so every element gets its name, visibility and
			// box whatever its type.
			readElement(child, element);
			folder.children.add(element);
		}
	}

	public static class PsdFileParameter extends AssetLoaderParameters<PsdFile> {
	}
}
