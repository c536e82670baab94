/*
 * Describes the player. readData adds three stat columns after the parent's, and the asset hooks
 * queue and release a second skeleton file for each json name. newActor builds a Player from this
 * element, and the four behaviour queries all answer false.
 */
package com.jalnetor.actor.element;

import com.esotericsoftware.spine.SkeletonData;
import com.jalnetor.actor.Player;
import com.jalnetor.game.JalneTorGame;

public class PlayerElement extends AnimalElement {
    public float hunger,sanity,thirst;
    @Override
    public int readData(String[] data) {
        // Player columns follow the parent's, starting from the index it returns. Each is parsed
        // as an integer and widened to float.
        int index= super.readData(data);
        hunger=Integer.parseInt(data[index++]);
        sanity=Integer.parseInt(data[index++]);
        thirst=Integer.parseInt(data[index++]);
        return index;
    }

    @Override
    public void loadAsset() {
        super.loadAsset();
        // Each json skeleton gets a companion file whose path has "shenti" replaced by "tou".
        // unloadAsset must release the same derived paths.
        for (String s:fileName) {
            if (s.endsWith("json"))
                JalneTorGame.assetManager.load(s.replace("shenti","tou"),SkeletonData.class);
        }

    }

    @Override
    public void unloadAsset() {
        super.unloadAsset();
        for (String s:fileName) {
            if (s.endsWith("json"))
                JalneTorGame.assetManager.unload(s.replace("shenti","tou"));
        }
    }

    @Override
    public boolean changeActive(int stage) {
        return false;
    }

    @Override
    public Player newActor() {
        return new Player(this);
    }

    @Override
    public boolean getAggressive() {
        return false;
    }

    @Override
    public boolean canFight() {
        return false;
    }

    @Override
    public boolean sleep() {
        return false;
    }

}
