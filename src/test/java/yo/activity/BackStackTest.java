/*
 * Checks back navigation end to end through MainActivity, and unit by unit on BackStack, its
 * location items and BackStackController. The activity tests use the launchWithOptions and shown
 * helpers from MainActivityTest.
 */
package yo.activity;

import static org.junit.Assert.*;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackStackTest {
	@Test
	public void backReturnsThroughTheOpenedLocations() throws Exception {
		ActivityController<MainActivity> controller = MainActivityTest.launchWithOptions();
		MainActivity activity = controller.get();
		// The second id is sent twice, and the expected pops show the repeat adds no extra step.
		for (String id : new String[] {"524901", "5128581", "5128581"}) {
			controller.newIntent(new Intent().putExtra("locationId", id));
		}
		// Each back press should show the location opened before it, in reverse order.
		assertEquals("New York", MainActivityTest.shown(activity));
		activity.onBackPressed();
		assertEquals("Moscow", MainActivityTest.shown(activity));
		activity.onBackPressed();
		assertEquals("London", MainActivityTest.shown(activity));
		// Two pops leave the activity running; the third back finds nothing to pop and finishes
		// it.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void stackIgnoresARepeatedTopAndPopsNothingWhenEmpty() {
		BackStack stack = new BackStack();
		List<BackStack.PopEvent> events = new ArrayList<BackStack.PopEvent>();
		// Collects every change event so the test can inspect what a pop reports.
		stack.onChange.add(e -> events.add((BackStack.PopEvent) e));
		// Popping an empty stack returns false and emits no event.
		assertFalse(stack.popItem());
		assertTrue(events.isEmpty());
		stack.putItem(new BackStack.LocationItem("a"));
		// An equal item on top is not stored again, so one pop empties the stack and its event
		// carries a null item.
		stack.putItem(new BackStack.LocationItem("a"));
		assertTrue(stack.popItem());
		assertNull(events.get(0).item);
		assertTrue(stack.isEmpty());
	}

	@Test
	public void locationItemsAreEqualByKeyAndLocation() {
		BackStack.LocationItem item = new BackStack.LocationItem("a");
		// Separately built items with the same location id are equal; a different id is not.
		assertEquals(new BackStack.LocationItem("a"), item);
		assertNotEquals(new BackStack.LocationItem("b"), item);
		// A plain Item with the same key is not equal, and neither is null.
		assertFalse(item.equals(new BackStack.Item("location")));
		assertFalse(item.equals(null));
	}

	@Test
	public void controllerSkipsTheFirstSelectionAndChangesTheRoot() throws Exception {
		MainActivity activity = MainActivityTest.launchWithOptions().get();
		BackStackController back = ((MainFragment) activity.getFragmentManager().findFragmentById(android.R.id.content)).getMainController().backStackController;
		// The first selection after launch leaves nothing to pop.
		back.onLocationSelect("524901", true);
		assertFalse(back.popBackStack());
		back.onLocationSelect("524901", false);
		back.onLocationSelect("5128581", true);
		// After the root changes to the last id, one pop succeeds and shows the expected text, and
		// a second finds nothing.
		back.changeRootLocation("5128581");
		assertTrue(back.popBackStack());
		assertEquals("New York", MainActivityTest.shown(activity));
		assertFalse(back.popBackStack());
	}
}
