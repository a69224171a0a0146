/*
 * Edits an order's lines on copies held in Lineas, shown by AdapterLineas with a blank row at the
 * end. Picking a product in BuscarProductos fills or appends a line with its tariff price; picking
 * a vehicle in ListaAlmacenes sets the line's stock location; typing quantity or price recomputes
 * the line total and the sum. LineaActual remembers which row opened a picker and survives
 * recreation along with the copies. Aceptar replaces the order's array only when every quantity is
 * positive, then refreshes the order's state record.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import cyratix.invesfleetmobile.principal.databinding.ListalineasordenBinding;
import cyratix.invesfleetmobile.principal.databinding.LyarticulosBinding;
import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.TarifaProducto;

import java.util.ArrayList;

/**
 * Articles of an order (extra Posicion, 1-based in InvesService.mGesMsg.Ordenes). Each line takes
 * a product of the client's tariffs (BuscarProductos), a quantity, a price with taxes and a stock
 * vehicle (ListaAlmacenes); the last row is a blank one for adding. Aceptar writes the lines to
 * the order itself and returns RESULT_OK.
 */
public class EdicionLineasOrden extends AppCompatActivityB {
	/**
	 * Request codes that tell onActivityResult which picker answered.
	 */
	private static final int BUSCAR_PRODUCTO = 1, BUSCAR_ALMACEN = 2;
	private ListalineasordenBinding binding;
	private Orden oOrden;
	private final ArrayList<LineaOrden> Lineas = new ArrayList<>();
	/**
	 * -1 until a picker is opened; a value equal to Lineas.size() means the blank row, so the
	 * product result appends a new line.
	 */
	private int LineaActual = -1;
	private final AdapterLineas m_adapter = new AdapterLineas();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored first so a picker result delivered after recreation still goes to the row that
		// opened it.
		if (savedInstanceState != null) LineaActual = savedInstanceState.getInt("LineaActual", -1);
		binding = ListalineasordenBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		setTitle("Artículos");

