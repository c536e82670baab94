/*
 * Runs a compiled script, loaded through the asset manager from the element's path, once per game
 * second for this building, whatever its build state. It is restored already built and shown in
 * the "jingzhi" pose.
 */
package com.jalnetor.actor;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.element.BuffBuildElement;
import com.jalnetor.game.JalneTorGame;

public class BuffBuild extends Build {
    CompiledScript script;
    
    public BuffBuild(BuffBuildElement element) {
        super(element);
        script = JalneTorGame.assetManager.get(element.script, CompiledScript.class);
    }
    
    public void show() {
        super.show();
        // A building restored in the finished state gets its finished pose again on each show.
        if (isBuildSuccess()) {
            buildSuccess();
        }
    }
    
    protected void buildSuccess() {
        spineObject.setAnimation("jingzhi", false);
    }
    
    public short getBuildType() {
        return 64;
    }
    
    public void secChanged(int sec) {
        super.secChanged(sec);
        gameScreen.runScript(script, this);
    }
}
