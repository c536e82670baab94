// Stand-in: spine-libgdx 3.x serves no SkeletonDataLoader (only 4.x has one, in another package),
// so this one is written from its caller (JalneTorGame) and spine 3.6's public API.
package com.esotericsoftware.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/** Loads x.json as {@link SkeletonData}, with the atlas x.atlas beside it. */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {
	public SkeletonDataLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
	}

	@Override
	public SkeletonData loadSync (AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
		TextureAtlas atlas = manager.get(atlasName(fileName), TextureAtlas.class);
		return new SkeletonJson(atlas).readSkeletonData(file);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, SkeletonDataParameter parameter) {
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		dependencies.add(new AssetDescriptor<TextureAtlas>(atlasName(fileName), TextureAtlas.class));
		return dependencies;
	}

	/** x.json → x.atlas, in the same folder. */
	private String atlasName (String fileName) {
		return fileName.substring(0, fileName.lastIndexOf('.')) + ".atlas";
	}

	public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
	}
}
