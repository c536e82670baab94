/*
 * Spawns and tracks one kind of actor, looked up as RefreshData in setScreen, around this
 * decoration's foot. num counts the live main children. Each Seed is a pending spawn whose time
 * counts down once per hour in updateSeed. A spawn happens at once when a random nearby spot is
 * ground; otherwise it waits as a seed. Season changes reset maxNum and refreshTime and top the
 * population up, and deaths reported through oneChildDie queue a new seed.
 */
package com.jalnetor.actor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.element.AnimalHomeElement;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.myclass.BirthUpdater;
import com.jalnetor.myclass.RefreshData;
import com.jalnetor.world.Seed;

import java.io.IOException;

public class AnimalHome extends BaseDecoration implements BirthUpdater{
	RefreshData data;
	
	Array<Seed> seeds = new Array<Seed>();
	int maxNum;
	int num;
	int refreshTime;
	
	Array<MyActor> children = new Array<MyActor>();
	
	public AnimalHome(AnimalHomeElement element) {
		super(element);
	}
	
	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		
		// Reads num, then each seed's time, then each saved child, mirroring save. A child the
		// screen fails to load is skipped.
		num = input.readInt(true);
		
		int seedsSize = input.readInt(true);
		for (int i = 0; i < seedsSize; i++) {
			int time = input.readInt(true);
			Seed seed = new Seed(time);
			seeds.add(seed);
		}
		
		int size = input.readInt(true);
		for (int i = 0; i < size; i++) {
			MyActor child = gameScreen.loadActor(input);
			if (child != null) {
				child.setBirthUpdater(this);
				children.add(child);
				
				gameScreen.insertActor(child);
			}
		}
	}
	
	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		
		output.writeInt(num, true);
		
		output.writeInt(seeds.size, true);
		for (Seed seed : seeds) {
			output.writeInt(seed.time, true);
		}
		
		output.writeInt(children.size, true);
		for (MyActor child : children) {
			gameScreen.saveActor(output, child);
		}
	}
	
	@Override
	public void setScreen(GameScreen screen) {
		super.setScreen(screen);
		AnimalHomeElement element = (AnimalHomeElement) this.element;
		data = screen.getRefreshData(element.animalName);
	}
	
	@Override
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
		super.timeStart(day, hour, sec, season, stageOfDay);
		updateLimit(season);
	}
	
	@Override
	public void hourChanged(int hour) {
		super.hourChanged(hour);
		updateSeed();
	}
	
	@Override
	public void seasonChanged(int season) {
		super.seasonChanged(season);
		updateLimit(season);
	}
	
	@Override
	public void birthChildren(float footX, float footY) {
		// Only the main animal counts toward num. An attachment spawned below is kept in children
		// but is never counted.
		num ++;
		MyActor child = gameScreen.newActor(data.name);
		child.setFootPosition(footX, footY);
		children.add(child);
		
		gameScreen.insertActor(child);
		
		if (data.refreshAble()) {
			child.setBirthUpdater(this);
		}
		
		String attachment = data.getAttachment();
		// The literal text "null" marks that no attachment is configured.
		if (!attachment.equals("null")) {
			float x = footX + MathUtils.randomSign() * 100, y = footY - MathUtils.random(50);
			if (gameWorld.checkGround(x + 192, y) != 0) {
				MyActor attach = gameScreen.newActor(attachment);
				attach.setFootPosition(x, y);
				children.add(attach);
				
				gameScreen.insertActor(attach);
				
				if (data.refreshAble()) {
					attach.setBirthUpdater(this);
				}
				
				if (child instanceof Monster) {
					((Monster) attach).setParent((Monster) child);
					((Monster) child).setChildren((Monster) attach);
				}
			}
		}
	}
	
	@Override
	public void oneChildDie(MyActor child) {
		// Only the main kind frees a slot: num drops and, if the cap allows, a seed due in
		// refreshTime hours is queued. Attachments are just dropped from the list.
		if (child.getName().equals(data.name)) {
			num --;
			addSeed(refreshTime);
		}
		children.removeValue(child, false);
	}
	
	@Override
	public void addSeed(int time) {
		// Children plus seeds are capped at maxNum. For example, with maxNum 3, num 2 and one seed
		// already pending, no new seed is added.
		if (num + seeds.size < maxNum) {
			Seed seed = new Seed(time);
			seeds.add(seed);
		}
	}
	
	@Override
	public void updateSeed() {
		// At most one birth happens per hour: the first ripe seed on ground hatches and the loop
		// stops, so the seeds after it are not counted down this hour. A ripe seed whose spot is
		// not ground stays at 0 and retries next hour.
		for (Seed seed : seeds) {
			if (seed.time == 0) {
				System.out.println("AnimalHome.num." + num);
				float x = footX + MathUtils.randomSign() * 100, y = footY - MathUtils.random(50);
				if (gameWorld.checkGround(x + 192, y) != 0) {
					birthChildren(x, y);
					seeds.removeValue(seed, true);
					break;
				}
			} else {
				seed.time --;
			}
		}
	}
	
	@Override
	public void updateLimit(int season) {
		// Lowering maxNum below the current count removes nothing; it only blocks new seeds and
		// spawns.
		maxNum = data.getMaxNum(1, season);
		refreshTime = data.getRefreshTime(season);
		// The bound is fixed at the starting num plus the pending seeds, so maxNum - num - seeds
		// children or seeds are created. A seed of time 0 hatches on the next hourly update.
		// Nothing happens when they already reach maxNum.
		for (int i = num + seeds.size; i < maxNum; i++) {
			float x = footX + MathUtils.randomSign() * 100, y = footY - MathUtils.random(50);
			if (gameWorld.checkGround(x + 192, y) != 0) {
				birthChildren(x, y);
			} else {
				addSeed(0);
			}
		}
	}
}
