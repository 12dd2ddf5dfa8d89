package com.cyledor.cocosplay.tiny;

/** One game of the list that CocosPlayTiny.requestGameInfoList delivers. */
public class CocosPlayGameInfo {
	public String mGameKey;
	public String mGameName;
	public CocosPlayGameModeEnum mGameMode;
	/** 0 landscape, anything else portrait. */
	public int mOrientation;
	public float mStar;
	public String mIconLink;
	public String mDescription;
	public String mPackageName;
}
