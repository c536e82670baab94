/*
 * Spawns actors of one kind at random points inside a rectangle and keeps their number near a
 * season-dependent limit. updateLimit sets maxNum and refreshTime from RefreshData and fills the
 * place at once. When a main actor dies, oneChildDie queues a Seed, and updateSeed counts it down
 * and spawns when it reaches 0. Spawned actors, and any attached companion, are kept in children
 * so that save and load can write and rebuild them.
 */
package com.jalnetor.world;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.actor.Monster;
import com.jalnetor.actor.MyActor;
import com.jalnetor.game.screen.GameScreen;
import com.jalnetor.myclass.BirthUpdater;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.RefreshData;

import java.io.IOException;

/**
 * @Description 刷新之地
 */

public class BirthPlace implements BirthUpdater{
	RefreshData data;
	public String name;
	GameScreen gameScreen;
	GameWorld gameWorld;
	Array<Seed> seeds=new Array<Seed>();
	Array<MyActor> children=new Array<MyActor>();
	/**
	 * num counts only living actors named data.name; maxNum and refreshTime are not saved, so
	 * updateLimit must run after load.
	 */
	int maxNum,num,refreshTime;
	public float x,y,width,height;
	float area;
	public BirthPlace(GameScreen gameScreen,GameWorld gameWorld,RefreshData data){
		this.gameScreen=gameScreen;
		this.gameWorld=gameWorld;
		this.data=data;
	}
	public RefreshData getData() {
		return this.data;
	}
	public void setArea(float x,float y,float w,float h){
		this.x=x;
		this.y=y;
		width=w;
		height=h;
		// The area is measured in screens; a place two viewports wide and one high gives an area
		// of 2.
		area=(width/Constant.VIEWPORT_WIDTH)*(height/Constant.VIEWPORT_HEIGHT);
	}
	@Override
	public void load(DataInput dataInput) throws IOException {
		x=dataInput.readFloat();
		y=dataInput.readFloat();
		width=dataInput.readFloat();
		height=dataInput.readFloat();
		area=(width/Constant.VIEWPORT_WIDTH)*(height/Constant.VIEWPORT_HEIGHT);
		num=dataInput.readInt(true);
		int size=dataInput.readInt(true);
		for(int i=0;i<size;i++){
			int time=dataInput.readInt(true);
			Seed seed=new Seed(time);
			seeds.add(seed);
		}
		size=dataInput.readInt(true);
		for(int i=0;i<size;i++){
			MyActor animal=gameScreen.loadActor(dataInput);
			if(animal!=null){
				animal.setBirthUpdater(this);
				children.add(animal);
				gameScreen.insertActor(animal);
			}
		}
	}
	@Override
	public void save(DataOutput dataOutput) throws IOException {
		dataOutput.writeFloat(x);
		dataOutput.writeFloat(y);
		dataOutput.writeFloat(width);
		dataOutput.writeFloat(height);
		dataOutput.writeInt(num, true);
		dataOutput.writeInt(seeds.size, true);
		for(Seed seed:seeds){
			dataOutput.writeInt(seed.time, true);
		}
		dataOutput.writeInt(children.size, true);
		for(MyActor animal:children){
			gameScreen.saveActor(dataOutput, animal);
		}
	}
	public float getCenterX(){
		return  x + width/2;
	}
	public float getCenterY(){
		return  y + height/2;
	}
	@Override
	public void birthChildren(float originX,float originY) {
				// Only the main actor adds to num; the attached companion does not.
				num++;
			    MyActor animal=gameScreen.newActor(data.name);
				animal.setFootPosition(originX,originY);
				children.add(animal);
				gameScreen.insertActor(animal);
				if(data.refreshAble()){
					animal.setBirthUpdater(this);
				}
				String attachment=data.getAttachment();
				// The string "null" means there is no attachment. The companion stands 100 to the
				// left or right and up to 50 lower, and it is skipped if that point has no ground.
				if(!attachment.equals("null")){
					float x=originX+100*MathUtils.randomSign();
					float y=originY-MathUtils.random(50);
					if(gameWorld.checkGround(x+192, y)!=0){
						MyActor child=gameScreen.newActor(attachment);
						children.add(child);
						gameWorld.add(child);
						gameScreen.insertActor(child);
						child.setFootPosition(x,y);
						if(data.refreshAble()){
							child.setBirthUpdater(this);
						}
						if(animal instanceof Monster){
							Monster parent=(Monster)animal;
							Monster childMonster=(Monster)child;
							childMonster.setParent(parent);
							parent.setChildren(childMonster);
						}
					}
				}
	}
	@Override
	public void oneChildDie(MyActor animal) {
		// Only a main actor frees a slot for a new seed; a dead companion is just removed from
		// children.
		if(animal.getName().equals(data.name)){
			num--;
			if(num<maxNum){
				Seed seed=new Seed(refreshTime);
				seeds.add(seed);
			}
		}
		children.removeValue(animal, false);
	}
	@Override
	public void updateSeed(){
		for(Seed seed:seeds){
			if(seed.time!=0){
				// Each call moves every pending seed one step closer to 0.
				seed.time--;
			}
			else{
				System.out.println("AnimalHome.num."+num);
				float x=MathUtils.random(width)+this.x;
				float y=MathUtils.random(height)+this.y;
				// A seed at 0 whose random point has no ground stays at 0 and tries a new point on
				// the next call.
				if(gameWorld.checkGround(x+192, y)!=0){
					birthChildren(x,y);
					seeds.removeValue(seed, true);
					// Stops at the first birth, so a call spawns at most one actor and does not
					// iterate further after removing the seed.
					break;
				}
			}
		}
	}
	@Override
	public void addSeed(int refreshTime){
		// Pending seeds count toward the limit, so num + seeds.size never goes above maxNum
		// through this method.
		if(num+seeds.size<maxNum){
			Seed seed=new Seed(refreshTime);
			seeds.add(seed);
		}
	}
	@Override
	public void updateLimit(int season){
		maxNum=data.getMaxNum(area,season);
		refreshTime=data.getRefreshTime(season);
		// Fills up to maxNum at once, counting the pending seeds. Points without ground become
		// seeds with time 0, which updateSeed retries. A place that cannot refresh is removed
		// after this fill.
		for(int i=num+seeds.size;i<maxNum;i++){
			float x=MathUtils.random(width)+this.x;
			float y=MathUtils.random(height)+this.y;
			if(gameWorld.checkGround(x+192, y)!=0){
				birthChildren(x,y);
			}
			else{
				addSeed(0);
			}
		}
		if(!data.refreshAble()){
			gameScreen.removeBirthPlace(this);
		}
	}
}
