// A small stand-in for the Google Places SDK's Places for this project, written from its callers:
// it only records that the app set a key; AutocompleteActivity refuses to run without one.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

	private static String apiKey;

	private Places() {
	}

	public static void initialize(Context context, String key) {
		apiKey = key;
	}

	public static boolean isInitialized() {
		return apiKey != null && !apiKey.isEmpty();
	}
}
