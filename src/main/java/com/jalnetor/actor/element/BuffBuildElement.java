/*
 * Building definition that adds a script path after the build fields. It loads and unloads that
 * script as a CompiledScript alongside the base assets.
 */
package com.jalnetor.actor.element;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.BuffBuild;
import com.jalnetor.actor.MyActor;
import com.jalnetor.game.JalneTorGame;

public class BuffBuildElement extends BuildElement {
    public String script;

    @Override
    public int readData(String[] data) {
        int i = super.readData(data);

        // The build fields end at index 7, so the script path is field 7 and 8 is returned.
        script = data[i ++];
        return i;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        JalneTorGame.assetManager.load(script, CompiledScript.class);
    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        JalneTorGame.assetManager.unload(script);
    }

    @Override
    public MyActor newActor() {
        return new BuffBuild(this);
    }
}
