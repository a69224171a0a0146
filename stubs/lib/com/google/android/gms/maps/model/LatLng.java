// A small stand-in for Google Maps' LatLng for this project, written from its callers: a latitude and
// longitude in degrees.
package com.google.android.gms.maps.model;

import java.io.Serializable;

public class LatLng implements Serializable {

	public final double latitude;
	public final double longitude;

	/**
	 * Both values are stored as given; Google Maps' LatLng clamps the latitude to ±90 and wraps
	 * the longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
