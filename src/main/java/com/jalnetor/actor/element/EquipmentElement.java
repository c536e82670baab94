/*
 * Abstract equipment definition that reads durability, an equip script path and weight after the
 * material fields. It loads and unloads the script as a CompiledScript along with the base assets.
 */
package com.jalnetor.actor.element;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.game.JalneTorGame;

public abstract class EquipmentElement extends MaterialElement {

    public int durability;
    public float weight;//重量
    public String equipScripe;
    @Override
    public int readData(String[] data) {
        // The material fields end at index 10, so durability, script and weight are fields 10, 11
        // and 12, and 13 is returned.
        int i = super.readData(data);
        durability = Integer.parseInt(data[i ++]);
        equipScripe = data[i ++];
        weight = Float.parseFloat(data[i++]);
        return i;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        JalneTorGame.assetManager.load(equipScripe, CompiledScript.class);
    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        JalneTorGame.assetManager.unload(equipScripe);
    }
}
