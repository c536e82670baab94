/*
 * Contract with a season-based limit update, child creation at x, y, a per-child death callback,
 * seed add and update calls, and binary save and load through libGDX data streams.
 */
package com.jalnetor.myclass;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.MyActor;

import java.io.IOException;

public interface BirthUpdater {
    void updateLimit(int season);
    void birthChildren(float x,float y);
    void oneChildDie(MyActor child);
    void addSeed(int time);
    void updateSeed();
    void save(DataOutput output) throws IOException;

    void load(DataInput input) throws IOException;
}
