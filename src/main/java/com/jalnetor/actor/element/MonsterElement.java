/*
 * Monster definition that adds activity timing, behavior flags, a level and a drop script path to
 * the animal fields. The script is loaded and unloaded with the base assets. getActBegin picks a
 * random starting value from the actBegin list. changeActive reports whether the given day stage
 * equals actEnd.
 */
package com.jalnetor.actor.element;

import com.badlogic.gdx.math.MathUtils;
import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.Monster;
import com.jalnetor.game.JalneTorGame;

public class MonsterElement extends AnimalElement {
    public int[]actBegin;
    public int actEnd;
    public boolean aggressive;
    public boolean canFight;
    public String dropScript;
    public int level;
    public boolean sleep;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);

        String[] l = data[index ++].split(",");
        actBegin = new int[l.length];
        for (int i=0;i<l.length;i++) actBegin[i] = Integer.parseInt(l[i]);
        actEnd = Integer.parseInt(data[index ++]);

        aggressive = Boolean.parseBoolean(data[index ++]);
        canFight = Boolean.parseBoolean(data[index ++]);
        sleep = Boolean.parseBoolean(data[index ++]);
        level = Integer.parseInt(data[index ++]);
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
    public Monster newActor() {
        return new Monster(this);
    }

    @Override
    public boolean getAggressive() {
        return aggressive;
    }

    @Override
    public boolean canFight() {
        return canFight;
    }

    public int getActBegin() {
        // MathUtils.random(n) includes n, so length-1 makes every entry reachable. With actBegin
        // {2,5}, either 2 or 5 is returned.
        int randomIndex = MathUtils.random(actBegin.length-1);
        return actBegin[randomIndex];
    }

    @Override
    public boolean sleep() {
        return sleep;
    }

    @Override
    public boolean changeActive(int stageOfDay) {
        return stageOfDay == actEnd;
    }
}
