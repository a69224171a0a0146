package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import cyratix.invesfleetmobile.principal.databinding.ActivityAvisoGpsObligatorioBinding;

/**
 * Notice that InvesService opens when GesGps finds the GPS off and the company makes it mandatory
 * (forzargps). While it is up, InvesService.CerrarAppPorDesactivarGPS closes the order screens; it
 * goes away once the GPS is on again.
 */
public class AvisoGpsObligatorio extends AppCompatActivityB {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ActivityAvisoGpsObligatorioBinding.inflate(getLayoutInflater()).getRoot());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The GPS is checked on every resume, so the notice closes by itself when the user comes
		// back from turning it on.
		if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER))
			finish();
	}

	@Override
	protected void onDestroy() {
		// This is cleared on any destruction, including the finish above, and that ends the
		// closing of the order screens.
		InvesService.CerrarAppPorDesactivarGPS = false;
		super.onDestroy();
	}
}
