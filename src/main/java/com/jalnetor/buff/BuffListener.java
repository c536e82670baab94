package com.jalnetor.buff;

/**
 * <p>
 * 类BuffListener.java的实现描述：buff 监听器
 */
public interface BuffListener {
	/**
	 * type is the task's type. TimelinessTask passes a negated value to take its effect back.
	 */
	void addValue(int type, float v);//处理 buffTask 事务

	void end(Buff buff, float rate);//由持续时间控制的 buff 结束后的流程

	boolean active();//是否激活
}
