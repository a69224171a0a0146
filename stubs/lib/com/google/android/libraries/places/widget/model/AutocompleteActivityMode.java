// A small stand-in for the Google Places SDK's AutocompleteActivityMode for this project, written from
// its callers: the stand-in AutocompleteActivity always shows full screen.
package com.google.android.libraries.places.widget.model;

/**
 * Only FULLSCREEN exists here; the Places SDK also has OVERLAY.
 */
public enum AutocompleteActivityMode { FULLSCREEN }
