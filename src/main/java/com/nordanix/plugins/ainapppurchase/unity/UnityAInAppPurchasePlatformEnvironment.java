/*
 * Supplies the current Unity activity and a string property store backed by a Java properties
 * file. The file is read once in the constructor, if it exists, and rewritten in full on every
 * setProperty. I/O errors surface as UncheckedIOException.
 */
package com.nordanix.plugins.ainapppurchase.unity;

import android.app.Activity;

import com.nordanix.plugins.ainapppurchase.AInAppPurchasePlatformEnvironment;
import com.unity3d.player.UnityPlayer;

import java.io.*;
import java.util.Properties;

public class UnityAInAppPurchasePlatformEnvironment implements AInAppPurchasePlatformEnvironment {
	private final File propertiesFile;
	private final Properties properties = new Properties();

	public UnityAInAppPurchasePlatformEnvironment(File propertiesFile) {
		this.propertiesFile = propertiesFile;
		if (propertiesFile.exists()) {
			try (FileInputStream in = new FileInputStream(propertiesFile)) {
				properties.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@Override
	public Activity getActivity() {
		return UnityPlayer.currentActivity;
	}

	@Override
	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	@Override
	public void setProperty(String name, String value) {
		// The value is set in memory before the write, so it stays even if writing the file fails.
		properties.setProperty(name, value);
		try (FileOutputStream out = new FileOutputStream(propertiesFile)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
