/*
 * An AssetManager loader that turns a file into a CompiledScript. All the work happens in
 * loadSync, on the rendering thread: the stream goes to CompiledScript.loadCompiledTeaCode and is
 * closed afterwards, whether or not loading worked. A read failure comes out as a
 * GdxRuntimeException that names the file. The loader must be registered with the AssetManager for
 * CompiledScript before such assets are queued.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.torvomex.tea.CompiledScript;

import java.io.IOException;
import java.io.InputStream;

public class ScriptLoader extends AsynchronousAssetLoader<CompiledScript, ScriptLoader.ScriptParameter>
{
	public ScriptLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, ScriptParameter parameter) {

	}

	@Override
	public CompiledScript loadSync (AssetManager manager, String fileName, FileHandle file, ScriptParameter parameter) {

		CompiledScript compiledScript = null;

		InputStream inputStream = file.read();
		try {
			compiledScript = CompiledScript.loadCompiledTeaCode(inputStream);
		} catch (IOException ioe) {
			throw new GdxRuntimeException("Couldn't load script: " + fileName, ioe);
		} finally {
			StreamUtils.closeQuietly(inputStream);
		}
		return compiledScript;
	}

	/**
	 * Returning null tells AssetManager that nothing has to load before this asset.
	 */
	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, ScriptParameter parameter) {
		return null;
	}

	/**
	 * Carries no options; it only fills the loader's parameter type.
	 */
	public static class ScriptParameter extends AssetLoaderParameters<CompiledScript> {
	}
}
