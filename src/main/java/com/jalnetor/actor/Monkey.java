/*
 * A monster that, on meeting a Target within 500 units, almost always commits to stealing from it.
 * While stealing, it chases the target every frame and skips the normal impact reactions. In
 * range, it plays the steal animation, and when that finishes it calls the target's beSteal.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.jalnetor.actor.element.MonsterElement;
import com.jalnetor.myclass.Constant;

public class Monkey extends Monster {
	/**
	 * Hides Monster's field of the same name: Monster's methods update the other one, and only
	 * steal and complete here use this one.
	 */
	int animationIndex;
	MyActor target;
	boolean steal = false;

	public Monkey(MonsterElement element) {
		super(element);
	}

	@Override
	public void checkImpact(MyActor actor, boolean clearInteractActor) {
		if (!isDie) {
			checkTarget(actor);
			if (!steal) {
				super.checkImpact(actor, clearInteractActor);
			}
		}
	}

	/**
	 * target is set only while it is null, so a later Target is ignored. random() < 0.99 makes
	 * stealing follow about 99 times in 100.
	 */
	public void checkTarget(MyActor actor) {
		if (actor instanceof Target) {
			if (target == null && getDistance(actor) <= 500) {
				target = actor;
				if (MathUtils.random() < 0.99f)
					steal = true;
			}
		}
	}

	/**
	 * The guard stops the animation from restarting on every frame spent in range.
	 */
	public void steal() {
		if (animationIndex != Constant.SPECIAL) {
			isMoving = false;
			spineObject.setAnimation("touqie", false);
			animationIndex = Constant.SPECIAL;
		}
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {

		if (animationIndex == Constant.SPECIAL) {
			steal = false;
			((Target) target).beSteal();
			animationIndex = 0;
		} else {
			super.complete(entry);
		}

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// chase keeps running even while the steal animation plays.
		if (steal) {
			if (getDistance(target) <= getAttackRange()) {
				steal();
				System.out.println("steal");
			}
			chase(true, target);
		}
	}

	@Override
	public short getAnimalType() {
		return Constant.MONKEY;
	}
}
