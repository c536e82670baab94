/*
 * Abstract plant definition that parses collect times, growth ages, a way value and a drop script
 * path after the base fields. It loads and releases that script as a CompiledScript together with
 * the json files.
 */
package com.jalnetor.actor.element;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

public abstract class PlantElement extends ActorElement {

    public short way;
    public int[] growAge;
    public int[] collectTime;
    public String dropScript;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);
        String[] l = data[index ++].split(",");
        collectTime = new int[l.length];
        for (int i=0;i<l.length;i++) collectTime[i] = Integer.parseInt(l[i]);
        l = data[index ++].split(",");
        growAge = new int[l.length];
        for (int i=0;i<l.length;i++) growAge[i] = Integer.parseInt(l[i]);
        way = Short.parseShort(data[index ++]);
        dropScript = data[index ++];
        return index;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        JalneTorGame.assetManager.load(dropScript, CompiledScript.class);
    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        JalneTorGame.assetManager.unload(dropScript);
    }

    @Override
    public short getElementType() {
        return Constant.PLANT;
    }
}
