/*
 * Screen where the driver draws the damages on a Lienzo pad and saves the descriptive form. Firmar
 * opens CaptureSignature for signature "03", and an accepted result replaces DniFirma. Guardar
 * goes on only when the pad has strokes and ClsFirmas finds the "03" signature file; it then
 * writes the pad as a PNG, marks the order, saves its state and queues the file with kind "DES".
 * The order is found by IndOrden through CaptureSignature.ObtenerOrden.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import cyratix.invesfleetmobile.principal.databinding.DescriptivoBinding;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;
import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

import java.io.File;

/**
 * "Parte descriptivo" of a tow order: the driver marks the damages on the pad, has the form signed
 * (signature "03" through CaptureSignature) and saves it as the PNG that ClsFirmas looks for. The
 * result carries TipoFirma "03" and DniFirma, as CaptureSignature's does.
 */
public class CapturaDescriptivo extends AppCompatActivityB {
	private static final int FIRMAR = 1;
	private CaptureSignature.Lienzo lienzo;
	private String pcOrdenId;
	private String DniFirma;
	private int IndOrden;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DescriptivoBinding binding = DescriptivoBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Intent intent = getIntent();
		pcOrdenId = intent.getStringExtra("pcOrdenId");
		DniFirma = intent.getStringExtra("DniFirma");
		IndOrden = intent.getIntExtra("IndOrden", 0);
		String pcTipoVhc = intent.getStringExtra("pcTipoVhc");
		String Titulo = "Parte descriptivo";
		// Each vehicle type whose trimmed id matches pcTipoVhc, ignoring case, appends " - " and
		// its descripcion; with no tables, no extra or no match the title stays "Parte
		// descriptivo".
		if (InvesService.Tablas != null && InvesService.Tablas.ListaTiposvhc != null && pcTipoVhc != null) {
			for (tipovhc oTipo : InvesService.Tablas.ListaTiposvhc) {
				if (oTipo != null && oTipo.id.trim().equalsIgnoreCase(pcTipoVhc.trim())) Titulo += " - " + oTipo.descripcion;
			}
		}
		setTitle(Titulo);

		// Vacio on this pad tells Guardar whether any damage was drawn.
		lienzo = new CaptureSignature.Lienzo(this);
		binding.linearLayout.addView(lienzo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		binding.clear.setOnClickListener(v -> lienzo.Limpiar());
		binding.Firmar.setOnClickListener(v -> Firmar());
		binding.getsign.setOnClickListener(v -> Guardar());
		binding.cancel.setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
	}

	private void Firmar() {
		Intent intent = new Intent(this, CaptureSignature.class);
		intent.putExtra("pcOrdenId", pcOrdenId);
		intent.putExtra("TipoFirma", "03");
		intent.putExtra("IndOrden", IndOrden);
		intent.putExtra("DniFirma", DniFirma);
		startActivityForResult(intent, FIRMAR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted signature updates DniFirma, so the DNI typed on the signature screen is
		// what this screen registers and returns.
		if (requestCode == FIRMAR && resultCode == RESULT_OK) DniFirma = data.getStringExtra("DniFirma");
	}

	private void Guardar() {
		// Checks run in this order and stop at the first failure, so nothing is written until all
		// pass.
		if (lienzo.Vacio) {
			Toast.makeText(this, "Debe marcar los daños del vehículo.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (ClsFirmas.ObtenerRutaFirmaDescriptivo(pcOrdenId, this) == null) {
			Toast.makeText(this, "Falta la firma del parte descriptivo.", Toast.LENGTH_SHORT).show();
			return;
		}
		// The PNG path comes from Rutas.ObtenerNombreDescriptivo for this order id.
		File fichero = new File(new Rutas().ObtenerNombreDescriptivo(pcOrdenId, "PNG", this));
		if (!lienzo.Guardar(fichero)) {
			Toast.makeText(this, "No se pudo guardar el parte descriptivo.", Toast.LENGTH_SHORT).show();
			return;
		}
		// With IndOrden 0 or out of range the PNG is still written and RESULT_OK returned, but no
		// order is marked and nothing is queued.
		Orden oOrden = CaptureSignature.ObtenerOrden(IndOrden);
		if (oOrden != null) {
			oOrden.SetFirmadoDescriptivo();
			CaptureSignature.GuardarEstado(oOrden);
			RegFicheros.RegistrarFoto(fichero, pcOrdenId, "DES", oOrden.idempresa, "", false, "PNG", false, DniFirma, oOrden.nomFirmaDescriptivo, "", false);
		}
		Intent data = new Intent();
		data.putExtra("TipoFirma", "03");
		data.putExtra("DniFirma", DniFirma);
		setResult(RESULT_OK, data);
		finish();
	}
}
