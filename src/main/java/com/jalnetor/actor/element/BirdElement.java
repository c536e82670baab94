/*
 * Bird definition that reads a single width and height after the base fields. Once linked, it
 * holds one SkeletonData per file name, and it creates Bird actors.
 */
package com.jalnetor.actor.element;

import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.actor.Bird;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public class BirdElement extends ActorElement {
    public int width;
    public int height;
    public SkeletonData[] skeletonData;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        width = Integer.parseInt(data[index ++]);
        height = Integer.parseInt(data[index ++]);
        return index;
    }

    @Override
    public boolean linkAsset() {
        // Skeletons are fetched only on the first link after loading. They stay aligned with
        // fileName by index and are cleared in unloadAsset.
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
    public Bird newActor() {
        return new Bird(this);
    }

    @Override
    public short getElementType() {
        return Constant.BIRD;
    }

}
