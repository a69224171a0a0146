// A small stand-in for the Google Places SDK's Place for this project, written from its callers:
// the address components and coordinates of the address the user entered in AutocompleteActivity.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class Place implements Serializable {

	public enum Field { NAME, ADDRESS_COMPONENTS, LAT_LNG }

	private final AddressComponents addressComponents;
	private final LatLng latLng;

	public Place(List<AddressComponent> components, LatLng latLng) {
		this.addressComponents = new AddressComponents(components);
		this.latLng = latLng;
	}

	public AddressComponents getAddressComponents() {
		return addressComponents;
	}

	/** Null when the address could not be located. */
	public LatLng getLatLng() {
		return latLng;
	}
}
