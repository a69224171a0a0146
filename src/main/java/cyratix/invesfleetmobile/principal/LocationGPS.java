/*
 * Finds the device's GPS position on request and shows its latitude and longitude. The search
 * button opens a cancelable progress dialog and starts a worker thread running run(). When the GPS
 * provider is enabled, that thread gives itself a Looper and registers a listener on it for GPS
 * updates. A fix, or cancelling the dialog, posts a message to handler on the main thread, which
 * closes the dialog, unregisters the listener, quits the worker's Looper so that thread can end,
 * and prints the stored location.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class LocationGPS extends Activity implements Runnable  {
	//Localización
	Location mLocation;
	LocationManager mLocationManager;
	MyLocationListener mLocationListener;
	private Looper mLooper;
	TextView outlat, outlong;
	/**
	 * Last fix from the listener, written on the worker thread and read by handler; null until a
	 * first fix arrives.
	 */
	Location currentLocation = null;
	
	//Dialogo de progreso
	private ProgressDialog pd;
	  	
		
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frmgps);
		
		//text outputs
		outlat = (TextView) findViewById(R.id.outlat);
		outlong = (TextView) findViewById(R.id.outlong);

		Button btsearch = (Button) findViewById(R.id.btsearch);
		btsearch.setOnClickListener( new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			writeSignalGPS();
		}

		});
	}

	private void setCurrentLocation(Location loc){
		currentLocation = loc;
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so with no Looper argument its
	 * messages are handled there, the only place the views are changed.
	 */
	private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
				// pd is created in writeSignalGPS before anything can send a message.
				pd.dismiss();
				// El listener no existe si el GPS estaba desactivado
				if (mLocationListener != null) {
			    	// Unregistering stops further callbacks; quitting mLooper lets Looper.loop()
			    	// in run() return so the worker thread can finish.
			    	mLocationManager.removeUpdates(mLocationListener);
			    	if (mLooper != null) {
			    		mLooper.quit();
			    	}
				}
           
			    // Prints the stored fix; while none has ever arrived, the labels are left
			    // unchanged.
			    if (currentLocation != null){
	                outlat.setText("Latitude: " + currentLocation.getLatitude());
	                outlong.setText("Longitude: " + currentLocation.getLongitude());
			    }
		}
	};


	private void writeSignalGPS(){
		// Indeterminate and cancelable; cancelling shows a message and then goes through handler
		// the same way a fix does.
		pd = ProgressDialog.show(this, "Buscando...",
				"Buscando señal GPS", true, true,
				new DialogInterface.OnCancelListener() {

			public void onCancel(DialogInterface dialog) {
				Toast toast1 = Toast.makeText(getBaseContext(),
						"Señal de GPS no encontrada. Compruebe el estado del GPS", 
						Toast.LENGTH_LONG);
				toast1.show();
				handler.sendEmptyMessage(0);
			}
		});


		// hilo para buscar la señal GPS
		new Thread(this).start();

	}

	public void run(){
		mLocationManager =
			(LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// With GPS off, only a message is shown, and no listener or Looper is created.
		if(!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			// El Toast se muestra en el hilo de la UI
			runOnUiThread(new Runnable() {
				public void run() {
					Toast toast1 = Toast.makeText(getBaseContext(),
													"Señal de GPS no encontrada. Compruebe el estado del GPS", 
													Toast.LENGTH_LONG);
					toast1.show();
				}
			});
		} else {
			// The worker thread needs its own Looper because requestLocationUpdates delivers
			// callbacks on the calling thread's Looper; Looper.loop() blocks here until handler
			// quits it.
			Looper.prepare();
			mLooper = Looper.myLooper();
			mLocationListener = new MyLocationListener();
			// A minimum time and distance of zero ask for every update the provider gives.
			mLocationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 
					0, 
					0, 
					mLocationListener);
			Looper.loop();
			Looper.myLooper().quit();
		}
	}



	/* **************************************************
	 * Clase interna MyLocationListener
	 * de reconocimiento de los eventos GPS
	 * **************************************************
	 */

	private class MyLocationListener implements LocationListener {

		/**
		 * Runs on the worker thread; the fix is handed over through the shared field and handler
		 * rather than by touching the views here.
		 */
		public void onLocationChanged(Location loc) {
			if (loc != null) {
				Toast.makeText(
						getBaseContext(),
						"Señal de GPS encontrada correctamente",
						Toast.LENGTH_LONG).show();							

				setCurrentLocation(loc);
				handler.sendEmptyMessage(0);

			}
		}                        

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) { 
		}

		public void onStatusChanged(String provider, int status, 
				Bundle extras) {}

	}
	
}
