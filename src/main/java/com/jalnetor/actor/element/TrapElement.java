/*
 * Trap description: durability, level, attack and a drop flag follow the parent's columns in that
 * order, and newActor builds a Trap.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.Trap;

public class TrapElement extends MaterialElement {
    public float durability;
    public int level;
    public float attack;
    public boolean drop;

    @Override
    public int readData(String[] data) {
        int index=super.readData(data);
        durability=Float.parseFloat(data[index++]);
        level=Integer.parseInt(data[index++]);
        attack=Float.parseFloat(data[index++]);
        // Only "true", in any case, sets drop; other text gives false rather than an error.
        drop=Boolean.parseBoolean(data[index++]);
        return index;
    }

    @Override
    public Trap newActor() {
        return new Trap(this);
    }


}
