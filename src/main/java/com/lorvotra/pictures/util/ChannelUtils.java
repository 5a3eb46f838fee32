/*
 * Reads one key from the channel.properties asset; getChannelId asks for channel_id.
 */
package com.lorvotra.pictures.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ChannelUtils {
	/**
	 * Returns null when channel.properties is missing or unreadable, or lacks the key.
	 */
	public static String readChannel(Context context, String channelKey) {
		Properties prop = new Properties();
		// try-with-resources closes the asset. A failed open or load only prints, leaving prop
		// empty, so getProperty returns null.
		try (InputStream in = context.getAssets().open("channel.properties")) {
			prop.load(in);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return prop.getProperty(channelKey);
	}

	/**
	 * The channel_id entry of channel.properties, sent with the feedback form.
	 */
	public static String getChannelId(Context context) {
		return readChannel(context, "channel_id");
	}
}
