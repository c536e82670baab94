/*
 * Food description whose only change is that newActor builds a Water actor.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.Water;

public class WaterElement extends FoodElement {
    @Override
    public Water newActor() {
        return new Water(this);
    }

}
