/*
 * Light building definition. After the build fields it parses level thresholds and matching
 * distances, a default burn value, a dispose flag and a script path. getLevel maps a burn value to
 * an index in level, and getDistance turns that index into a distance from the parallel array.
 */
package com.jalnetor.actor.element;

import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.LightSource;
import com.jalnetor.actor.MyActor;
import com.jalnetor.game.JalneTorGame;

public class LightSourceElement extends BuildElement{
    private float burnValue;
    private boolean dispose;
    private int[] level,distance;
    public String script;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        String[] str = data[index ++].split(",");
        level = new int[str.length];
        for (int i=0,len=level.length;i<len;i++){
            level[i] = Integer.parseInt(str[i]);
        }
        str = data[index ++].split(",");
        distance = new int[str.length];
        for (int i=0,len=distance.length;i<len;i++){
            distance[i] = Integer.parseInt(str[i]);
        }
        burnValue = Float.parseFloat(data[index ++]);
        dispose = Boolean.parseBoolean(data[index ++]);
        script = data[index ++];
        return index;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        JalneTorGame.assetManager.load(script, CompiledScript.class);
    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        JalneTorGame.assetManager.unload(script);
    }

    @Override
    public MyActor newActor() {
        return new LightSource(this);
    }

    /**
     * Returns the first index whose threshold is at least burnValue, which relies on the
     * thresholds being ascending. With level {10,50,100}, 30 gives 1 and 200 falls through to the
     * last index, 2. An empty list yields -1.
     */
    public int getLevel(float burnValue) {
        for (int i=0,len=level.length;i<len;i++){
            if (burnValue<=level[i]) return i;
        }
        return level.length-1;
    }

    /**
     * level is used directly as an index, so distance needs at least as many entries as level.
     */
    public int getDistance(int level) {
        return distance[level];
    }

    public float getDefauleValue() {
        return burnValue;
    }

    public boolean isDispose() {
        return dispose;
    }
}
