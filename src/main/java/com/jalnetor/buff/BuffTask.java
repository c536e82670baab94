package com.jalnetor.buff;

import com.badlogic.gdx.utils.DataInput;
import com.badlogic.gdx.utils.DataOutput;

import java.io.IOException;

/**
 * <p/>
 * 类BuffTask.java的实现描述：buff任务
 */
public class BuffTask {
	int type;
	float value;
	Buff buff;

	public void load(DataInput input) throws IOException {
		type=input.readInt(true);
		value=input.readFloat();
	}

	public void save(DataOutput output) throws IOException {
		output.writeInt(type,true);
		output.writeFloat(value);
	}

	public BuffTask() {
	}

	public BuffTask(int type, float value) {
		this.type = type;
		this.value = value;
	}

	public void setParent(Buff buff) {
		this.buff = buff;
	}

	/**
	 * One-shot task: it applies value on its first tick and removes itself. Without a parent it
	 * does nothing.
	 */
	public void secChanged() {
		if (buff != null) {
			buff.addValue(type, value);
			remove();
		}
	}

	public void remove() {
		buff.removeTask(this);
	}
}
