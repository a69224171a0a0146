// A small stand-in for the Google Places SDK's AutocompleteActivity for this project, written from its
// callers: the user types an address and presses OK; the Geocoder locates it when it can, and the
// activity returns RESULT_OK with a Place (or RESULT_ERROR when Places was not initialized).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {

	public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Places.isInitialized()) {
			setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, "Places must be initialized first"));
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText text = new EditText(this);
		text.setHint("Dirección");
		Button ok = new Button(this);
		ok.setText("OK");
		layout.addView(text);
		layout.addView(ok);
		setContentView(layout);
		ok.setOnClickListener(v -> {
			String typed = text.getText().toString().trim();
			if (typed.isEmpty())
				return;
			ok.setEnabled(false);
			// The Geocoder may go to the network, so it runs off the main thread.
			new Thread(() -> {
				Place place = buildPlace(typed);
				runOnUiThread(() -> {
					setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
					finish();
				});
			}).start();
		});
	}

	private Place buildPlace(String typed) {
		Address a = null;
		if (Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(this).getFromLocationName(typed, 1);
				if (found != null && !found.isEmpty())
					a = found.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<AddressComponent> components = new ArrayList<>();
		if (a == null) {
			components.add(new AddressComponent(typed, "route"));
			return new Place(components, null);
		}
		components.add(new AddressComponent(a.getThoroughfare() != null ? a.getThoroughfare() : typed, "route"));
		add(components, a.getSubThoroughfare(), "street_number");
		add(components, a.getPostalCode(), "postal_code");
		add(components, a.getLocality(), "locality");
		add(components, a.getSubAdminArea(), "administrative_area_level_2");
		add(components, a.getAdminArea(), "administrative_area_level_1");
		add(components, a.getCountryName(), "country");
		return new Place(components, a.hasLatitude() && a.hasLongitude() ? new LatLng(a.getLatitude(), a.getLongitude()) : null);
	}

	private static void add(List<AddressComponent> components, String name, String type) {
		if (name != null)
			components.add(new AddressComponent(name, type));
	}
}
