/*
 * Checks RHelper's name-based resource lookups against the platform's own resources. A missing
 * styleable array must throw IllegalArgumentException, while missing styleable or string ids give
 * 0.
 */
package com.nordanix.plugins.aads.facebook.ads;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RHelperTest {
	@Test
	public void looksUpTheResourcesOfTheContextsPackage() {
		// Only the package name changes, so lookups resolve against android.R.
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public String getPackageName() {
				return "android";
			}
		};
		assertArrayEquals(android.R.styleable.View, RHelper.getStyleableArray(context, "View"));
		assertEquals(android.R.styleable.View_id, RHelper.getStyleableId(context, "View_id"));
		assertEquals(android.R.string.ok, RHelper.getStringId(context, "ok"));
		assertThrows(IllegalArgumentException.class, () -> RHelper.getStyleableArray(context, "Unknown"));
		assertEquals(0, RHelper.getStyleableId(context, "Unknown"));
		assertEquals(0, RHelper.getStringId(context, "unknown"));
	}
}
