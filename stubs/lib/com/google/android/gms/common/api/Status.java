// A small stand-in for Google Play services' Status for this project, written from its callers:
// the error that AutocompleteActivity returns with RESULT_ERROR.
package com.google.android.gms.common.api;

public class Status {

	private final String statusMessage;

	public Status(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	@Override
	public String toString() {
		return "Status{statusMessage=" + statusMessage + "}";
	}
}
