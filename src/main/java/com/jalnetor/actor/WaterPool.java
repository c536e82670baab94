/*
 * A decoration the player can always collect from by hand, positioned centred on its foot point.
 * Each collect runs the element's script with the pool as its argument.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.utils.Align;
import com.jalnetor.actor.element.WaterPoolElement;
import com.jalnetor.myclass.Collectable;
import com.jalnetor.myclass.Constant;

public class WaterPool extends BaseDecoration implements Collectable {
    public WaterPool(WaterPoolElement element) {
        super(element);
    }

    protected void footPositionChanged() {
        super.footPositionChanged();
        // Centring on the foot point replaces the position the parent set.
        setPosition(footX, footY, Align.center);
    }

    @Override
    public short getCollectWay() {
        return Constant.HAND;
    }

    @Override
    public void beCollect() {
        WaterPoolElement waterPoolElement = (WaterPoolElement)element;
        gameScreen.runScript(waterPoolElement.script, this);
    }

    @Override
    public boolean canCollect() {
        return true;
    }
}
