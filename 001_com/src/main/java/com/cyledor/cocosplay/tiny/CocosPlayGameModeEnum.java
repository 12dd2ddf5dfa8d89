package com.cyledor.cocosplay.tiny;

/** How a game may be played: a trial, or the full game. */
public enum CocosPlayGameModeEnum {
	TRY_FOR_2X, FULL_FOR_2X
}
