/*
 * Abstract building definition. It parses width, height and durability after the base fields and
 * fetches one SkeletonData per file name on a successful link. It drops the skeletons on unload
 * and reports the build element type.
 */
package com.jalnetor.actor.element;

import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public abstract class BuildElement extends ActorElement {
    public int width;
    public int height;
    public int durability;

    public SkeletonData[] skeletonData;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        width = Integer.parseInt(data[index ++]);
        height = Integer.parseInt(data[index ++]);
        durability = Integer.parseInt(data[index ++]);
        return index;
    }

    @Override
    public boolean linkAsset() {
        // Only the first link after loading fills skeletonData, aligned with fileName by index.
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
    }

    @Override
    public short getElementType() {
        return Constant.BUILD;
    }
}
