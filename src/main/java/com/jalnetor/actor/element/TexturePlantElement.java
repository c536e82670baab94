/*
 * Plant description drawn from still textures. Four box coordinates follow the parent's columns,
 * then each file name is looked up in the plant atlas, and newActor builds a TexturePlant.
 */
package com.jalnetor.actor.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalnetor.actor.MyActor;
import com.jalnetor.actor.TexturePlant;
import com.jalnetor.game.JalneTorGame;

public class TexturePlantElement extends PlantElement {
    public float x1,y1,x2,y2;
    public TextureRegion[] textures;

    @Override
    public int readData(String[] data) {
        int index=super.readData(data);
        x1=Float.parseFloat(data[index++]);
        y1=Float.parseFloat(data[index++]);
        x2=Float.parseFloat(data[index++]);
        y2=Float.parseFloat(data[index++]);
        // The fileName entries double as region names in the plant atlas, so any name missing
        // there leaves a null slot.
        textures=new TextureRegion[fileName.length];
        for (int i=0,n=textures.length;i<n;i++){
            textures[i]= JalneTorGame.plantAtlas.findRegion(fileName[i]);
        }
        return index;
    }

    @Override
    public MyActor newActor() {
        return new TexturePlant(this);
    }

}
