/*
 * Checks SearchHistory's stored keywords under Robolectric: save writes the keywords of one type a
 * few milliseconds apart so each has a later save time, and loadHistory must give them back newest
 * first, at most ten per type and kept apart by type.
 */
package com.lorvotra.pictures.database;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Saves each keyword a millisecond or more after the one before. */
	private void save(int type, String... keywords) throws InterruptedException {
		for (String keyword : keywords) {
			SearchHistory.saveKeyword(app, type, keyword);
			Thread.sleep(3);
		}
	}

	@Test
	public void keepsTheNewestTenOfEachType() throws Exception {
		save(2, "sea");
		// Eleven type-1 keywords: the oldest, k0, drops out, and " k10 " comes back trimmed as
		// k10; the single type-2 keyword is untouched.
		save(1, "k0", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9", " k10 ");
		assertEquals(Arrays.asList("k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1"),
				SearchHistory.loadHistory(app, 1));
		assertEquals(Arrays.asList("sea"), SearchHistory.loadHistory(app, 2));
	}

	@Test
	public void aRepeatedKeywordOfTheSameTypeIsOnlyMovedToTheTop() throws Exception {
		save(2, "cat");
		// Matching ignores case: the later "cat" and "CAT" each move the entry to the top, but it
		// keeps its first spelling, Cat. abc and a_c, and 50x and 50%, stay separate entries, and
		// type 2's "cat" is kept apart.
		save(1, "Cat", "dog", "cat", "abc", "a_c", "50x", "50%", "CAT");
		assertEquals(Arrays.asList("Cat", "50%", "50x", "a_c", "abc", "dog"), SearchHistory.loadHistory(app, 1));
		assertEquals(Arrays.asList("cat"), SearchHistory.loadHistory(app, 2));
	}
}
