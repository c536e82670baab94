/*
 * Decoration definition that reads one more field, animalName, after the decoration fields, and
 * builds AnimalHome actors from itself.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.AnimalHome;

public class AnimalHomeElement extends DecorationElement {
    public String animalName;

    @Override
    public int readData(String[] data) {
        int index = super.readData(data);
        this.animalName = data[index ++];
        return index;
    }

    @Override
    public AnimalHome newActor() {
        return new AnimalHome(this);
    }
}
