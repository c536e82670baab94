/*
 * Crab definition that parses size, warning range, speeds and a drop script path. The script loads
 * together with the Spine json files, and one SkeletonData per file name is fetched on link.
 * Skeletons and script are both released on unload. getElementType returns 0.
 */
package com.jalnetor.actor.element;

import com.esotericsoftware.spine.SkeletonData;
import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.Crab;
import com.jalnetor.game.JalneTorGame;

public class CrabElement extends ActorElement {
    public int width;
    public int height;
    public int warnRange;
    public int walkSpeed,runSpeed;
    public String dropScript;
    public SkeletonData[] skeletonData;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        width = Integer.parseInt(data[index ++]);
        height = Integer.parseInt(data[index ++]);
        warnRange = Integer.parseInt(data[index ++]);
        walkSpeed = Integer.parseInt(data[index ++]);
        runSpeed = Integer.parseInt(data[index ++]);
        dropScript = data[index ++];
        return index;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        JalneTorGame.assetManager.load(dropScript, CompiledScript.class);
    }

    @Override
    public boolean linkAsset() {
        // Skeletons are fetched only on the first link after loading, one per file name and in the
        // same order.
        if (super.linkAsset()){
            skeletonData = new SkeletonData[fileName.length];
            for (int i=0,len = skeletonData.length;i<len;i++)
                skeletonData[i] = JalneTorGame.assetManager.get(fileName[i]);
            return true;
        }
        return false;
    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        skeletonData = null;
        JalneTorGame.assetManager.unload(dropScript);
    }

    @Override
    public short getElementType() {
        return 0;
    }

    @Override
    public Crab newActor() {
        return new Crab(this);
    }
}
