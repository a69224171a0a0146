// A small stand-in for the Google Places SDK's Autocomplete for this project, written from its callers:
// builds the Intent that opens the stand-in AutocompleteActivity and reads its result back.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

	static final String EXTRA_PLACE = "places.place";
	static final String EXTRA_STATUS = "places.status";

	private Autocomplete() {
	}

	public static Place getPlaceFromIntent(Intent intent) {
		return (Place) intent.getSerializableExtra(EXTRA_PLACE);
	}

	public static Status getStatusFromIntent(Intent intent) {
		return new Status(intent == null ? null : intent.getStringExtra(EXTRA_STATUS));
	}

	/** The stand-in always returns every field it has, so mode and fields select nothing. */
	public static class IntentBuilder {

		public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
		}

		public Intent build(Context context) {
			return new Intent(context, AutocompleteActivity.class);
		}
	}
}
