package com.privetix.third.ad;

  /**
   * 1.网络环境变为正常的时候,清空网络改变的监听器<br>
   * 2.尽量在一个类中只区分一个监听器的tag
   * 
   *
   */
public interface NetworkChangeListener{
	/**
	 * 网络改变监听器
	 * @param state 0:离线状态  1:正常状态
	 * @param tag 监听器标识
	 */
	public void networkChange(int state,String tag);
}
