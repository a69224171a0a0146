/*
 * Gets one device position and turns it into an address list for the caller. onCreate shows a
 * waiting dialog, then either searches at once or asks for permission and searches from the
 * permission callback. The search uses a stored fix if there is one; otherwise it registers the
 * listener with each enabled provider. Either way, ObtenerDireccion geocodes on a worker thread
 * and hands the result back to the UI thread. Every exit goes through Terminar, which stops
 * updates, closes the dialog and finishes the activity once.
 */
package cyratix.invesfleetmobile.principal;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is and leaves that address in InvesService.DireccionActual, then returns
 * RESULT_OK; RESULT_CANCELED when there is no position (no permission, location off, or the user
 * gave up waiting).
 */
public class GetCurrentLocation extends Activity {

	/**
	 * Either permission is enough for TienePermiso; both are requested together.
	 */
	private static final String[] PERMISOS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private LocationManager mLocationManager;
	private ProgressDialog pd;

	/**
	 * Its callbacks run on the main looper given when it is registered in BuscarPosicion.
	 */
	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location loc) {
			// removeUpdates drops this listener from every provider, so only the first fix from
			// GPS or network is geocoded.
			mLocationManager.removeUpdates(this);
			ObtenerDireccion(loc);
		}

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onProviderDisabled(String provider) { }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Indeterminate and cancelable: backing out of the dialog ends the activity with
		// RESULT_CANCELED, which also removes any pending updates.
		pd = ProgressDialog.show(this, "Espere por favor", "Obteniendo la posición actual..", true, true,
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						Terminar(RESULT_CANCELED);
					}
				});

		if (TienePermiso()) {
			BuscarPosicion();
		} else {
			// Request code 1 is not checked; onRequestPermissionsResult re-reads the granted
			// permissions instead of grantResults.
			ActivityCompat.requestPermissions(this, PERMISOS, 1);
		}
	}

	private boolean TienePermiso() {
		return ActivityCompat.checkSelfPermission(this, PERMISOS[0]) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, PERMISOS[1]) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (TienePermiso()) {
			BuscarPosicion();
		} else {
			Toast.makeText(this, "La aplicación no tiene permiso para obtener la ubicación.", Toast.LENGTH_LONG).show();
			Terminar(RESULT_CANCELED);
		}
	}

	/** The last known position (GPS first, then network), or else the first one a provider reports. */
	@SuppressWarnings("MissingPermission")
	private void BuscarPosicion() {
		Location loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// A stored GPS fix wins over a network one; with either, no live updates are requested.
		if (loc == null) loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (loc != null) {
			ObtenerDireccion(loc);
			return;
		}

		// Stays false only if both providers are disabled, in which case the activity ends at
		// once.
		boolean lbEsperando = false;
		for (String Proveedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (mLocationManager.isProviderEnabled(Proveedor)) {
				// Time and distance minimums of 0 ask for the first fix as soon as possible; the
				// listener ends the updates after it.
				mLocationManager.requestLocationUpdates(Proveedor, 0, 0, mLocationListener, Looper.getMainLooper());
				lbEsperando = true;
			}
		}
		if (!lbEsperando) {
			Toast.makeText(this, "Active la ubicación del dispositivo.", Toast.LENGTH_LONG).show();
			Terminar(RESULT_CANCELED);
		}
	}

	/**
	 * Turns the position into an address off the main thread. Where the geocoder finds none, the
	 * address holds just the coordinates, with them as its first line.
	 */
	private void ObtenerDireccion(final Location loc) {
		// Geocoder lookups can block on the network, so they run on a worker thread.
		new Thread() {
			public void run() {
				List<Address> Direcciones = null;
				if (Geocoder.isPresent()) {
					try {
						// Asks for at most one address; an IOException leaves the list null and
						// falls through to the coordinate fallback.
						Direcciones = new Geocoder(GetCurrentLocation.this, Locale.getDefault()).getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (Direcciones == null || Direcciones.isEmpty()) {
					Address Direccion = new Address(Locale.getDefault());
					Direccion.setLatitude(loc.getLatitude());
					Direccion.setLongitude(loc.getLongitude());
					// For example, latitude 40.5 and longitude -3.7 give the line "40.5, -3.7".
					Direccion.setAddressLine(0, loc.getLatitude() + ", " + loc.getLongitude());
					Direcciones = new ArrayList<>();
					Direcciones.add(Direccion);
				}
				final List<Address> Resultado = Direcciones;
				// The shared field is set and the activity finished on the UI thread, so the
				// caller sees DireccionActual filled when it gets RESULT_OK.
				runOnUiThread(new Runnable() {
					public void run() {
						InvesService.DireccionActual = Resultado;
						Terminar(RESULT_OK);
					}
				});
			}
		}.start();
	}

	private void Terminar(int pResultado) {
		// Guards against a second exit, such as a cancel after the address thread has already
		// finished.
		if (isFinishing()) return;
		mLocationManager.removeUpdates(mLocationListener);
		if (pd != null && pd.isShowing()) pd.dismiss();
		setResult(pResultado);
		finish();
	}
}
