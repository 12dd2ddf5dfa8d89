package com.ralnevio.v4.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The splash's pick of a start-ad source by weight. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeightedRandomPickerTest {

	@Test
	public void eachSourceComesOutInTheShareOfItsWeight() {
		WeightedRandomPicker picker = new WeightedRandomPicker();
		picker.addItem("guanfang", 60);
		picker.addItem("none", 0);
		picker.addItem("youdao", 40);
		Map<String, Integer> counts = new HashMap<String, Integer>();
		for (int i = 0; i < 4000; i++) {
			String source = picker.pickRandom();
			counts.put(source, counts.containsKey(source) ? counts.get(source) + 1 : 1);
		}
		assertEquals(2, counts.size());
		assertTrue(counts.get("guanfang") > 2200 && counts.get("guanfang") < 2600);
		assertEquals(4000, counts.get("guanfang") + counts.get("youdao"));
	}

	@Test
	public void aPickerWithNoSourcesGivesNone() {
		assertNull(new WeightedRandomPicker().pickRandom());
	}
}
