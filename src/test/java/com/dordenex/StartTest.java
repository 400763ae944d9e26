/*
 * Robolectric tests of the first screens. Accepting the instructions opens the splash, finishes
 * the instructions screen and is stored, so a later launch forwards straight away. Touch to start
 * on the splash opens the Wi-Fi list for a result, and a canceled return kills the process.
 */
package com.dordenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.Menu;
import android.widget.PopupMenu;

import com.dordenex.wifilist.ui.RKWifiListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

/** The instructions and the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void acceptIsStoredAndLaterLaunchesSkipTheInstructions() {
		EMInstractionActivity first = Robolectric.buildActivity(EMInstractionActivity.class).setup().get();
		assertNotNull(TestHost.find(first.getWindow().getDecorView(), "Accept"));
		// On the first launch the instructions screen stays open, waiting for Accept.
		assertFalse(first.isFinishing());

		TestHost.click(first, "Accept");
		assertEquals(EMMainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// A new instance in the same test sees the stored accept, so it forwards and finishes
		// during setup.
		EMInstractionActivity later = Robolectric.buildActivity(EMInstractionActivity.class).setup().get();
		assertEquals(EMMainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}

	@Test
	public void touchOpensTheWifiListAndItsReturnEndsTheProcess() {
		EMMainActivity splash = Robolectric.buildActivity(EMMainActivity.class).setup().get();
		// The PopupMenu is only a source of an empty Menu for onCreateOptionsMenu to fill.
		Menu menu = new PopupMenu(splash, splash.getWindow().getDecorView()).getMenu();
		assertTrue(splash.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle());

		TestHost.click(splash, "Touch to start");
		ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
		assertEquals(RKWifiListActivity.class.getName(), started.intent.getComponent().getClassName());
		// Starting the Wi-Fi list leaves the process alive.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Feeding back RESULT_CANCELED for the Wi-Fi list's request must make the splash kill its
		// own process.
		shadowOf(splash).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
