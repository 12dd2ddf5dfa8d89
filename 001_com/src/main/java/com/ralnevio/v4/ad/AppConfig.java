package com.ralnevio.v4.ad;

/**
 * Feature and ad-source switches read by the screens. Nothing in the server's configuration sets
 * them, so each keeps the value given here.
 */
public class AppConfig {

	/** Tab type 1 is shown by NewBaseFragment instead of RadioTabFragment. */
	public static boolean useNewTabFragment = true;

	/** Search buttons open SearchKeyWordActivity2 instead of SearchKeyWordActivity. */
	public static boolean useNewSearch = true;

	/** The exit button shows the exit popup instead of the plain exit dialog. */
	public static boolean useExitPopup = true;

	/** Video and star lists are wrapped in the Youdao ad adapters. */
	public static boolean useYoudao = true;

	/** Splash ad sources. */
	public static boolean youdaoAdEnabled = true;
	public static boolean bayiAdEnabled = true;
	public static boolean kedaAdEnabled = true;

	/** Shows ads even to a user who holds the no-ad right. */
	public static boolean alwaysShowAd = false;
}
