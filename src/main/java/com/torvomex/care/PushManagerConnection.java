package com.torvomex.care;

/**
 * push管理器连接返回接口
 */
public interface PushManagerConnection {
	/**
	 * 当push管理器连接时回调
	 * @param pushManager 已经绑定的推送管理器
	 */
	void onPushManagerConnected(PushManager pushManager);
}
