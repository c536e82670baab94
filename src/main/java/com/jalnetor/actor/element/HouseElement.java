/*
 * Store definition with no extra fields; newActor returns a House built from it.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.House;
import com.jalnetor.actor.MyActor;

public class HouseElement extends StoreElement {
    @Override
    public MyActor newActor() {
        return new House(this);
    }
}
