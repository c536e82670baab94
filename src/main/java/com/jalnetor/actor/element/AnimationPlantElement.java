/*
 * Plant definition with animated skeletons. After the plant fields it reads comma-separated width
 * and height lists. On a successful link it pulls one SkeletonData per file name from the asset
 * manager and releases them again on unload. newActor wraps it in an AnimationPlant.
 */
package com.jalnetor.actor.element;

import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.actor.AnimationPlant;
import com.jalnetor.actor.Plant;
import com.jalnetor.game.JalneTorGame;

public class AnimationPlantElement extends PlantElement {
    public int[] width;
    public int[] height;
    public SkeletonData[] skeletonData;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        String[] l = data[index ++].split(",");
        width = new int[l.length];
        for (int i=0;i<l.length;i++) width[i] = Integer.parseInt(l[i]);
        l = data[index ++].split(",");
        height = new int[l.length];
        for (int i=0;i<l.length;i++) height[i] = Integer.parseInt(l[i]);
        return index;
    }

    @Override
    public boolean linkAsset() {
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
    public Plant newActor() {
        return new AnimationPlant(this);
    }
}
