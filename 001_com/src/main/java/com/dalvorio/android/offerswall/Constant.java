/*
 * Holds the fixed user-facing strings, written as Unicode escapes, that the offers wall shows for
 * loading, failures, titles and its exit dialog, plus one plain token. OffersWall reads them
 * directly as static fields, so changing a value changes the text everywhere it is used.
 */
package com.dalvorio.android.offerswall;

public class Constant {
	
	/**
	 * LOADING is shown with the progress bar while the offer list is fetched; NO_INTERNET replaces
	 * it when the fetch task returns false.
	 */
	public static final String LOADING = "\u6B63\u5728\u52AA\u529B\u52A0\u8F7D\uFF0C\u8BF7\u7A0D\u7B49...";
	/**
	 * The embedded newline splits this message onto two lines in the notice text view.
	 */
	public static final String NO_INTERNET = "\u7F51\u7EDC\u8FDE\u63A5\u4E0D\u7A33\u5B9A,\u65E0\u6CD5\u52A0\u8F7D\u5956\u52B1\u5185\u5BB9\u3002\n\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8FDE\u63A5\u91CD\u65B0\u5C1D\u8BD5\u3002TAT";
	/**
	 * Shown instead of starting any network request when DalvorioUtils.isSimEmpty() returns true.
	 */
	public static final String NO_SIM="\u6682\u4E0D\u5BF9\u65E0SIM\u5361\u7684\u624B\u673A\u63D0\u4F9B\u670D\u52A1";
	
	public static final String WALL_TITLE="\u514D\u8D39\u8D5A\u5956\u52B1\uFF0C\u8F7B\u677E\u6362Q\u5E01";
	public static final String WALL_TAB1_TITLE="\u5956\u52B1\u4EFB\u52A1"; 
	public static final String WALL_TAB2_TITLE="\u8FFD\u52A0\u5956\u52B1";
	
	/**
	 * The exit dialog uses WALL_CONFIRM_BACK on its positive button, which finishes the activity,
	 * and WALL_CONFIRM_OK on its negative button, which only closes the dialog.
	 */
	public static final String WALL_CONFIRM_TITLE="\u6D77\u91CF\u0051\u5E01\u7B49\u4F60\u6765\u62FF\uFF01";
	public static final String WALL_CONFIRM_MSG="\u5B8C\u6210\u4EFB\u52A1\u5C31\u80FD\u83B7\u53D6\u4E30\u539A\u5956\u52B1\uFF0C\u6362\u53D6\u0051\u5E01\u54E6\uFF0C\u7559\u4E0B\u6765\u7EE7\u7EED\u770B\u770B\u5427\u3002";
	public static final String WALL_CONFIRM_OK="\u597D\u7684\uFF0C\u6211\u518D\u770B\u770B\u3002";
	public static final String WALL_CONFIRM_BACK="\u4E0D\u4E86\uFF0C\u4E0B\u6B21\u518D\u770B\u3002";

	/**
	 * Unlike the escaped display strings around it, this value is the plain lowercase token
	 * "no_memory".
	 */
	public static final String NO_MEMORY="no_memory";
	public static final String NO_MEMORY_DES="\u5185\u5B58\u4E0D\u8DB3\uFF0C\u8BF7\u5220\u9664\u65E0\u7528\u6587\u4EF6\u518D\u5C1D\u8BD5\u4E0B\u8F7D\u3002";
	
	public static final String DETAILS_CONNET_ERROR="\u8FDE\u63A5\u9519\u8BEF\uFF01\u8BF7\u7A0D\u540E\u518D\u8BD5\uFF01";
	
	/**
	 * Starts and ends with a newline escape, so the text carries blank-line padding wherever it is
	 * displayed.
	 */
	public static final String DETAILS_DOWNLOADED="\n\u597D\u5389\u5BB3\u8036\uFF0C\u4E0B\u8F7D\u5B8C\u6210\u4E86\u54E6\uFF0C\u8D76\u5FEB\u6765\u4F53\u9A8C\u5427\u3002\n";
	public static final String DETAILS_DOWNLOADED_T="\u5DF2\u4FDD\u5B58\u5230\u672C\u5730\u3002";
	
	public static final String DETAILS_DOWNLOAD_BEGIN="\u5373\u5C06\u5F00\u59CB\u4E0B\u8F7D...";
	public static final String DETAILS_DOWNLOAD_BEGIN_T="\u5F00\u59CB\u4E0B\u8F7D\u3002";

}
