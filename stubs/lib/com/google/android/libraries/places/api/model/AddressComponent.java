// A small stand-in for the Google Places SDK's AddressComponent for this project, written from its
// callers: one part of an address (its text) and its types ("route", "locality", "postal_code", ...).
package com.google.android.libraries.places.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressComponent implements Serializable {

	private final String name;
	private final ArrayList<String> types;

	public AddressComponent(String name, String... types) {
		this.name = name;
		this.types = new ArrayList<>(Arrays.asList(types));
	}

	public String getName() {
		return name;
	}

	public List<String> getTypes() {
		return types;
	}
}
