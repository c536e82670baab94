/*
 * Equipment definition whose newActor builds an Armor actor from it.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.Armor;

public class ArmorElement extends EquipmentElement {
    @Override
    public Armor newActor() {
        return new Armor(this);
    }

}
