/*
 * Equipment that reports its attack range from the element and holds a settable attack value.
 * Using it makes it the screen's current weapon, and reset clears that.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.WeaponElement;
import com.jalnetor.myclass.Constant;

public class Weapon extends Equipment {

    /**
     * Starts at 0 and is set only through setAttack, not from the element.
     */
    private float attack;

    public Weapon(WeaponElement element) {
        super(element);
    }

    public int getAttackRange() {
        WeaponElement element = (WeaponElement) materialElement;
        return element.attackRange;
    }

    @Override
    public short getMaterialType() {
        return Constant.WEAPON;
    }


    public void used() {
        super.used();
        gameScreen.setWeapon(this);
    }

    public void reset() {
        super.reset();
        gameScreen.resetWeapon();
    }

    public void setAttack(float value) {
        attack = value;
    }

    public float getAttack() {
        return attack;
    }

}
