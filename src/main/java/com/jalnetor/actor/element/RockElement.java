/*
 * Describes a rock. readData takes a collect time, a way, a drop-script path and four box
 * coordinates after the parent's columns, then looks up one texture region per file name in the
 * plant atlas. The drop script is queued and released together with the parent's assets, and
 * newActor builds a Rock.
 */
package com.jalnetor.actor.element;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.Rock;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public class RockElement extends ActorElement{
    public float x1,y1,x2,y2;
    public int collectTime;
    public short way;
    public String dropScript;
    public TextureRegion[] textures;

    @Override

    public int readData(String[] data) {
        int index=super.readData(data);
        collectTime=Integer.parseInt(data[index++]);
        way=Short.parseShort(data[index++]);
        dropScript=data[index++];
        x1=Float.parseFloat(data[index++]);
        y1=Float.parseFloat(data[index++]);
        x2=Float.parseFloat(data[index++]);
        y2=Float.parseFloat(data[index++]);
        // Regions match the fileName entries one for one, in the same order. findRegion returns
        // null for a name missing from the atlas, so a bad name only shows up later.
        textures=new TextureRegion[fileName.length];
        for (int i=0,n=textures.length;i<n;i++){
            textures[i]= JalneTorGame.plantAtlas.findRegion(fileName[i]);
        }
        return index;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        // Queued as a CompiledScript alongside the parent's assets. unloadAsset releases the same
        // path, so the two calls must stay paired.
        JalneTorGame.assetManager.load(dropScript, CompiledScript.class);
    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        JalneTorGame.assetManager.unload(dropScript);
    }

    @Override
    public Rock newActor() {
        return new Rock(this);
    }

    @Override
    public short getElementType() {
        return Constant.ROCK;
    }


}
