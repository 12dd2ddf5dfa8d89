/*
 * Sorts Messages by arg1 in descending order, so a higher arg1 comes first. For example, arg1
 * values 5 and 2 return -1, which puts lhs ahead. Each comparison logs which side won.
 */
package com.privetix.third.cocoad;

import android.os.Message;

import java.util.Comparator;

public class MessagePriorityComparator implements Comparator<Message> {
	public int compareByPriority(Message lhs, Message rhs) {
		int l = lhs.arg1;
		int r = rhs.arg1;

		if (l > r) {
			Logger.d("CoCoAd-ClientMsgCompare", "lhs has high PRI");
			return -1;
		}

		if (l < r) {
			Logger.d("CoCoAd-ClientMsgCompare", "rhs has high PRI");
			return 1;
		}

		Logger.d("CoCoAd-ClientMsgCompare", "lhs and rhs has same PRI");
		return 0;
	}

	@Override
	public int compare(Message lhs, Message rhs) {
		return compareByPriority(lhs, rhs);
	}
}
