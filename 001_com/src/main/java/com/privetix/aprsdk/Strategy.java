/*
 * Lets a caller supply the report strategy message.
 */
package com.privetix.aprsdk;

import privetix.log.strategy.Aprptstrategy;

/**
 * 用于使用接口设定策略
 */
public interface Strategy {
	Aprptstrategy.RptStrategy getStrategy();
}
