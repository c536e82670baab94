/*
 * A wandering creature whose actions are chosen when its Spine animations complete. A finished
 * stay or walk loop calls relax to pick a new action, and a finished run loop returns to staying.
 * Each frame, act advances the skeleton, moves the crab while it is moving, and then calls
 * updatBehavior. That method flees from a player latched in checkImpact, or heads home once stage
 * of day 1 clears active. The skeleton exists only between show and hide: draw, positionChanged
 * and the animation setters dereference spineObject, which hide sets to null.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.jalnetor.actor.element.CrabElement;
import com.jalnetor.myclass.Collectable;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.SpineObject;

public class Crab extends DirectionalActor implements com.esotericsoftware.spine.AnimationState.AnimationStateListener,Collectable {
	/**
	 * Set at stage of day 0 and cleared at stage 1; while false, updatBehavior sends the crab home
	 * whenever no enemy is near.
	 */
	boolean active=true;
	boolean beCollected;
	CrabElement crabElement;
	SpineObject spineObject;
	/**
	 * Records which looping animation was set last, so complete can tell whether to pick a new
	 * action or to stop.
	 */
	int animationIndex;
	public Crab(CrabElement crabElement) {
		super();
		this.crabElement=crabElement;
		setSize(crabElement.width,crabElement.height);	
	}
	@Override
	public void hide() {
		super.hide();
		spineObject=null;
	}
	@Override
	public void show() {
		super.show();
		spineObject=new SpineObject(crabElement.skeletonData);
		spineObject.addListener(this);
		// Reapplies the stored direction and angle after a new skeleton is built; stay must come
		// after spineObject exists because it sets an animation on it.
		setDirection(direction);
		setAngleRad(angleRad);
		stay();
		
		footPositionChanged();
		positionChanged();
	}

	@Override
	public void setDirection(int dir) {
		super.setDirection(dir);
	}
	@Override
	public void timeStart(int day,int hour,int sec,int season,int stageOfDay) {
		super.timeStart(day,hour,sec,season,stageOfDay);
		// Same day rule as stageOfDayChanged, but without restarting the stay animation.
		if(stageOfDay==0) {
			active=true;
			setVisible(true);
		}
		else if(active&&stageOfDay==1) {
			active=false;
		}
	}
	@Override
	public void stageOfDayChanged(int stageOfDay) {
		super.stageOfDayChanged(stageOfDay);
		if(stageOfDay==0) {
			active=true;
			setVisible(true);
			// Guarded by show because stay needs a skeleton, which is null while hidden.
			if(show) stay();
		}
		else if(active&&stageOfDay==1) {
			active=false;
		}
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		spineObject.draw(batch);
	}

	@Override
	protected void positionChanged() {
		spineObject.setPosition(getX(Align.center), getY());		
	}
	protected boolean isMoving;	
	protected float speedX;
	protected float speedY;
	public void updateSpeed(float speed) {
		// Splits the speed along angleRad; angle π/2 with speed 100 gives speedX ≈ 0 and speedY =
		// 100.
		speedX=(float) Math.cos(angleRad)*speed;
		speedY=(float) Math.sin(angleRad)*speed;	
	}
	public void stay() {
		isMoving=false;
		spineObject.setAnimation("jingzhi", true);
		animationIndex=Constant.STAY;
	}
	public void walk() {
		isMoving=true;		
		updateSpeed(crabElement.walkSpeed);
		spineObject.setAnimation("sanbu", true);
		animationIndex=Constant.WALK;
	}
	public void run() {
		isMoving=true;
		updateSpeed(crabElement.runSpeed);
		spineObject.setAnimation("pao", true);
		animationIndex=Constant.RUN;
	}
	public void relax() {
		// birthUpdater must be an AnimalHome, or the cast throws ClassCastException.
		AnimalHome ah=(AnimalHome)birthUpdater;
		if(getDistance(ah)>500f) {
			runToHome();
		}else {
			if(MathUtils.randomBoolean()) {
				// MathUtils.random(7) is inclusive, so this picks one of eight directions, 0 to 7.
				int newDir=MathUtils.random(7);
				float newAngle=convertDirToAngle(newDir);
				setDirection(newDir);
				setAngleRad(newAngle);
				walk();		
			}
			else
				stay();
		}			
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		spineObject.update(delta);
		// A crab collected earlier in this frame has left the world and moves no more.
		if(isMoving && gameWorld != null) {		
			// findWay may zero the speed before the step, so a blocked crab stands still while
			// isMoving stays true.
			findWay(delta);
			setFootPosition(footX+speedX*delta, footY+speedY*delta);
			
			
		}
		updatBehavior();
	}
	public void findWay(float delta) {
		// A result of 0 stops movement; the speed stays zero until walk, run or escape recomputes
		// it.
		int checkResult=checkGround(speedX*delta, speedY*delta);
		if(checkResult==0) {
			speedX=0;
			speedY=0;
		}
	}	
	public String toString() {
		return crabElement.name;
	}
	public void escape() {
		float angle=getReverseAngle(enemy);
		int direction=convertAngleToDir(angle);
		// Reissues run only when the direction changes or the crab is idle, so calling this every
		// frame does not restart the run animation each frame.
		if(!isMoving||this.direction!=direction) {
			setDirection(direction);
			setAngleRad(angle);
			run();
		}
	}
	Player enemy;
	@Override
	public void checkImpact(MyActor impacter,boolean clearInteractActor) {
		if(Intersector.overlapConvexPolygons(impactBox, impacter.getImpactBox(), null)) {
			speedX=0;
			speedY=0;
		}
		// Latches the first living player within warnRange; updatBehavior drops it once the player
		// is out of range.
		if(enemy==null&&impacter instanceof Player) {
			Player player=(Player)impacter;
			if(!player.isDie) {
				float distance=this.getDistance(player);
				if(distance<=crabElement.warnRange) {
					enemy=player;
				}
			}
		}
	}
	public void updatBehavior() {
		// Fleeing takes precedence over going home.
		if(enemy!=null&&getDistance(enemy)<=crabElement.warnRange) {
			escape();
		}
		else {
			enemy=null;	
			if(!active)
				runToHome();
		}
	}
	public void runToHome() {
		System.out.println("runToHome");
		AnimalHome ah=(AnimalHome)birthUpdater;
		// Being within half the home's width counts as arriving, and the crab leaves its parent.
		if(getDistance(ah)<=ah.getWidth()/2) {
			setVisible(false);
			remove();
		}
		else{
			float angle=getRelativeAngle(ah.getX(Align.center),ah.getY());
			int direction=convertAngleToDir(angle);
			if(!isMoving||this.direction!=direction) {
				setDirection(direction);
				setAngleRad(angle);
				run();
				
			}
		}
	}
	@Override
	public void start(AnimationState.TrackEntry entry) {}
	@Override
	public void interrupt(AnimationState.TrackEntry entry) {		
	}
	@Override
	public void end(AnimationState.TrackEntry entry) {}
	@Override
	public void dispose(AnimationState.TrackEntry entry) {}
	@Override
	public void complete(AnimationState.TrackEntry entry) {
		// Spine fires complete at the end of each loop. Example: a stay loop ends, relax runs, and
		// it walks in a random direction half the time.
		switch (animationIndex) {
		case Constant.STAY:
		case Constant.WALK:
			relax();
			break;
		// A finished run loop stops the crab. If it is still fleeing, escape in the next act sees
		// isMoving false and runs again.
		case Constant.RUN:
			stay();
			break;
		default:
			break;
		}
	}
	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {}	
	@Override
	public short getCollectWay() {
		return Constant.HAND;
	}
	@Override
	public void beCollect() {
		// The drop script gets the crab itself; beCaught passes the trap instead.
		gameScreen.runScript(crabElement.dropScript,this);
		this.remove();
		removeFromWord();
	}
	@Override
	public boolean canCollect() {
		return true;
	}
	public void beCaught(Trap trap) {
		gameScreen.runScript(crabElement.dropScript, trap);
		this.remove();
		removeFromWord();
	}
}
