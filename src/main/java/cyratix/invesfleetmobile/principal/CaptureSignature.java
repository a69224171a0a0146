/*
 * Collects a signature for one order on a Lienzo pad together with the signer's DNI, name, e-mail
 * and, for deliveries, a satisfaction score. Fields are prefilled from the intent and the order at
 * IndOrden. Guardar validates, writes the PNG, copies the signer's data into the order fields of
 * the matching kind, refreshes the order's state record through GuardarEstado and queues the file
 * with RegFicheros. The static ObtenerOrden and GuardarEstado are also used by CapturaDescriptivo
 * and EdicionLineasOrden.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cyratix.invesfleetmobile.principal.databinding.SignatureBinding;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Signature of an order: "01" pickup, "02" delivery, "03" descriptive form, "04" RIS acceptance.
 * The drawing is saved as the PNG that ClsFirmas looks for, the signer's data go to the order
 * (extra IndOrden, 1-based) and TipoFirma and DniFirma come back in the result.
 */
public class CaptureSignature extends AppCompatActivityB {
	private SignatureBinding binding;
	private Lienzo lienzo;
	private String pcOrdenId;
	private String TipoFirma;
	private int IndOrden;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = SignatureBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Intent intent = getIntent();
		pcOrdenId = intent.getStringExtra("pcOrdenId");
		TipoFirma = intent.getStringExtra("TipoFirma");
		// Null becomes empty so the contains tests never throw; an empty kind falls through to the
		// RIS label and the pickup prefills.
		if (TipoFirma == null) TipoFirma = "";
		IndOrden = intent.getIntExtra("IndOrden", 0);
		binding.EdtDni.setText(intent.getStringExtra("DniFirma"));

		Orden oOrden = ObtenerOrden(IndOrden);
		if (oOrden != null) {
			// Kinds are matched with contains and the first match wins: "02" takes the delivery
			// name, "03" the descriptive one, anything else the pickup one.
			if (TipoFirma.contains("02")) binding.EdtNombre.setText(oOrden.nomFirmaEntrega);
			else if (TipoFirma.contains("03")) binding.EdtNombre.setText(oOrden.nomFirmaDescriptivo);
			else binding.EdtNombre.setText(oOrden.nomFirmaRecogida);
			// The order has e-mail fields only for delivery and pickup, so every kind except "02"
			// prefills the pickup e-mail.
			binding.EdtEMail.setText(TipoFirma.contains("02") ? oOrden.emailFirmaEntrega : oOrden.emailFirmaRecogida);
		}
		if (TipoFirma.contains("01")) binding.TxtTextoDefecto.setText("Firma de recogida del vehículo");
		else if (TipoFirma.contains("02")) binding.TxtTextoDefecto.setText("Firma de entrega del vehículo");
		else if (TipoFirma.contains("03")) binding.TxtTextoDefecto.setText("Firma del parte descriptivo");
		else binding.TxtTextoDefecto.setText("Firma de aceptación RIS");
		// The satisfaction survey is answered when the vehicle is handed over.
		binding.iSatisfaccion.setVisibility(TipoFirma.contains("02") ? View.VISIBLE : View.GONE);
		// The descriptive form is signed by the driver himself: no e-mail and no choice of signer.
		if (TipoFirma.contains("03")) {
			binding.LayoutEmail.setVisibility(View.GONE);
			binding.LayoutQuienFirma.setVisibility(View.GONE);
		}

		lienzo = new Lienzo(this);
		binding.LlFirma.addView(lienzo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		binding.BtnFirma.setOnClickListener(v -> Guardar());
	}

