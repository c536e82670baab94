/*
 * Consumable definition that adds shelfLife and a bakeFood name after the consumable fields and
 * builds Food actors.
 */
package com.jalnetor.actor.element;

import com.jalnetor.actor.Food;

public class FoodElement extends ConsumablesElement {
    public int shelfLife;
    public String bakeFood;
    @Override
    public int readData(String[] data) {
        // The consumable fields end at 11, so these two are fields 11 and 12.
        int index = super.readData(data);

        shelfLife = Integer.parseInt(data[index ++]);
        bakeFood = data[index ++];
        return index;
    }

    @Override
    public Food newActor() {
        return new Food(this);
    }
}
