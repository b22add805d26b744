/*
 * Looks up resources by name in the app's own package at run time, so layouts and views are
 * referred to by name rather than through R; an unknown name gives 0.
 */
package com.evvodor.inland.gamesdk.util;

import android.content.Context;

public class ResourceUtil {

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static String[] getStringArray(Context context, String name) {
		return context.getResources().getStringArray(getIdentifier(context, name, "array"));
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
