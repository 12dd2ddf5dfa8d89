/*
 * Picks a stored string at random, with odds in proportion to its weight. addItem gives each entry
 * the half-open range from the running total up to the total plus its weight, then grows the
 * total. pickRandom draws a value below the total and returns the entry whose range holds it.
 */
package com.ralnevio.v4.ad;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WeightedRandomPicker {

	private List<WeightedItem> items;
	private int totalWeight = 0;

	public void addItem(String text, int weight) {
		if (items == null) {
			items = new ArrayList<WeightedItem>();
		}

		WeightedItem item = new WeightedItem();
		item.text = text;
		item.weight = weight;

		int[] range = new int[2];
		range[0] = totalWeight;// 下限
		range[1] = totalWeight + weight;// 上限

		totalWeight += weight;// 更新权重值总和

		item.range = range;

		items.add(item);
	}

	public String pickRandom() {
		if (items == null) {
			return null;
		}

		Random random = new Random();
		// With "a" at weight 3 and then "b" at weight 1, the ranges are [0,3) and [3,4), so draws
		// 0 to 2 give "a" and a draw of 3 gives "b". An entry with weight 0 has an empty range and
		// is never picked. If the total is zero, nextInt throws IllegalArgumentException.
		int nextInt = random.nextInt(totalWeight);
		Iterator<WeightedItem> it = items.iterator();
		while (it.hasNext()) {
			WeightedItem item = it.next();
			if (nextInt >= item.range[0] && nextInt < item.range[1]) {
				Logger.info("RandomUtil", totalWeight + "-->" + item.range[0] + " -- " + nextInt  + "--" + item.range[1]);
				return item.text;
			}
		}
		return null;
	}

	public class WeightedItem {
		public String text;
		public int[] range;
		public int weight;
	}

}
