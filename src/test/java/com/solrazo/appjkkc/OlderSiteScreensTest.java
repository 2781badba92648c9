/*
 * Builds each listed activity in turn with the same id and total extras, lets its stub server
 * requests come back, and checks that the screen has not finished itself. All screens run in one
 * test and share the one ServerRule.
 */
package com.solrazo.appjkkc;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.solrazo.appjkkc.ui.activity.CompanyDetailActivity2;
import com.solrazo.appjkkc.ui.activity.DesignerDetailActivity;
import com.solrazo.appjkkc.ui.activity.NewHouseDetailActivity;
import com.solrazo.appjkkc.ui.activity.PhotoScanActivity;
import com.solrazo.appjkkc.ui.activity.SiteDetailActivity;
import com.solrazo.appjkkc.ui.activity.SiteListActivity;
import com.solrazo.appjkkc.ui.activity.StageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The site screens of another version open without a crash. */
@RunWith(AppTestRunner.class)
public class OlderSiteScreensTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void olderSiteScreensOpen() throws Exception {
		Class<?>[] screens = { SiteListActivity.class, SiteDetailActivity.class, NewHouseDetailActivity.class,
				PhotoScanActivity.class, StageActivity.class, DesignerDetailActivity.class,
				CompanyDetailActivity2.class };
		for (Class<?> screen : screens) {
			// buildActivity wants a Class<Activity>, and the array holds Class<?>, hence the
			// unchecked cast.
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) screen,
					new Intent().putExtra("id", "11").putExtra("total", 3)).setup().get();
			// Lets their requests come back.
			for (int i = 0; i < 20; i++) {
				// Twenty rounds, each a waitFor call and a 20 ms sleep, give about 400 ms for
				// replies to arrive and be handled before the check.
				ServerRule.waitFor(() -> true);
				Thread.sleep(20);
			}
			// The class name is the failure message, naming the screen that finished.
			assertFalse(screen.getSimpleName(), a.isFinishing());
		}
	}
}