		// A missing extra takes the first order; a position with no order closes the screen with
		// no result.
		oOrden = CaptureSignature.ObtenerOrden(getIntent().getIntExtra("Posicion", 1));
		if (oOrden == null) {
			finish();
			return;
		}
		// The lines are edited as copies, so leaving without Aceptar changes nothing; a recreated
		// screen takes back the copies it was editing.
		if (savedInstanceState != null && savedInstanceState.getSerializable("Lineas") != null) {
			// Restores the copies under edit from the saved bundle, so unsaved changes survive
			// recreation.
			Lineas.addAll((ArrayList<LineaOrden>) savedInstanceState.getSerializable("Lineas"));
		} else if (oOrden.lineasOrden != null) {
			// Null entries of the order's array are dropped, so Aceptar writes back an array
			// without them.
			for (LineaOrden loLinea : oOrden.lineasOrden) if (loLinea != null) Lineas.add(new LineaOrden(loLinea));
		}
		binding.list.setItemsCanFocus(true);
		binding.list.setAdapter(m_adapter);
		binding.BotonAceptar.setOnClickListener(v -> Aceptar());
		ActualizarTotal();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("LineaActual", LineaActual);
		outState.putSerializable("Lineas", Lineas);
	}

	private void Aceptar() {
		for (LineaOrden loLinea : Lineas) {
			// Unparseable quantities become 0 through Numero and fail here too; the first bad line
			// stops the save and nothing is written.
			if (loLinea.cantidad <= 0) {
				Toast.makeText(this, "La cantidad de " + loLinea.descripcion.trim() + " debe ser mayor que cero.", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Deleting every line writes an empty array, not null.
		oOrden.lineasOrden = Lineas.toArray(new LineaOrden[0]);
		CaptureSignature.GuardarEstado(oOrden);
		setResult(RESULT_OK);
		finish();
	}

	private void ActualizarTotal() {
		double Total = 0;
		for (LineaOrden loLinea : Lineas) Total += loLinea.total;
		binding.textViewSumaTotal.setText(Utils.roundStrEuro(Total, 2));
	}

	private static void CalcularTotal(LineaOrden pLinea) {
		// Example: quantity 3 and price 10.5 give a total of 31.5, rounded to 2 decimals by
		// Utils.round.
		pLinea.total = Utils.round(pLinea.cantidad * pLinea.precio, 2);
		pLinea.totalSpecified = true;
	}

	private static double Numero(String pTexto) {
		try {
			// Accepts a decimal comma: "12,5" gives 12.5; blank or invalid text gives 0.
			return Double.parseDouble(pTexto.trim().replace(",", "."));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void BuscarProducto(int pLinea) {
		LineaActual = pLinea;
		Intent intent = new Intent(this, BuscarProductos.class);
		intent.putExtra("idempresa", oOrden.idempresa);
		intent.putExtra("idcliente", oOrden.idcliente);
		startActivityForResult(intent, BUSCAR_PRODUCTO);
	}

	private void BuscarAlmacen(int pLinea) {
		LineaActual = pLinea;
		Intent intent = new Intent(this, ListaAlmacenes.class);
		// Passes the line's current vehicle id, or an empty string when it has none.
		intent.putExtra("Parametro1", Lineas.get(pLinea).PoiIdAlmacen == null ? "" : Lineas.get(pLinea).PoiIdAlmacen);
		startActivityForResult(intent, BUSCAR_ALMACEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result without Seleccion leaves the lines untouched.
		if (resultCode != RESULT_OK || data == null || data.getStringExtra("Seleccion") == null) return;
		// The limit 2 keeps any further ';' in the second part; text with no ';' gives one element
		// and is ignored.
		String[] Seleccion = data.getStringExtra("Seleccion").split(";", 2);
		if (Seleccion.length < 2) return;
		if (requestCode == BUSCAR_PRODUCTO) {
			// Seleccion is "productoId;tarifaId".
			TarifaProducto oProducto = InvesService.Tablas.BuscarProductoPorProductoId(Seleccion[0], Seleccion[1]);
			if (oProducto == null) return;
			LineaOrden loLinea;
			// The blank row creates a new line with quantity 1; an existing row keeps its quantity
			// and gets the new product and price.
			if (LineaActual < Lineas.size()) {
				loLinea = Lineas.get(LineaActual);
			} else {
				loLinea = new LineaOrden();
				loLinea.cantidad = 1;
				loLinea.cantidadSpecified = true;
				Lineas.add(loLinea);
			}
			loLinea.productoId = oProducto.productoId;
			loLinea.tarifaId = oProducto.tarifaId;
			loLinea.idConcepto = oProducto.id;
			loLinea.descripcion = oProducto.descripcion;
			// Lines hold prices with taxes; GesWeb takes the tax out when the order is finished.
			loLinea.precio = Numero(oProducto.precioImpuestosIncl.isEmpty() ? oProducto.precio : oProducto.precioImpuestosIncl);
			loLinea.precioSpecified = true;
			// A blank tax value is stored as "0".
			loLinea.ValorImpuesto = oProducto.ValorImpuesto.trim().isEmpty() ? "0" : oProducto.ValorImpuesto;
			CalcularTotal(loLinea);
		} else if (requestCode == BUSCAR_ALMACEN && LineaActual < Lineas.size()) {
			// Seleccion is "id;matricula".
			Lineas.get(LineaActual).PoiIdAlmacen = Seleccion[0];
			Lineas.get(LineaActual).PoiDescAlmacen = Seleccion[1];
		}
		m_adapter.notifyDataSetChanged();
		ActualizarTotal();
	}

	/** One row per line plus a blank row at the end for a new article. */
	private class AdapterLineas extends BaseAdapter {
		@Override
		public int getCount() {
			// The extra count is the blank row for a new article.
			return Lineas.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < Lineas.size() ? Lineas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row each time: the text watchers below belong to one line.
			final LyarticulosBinding fila = LyarticulosBinding.inflate(getLayoutInflater(), parent, false);
			fila.BtnBuscar.setOnClickListener(v -> BuscarProducto(position));
			// The blank row leaves only the search button active.
			if (position >= Lineas.size()) {
				fila.editTextDescripcion.setText("Nuevo artículo");
				fila.buttonDelete.setVisibility(View.GONE);
				fila.editTextNumber.setEnabled(false);
				fila.editTextPrecio.setEnabled(false);
				fila.TxtAlmacen.setEnabled(false);
				return fila.getRoot();
			}
			final LineaOrden loLinea = Lineas.get(position);
			fila.editTextTextPersonName.setText(loLinea.idConcepto);
			fila.editTextDescripcion.setText(loLinea.descripcion);
			fila.editTextNumber.setText(Utils.roundStr(loLinea.cantidad, 2, true));
			fila.editTextPrecio.setText(Utils.roundStr(loLinea.precio, 2));
			fila.TextViewTotal.setText(Utils.roundStrEuro(loLinea.total, 2));
			fila.TxtAlmacen.setText(loLinea.PoiDescAlmacen);
			fila.TxtAlmacen.setOnClickListener(v -> BuscarAlmacen(position));
			fila.buttonDelete.setOnClickListener(v -> {
				// Removing by position shifts the later lines; notifyDataSetChanged rebuilds the
				// rows so their captured positions match again.
				Lineas.remove(position);
				notifyDataSetChanged();
				ActualizarTotal();
			});
			// Watchers are attached after the setText calls above, so filling the row does not
			// trigger a recompute.
			Vigilar(fila.editTextNumber, fila, loLinea);
			Vigilar(fila.editTextPrecio, fila, loLinea);
			return fila.getRoot();
		}

		/** Recomputes the line and the order total as quantity or price are typed. */
		private void Vigilar(EditText pCampo, final LyarticulosBinding fila, final LineaOrden loLinea) {
			pCampo.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
				public void afterTextChanged(Editable s) {
					// Both fields are read on any change, so clearing the quantity sets cantidad
					// to 0 until it is typed again.
					loLinea.cantidad = Numero(fila.editTextNumber.getText().toString());
					loLinea.cantidadSpecified = true;
					loLinea.precio = Numero(fila.editTextPrecio.getText().toString());
					loLinea.precioSpecified = true;
					CalcularTotal(loLinea);
					// Only this row's total and the sum are redrawn, not the whole list, so the
					// field being typed in keeps its focus.
					fila.TextViewTotal.setText(Utils.roundStrEuro(loLinea.total, 2));
					ActualizarTotal();
				}
			});
		}
	}
}
