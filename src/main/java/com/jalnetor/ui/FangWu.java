/*
 * Pop-up panel for a House: open() shows the skin named after the house and plays "open", a tap on
 * box 0 sends the house to sleep unless sleeping is locked, any other box opens its store, and
 * both then play "close" with state 1 so complete() hides the panel.
 */
package com.jalnetor.ui;

import com.esotericsoftware.spine.AnimationState;
import com.jalnetor.actor.House;

public class FangWu extends SpineUI {
	boolean lockSleep;
	House house;
	short state;

	public FangWu() {
		super("donghuawenjian/ui/fangwu/fangwu.json");
	}

	@Override
	protected void clickBoundingBox(String boxName) {
		int index = Integer.parseInt(boxName.split("_")[0]);
		if (index == 0) {
			if (!lockSleep) {
				house.sleep();
				setAnimation("close", false);
				state = 1;
			}
		} else {
			house.openStore();
			setAnimation("close", false);
			state = 1;
		}
	}

	public void setHouse(House house) {
		this.house = house;
	}

	public void lockSleep(boolean lock) {
		if (lock) {
			setAttachmentByName("0_suo", "shisuo");
		} else {
			setAttachment("0_suo", null);
		}
		lockSleep = lock;
	}

	@Override
	public void open() {
		System.out.println("fangwu.open");
		setVisible(true);
		setSkin(house.getName());
		setAnimation("open", false);
		state = 0;
	}

	@Override
	public boolean close() {
		boolean closing = true;
		// Refuses to close while an animation is still playing and returns false, so the caller
		// can try again later.
		if (animationComplete()) {
			house.close();
			setAnimation("close", false);
			state = 1;
		} else {
			closing = false;
		}
		return closing;
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		if (state == 1) {
			setVisible(false);
		}
	}

}
