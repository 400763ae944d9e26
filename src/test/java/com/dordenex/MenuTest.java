/*
 * Robolectric tests of the category, item and item-details screens against a menu downloaded
 * before each test. Each test starts a screen with the extras the previous screen would send and
 * runs the main looper until its background load ends. It then checks rows, icons, images and the
 * extras handed to the next screen. Empty results must show the error dialog and close the screen,
 * and a screen left mid-load must close its progress dialog.
 */
package com.dordenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordenex.category.ui.RKCategoryListActivity;
import com.dordenex.sample.ui.RKSampleListView;
import com.dordenex.subcategory.ui.RKItemDetailsActivity;
import com.dordenex.subcategory.ui.RKSubCategoryActivity;
import com.dordenex.wifilist.ui.RKWifiListActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

/** Categories, items and item details on the downloaded menu, and screens left while loading. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void download() throws Exception {
		TestHost.downloadMenu();
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setClass fills in the component the bare intent lacks, and setup takes the screen
		// through create to visible before it is returned.
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static ListView loaded(Activity activity, int id) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		// Returns once the list has an adapter or a dialog has been shown, and the caller's
		// assertions decide which case it expected.
		TestHost.waitFor(() -> list.getAdapter() != null || ShadowDialog.getLatestDialog() != null);
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The error dialog that RTHandleException shows; its OK closes the screen. */
	private static void assertErrorClosesScreen(Activity activity, String message) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		// The click must finish the activity, and isFinishing reports that before destroy runs.
		dialog.findViewById(R.id.dialog_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void categoriesOfTheRestaurantAreListedUnderItsLogo() throws Exception {
		// The wifiName extra selects the restaurant whose menu rows are read from the downloaded
		// database.
		RKCategoryListActivity activity = start(RKCategoryListActivity.class,
				new Intent().putExtra("wifiName", "EAT_Spice_Garden"));
		ListView list = loaded(activity, R.id.categorylist_gvCGL);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Starters", text(row, R.id.category_valLOCCR));
		assertEquals("Small plates from the tandoor", text(row, R.id.menuDescription_valLOCCR));
		View header = activity.findViewById(R.id.mainheader_llHL);
		// The header logo arrives from the server in the background; the width check proves the
		// decoded image, not a placeholder, became its background.
		TestHost.waitFor(() -> header.getBackground() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) header.getBackground()).getBitmap().getWidth());

		// Position 1 picks the second category, whose id and name must travel to the item screen
		// as RMenuID and MenuName.
		list.performItemClick(row, 1, 1);
		Intent items = shadowOf(activity).getNextStartedActivity();
		assertEquals("2", items.getStringExtra("RMenuID"));
		assertEquals("Desserts", items.getStringExtra("MenuName"));
	}

	@Test
	public void aRestaurantWithNoMenuShowsTheErrorAndCloses() throws Exception {
		// This network name has no menu rows in the downloaded database.
		RKCategoryListActivity activity = start(RKCategoryListActivity.class,
				new Intent().putExtra("wifiName", "EAT_Corner_Cafe"));
		loaded(activity, R.id.categorylist_gvCGL);
		assertErrorClosesScreen(activity, "Menu List Not Found for selected Restaurant Please Try Again");
	}

	@Test
	public void itemsOfAMenuAreListedWithPrices() throws Exception {
		RKSubCategoryActivity activity = start(RKSubCategoryActivity.class,
				new Intent().putExtra("RMenuID", "1").putExtra("MenuName", "Starters"));
		ListView list = loaded(activity, R.id.categoryitemlist_gvCIGL);
		// The header text comes straight from the MenuName extra.
		assertEquals("Starters", ((TextView) activity.findViewById(R.id.subheader_valSCL)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Egg Pakora", text(row, R.id.item_valCICR));
		assertEquals("120", text(row, R.id.item_price_valCICR));

		list.performItemClick(row, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		// The details intent carries the item's name, its type as an int and its image's full
		// address on the server.
		assertEquals(RKItemDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("Paneer Tikka", details.getStringExtra("SubMenuName"));
		assertEquals(1, details.getIntExtra("Type", 0));
		assertEquals("http://127.0.0.1:120/APP/emapp/images/paneer_tikka.png", details.getStringExtra("IngLogo"));
	}

	@Test
	public void aMenuWithNoItemsShowsTheErrorAndCloses() throws Exception {
		// Menu 2 has a category row but no items.
		RKSubCategoryActivity activity = start(RKSubCategoryActivity.class,
				new Intent().putExtra("RMenuID", "2").putExtra("MenuName", "Desserts"));
		loaded(activity, R.id.categoryitemlist_gvCIGL);
		assertErrorClosesScreen(activity, "Sub Menu Details Not Found for the selected Menu please try again");
	}

	@Test
	public void itemDetailsShowTheLogoIconsTextsAndTheItemImage() throws Exception {
		String logo = "http://127.0.0.1:120/APP/emapp/images/spice_garden.png";
		RKItemDetailsActivity activity = start(RKItemDetailsActivity.class, new Intent().putExtra("img_full_url", logo)
				.putExtra("SubMenuName", "Paneer Tikka").putExtra("Type", 1).putExtra("TasteLogo", "3")
				.putExtra("MenuDetail", "Grilled").putExtra("TasteDescription", "Hot")
				.putExtra("IngLogo", "http://127.0.0.1:120/APP/emapp/images/paneer_tikka.png"));
		// Type 1 must give the veg icon and TasteLogo "3" the spicy icon, and both icons must be
		// visible.
		assertEquals(R.drawable.veg_icon, icon(activity, R.id.type_ivSMD));
		assertEquals(R.drawable.spicy_icon, icon(activity, R.id.taste_ivSMD));
		assertEquals("Hot", ((TextView) activity.findViewById(R.id.tasteDescription_valSMD)).getText().toString());
		View image = activity.findViewById(R.id.background_imageSMD);
		TestHost.waitFor(() -> image.getBackground() instanceof BitmapDrawable);
		assertEquals(30, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
		View header = activity.findViewById(R.id.mainheader_llHL);
		TestHost.waitFor(() -> header.getBackground() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) header.getBackground()).getBitmap().getWidth());

		// The header's logo loads here, so the only "Pls Try Again" is the missing item image's.
		activity = start(RKItemDetailsActivity.class, new Intent().putExtra("img_full_url", logo)
				.putExtra("Type", 2).putExtra("TasteLogo", "2")
				.putExtra("MenuDetail", "").putExtra("IngLogo", "http://127.0.0.1:120/APP/emapp/images/none.png"));
		assertEquals(R.drawable.egg_icon, icon(activity, R.id.type_ivSMD));
		assertEquals(R.drawable.egg_icon, icon(activity, R.id.taste_ivSMD));
		// An empty MenuDetail and a missing TasteDescription hide their text views and the details
		// block, keeping their space.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.itemDescription_valID).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tasteDescription_valSMD).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.item_details_llID).getVisibility());
		View otherHeader = activity.findViewById(R.id.mainheader_llHL);
		// Waiting for both the toast and the header means both image loads have ended before the
		// toast count is checked.
		TestHost.waitFor(() -> ShadowToast.getLatestToast() != null && otherHeader.getBackground() instanceof BitmapDrawable);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Pls Try Again", ShadowToast.getTextOfLatestToast());
		// The failed item image leaves the background without a bitmap.
		assertFalse(activity.findViewById(R.id.background_imageSMD).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void aScreenLeftWhileItLoadsClosesItsProgressDialog() {
		// Tasks wait in an executor that never runs them, so each screen is still loading when left.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		// Puts one network in the scan results for the Wi-Fi list screen.
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(
				Arrays.asList(ShadowScanResult.newInstance("EAT_Spice_Garden", "00:11:22:33:44:55", "[ESS]", -40, 2412)));
		for (Class<? extends Activity> screen : Arrays.asList(RKWifiListActivity.class, RKCategoryListActivity.class,
				RKSubCategoryActivity.class, RKItemDetailsActivity.class, RKSampleListView.class)) {
			// Every screen gets both extras, so the category and item screens each have their
			// input.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(
					RuntimeEnvironment.getApplication(), screen).putExtra("wifiName", "EAT_Spice_Garden").putExtra("RMenuID", "1")).setup();
			// idle runs the work posted during start-up, so each screen's progress dialog is
			// showing before the check.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog progress = ShadowDialog.getLatestDialog();
			// The screen's name is the assertion message, so a failure says which screen kept or
			// lacked its dialog.
			assertTrue(screen.getSimpleName(), progress.isShowing());
			// Destroying the activity while its task is still pending must dismiss the dialog.
			controller.destroy();
			assertFalse(screen.getSimpleName(), progress.isShowing());
		}
	}

	private static int icon(Activity activity, int id) {
		ImageView icon = (ImageView) activity.findViewById(id);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertNotNull(icon.getDrawable());
		// The icon's resource id is returned so callers can compare it with R.drawable ids after
		// the visibility and drawable checks pass.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}
}
