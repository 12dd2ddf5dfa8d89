package com.privetix.standin;

import java.util.ArrayList;
import java.util.List;

/** For tests: the reports that the stand-in's ad servers accepted. */
public final class StandInReports {

	/** CocoAd's reports, last first, each as its path and sorted query. */
	public static List<String> cocoAd() {
		synchronized (CocoAdService.reports) {
			return new ArrayList<String>(CocoAdService.reports);
		}
	}
}
