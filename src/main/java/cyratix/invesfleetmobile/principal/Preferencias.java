/*
 * Settings screen that shows a PreferenceFragment built from an XML resource and fills two list
 * preferences with the phone's paired Bluetooth devices. The activity only sets the layout and
 * title, then swaps MyPreferenceFragment into content_frame. The fragment offers the same device
 * list in both preferences and stores the selected device address under the key constants below.
 */
package cyratix.invesfleetmobile.principal;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Set;

public class Preferencias extends AppCompatActivityB {

	/**
	 * Each key must match the key of a ListPreference in the settings XML, or findPreference
	 * returns null and the setEntries calls in the fragment fail.
	 */
	public static final String BLUETOOTH_LIST_KEY_LETRERO = "AddressBluetoothLetrero";
	public static final String BLUETOOTH_LIST_KEY = "AddressBluetoothObd";
    public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mactionbar);

		getSupportActionBar().setTitle("Ajustes");
		
		context = this;
		
		// Display the fragment as the main content.
		getFragmentManager().beginTransaction()
				.replace(R.id.content_frame, new MyPreferenceFragment())
				.commit();

	}

	/**
	 * Static nested class, so the framework can re-create it by reflection without an outer
	 * instance.
	 */
	public static class MyPreferenceFragment extends PreferenceFragment {
		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Load the preferences from an XML resource
			addPreferencesFromResource(R.xml.settings);

			// One shared pair of lists feeds both preferences: list holds the visible labels and
			// values the stored addresses, kept at the same index for each device.
			ArrayList<CharSequence> list = new ArrayList<>();
			ArrayList<CharSequence> values = new ArrayList<>();
			ListPreference preferenciaOBD = (ListPreference) getPreferenceScreen()
					.findPreference(BLUETOOTH_LIST_KEY);
			ListPreference preferenciaLetrero = (ListPreference) getPreferenceScreen()
					.findPreference(BLUETOOTH_LIST_KEY_LETRERO);

			BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBtAdapter == null) {
				preferenciaOBD.setEntries(list.toArray(new CharSequence[0]));
				preferenciaOBD
						.setEntryValues(values.toArray(new CharSequence[0]));
				preferenciaLetrero.setEntries(list.toArray(new CharSequence[0]));
				preferenciaLetrero.setEntryValues(values
						.toArray(new CharSequence[0]));
			}
			preferenciaOBD.setEntries(new CharSequence[1]);
			preferenciaOBD.setEntryValues(new CharSequence[1]);
			// The listener returns true only when a default adapter exists and Bluetooth is turned
			// on.
			preferenciaOBD.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

				@Override
				public boolean onPreferenceClick(Preference preference) {
					return mBtAdapter != null && mBtAdapter.isEnabled();

				}
				});

			preferenciaLetrero.setEntries(new CharSequence[1]);
			preferenciaLetrero.setEntryValues(new CharSequence[1]);

				preferenciaLetrero.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){

					@Override
					public boolean onPreferenceClick(Preference preference) {
						return mBtAdapter != null && mBtAdapter.isEnabled();

					}
				});
			// Without BLUETOOTH_CONNECT the method returns here, before getBondedDevices is
			// called, so both preferences keep the one-slot arrays set just above.
			if (ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
			// Without an adapter the lists stay empty
			Set<BluetoothDevice> pairedDevices = mBtAdapter != null ? mBtAdapter
					.getBondedDevices() : null;
			if(pairedDevices != null) {
				if(pairedDevices.size() > 0) {
					for(BluetoothDevice device : pairedDevices) {
						// The label shows the device name and the address on two lines, and only
						// the address is stored, so the saved value does not depend on the name.
						// For example, a paired device named OBDII yields the label "OBDII\n"
						// followed by its address, with the bare address as its value.
						CharSequence dato = device.getName()+"\n"+device.getAddress();
						list.add(dato);
						values.add(device.getAddress());
					}
				}
			}
			// Both preferences get identical arrays, so the same device can be chosen for either
			// one.
			preferenciaOBD.setEntries(list.toArray(new CharSequence[0]));
			preferenciaOBD.setEntryValues(values.toArray(new CharSequence[0]));
			preferenciaLetrero.setEntries(list.toArray(new CharSequence[0]));
			preferenciaLetrero.setEntryValues(values.toArray(new CharSequence[0]));
		}
	}

}
