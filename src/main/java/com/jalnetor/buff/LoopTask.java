package com.jalnetor.buff;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;

import java.io.IOException;

/**
 * <p/>
 * 类LoopTask.java的实现描述：间隔循环处理一项数据
 */
public class LoopTask extends BuffTask {
	int interval;
	int loop;//循环次数
	int index;//间隔索引

	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		loop=input.readInt(true);
		interval=input.readInt(true);
		index=input.readInt(true);
	}

	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		output.writeInt(loop,true);
		output.writeInt(interval,true);
		output.writeInt(index,true);
	}

	public LoopTask(int type, float value, int loop, int interval) {
		super(type, value);
		this.loop = loop;
		this.interval = interval;
		index = 0;
	}

	public LoopTask() {
	}

	/**
	 * index cycles from 0 to interval-1, and value is applied only when index is 0. A negative
	 * loop repeats forever. Example: loop=3, interval=2 applies on ticks 1, 3 and 5, then the task
	 * removes itself.
	 */
	@Override
	public void secChanged() {
		if (buff != null) {
			if (index == 0) {
				if (loop < 0) {
					buff.addValue(this.type, value);
				} else if (loop > 0) {
					buff.addValue(this.type, value);
					loop--;
				}
				if (loop == 0)
					this.remove();
			}
			index++;
			if (index == interval)
				index = 0;
		}
	}
}
