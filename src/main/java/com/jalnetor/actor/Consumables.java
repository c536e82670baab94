/*
 * A material stack that can be split and used up: split() moves part of the count into a new actor
 * with the same element and user. used() runs the element's use script and removes the stack once
 * its count reaches 0.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.ConsumablesElement;
import com.jalnetor.actor.element.MaterialElement;
import com.jalnetor.myclass.Constant;

/** 消耗品 */
public class Consumables extends Material {
    
    public Consumables(MaterialElement materialElement) {
        super(materialElement);
    }
    
    /** 分离指定数量 */
    public Material split(int num) {
        // Example: splitting 3 from a stack of 10 leaves 7 here and returns a new stack of 3.
        addNum(-num);
        Consumables consumables = gameScreen.newActor(materialElement);
        consumables.setUser(user);
        consumables.num = num;
        return consumables;
    }
    
    public short getMaterialType() {
        return Constant.CONSUMABLES;
    }
    
    /** 使用 */
    public void used() {
        super.used();
        
        if (getName().equals("zhuqingting")) user.playBambooDragonfly();
        
        ConsumablesElement element = (ConsumablesElement)materialElement;
        gameScreen.runScript(element.useScript, this);
        
        isUsed = false;
        // Using the last one empties the box slot and removes the actor entirely.
        if (addNum(-1)==0) {
            box.setMaterial(null);
            remove();
            removeFromWord();
        }
    }
}
