/*
 * Base picker screen: a subclass overrides ObtenerItemsBusqueda to build ClaseItemBusqueda rows
 * for the filter text. The list is rebuilt on create, on every change to the filter box and on an
 * ACTUALIZAR_LISTA message sent to mHandler. A tap writes the row's CodigoItem into the launching
 * intent and finishes with RESULT_OK.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Search list with a text filter: shows ObtenerItemsBusqueda(filter) and returns the chosen item's
 * code as the extra "Seleccion". Extra in: "Parametro1".
 */
public class BaseActivityBusqueda extends AppCompatActivityB {
	/**
	 * Message code for mHandler; sending it from another thread refreshes the list on the main
	 * thread.
	 */
	public static final int ACTUALIZAR_LISTA = 1;

	protected String Parametro1 = "";
	/**
	 * Row to scroll to after each refresh; -1 or an index past the end of the new list skips the
	 * scroll.
	 */
	protected int IndSelActual = -1;
	protected Intent intent;
	private ArrayList<Object> Array_Items = new ArrayList<Object>();
	private ListView Lista;
	private EditText et;

	/**
	 * Bound to the main looper, so MostrarLista, which touches views, runs on the UI thread
	 * whichever thread sends the message.
	 */
	protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == ACTUALIZAR_LISTA) MostrarLista();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_con_filtro_c);
		intent = getIntent();
		if (intent.getStringExtra("Parametro1") != null) Parametro1 = intent.getStringExtra("Parametro1");

		Lista = (ListView) findViewById(R.id.lista);
		Lista.setOnItemClickListener((parent, view, position, id) -> {
			// position indexes Array_Items, the same list the current adapter was built from, so
			// it matches the row tapped.
			ClaseItemBusqueda item = (ClaseItemBusqueda) Array_Items.get(position);
			// The result reuses the incoming intent, so the extras passed in (such as Parametro1)
			// come back along with Seleccion.
			intent.putExtra("Seleccion", item.CodigoItem);
			setResult(RESULT_OK, intent);
			finish();
		});
		// et has to be set before the first MostrarLista below, which reads its text.
		et = (EditText) findViewById(R.id.EditText01);
		et.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) { }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				MostrarLista();
			}
		});
		MostrarLista();
	}

	private void MostrarLista() {
		// Each refresh asks the subclass for a new list and replaces the adapter rather than
		// filtering the old one.
		Array_Items = ObtenerItemsBusqueda(et.getText().toString());
		Lista.setAdapter(new AdapterBusquedas(this, Array_Items));
		if (IndSelActual >= 0 && IndSelActual < Array_Items.size()) Lista.setSelection(IndSelActual);
	}

	public ArrayList<Object> ObtenerItemsBusqueda(String Filtro) {
		// Without an override the screen shows no rows.
		return new ArrayList<Object>();
	}

	private class AdapterBusquedas extends ArrayAdapter<Object> {
		AdapterBusquedas(Context context, ArrayList<Object> lItems) {
			super(context, R.layout.list_itembusqueda, lItems);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is refilled instead of inflating a new one.
			View v = convertView != null ? convertView
					: LayoutInflater.from(getContext()).inflate(R.layout.list_itembusqueda, parent, false);
			// Every item must be a ClaseItemBusqueda; any other type throws ClassCastException
			// here.
			ClaseItemBusqueda itemLinea = (ClaseItemBusqueda) getItem(position);
			((TextView) v.findViewById(R.id.NombreItem)).setText(itemLinea.NombreItem);
			((TextView) v.findViewById(R.id.CodigoItem)).setText(itemLinea.CodigoItem);
			((ImageView) v.findViewById(R.id.Icono)).setImageResource(itemLinea.Img);
			return v;
		}
	}
}
