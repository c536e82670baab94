package com.jalnetor.buff;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;

import java.io.IOException;

/**
 * <p/>
 * 类TimelinessTask.java的实现描述：定时处理一项数据
 */
public class TimelinessTask extends BuffTask {
	int time;//延时
	int index;

	public TimelinessTask(int type, float value, int time) {
		super(type, value);
		this.time = time;
		index = time;
	}

	public TimelinessTask() {
	}

	@Override
	public void load(DataInput input) throws IOException {
		super.load(input);
		time=input.readInt(true);
		index=input.readInt(true);
	}

	@Override
	public void save(DataOutput output) throws IOException {
		super.save(output);
		output.writeInt(time, true);
		output.writeInt(index, true);
	}

	/**
	 * index counts down from time. Example: with time=3, +value is applied on tick 1, -value on
	 * tick 4, then the task is removed.
	 */
	@Override
	public void secChanged() {
		if (buff != null) {
			if (index == time) {
				buff.addValue(this.type, value);
			} else if (index == 0) {
				buff.addValue(this.type, -value);
				this.remove();
			}
			index--;
		}
	}
}
