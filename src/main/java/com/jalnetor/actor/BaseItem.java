/*
 * A base item whose split moves num from this stack into a new one with the same element and user;
 * for example, splitting 3 from 10 leaves 7.
 */
package com.jalnetor.actor;

import com.jalnetor.actor.element.BaseItemElement;
import com.jalnetor.myclass.Constant;

public class BaseItem extends Material {
	
	public BaseItem(BaseItemElement element) {
		super(element);
	}

	@Override
	public BaseItem split(int num) {
		addNum(-num);
		BaseItem item = gameScreen.newActor(materialElement);
		item.num = num;
		item.setUser(user);
		return item;
	}

	@Override
	public short getMaterialType() {
		return Constant.BASEITEM;
	}
}
