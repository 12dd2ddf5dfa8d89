/*
 * Coin listener that ignores every result; CommonUtils.refreshData registers it.
 */
package com.ralnevio.v4.common;

final class NoopResultCallback implements UserInfoUtils.CoinListener {

	@Override
	public void onResult(int code, String data) {
	}
}
