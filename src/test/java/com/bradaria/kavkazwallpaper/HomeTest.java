/*
 * Clicks each category button on a set-up Home and checks the activity it starts and the extra it
 * sends.
 */
package com.bradaria.kavkazwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Test
	public void eachButtonOpensItsCategory() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The two arrays are parallel: button i must send categories[i] as the "Images" extra.
		int[] buttons = {R.id.abkhazia, R.id.adiga, R.id.chechen, R.id.dagestan, R.id.ingushetia};
		String[] categories = {"Abkhazia", "Adiga", "Chechen", "Dagestan", "Ingushetia"};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// Takes the intent this click started off the recorded queue, so each round reads its
			// own.
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(WallpaperActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(categories[i], intent.getStringExtra("Images"));
		}
	}
}
