/*
 * Equipment that registers itself as the screen's armor when used and clears that slot on reset.
 * Its defence stays 0 until setDefence is called.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.ArmorElement;
import com.jalnetor.myclass.Constant;

public class Armor extends Equipment {
	private float defence;
	
	public Armor(ArmorElement element) {
		super(element);
	}

	@Override
	public short getMaterialType() {
		return Constant.ARMOR;
	}
	
	@Override
	public void used() {
		super.used();
		gameScreen.setArmor(this);
	}
	
	@Override
	public void reset() {
		super.reset();
		gameScreen.resetArmor();
	}
	
	public void setDefence(float defence) {
		this.defence = defence;
	}
	
	public float getDefence() {
		return defence;
	}
}
