/*
 * Plays a frame animation once and then hits whatever target it has chosen, removing itself
 * afterwards. checkImpact chooses the target. A finished build named "bileizhen" within 1500 units
 * is locked, and the flash moves onto its foot position. Otherwise any actor closer than 50
 * becomes the target until a lock happens.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Flash extends MyActor {
	MyActor target;
	Animation<TextureRegion> animation;
	float stateTime;
	TextureRegion curFrame;
	float targetDistance;
	boolean lockTarget;
	public Flash(Animation<TextureRegion> animation) {
		super();	
		this.animation=animation;
		curFrame=animation.getKeyFrame(0);
		setSize(curFrame.getRegionWidth(), curFrame.getRegionHeight());
		updateLandform=false;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		if(animation.isAnimationFinished(stateTime)) {
			//播放结束
			if(target!=null) {
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				target.hitByFlash();
			}
			remove();
			removeFromWord();
		}
		else {
			stateTime+=delta;
			curFrame=animation.getKeyFrame(stateTime);
		}
	}
	@Override
	public void checkImpact(MyActor other, boolean clearInteractActor) {
		if(!lockTarget) {
			float distance=getDistance(other);
			if(other instanceof Build) {
				Build build=(Build) other;
				// An unfinished build is skipped entirely, even if it is within 50 units.
				if(!build.isBuildSuccess())	return;	
				
				if(other.getName().equals("bileizhen")) {		
					if(distance<1500) {
					target=other;
					setFootPosition(target.footX, target.footY);
					lockTarget=true;
					return;	
					}			
				}	
			}
			// Without a lock, each actor closer than 50 overwrites the target, so the last one
			// checked wins.
			if(distance<50) {
				this.target=other;
				return;
			}			
		}			
		
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawTexture(batch, parentAlpha,curFrame);
	}
	
}
