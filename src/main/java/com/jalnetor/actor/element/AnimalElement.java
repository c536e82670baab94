/*
 * Shared definition for animals. It parses size lists and combat and movement stats after the base
 * fields. Once linked, it holds one SkeletonData per file name, taken from the asset manager.
 * Subclasses answer the behavior questions, such as aggression and whether to change activity for
 * a stage of the day.
 */
package com.jalnetor.actor.element;

import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public abstract class AnimalElement extends ActorElement {
    public int[] width,height;
    public int health;
    public int attackValue,defenceValue;
    public int warnRange,followRange;
    public int attackRange;
    public float attackInterval;

    public int walkSpeed,runSpeed;
    public boolean pureDirection;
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

        pureDirection = Boolean.parseBoolean(data[index ++]);
        health = Integer.parseInt(data[index ++]);
        warnRange = Integer.parseInt(data[index ++]);
        followRange = Integer.parseInt(data[index ++]);
        attackValue = Integer.parseInt(data[index ++]);
        attackRange = Integer.parseInt(data[index ++]);
        attackInterval = Float.parseFloat(data[index ++]);
        defenceValue = Integer.parseInt(data[index ++]);
        walkSpeed = Integer.parseInt(data[index ++]);
        runSpeed = Integer.parseInt(data[index ++]);
        return index;
    }

    @Override
    public boolean linkAsset() {
        // The skeletons are fetched only when the base link succeeds. skeletonData[i] comes from
        // fileName[i], so the two arrays stay aligned by index.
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
        // Dropped after the base releases the files, so skeletons are not kept past an unload.
        skeletonData = null;
    }

    @Override
    public short getElementType() {
        return Constant.ANIMAL;
    }

    public abstract boolean getAggressive();

    public abstract boolean canFight();

    public abstract boolean sleep();

    public abstract boolean changeActive(int stageOfDay);
}