	private void Guardar() {
		if (lienzo.Vacio) {
			Toast.makeText(this, "Debe firmar antes de guardar.", Toast.LENGTH_SHORT).show();
			return;
		}
		int Puntuacion = ObtenerPuntuacion();
		// Score 0 means no button is checked; it blocks saving only for deliveries and only when
		// the login result sets forzarMarcarCSAT.
		if (TipoFirma.contains("02") && Puntuacion == 0 && InvesService.mGesMsg.mGesWeb.Get_LoginResult().forzarMarcarCSAT) {
			Toast.makeText(this, "Debe indicar la satisfacción del cliente.", Toast.LENGTH_SHORT).show();
			return;
		}
		// The PNG is written before the order is touched, so a failed write leaves the order
		// unchanged.
		File fichero = new File(new Rutas().ObtenerNombreFirma(pcOrdenId, TipoFirma, "PNG", this));
		if (!lienzo.Guardar(fichero)) {
			Toast.makeText(this, "No se pudo guardar la firma.", Toast.LENGTH_SHORT).show();
			return;
		}
		String Dni = binding.EdtDni.getText().toString().trim();
		String Nombre = binding.EdtNombre.getText().toString().trim();
		String EMail = binding.EdtEMail.getText().toString().trim();
		// 1 for the requester, 2 for another person, 0 when neither is checked, as when the choice
		// is hidden for "03".
		int Quien = binding.FirmaSolicitante.isChecked() ? 1 : binding.FirmaOtro.isChecked() ? 2 : 0;

		Orden oOrden = ObtenerOrden(IndOrden);
		if (oOrden != null) {
			// "04" is signed by the pickup signer, as the callers prefill it.
			if (TipoFirma.contains("01") || TipoFirma.contains("04")) {
				oOrden.nifFirmaRecogida = Dni;
				oOrden.nomFirmaRecogida = Nombre;
				oOrden.emailFirmaRecogida = EMail;
				oOrden.QuienFirmaRecogida = Quien;
				// The same fields serve both kinds; only the flag set differs.
				if (TipoFirma.contains("01")) oOrden.SetFirmadaRecogida(); else oOrden.SetFirmadoRIS();
			} else if (TipoFirma.contains("02")) {
				oOrden.nifFirmaEntrega = Dni;
				oOrden.nomFirmaEntrega = Nombre;
				oOrden.emailFirmaEntrega = EMail;
				oOrden.QuienFirmaEntrega = Quien;
				oOrden.puntuacionCSAT = Puntuacion;
				oOrden.SetFirmadaEntrega();
			} else if (TipoFirma.contains("03")) {
				oOrden.nifFirmaDescriptivo = Dni;
				oOrden.nomFirmaDescriptivo = Nombre;
			}
			// A typed e-mail replaces the order's contact address for any kind; an empty one keeps
			// the old address.
			if (!EMail.isEmpty()) oOrden.emailContacto = EMail;
			GuardarEstado(oOrden);
			// Queued for upload; the PNG stays, as ClsFirmas checks for it.
			RegFicheros.RegistrarFoto(fichero, pcOrdenId, TipoFirma, oOrden.idempresa, "", false, "PNG", false, Dni, Nombre, EMail, false);
		}

		// RESULT_OK is set even when ObtenerOrden found no order; then only the PNG exists.
		Intent data = new Intent();
		data.putExtra("TipoFirma", TipoFirma);
		data.putExtra("DniFirma", Dni);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Buttons are tested from worst to best and the first checked one wins; none checked gives 0.
	 */
	private int ObtenerPuntuacion() {
		if (binding.SatisfaccionMuyMal.isChecked()) return 1;
		if (binding.SatisfaccionMal.isChecked()) return 2;
		if (binding.SatisfaccionNormal.isChecked()) return 3;
		if (binding.SatisfaccionBien.isChecked()) return 4;
		if (binding.SatisfaccionMuyBien.isChecked()) return 5;
		return 0;
	}

	/** The order at a 1-based position of the shared list, or null. */
	static Orden ObtenerOrden(int pPosicion) {
		// Example: position 1 returns Ordenes.get(0); 0, a negative value or size + 1 return null,
		// as does a null mGesMsg.
		if (InvesService.mGesMsg == null || pPosicion < 1 || pPosicion > InvesService.mGesMsg.Ordenes.size()) return null;
		return (Orden) InvesService.mGesMsg.Ordenes.get(pPosicion - 1);
	}

	/** Keeps the order's state record of its sector up to date. */
	static void GuardarEstado(Orden pOrden) {
		// Other subclasses of Orden get no state update.
		if (pOrden instanceof OrdenGru) InvesService.ActualizarEstadoOrden((OrdenGru) pOrden);
		else if (pOrden instanceof OrdenRec) InvesService.ActualizarEstadoOrdenRec((OrdenRec) pOrden);
		else if (pOrden instanceof OrdenTax) InvesService.ActualizarEstadoOrdenTax((OrdenTax) pOrden);
	}

	/** Drawing pad: records the finger strokes, draws them in black on white and saves a PNG. */
	public static class Lienzo extends View {
		/**
		 * One Path collects every stroke; each ACTION_DOWN starts a new subpath with moveTo, so
		 * separate strokes are not joined.
		 */
		private final Path Trazo = new Path();
		private final Paint Pincel = new Paint(Paint.ANTI_ALIAS_FLAG);
		boolean Vacio = true;

		public Lienzo(Context context) {
			super(context);
			Pincel.setColor(Color.BLACK);
			Pincel.setStyle(Paint.Style.STROKE);
			Pincel.setStrokeJoin(Paint.Join.ROUND);
			Pincel.setStrokeCap(Paint.Cap.ROUND);
			// Sizes are in dp: with density 2.0 the stroke is 8 px wide and the minimum height 400
			// px.
			Pincel.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
			setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The white fill makes the saved PNG opaque on white rather than transparent.
			canvas.drawColor(Color.WHITE);
			canvas.drawPath(Trazo, Pincel);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Trazo.moveTo(event.getX(), event.getY());
				// Keeps a scrolling parent from taking over the gesture while the finger moves.
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Points batched between move events are added too, so fast strokes stay smooth
				// instead of straight segments.
				for (int i = 0; i < event.getHistorySize(); i++)
					Trazo.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
				Trazo.lineTo(event.getX(), event.getY());
				// Only a move marks the pad as used; a single tap, down then up, leaves Vacio
				// true.
				Vacio = false;
			} else {
				// ACTION_UP, ACTION_CANCEL and any other action are not consumed and cause no
				// redraw.
				return false;
			}
			invalidate();
			return true;
		}

		public void Limpiar() {
			Trazo.reset();
			Vacio = true;
			invalidate();
		}

		public boolean Guardar(File pFichero) {
			// Before layout the size is 0 and Bitmap.createBitmap would throw, so saving returns
			// false instead.
			if (getWidth() == 0 || getHeight() == 0) return false;
			Bitmap imagen = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			// draw goes through onDraw, so the bitmap holds the white background and the strokes
			// at the view's size.
			draw(new Canvas(imagen));
			File carpeta = pFichero.getParentFile();
			// The mkdirs result is not checked; a missing folder shows up as an exception from
			// FileOutputStream, caught below as false.
			if (carpeta != null) carpeta.mkdirs();
			try (FileOutputStream out = new FileOutputStream(pFichero)) {
				// PNG is lossless, so the quality value 100 has no effect.
				return imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}
