/*
 * A wild animal whose behaviour is split between updateBehavior, which picks each tick whether to
 * chase, fight, flee, follow its child, sleep or go home, and complete, which advances state when
 * a Spine animation ends. animationIndex records the current animation: most animation methods
 * start only when the index allows, and complete usually resets it to 0 so the next request
 * passes. Monsters linked by setParent and setChildren share an enemy when either is attacked, and
 * the survivor turns crazy if the other dies. Day-stage callbacks toggle active, which switches
 * between normal behaviour and sleeping or going home.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.jalnetor.actor.element.MonsterElement;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

public class Monster extends Animal {

	boolean active = true;
	boolean crazy = false;
	boolean beCaught;
	protected boolean aggressive, sleeping;
	protected boolean scare;
	int actBegin;
	int animationIndex;
	protected Monster children, parent;

	/**
	 * Starts facing a random direction from 0 to 7, with the angle derived from it.
	 */
	public Monster(MonsterElement element) {
		super(element);
		aggressive = element.aggressive;
		canFight = element.canFight;
		actBegin = element.getActBegin();
		direction = MathUtils.random(7);
		angleRad = convertDirToAngle(direction);
		// collision filter bits
		categoryBits = 1;
		maskBits = 2;
	}

	@Override
	public short getAnimalType() {
		return Constant.MONSTER;
	}

	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		output.writeBoolean(crazy);
	}

	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		crazy = input.readBoolean();
	}

	/**
	 * animationIndex is cleared before stay so its guard lets the idle animation start.
	 */
	@Override
	public void show() {
		super.show();
		setDirection(direction);
		tagChanged(tag);
		setAngleRad(angleRad);
		animationIndex = 0;
		stay();
		footPositionChanged();
		positionChanged();
	}

	/**
	 * Nothing runs while caught. A scared monster drops its enemy and restores its element
	 * defaults once checkEnemy fails. An aggressive one fights within attack range, chases within
	 * followRange, and beyond that keeps chasing only when crazy.
	 */
	@Override
	protected void updateBehavior(float delta) {
		super.updateBehavior(delta);
		if (!beCaught) {
			if (scare) {
				if (!checkEnemy(enemy)) {
					aggressive = animalElement.getAggressive();
					canFight = animalElement.canFight();
					scare = false;
					enemy = null;
					animationIndex = 0;
					stay();
				} else {
					if (aggressive) {
						float dis = getDistance(enemy);
						if (dis <= getAttackRange()) {
							if (canFight) {
								chase(true, enemy);
								fight1();
							} else {
								fightUnable();
							}
						} else if (dis <= animalElement.followRange) {
							chase(true, enemy);
						} else {
							if (crazy)
								chase(true, enemy);
							else {
								scare = false;
								aggressive = animalElement.getAggressive();
								canFight = animalElement.canFight();
								enemy = null;
								animationIndex = 0;
								stay();
							}
						}
					} else {
						float dis = getDistance(enemy);
						if (dis <= animalElement.warnRange + 150) {
							if (animalElement.canFight()) {
								stay();
							} else
								escape();
						} else {
							scare = false;
							enemy = null;
							animationIndex = 0;
							stay();
						}
					}
				}
			} else {
				// An active parent follows its child only while the child is farther than
				// warnRange.
				if (active) {
					if (children != null) {
						if (getDistance(children) > animalElement.warnRange)
							chase(false, children);
						else {
							stay();
						}
					} else {
						stay();
					}
				} else {
					if (animalElement.sleep())
						sleep();
					else
						runToHome();
				}
			}
		}
	}

	/**
	 * Clearing the index lets the next walk, run or stay restart its animation for the new facing.
	 */
	@Override
	protected void directionChanged() {
		animationIndex = 0;
	}

	/**
	 * Runs the drop script with this monster as source. Setting the index to DIE makes complete
	 * remove the actor once the death animation ends.
	 */
	@Override
	protected void die() {
		super.die();
		MonsterElement monsterElement = (MonsterElement) animalElement;
		gameScreen.runScript(monsterElement.dropScript, this);

		spineObject.setAnimation("siwang", false);
		animationIndex = Constant.DIE;
		removeFromWord();
	}

	@Override
	protected void stay() {
		if (animationIndex == 0) {
			super.stay();
			spineObject.setAnimation("jingzhi", false);
			animationIndex = Constant.STAY;
		}
	}

	@Override
	protected void walk() {
		// Accepts any index no greater than Constant.STAY, so walking can interrupt idling.
		if (animationIndex <= Constant.STAY) {
			super.walk();
			spineObject.setAnimation("sanbu", false);
			animationIndex = Constant.WALK;
		}
	}

	@Override
	public void run() {
		if (animationIndex <= Constant.STAY) {
			super.run();
			System.out.println("crazy==" + crazy);
			if (crazy)
				spineObject.setAnimation("si_pao", false);
			else
				spineObject.setAnimation("pao", false);
			animationIndex = Constant.RUN;
		}
	}

	@Override
	protected void fight1() {
		if (animationIndex != Constant.FIGHT_BEGIN) {
			super.fight1();
			spineObject.setAnimation("gongji1", false);
			animationIndex = Constant.FIGHT_BEGIN;
		}
	}

	/**
	 * Unlike fight1, there is no guard, because complete calls it straight after the first attack
	 * animation.
	 */
	@Override
	protected void fight2() {
		super.fight2();
		spineObject.setAnimation("gongji2", false);
		animationIndex = Constant.FIGHT_END;
	}

	@Override
	protected void fightUnable() {
		if (animationIndex == 0) {
			super.fightUnable();
			spineObject.setAnimation("gongji_jingzhi", false);
			animationIndex = Constant.FIGHT_JINGZHI;
		}
	}

	/**
	 * Being hit during the attack wind-up sets canFight to true.
	 */
	@Override
	protected void hurt() {
		super.hurt();
		if (animationIndex == Constant.FIGHT_BEGIN)
			canFight = true;
		spineObject.setAnimation("beida", false);
		animationIndex = Constant.HURT;
	}

	@Override
	protected void eat() {
		super.eat();
		spineObject.setAnimation("chi", false);
		animationIndex = Constant.EAT;
	}

	/**
	 * Wakes this monster and its linked parent or child and gives them the same enemy. Only a
	 * monster without a parent turns aggressive itself. If this one has died, the survivor becomes
	 * crazy and drops its link.
	 */
	@Override
	public void beAttacked(Animal animal) {
		System.out.println(getName() + "...beAttacted");
		super.beAttacked(animal);
		scare = true;
		enemy = animal;
		if (sleeping)
			weakUp();
		if (animalElement.canFight() && parent == null)
			aggressive = true;
		if (children != null) {
			children.enemy = enemy;
			children.scare = true;
			if (children.sleeping)
				children.weakUp();
			if (children.animalElement.canFight())
				children.aggressive = true;
			if (isDie) {
				children.crazy = true;
				children.parent = null;
			}
		}
		if (parent != null) {
			parent.enemy = enemy;
			parent.scare = true;
			if (parent.sleeping)
				parent.weakUp();
			if (parent.animalElement.canFight())
				parent.aggressive = true;
			if (isDie) {
				parent.crazy = true;
				parent.children = null;
			}
		}
	}

	@Override
	protected void updateFight(float delta) {
		if (aggressive) {
			super.updateFight(delta);
		}
	}

	/**
	 * A lethal trap calls Animal's die rather than this class's override, so no death animation
	 * plays. The drop script runs with the trap as source, and the actor is removed at once.
	 * Otherwise beCaught stays set until the next idle animation completes.
	 */
	public void beCaught(Trap trap) {
		beCaught = true;
		health -= trap.attack;
		MonsterElement monsterElement = (MonsterElement) animalElement;
		if (health <= 0) {
			super.die();
			gameScreen.runScript(monsterElement.dropScript, trap);
			removeFromWord();
			remove();
		} else {
			isMoving = false;
			animationIndex = 0;
			stay();

		}
	}

	public void setParent(Monster animal) {
		parent = animal;

	}

	public void setChildren(Monster animal) {
		children = animal;
	}

	/**
	 * Does nothing unless the birth updater is an AnimalHome. Within half the home's width the
	 * monster is hidden; otherwise it turns toward the home's horizontal centre at its y and runs.
	 */
	public void runToHome() {
		System.out.println(getName() + ".runToHome");
		if (birthUpdater instanceof AnimalHome) {
			AnimalHome home = (AnimalHome) birthUpdater;
			if (getDistance(home) <= home.getWidth() / 2)
				setVisible(false);
			else {
				float angle = getRelativeAngle(home.getX(Align.center), home.getY());
				int direction = convertAngleToDir(angle);
				if (this.direction != direction) {
					setDirection(direction);
					directionChanged();
				}
				setAngleRad(angle);
				run();
			}
		}
	}

	/**
	 * CRY has no case in complete, so the looping cry lasts until something else resets the index.
	 */
	public void cry() {
		isMoving = false;
		spineObject.setAnimation("ku_dunxia", false);
		spineObject.addAnimation("ku_ku", true, 0);
		animationIndex = Constant.CRY;
	}

	/**
	 * Snaps facing to 4 for directions 2 to 5 and to 0 otherwise, then loops the sleep animation.
	 */
	protected void sleep() {
		if (animationIndex != Constant.SLEEP) {
			isMoving = false;
			sleeping = true;
			System.out.println("direction." + direction);
			System.out.println("tag." + tag);
			if (direction >= 2 && direction < 6)
				setDirection(4);
			else
				setDirection(0);
			System.out.println("name" + getName() + ".sleep");
			System.out.println("direction." + direction);
			System.out.println("tag." + tag);
			spineObject.setAnimation("shuijiao", true);
			animationIndex = Constant.SLEEP;
		}
	}

	/**
	 * Only clears state; the next stay call restarts the animation.
	 */
	protected void weakUp() {
		sleeping = false;
		active = true;
		animationIndex = 0;
	}

	protected void warn() {
		float angle = getRelativeAngle(enemy);
		int direction = convertAngleToDir(angle);
		setDirection(direction);
		setAngleRad(angle);
		spineObject.setAnimation("jingjie", false);
		animationIndex = Constant.WARN;
	}

	/**
	 * With even odds it walks or idles, each time in a fresh random direction.
	 */
	protected void relax() {
		if (MathUtils.randomBoolean()) {
			int direction = MathUtils.random(7);
			float angle = convertDirToAngle(direction);
			setDirection(direction);
			setAngleRad(angle);
			walk();
		} else {
			int direction = MathUtils.random(7);
			float angle = convertDirToAngle(direction);
			setDirection(direction);
			setAngleRad(angle);
			stay();
		}
	}

	/**
	 * Overlap slows the monster to 10% of its speed. An animal with the same name is never treated
	 * as an enemy. Within warnRange the animal becomes the enemy, and a non-aggressive fighter
	 * turns to warn.
	 */
	@Override
	public void checkImpact(MyActor actor, boolean clearInteractActor) {
		if (!isDie) {
			if (!sleeping) {
				if (Intersector.overlapConvexPolygons(impactBox, actor.getImpactBox(), null)) {
					speedX *= 0.1;
					speedY *= 0.1;
				}
				if (actor instanceof Animal) {
					Animal animal = (Animal) actor;
					if (!animal.isDie && !scare) {
						if (checkEnemy(animal)) {
							if (getName().equals(animal.getName()))
								return;
							float dis = getDistance(animal);
							if (dis <= animalElement.warnRange) {
								enemy = animal;
								scare = true;
								if (!aggressive)
									if (canFight)
										warn();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Deactivation hides the monster at once. It reappears when the stage equals actBegin.
	 */
	@Override
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
		super.timeStart(day, hour, sec, season, stageOfDay);
		if (active && animalElement.changeActive(stageOfDay)) {
			active = false;
			setVisible(false);
		}
		if (!active && stageOfDay == actBegin) {
			active = true;
			setVisible(true);
		}
	}

	/**
	 * Unlike timeStart, deactivation here leaves the monster visible, so updateBehavior can make
	 * it sleep or head home.
	 */
	@Override
	public void stageOfDayChanged(int stageOfDay) {
		if (active && animalElement.changeActive(stageOfDay)) {
			active = false;
		}
		if (!active && stageOfDay == actBegin) {
			active = true;
			setVisible(true);
			if (show) {
				stay();
			}
		}

	}

	/**
	 * Only complete and the animation methods drive state; the other listener callbacks do
	 * nothing.
	 */
	@Override
	public void start(AnimationState.TrackEntry entry) {

	}

	@Override
	public void interrupt(AnimationState.TrackEntry entry) {
	}

	@Override
	public void end(AnimationState.TrackEntry entry) {

	}

	@Override
	public void dispose(AnimationState.TrackEntry entry) {
	}

	@Override
	public void complete(AnimationState.TrackEntry entry) {
		// Most cases reset the index to 0 so the next behaviour tick can start a new animation.
		switch (animationIndex) {
		case Constant.STAY:
			animationIndex = 0;
			if (beCaught)
				beCaught = false;
			relax();
			break;
		case Constant.DIE:
			remove();
			break;
		// When the child is within warnRange the index stays 0 without a new wander, so the parent
		// stays near.
		case Constant.WALK:
			animationIndex = 0;
			if (children != null) {
				if (getDistance(children) <= animalElement.warnRange)
					break;
			}
			relax();
			break;
		case Constant.RUN:
			System.out.println("runComplete");
			animationIndex = 0;
			break;
		// Damage lands when the wind-up ends, and only if the enemy is still within attack range.
		// The second attack animation plays either way.
		case Constant.FIGHT_BEGIN:
			if (enemy != null) {
				if (getDistance(enemy) <= getAttackRange()) {
					enemy.beAttacked(this);
					if (enemy.isDie) {
						scare = false;
						aggressive = animalElement.getAggressive();
						canFight = animalElement.canFight();
						System.out.println(getName() + ".update1:" + enemy.getName());
						enemy = null;
					}
				}
			}
			fight2();
			break;
		case Constant.FIGHT_END:
			animationIndex = 0;
			scare = false;
			break;
		case Constant.FIGHT_JINGZHI:
			animationIndex = 0;
			break;
		// A hurt monster that has a parent cries instead of returning to idle.
		case Constant.HURT:
			if (parent != null)
				cry();
			else
				animationIndex = 0;
			break;
		case Constant.EAT:
			animationIndex = 0;
			break;
		case Constant.WARN:
			animationIndex = 0;
			break;

		default:
			break;
		}
	}

	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {

	}

}
