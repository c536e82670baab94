/*
 * Base for element definitions built from a row of string fields. readData fills the shared fields
 * and returns the next index, so each subclass keeps parsing from where its parent stopped.
 * loadAsset queues the Spine json files, linkAsset marks the element linked once loaded reaches 2,
 * and unloadAsset clears that flag and releases the same files.
 */
package com.jalnetor.actor.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.actor.MyActor;
import com.jalnetor.game.JalneTorGame;

public abstract class ActorElement {

    public int loaded = 1;
    public TextureRegion pin;
    public String name;
    public String[] fileName;
    boolean linked;

    /**
     * Field 0 is skipped. Name, the comma-separated file names and the pin region name take fields
     * 1 to 3, so 4 is returned. A pin field holding the literal text null leaves pin unset.
     */
    public int readData(String[]data){
        int index = 1;
        name = data[index ++];

        System.out.println("readData::"+name);
        fileName = data[index ++].split(",");
        String pinName = data[index ++];
        if (!pinName.equals("null")){
            pin = JalneTorGame.pinAtlas.findRegion(pinName);
        }
        return index;
    }

    public abstract short getElementType();

    public boolean equals(ActorElement ae){
        return ae.name.equals(name);
    }

    public void loadAsset() {
        for (String name: fileName){
            if (name.endsWith("json")){
                JalneTorGame.assetManager.load(name, SkeletonData.class);
            }
        }
    }

    /**
     * Returns true only once per load cycle. The first call after loaded reaches 2 or more sets
     * linked, and later calls return false until unloadAsset resets it; subclasses fetch their
     * assets only on true.
     */
    public boolean linkAsset(){
        if (!linked && loaded>=2){
            linked = true;
            return true;
        }
        return false;
    }

    public void unloadAsset() {
        linked = false;
        for (String name: fileName){
            if (name.endsWith("json")){
                JalneTorGame.assetManager.unload(name);
            }
        }
    }

    public abstract MyActor newActor();
}
