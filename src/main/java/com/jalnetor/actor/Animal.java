/*
 * Base for fighting creatures drawn by a Spine skeleton that is made in show and dropped in hide,
 * so act, draw and the direction and position hooks need show to have run first. Each frame, act
 * runs a path check, foot movement and the attack cooldown while the animal is alive, then updates
 * the skeleton and copies its bounding polygon into impactBox. The state methods set isMoving and
 * speed. escape and chase set the direction and angle before calling run or walk, so the speed
 * follows the new heading.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.attachments.Attachment;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.jalnetor.actor.element.AnimalElement;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.SpineObject;

import java.io.IOException;

public abstract class Animal extends DirectionalActor implements AnimationState.AnimationStateListener {
	protected AnimalElement animalElement;
	protected int tag = -1;
	public float health;
	protected boolean isMoving;
	protected float speedX, speedY;
	protected boolean canFight;
	protected float attackInterval;
	protected float enemyDistance;
	protected Animal enemy;
	public boolean isDie; 
	SpineObject spineObject;
	
	/**
	 * These are read by checkEnemy. With the defaults (category 1, and mask -1 with every bit
	 * set), any animal counts any other as an enemy.
	 */
	protected short categoryBits = 1;
	protected short maskBits = -1;
	
	public Animal(AnimalElement element) {
		animalElement = element;
		health = element.health;
	}
	
	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		output.writeFloat(health);
	}

	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		health = input.readFloat();
	}
	
	@Override
	public void show() {
		super.show();

		spineObject = new SpineObject(animalElement.skeletonData);
		spineObject.addListener(this);
	}
	
	@Override
	public void hide() {
		super.hide();
		spineObject = null;
	}

	@Override
	public void act(float delta) {
		// A dead animal skips movement and cooldown, but its skeleton still updates every frame.
		if (!isDie) {
			updateBehavior(delta);
		}
		super.act(delta);
		
		spineObject.update(delta);
		System.out.println("" + getName());
		// Copy the skeleton's bounding box polygon into the impact box
		SkeletonBounds bounds = spineObject.getBounds();
		if (bounds != null) {
			Attachment attachment = spineObject.getAttachment("pz_boundingbox", "pz_boundingbox");
			if (attachment != null) {
				BoundingBoxAttachment pz_boundingbox = (BoundingBoxAttachment) attachment;
				
				FloatArray array = bounds.getPolygon(pz_boundingbox);
				if (array != null) {
					float[] items = array.items;
					// Only the first eight floats are copied, four x,y vertex pairs, so the box
					// attachment is expected to have four vertices.
					System.arraycopy(items, 0, impactBox, 0, 8);
				}
			}
		}
	}

	protected void updateBehavior(float delta) {
		if (isMoving) {
			// findWay runs first so that a blocked step zeroes the speed before the foot moves,
			// which leaves the foot in place this frame.
			findWay(delta);
			setFootPosition(footX + speedX * delta, footY + speedY * delta);
		}
		updateFight(delta);
	}

	public abstract short getAnimalType();

	protected void directionChanged() {
	}
	
	protected void die() {
		System.out.println(getName() + ".isDie");
		isDie = true;
		isMoving = false;
	}

	protected void stay() {
		System.out.println(getName() + ".stay");
		isMoving = false;
		
		speedX = 0;
		speedY = 0;
	}
	
	protected void walk() {
		System.out.println(getName() + ".walk");
		isMoving = true;
		
		updateSpeed(animalElement.walkSpeed);
	}
	
	protected void run() {
		System.out.println(getName() + ".run");
		isMoving = true;
		
		updateSpeed(animalElement.runSpeed);
	}
	
	protected void fight1() {
		System.out.println(getName() + ".fight1");
		isMoving = false;
		canFight = false;
		// This starts the attack cooldown: updateFight adds frame time until attackInterval
		// reaches the element's value, then sets canFight again.
		attackInterval = 0.0f;
	}
	
	protected void fight2() {
		System.out.println(getName() + ".fight2");
		isMoving = false;
	}
	
	protected void fightUnable() {
		isMoving = false;
	}
	
	protected void hurt() {
		System.out.println(getName() + ".hurt");
		isMoving = false;
	}
	
	protected void eat() {
		System.out.println(getName() + ".eat");
		isMoving = false;
	}
	
	protected void beAttacked(Animal enemy) {
		// Damage is attack minus defence, floored at zero. For example, attack 10 against defence
		// 4 removes 6 health; with 5 health left, health is clamped to 0 and die is called.
		float value = enemy.getAttack() - getDefence();
		health -= (value > 0) ? value : 0;
		if (health <= 0) {
			health = 0;
			die();
		} else {
			hurt();
		}
	}
	
	protected void updateFight(float delta) {
		if (!canFight) {
			attackInterval += delta;
			if (attackInterval >= animalElement.attackInterval) {
				canFight = true;
			}
		}
	}
	
	public void escape() {
		float angle = getReverseAngle(enemy);
		int direction = convertAngleToDir(angle);
		if (this.direction != direction) {
			setDirection(direction);
			directionChanged();
		}
		setAngleRad(angle);
		run();
	}
	
	public void chase(boolean run, MyActor target) {
		float angle = getRelativeAngle(target);
		int direction = convertAngleToDir(angle);
		if (this.direction != direction) {
			setDirection(direction);
			directionChanged();
		}
		setAngleRad(angle);
		if (run) {
			run();
		} else {
			walk();
		}
	}
	
	@Override
	public void setDirection(int direction) {
		this.direction = direction;
		
		// The element's pureDirection picks which Constant table maps the direction to a skeleton
		// tag. tag starts at -1, so the first call always runs tagChanged.
		int tag = animalElement.pureDirection ? 
			Constant.DIRECTION_INDEX0[direction] : Constant.DIRECTION_INDEX1[direction];
		if (tag != this.tag) {
			tagChanged(tag);
		}
		updateFlip();
	}
	
	public void updateFlip() {
		// Directions 0, 1 and 7 flip the skeleton and 3, 4 and 5 unflip it; any other direction
		// keeps the previous flip.
		switch (direction) {
		case 0:
		case 1:
		case 7:
			spineObject.setFlipX(true);
			break;
		case 3:
		case 4:
		case 5:
			spineObject.setFlipX(false);
			break;
		}
	}
	
	public void tagChanged(int tag) {
		this.tag = tag;
		
		// tag indexes the element's width and height arrays and selects which skeleton the
		// SpineObject shows.
		setSize(animalElement.width[tag], animalElement.height[tag]);
		spineObject.setCurSkeleton(tag);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		spineObject.draw(batch);
	}
	
	@Override
	protected void footPositionChanged() {
		super.footPositionChanged();
	}

	@Override
	protected void positionChanged() {
		spineObject.setPosition(getX(Align.center), getY());
	}

	@Override
	protected void scaleChanged() {
		super.scaleChanged();
		spineObject.setScale(getScaleX(), getScaleY());
	}
	
	public void updateSpeed(float speed) {
		// The speed is split along angleRad: for example, angle 0 with speed 100 gives speedX 100
		// and speedY 0.
		speedX = (float) Math.cos(angleRad) * speed;
		speedY = (float) Math.sin(angleRad) * speed;
	}
	
	protected boolean checkEnemy(Animal animal) {
		return (maskBits & animal.categoryBits) != 0;
	}
	
	public float getAttack() {
		return animalElement.attackValue;
	}
	
	protected int getAttackRange() {
		return animalElement.attackRange;
	}
	
	public float getDefence() {
		return animalElement.defenceValue;
	}

	public void findWay(float delta) {
		int type = checkGround(speedX * delta, speedY * delta);
		
		// Blocked in both directions: stop moving
		if (type == 0) {
			speedX = 0;
			speedY = 0;
		}
	}
	
	@Override
	public String toString() {
		return animalElement.name;
	}
}
