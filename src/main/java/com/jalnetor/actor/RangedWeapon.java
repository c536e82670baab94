/*
 * Weapon subclass built from a WeaponElement, adding no behaviour of its own.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.WeaponElement;

public class RangedWeapon extends Weapon {
    public RangedWeapon(WeaponElement element) {
        super(element);
    }
}
