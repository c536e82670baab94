package com.jalnetor.buff;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;
import com.jalnetor.myclass.Constant;

import java.io.IOException;

/**
 * <p/>
 * 类Buff.java的实现描述：buff
 *
 */
public class Buff {
	public Array<BuffTask> children;
	float rate = 1f;
	int level;
	public String nextPath;
	boolean pause;
	int time;//总的 buff 持续时间
	public String name;//buff 名称
	public BuffListener listener;

	public Buff(String name) {
		this.name = name;
		this.children = new Array<BuffTask>();
	}

	/**
	 * Reads fields in exactly the order save writes them. The int before each task picks its
	 * class: 1 is TimelinessTask, 2 is LoopTask, and any other value gives a plain BuffTask.
	 */
	public void load(DataInput input) throws IOException {
		rate = input.readFloat();
		nextPath = input.readString();
		time = input.readInt(true);
		pause=input.readBoolean();
		int size=input.readInt(true);
		for(int i=0;i<size;i++){
			BuffTask task;
			switch (input.readInt(true)){
				case Constant.TIMELINESSTASK:task=new TimelinessTask();break;
				case Constant.LOOPTASK:task=new LoopTask();break;
				default:task=new BuffTask();break;
			}
			task.load(input);
			children.add(task);
			// Tasks loaded from a stream only reach this buff through setParent. Without it, their
			// secChanged does nothing.
			task.setParent(this);
		}
		level=input.readInt(true);
	}

	public void save(DataOutput output) throws IOException {
		output.writeFloat(rate);
		output.writeString(nextPath);
		output.writeInt(time,true);
		output.writeBoolean(pause);
		// The count goes before the tasks so load knows how many tagged tasks to read back.
		output.writeInt(children.size,true);
		for (BuffTask obj : children) {
			if(obj instanceof LoopTask)
				output.writeInt(Constant.LOOPTASK,true);
			else if(obj instanceof TimelinessTask)
				output.writeInt(Constant.TIMELINESSTASK,true);
			else
				output.writeInt(Constant.BUFFTASK,true);
			obj.save(output);
		}
		output.writeInt(level,true);
	}

	public void pause() {
		pause=true;
	}

	public void resume() {
		pause=false;
	}

	public void clear() {
		children.clear();
	}

	public void setTime(int time) {
		this.time = time;
	}

	public float getTime() {
		return time;
	}

	public void setRecoveryRate(float rate) {
		this.rate = rate;
	}

	public float getRecoveryRate() {
		return rate;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setNext(String filepath) {
		nextPath = filepath;
	}

	public void setListener(BuffListener listener) {
		this.listener = listener;
	}

	public void addTask(BuffTask obj) {
		children.add(obj);
		obj.setParent(this);
	}

	/**
	 * listener must be set before any task fires, since it is called without a null check.
	 */
	public void addValue(int type, float v) {
		listener.addValue(type, v);
		System.out.println("listener.addvalue::"+type+"::"+v);
	}

	public boolean isActive() {
		return listener.active();
	}

	/**
	 * Each call is one tick. Tasks run first, then time counts down. Once time is 0, listener.end
	 * is called on this and every later tick. A negative time never ends.
	 */
	public void secChanged() {
		if (pause)
			return;
		// From the end, as a task that ends removes itself from children.
		for (int i = children.size - 1; i >= 0; i--) {
			children.get(i).secChanged();
		}
		System.out.println("buff=="+name);
		System.out.println("time=="+time);
		if(time>0){
			time--;
		}else if(time==0){
			listener.end(this, rate);
		}
	}

	public void removeTask(BuffTask obj) {
		children.removeValue(obj, true);
	}
}
