/*
 * Shows a notice before a permission request, or finishes at once when the user earlier ticked "no
 * mostrar" for the same kind of permission. The flag is kept in the "Config" shared preferences
 * under "NoMostrarAvisoUso" followed by the kind, so each kind is remembered separately. Both the
 * skip path and the accept button end with RESULT_OK; the privacy-policy button only opens a
 * dialog and keeps the screen up.
 */
package cyratix.invesfleetmobile.principal;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import cyratix.invesfleetmobile.principal.databinding.ActivityAvisoUsoGpsNewBinding;

/**
 * Notice shown before the app asks for a permission (extra TipoPermiso: "CAMARA" for camera and
 * storage, "SD" for storage), with the privacy policy. The caller asks for the permission when
 * this screen closes; "no mostrar" skips the notice from then on.
 */
public class AvisoUsoGps extends AppCompatActivityB {
	private SharedPreferences Pref;
	private String ClaveNoMostrar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String TipoPermiso = getIntent().getStringExtra("TipoPermiso");
		if (TipoPermiso == null) TipoPermiso = "";
		Pref = getSharedPreferences("Config", MODE_PRIVATE);
		// Example: TipoPermiso "CAMARA" gives the key "NoMostrarAvisoUsoCAMARA", while a missing
		// extra gives "NoMostrarAvisoUso".
		ClaveNoMostrar = "NoMostrarAvisoUso" + TipoPermiso;
		// Returns before setContentView, so a skipped notice never inflates its layout, yet the
		// caller still gets RESULT_OK and goes on to ask for the permission.
		if (Pref.getBoolean(ClaveNoMostrar, false)) {
			setResult(RESULT_OK);
			finish();
			return;
		}

		final ActivityAvisoUsoGpsNewBinding binding = ActivityAvisoUsoGpsNewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Any value other than "CAMARA", including "SD" and the empty default, gets the
		// storage-only wording.
		if (TipoPermiso.equals("CAMARA")) {
			binding.textView.setText("Uso de la cámara y del almacenamiento");
			binding.TxtPolitica.setText("La aplicación usa la cámara para hacer las fotos de los servicios y el almacenamiento del teléfono para guardarlas hasta que se envían a su empresa. A continuación se le pedirá permiso para ello.");
		} else {
			binding.textView.setText("Uso del almacenamiento");
			binding.TxtPolitica.setText("La aplicación usa el almacenamiento del teléfono para guardar las firmas, los partes y las fotos de los servicios hasta que se envían a su empresa. A continuación se le pedirá permiso para ello.");
		}
		binding.btnPolitica.setOnClickListener(v -> new AlertDialog.Builder(this)
				.setTitle("Política de privacidad")
				.setMessage("Las fotos, firmas y posiciones que recoge la aplicación sirven solo para gestionar los servicios de su empresa, se envían únicamente a sus servidores y no se ceden a terceros. Puede retirar los permisos en cualquier momento desde los ajustes del teléfono.")
				.setPositiveButton("Aceptar", null)
				.show());
		binding.btnSeleccionar.setOnClickListener(v -> {
			// Written on every accept, so the flag always matches the checkbox at the last accept;
			// leaving with the back button sets no result and the caller sees RESULT_CANCELED.
			Pref.edit().putBoolean(ClaveNoMostrar, binding.ChkNoMostrar.isChecked()).apply();
			setResult(RESULT_OK);
			finish();
		});
	}
}
