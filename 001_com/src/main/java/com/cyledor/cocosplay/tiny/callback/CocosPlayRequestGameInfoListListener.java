package com.cyledor.cocosplay.tiny.callback;

import com.cyledor.cocosplay.tiny.CocosPlayGameInfo;

import java.util.List;

/** The answer to CocosPlayTiny.requestGameInfoList. */
public interface CocosPlayRequestGameInfoListListener {

	void onSuccessOfRequestGameInfoList(List<CocosPlayGameInfo> gameInfoList);

	void onFailureOfRequestGameInfoList();
}
