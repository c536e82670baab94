/*
 * Holds the ground grid read from a tiled map layer and the actors living in the world.
 * convertToIJ turns a world point into a cell of a staggered tile grid, and checkGround reads the
 * ground type there. Removals are queued and only applied by update, so the timer callbacks that
 * loop over children can let actors be removed without changing the list mid-loop.
 */
package com.jalnetor.world;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.actor.MyActor;
import com.jalnetor.myclass.Constant;
import com.jalnetor.myclass.IJIndex;

/**
 * @Description 游戏世界
 */

public class GameWorld implements GameWorldInterface, TimerListener {
	public int worldWidth,worldHight;
	public int[][] ground;
	public int mapWidth,mapHight;
	public int size;
	Array<MyActor> children=new Array<MyActor>();
	Array<MyActor> removeChildren=new Array<MyActor>();
	public void setGround(TiledMapTileLayer layer_ground){
		mapWidth=layer_ground.getWidth();
		mapHight=layer_ground.getHeight();
		worldWidth=mapWidth*Constant.TILE_WIDTH;
		// The map rows are staggered, and each row adds half a tile's height, so the world height
		// is half of mapHight tiles.
		worldHight=mapHight*Constant.TILE_HEIGHT/2;
		ground=new int[mapWidth][mapHight];
		size=0;
		for(int i=0;i<mapWidth;i++){
			for(int j=0;j<mapHight;j++){
				TiledMapTileLayer.Cell cell=layer_ground.getCell(i, j);
				if(cell!=null&&cell.getTile()!=null){
					// Each non-empty cell must carry a numeric "type" property; size counts these
					// cells.
					ground[i][j]=Integer.parseInt((String)cell.getTile().getProperties().get("type"));
					size++;
				}
			}
		}
	}
	public int getSize(){
		return size;
	}
	public int checkGround(float x,float y){
		IJIndex index=convertToIJ(x,y);
		if(index==null){
			return 0;
		}
		else{
			// Only the last decimal digit of the type is returned; an empty cell or a point
			// outside the map gives 0.
			return ground[index.i][index.j]%10;
		}
	}
	public IJIndex convertToIJ(float x,float y){
		// i and j first name a whole tile rectangle. The triangle tests below then choose which of
		// the staggered cells overlapping it holds the point.
		int i=MathUtils.floor(x/Constant.TILE_WIDTH);
		int j=MathUtils.floor(y/Constant.TILE_HEIGHT);
		Vector2 v=new Vector2(x%Constant.TILE_WIDTH,y%Constant.TILE_HEIGHT);
		//a = (0 ,0);
		Vector2 a=new Vector2(0,0);
		//b = (w, 0);
		Vector2 b=new Vector2(Constant.TILE_WIDTH,0);
		//c = (w, h);
		Vector2 c=new Vector2(Constant.TILE_WIDTH,Constant.TILE_HEIGHT);
		//d = (0, h);
		Vector2 d=new Vector2(0,Constant.TILE_HEIGHT);
		//o = (w/2, h/2);
		Vector2 o=new Vector2(192,64);
		if(Intersector.isPointInTriangle(v,o,d,a)){
			// The left corner belongs to the cell one column to the left. For example, a point
			// near x=0 gets i=-1 and so gives null.
			i=i-1;
			j=2*j;
		}
		else if(Intersector.isPointInTriangle(v,o,a,b)){
			j=2*j-1;
		}
		else if(Intersector.isPointInTriangle(v,o,b,c)){
			j=2*j;
		}
		else if(Intersector.isPointInTriangle(v,o,c,d)){
			j=2*j+1;
		}
		else{
			// A point on no triangle, for example exactly on an edge, falls back to the
			// rectangle's middle row.
			j=2*j;
		}
		if(i<0||i>=mapWidth||j<0||j>=mapHight){
			return null;
		}
		return new IJIndex(i,j);
	}
	@Override
	public void add(MyActor actor) {
		actor.setWorld(this);
		children.add(actor);
	}
	@Override
	public void remove(MyActor actor) {
		actor.setWorld(null);
		// The actor stays in children until the next update, so loops in progress are not
		// disturbed.
		removeChildren.add(actor);
	}
	
	public void update(){
		if(removeChildren.size>0){
			for(MyActor actor:removeChildren){
				children.removeValue(actor, true);
			}
			removeChildren.clear();
		}
	}
	public Array<MyActor> getChildren() {
		return children;
	}
	public void clear() {
		children.clear();
		removeChildren.clear();
	}
	@Override
	public void timeStart(int day, int hour, int sec, int season, int stageOfDay) {
		// Each timer event is forwarded to every actor, including actors queued for removal but
		// not yet removed by update.
		for(MyActor actor:children){
			actor.timeStart(day, hour, sec, season, stageOfDay);
		}		
	}
	@Override
	public void secChanged(int sec) {
		for(MyActor actor:children){
			actor.secChanged(sec);
		}		
	}
	@Override
	public void hourChanged(int hour) {
		for(MyActor actor:children){
			actor.hourChanged(hour);
		}	
	}
	@Override
	public void stageOfDayChanged(int stageOfDay) {
		for(MyActor actor:children){
			actor.stageOfDayChanged(stageOfDay);
		}	
	}
	@Override
	public void dayChanged(int day) {
		for(MyActor actor:children){
			actor.dayChanged(day);
		}		
	}
	@Override
	public void seasonChanged(int season) {
		for(MyActor actor:children){
			actor.seasonChanged(season);
		}		
	}
}
