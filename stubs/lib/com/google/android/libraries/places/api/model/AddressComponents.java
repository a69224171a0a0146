// A small stand-in for the Google Places SDK's AddressComponents for this project, written from its
// callers: the list of a Place's address components.
package com.google.android.libraries.places.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressComponents implements Serializable {

	private final ArrayList<AddressComponent> list;

	public AddressComponents(List<AddressComponent> list) {
		this.list = new ArrayList<>(list);
	}

	public List<AddressComponent> asList() {
		return list;
	}
}
