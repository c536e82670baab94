/*
 * A build that gives light once completed. Its fuel, burnValue, maps through the element to a
 * level, and the level selects both the light distance and the "lv<level>" animation. Every
 * MaxInterval game seconds one unit of fuel burns, and the script runs each second while the
 * interval and fuel are positive. A disposable element removes its light and itself at zero fuel.
 * Fuel and interval are saved and loaded only for completed builds, so save and load must agree on
 * isBuildSuccess.
 */
package com.jalnetor.actor;

import box2dLight.Light;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.torvomex.tea.CompiledScript;
import com.jalnetor.actor.element.LightSourceElement;
import com.jalnetor.game.JalneTorGame;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

public class LightSource extends Build {
	/**
	 * -1 means no level has been applied yet, so the next updateLightDistance always sets the
	 * distance and the animation.
	 */
	int level = -1;
	float burnValue;
	Light light;
	/**
	 * Stays -1 before completion, which keeps secChanged from burning fuel until buildSuccess sets
	 * it.
	 */
	int interval = -1;
	public final int MaxInterval=10;
	CompiledScript script;
	public LightSource(LightSourceElement lightSourceElement) {
		super(lightSourceElement);
		burnValue=lightSourceElement.getDefauleValue();
		script = JalneTorGame.assetManager.get(lightSourceElement.script, CompiledScript.class);
	}
	
	@Override
	public void hide() {
		super.hide();
		if(this.isBuildSuccess()) {
			// Resetting the level makes the next show reapply the distance and the animation to
			// the new light.
			level = -1;
			light.remove();
		}
	}

	@Override
	public void show() {
		super.show();
		if(this.isBuildSuccess()) {
			light = gameScreen.addLight(this);
			updateLightDistance();
		}
	}
	
	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		if(isBuildSuccess()) {
			burnValue=input.readFloat();
			// The varint flag true matches writeInt in save.
			interval=input.readInt(true);
		}
	}

	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		if(isBuildSuccess()) {
			output.writeFloat(burnValue);
			output.writeInt(interval, true);
		}
	}
	private void updateLightDistance() {
		LightSourceElement lightSourceElement=(LightSourceElement) buildElement;
		int thisLevel=lightSourceElement.getLevel(burnValue);
		// Applies only on a change, so the looping animation is not restarted every frame.
		if(level!=thisLevel) {
			level=thisLevel;
			light.setDistance(lightSourceElement.getDistance(level));
			spineObject.setAnimation("lv"+level, true);
		}
	}
	public int getLevel() {
		return level;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(this.isBuildSuccess())
			updateLightDistance();
	}

	public void addburnValue(float value) {
		burnValue += value;
		if(burnValue<=0) {
			burnValue=0;
		}
	}
	@Override
	public void timeStart(int day, int hour, int sec, int season,int stageOfDay) {
		super.timeStart(day, hour, sec, season,stageOfDay);
	}

	@Override
	protected void buildSuccess() {
		light = gameScreen.addLight(this);
		updateLightDistance();
		interval=MaxInterval;
		System.out.println("lightsource::BuildSuccess");
	}

	@Override
	public short getBuildType() {
		return Constant.LIGHTSOURCE;
	}
	@Override
	public void secChanged(int sec) {
		super.secChanged(sec);
		// With MaxInterval 10 and burnValue 3, fuel drops every tenth second and runs out after 30
		// seconds.
		if(interval>0&&burnValue>0) {
			interval--;
			if(interval==0) {
				addburnValue(-1);		
				interval=MaxInterval;
				if(burnValue==0) {
					LightSourceElement lightSourceElement=(LightSourceElement) buildElement;
					if(lightSourceElement.isDispose()) {
						light.remove();
						remove();
						removeFromWord();
					}
				}
			}
				
			// The script still runs in the second the fuel runs out.
			gameScreen.runScript(script, this);
		}		
	}
}
