/*
 * Equipment description with three weapon columns (animation index, collect way and attack range),
 * read in that order after the parent's; newActor builds a Weapon.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.Weapon;

public class WeaponElement extends EquipmentElement {
    public int animationIndex;
    public short collectWay;
    public int attackRange;

    @Override
    public int readData(String[] data) {
        int index=super.readData(data);
        animationIndex=Integer.parseInt(data[index++]);
        collectWay=Short.parseShort(data[index++]);
        attackRange=Integer.parseInt(data[index++]);
        return index;
    }

    @Override
    public Weapon newActor() {
        return new Weapon(this);
    }
}
