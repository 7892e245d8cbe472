package jp.zalvilio.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoeIntentReceiveActivityTest {

	private static Intent link(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	private static String stored() {
		// Returns null when the key was never written, which the no-link test relies on.
		return RuntimeEnvironment.getApplication().getSharedPreferences("jp.zalvilio.unityplugin", 0).getString("CustomUrlScheme", null);
	}

	@Test
	public void linkOpensActivityAndStoresEachHostOnce() {
		assertEquals(GoeIntentReceiveActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link("zalvilio://a"), 0).activityInfo.name);
		for (String url : new String[] { "zalvilio://a", "zalvilio://b", "zalvilio://a" }) {
			Robolectric.buildActivity(GoeIntentReceiveActivity.class, link(url)).setup();
		}
		// Expected trace: "a," then "a,b,", then the repeated a moves to the end, giving "b,a,".
		assertEquals("b,a,", stored());
	}

	@Test
	public void launchWithoutLinkStoresNothing() {
		Robolectric.buildActivity(GoeIntentReceiveActivity.class).setup();
		assertNull(stored());
	}

	@Test
	public void handsOverToPlayerActivityAfterTenMilliseconds() {
		GoeIntentReceiveActivity activity = Robolectric.buildActivity(GoeIntentReceiveActivity.class, link("zalvilio://a")).create().start().resume().get();
		// Back press must not finish the activity before the handoff.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// Advancing the main looper's clock by 10 ms runs the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals("jp.zalvilio.bm.OverrideUnityPlayerActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
