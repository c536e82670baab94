/*
 * A store the player can sleep in. sleep marks the house working, plays "shuijiao" once, hides
 * maker, and calls sleepBegin. When that animation completes while working, sleepEnd is called. At
 * stage of day 0, weakUp shows maker, clears working, and returns to staying. show restores the
 * sleeping pose when a completed house is shown while working.
 */
package com.jalnetor.actor;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.jalnetor.actor.element.StoreElement;
import com.jalnetor.myclass.Constant;

public class House extends Store implements com.esotericsoftware.spine.AnimationState.AnimationStateListener {
	public House(StoreElement storeElement) {
		super(storeElement);
	}
	@Override
	public void show() {
		super.show();
		// The listener must be re-added after super.show, since it attaches to the current
		// skeleton.
		spineObject.addListener(this);
		if(isBuildSuccess()&&working) {
			open=false;
			spineObject.setAnimation("shuijiao", false);
			maker.setVisible(false);
		}
	}
	@Override
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
		super.timeStart(day, hour, sec, season, stageOfDay);
	}
	@Override
	public boolean openInterface() {
		boolean result=false;
		// The interface opens only when nobody is sleeping and it is not already open.
		if(!working&&!open) {
			open();
			result=true;
		}
		return result;
	}
	public void openStore() {
		gameScreen.openStore(this);
	}

	@Override
	public void start(AnimationState.TrackEntry entry) {
	}
	@Override
	public void interrupt(AnimationState.TrackEntry entry) {}
	@Override
	public void end(AnimationState.TrackEntry entry) {}
	@Override
	public void dispose(AnimationState.TrackEntry entry) {}
	@Override
	public void complete(AnimationState.TrackEntry entry) {
		// Completions count only while working, so animations finishing outside sleep never end a
		// sleep.
		if(working) {			
			gameScreen.sleepEnd();
		}
	}
	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {
	}
	public void sleep() {
		working=true;
		open=false;
		spineObject.setAnimation("shuijiao", false);
		maker.setVisible(false);
		gameScreen.sleepBegin();
	}
	public void weakUp() {
		maker.setVisible(true);	
		working=false;
		stay();
	}


	@Override
	protected void buildSuccess() {
		super.buildSuccess();
	}
	@Override
	public short getBuildType() {
		return Constant.HOUSE;
	}
	@Override
	public void stageOfDayChanged(int stageOfDay) {
		// Waking happens only at stage 0 and only while working.
		if(working&&stageOfDay==0)
			weakUp();
	}
	
}
