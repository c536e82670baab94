/*
 * Decoration description carrying one script path, read after the parent's columns; newActor
 * builds a WaterPool.
 */
package com.jalnetor.actor.element;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.WaterPool;
import com.jalnetor.game.JalneTorGame;

public class WaterPoolElement extends DecorationElement {
    public String script;

    @Override
    public int readData(String[] data) {
        int index=super.readData(data);
        script=data[index++];
        // The script is queued as soon as its path is read, not in loadAsset, so parsing alone
        // starts loading it.
        JalneTorGame.assetManager.load(script, CompiledScript.class);
        return index;
    }

    @Override
    public WaterPool newActor() {
        return new WaterPool(this);
    }

}
