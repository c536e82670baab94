/*
 * Material definition that reads a use script path after the material fields and builds
 * Consumables actors.
 */
package com.jalnetor.actor.element;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.Consumables;
import com.jalnetor.game.JalneTorGame;

public class ConsumablesElement extends MaterialElement {
    public String useScript;
    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        useScript = data[index ++];
        // Queued while the row is parsed, so the script load starts without waiting for loadAsset.
        JalneTorGame.assetManager.load(useScript, CompiledScript.class);
        return index;
    }
    @Override
    public Consumables newActor() {
        return new Consumables(this);
    }
}
