/*
 * Food subtype of the water material type, whose rotting removes it from the world and clears any
 * bag slot holding it.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.WaterElement;
import com.jalnetor.myclass.Constant;

public class Water extends Food {
    public Water(WaterElement element) {
        super(element);
    }

    @Override
    public short getMaterialType() {
        return Constant.WATER;
    }

    @Override
    protected void rot() {
        canRot = false;
        remove();
        removeFromWord();
        if (box != null) {
            box.setMaterial(null);
        }
    }
}
