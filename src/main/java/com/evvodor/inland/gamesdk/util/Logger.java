/*
 * Writes debug log lines only while SdkConfig.isDebug is true.
 */
package com.evvodor.inland.gamesdk.util;

import android.util.Log;

import com.evvodor.inland.gamesdk.SdkConfig;

public class Logger {

	public static void log(String tag, String msg) {
		if (SdkConfig.isDebug) {
			Log.d(tag, msg);
		}
	}
}
