/*
 * Static helpers: one loads an asset at once through the asset manager, the other exposes the
 * adapter's layout path to other packages.
 */
package psd.framework;

import com.badlogic.gdx.assets.AssetManager;

public class PsdReflectUtil {
    /**
     * Returns the asset, loading it first and waiting for it if it is not loaded yet.
     */
    public static <T> T load(AssetManager assetManager, String path, Class<T> type) {
        if (!assetManager.isLoaded(path, type)) {
            assetManager.load(path, type);
            // Blocks until this asset and its dependencies have loaded, so the get below does not
            // fail for want of loading.
            assetManager.finishLoadingAsset(path);
        }
        return assetManager.get(path, type);
    }

    /**
     * The adapter's JSON path; getPsdJsonPath is protected, so it is reached from this package.
     */
    public static String getPsdJsonPath(PsdReflectAdapter adapter) {
        return adapter.getPsdJsonPath();
    }
}
