package cyratix.invesfleetmobile.principal;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Serial (SPP) connection to a Bluetooth device, used by Letrero to reach the LED sign. Not
 * android.bluetooth.BluetoothManager.
 */
public class BluetoothManager {

	// UUID estandar de SPP (Serial Port Profile)
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/**
	 * Returns the connected socket; a failed connection closes it and throws, so the caller never
	 * gets an unconnected socket.
	 */
	public static BluetoothSocket connect(BluetoothDevice dev) throws IOException {
		// This is an RFCOMM socket to the SPP service record; the device must offer that UUID.
		BluetoothSocket sock = dev.createRfcommSocketToServiceRecord(SPP_UUID);
		try {
			sock.connect();
		} catch (IOException e) {
			try {
				// A failed close is only printed, so the connect error is the one rethrown.
				sock.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			throw e;
		}
		return sock;
	}
}
