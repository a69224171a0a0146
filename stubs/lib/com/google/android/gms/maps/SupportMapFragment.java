// A small stand-in for Google Maps' SupportMapFragment for this project, written from its callers:
// JornadaActual only declares a field of this type and never creates or shows a map.
package com.google.android.gms.maps;

/**
 * Unlike Google Maps' SupportMapFragment, this class is not a Fragment.
 */
public class SupportMapFragment {
}
