/*
 * A ghost that fades in, then chases its player at 320 units per second and deals 1 damage on
 * contact, at most once per second. Once the player's sanity is 15 or more, it stops fighting,
 * fades out over one second, and removes itself. setTarget must be called before the first act,
 * because act dereferences player.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Ghost extends DirectionalActor {
	Player player;
	Animation<TextureRegion> animation;
	float stateTime;
	TextureRegion curFrame;
	boolean canFight=true;
	boolean active=true;
	boolean isMoving;
	float interval;
	int state;
	public Ghost(Animation<TextureRegion> animation) {
		super();
		this.animation = animation;
		curFrame = animation.getKeyFrame(0);
		setSize(curFrame.getRegionWidth(), curFrame.getRegionHeight());
		updateLandform = false;
		getColor().a=0f;
		addAction(Actions.fadeIn(1f));
	}
	public void setTarget(Player player) {
		this.player=player;	
	}
	@Override	
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		curFrame = animation.getKeyFrame(stateTime);		
		// Within 50 units it strikes when allowed; otherwise it moves straight toward the player.
		if(getDistance(player)<=50) {
			if(canFight) {
				canFight=false;
				player.takeDamage(1);
			}
		}
		else {
			float angle=getRelativeAngle(player);
			setAngleRad(angle);
			float speed=320;
			float moveX=(float)Math.cos(angleRad)*speed*delta;
			float moveY=(float)Math.sin(angleRad)*speed*delta;
			setFootPosition(footX+moveX, footY+moveY);			
		}
		
		if(active) {
			if(player.sanity>=15) {
				canFight=false;
				active=false;
				interval=0;
				addAction(Actions.fadeOut(1f));
			}
			else if(!canFight) {
				interval+=delta;
					if(interval>=1) {
						canFight=true;
						interval=0;
					}
			}
		}
		else {
			// Waits one second, matching the fade-out, before leaving the stage and the world.
			interval+=delta;
			if(interval>=1) {
				remove();
				removeFromWord();
			}
		}
			
	}
	@Override	
	public void draw(Batch batch, float parentAlpha) {
		Color color=getColor();
		// Multiplies the actor alpha by the parent alpha so the fade actions show. The batch is
		// reset to white afterwards so later draws are not tinted.
		batch.setColor(color.r,color.g,color.b,color.a*parentAlpha);
		drawTexture(batch, parentAlpha, curFrame);
		batch.setColor(Color.WHITE);
	}
}
