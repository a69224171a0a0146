/*
 * Lists the orders held in InvesService.mGesMsg.Ordenes, grouped under date separators, and opens
 * the order screen that matches the login's sector when an order is tapped. CargarVistaOrdenes
 * sorts a copy of the orders by date and fills loOrdenesPreview with "S" separator rows and "O"
 * order rows. MessageListAdapter reads that same list object and picks a layout for each row from
 * TipoItem. VisualizarOrdenes rebuilds the list on create and on every resume, and the activity
 * finishes on resume when nOrdenes is zero. InvesService.EnListaServicio is set to true in
 * onCreate and cleared in onDestroy.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.Orden;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ListaOrdenesProgramadas extends AppCompatActivityB {

	/**
	 * Shared by reference with mMessageAdapter. It is cleared and refilled in place, so the
	 * adapter sees each rebuild after notifyDataSetChanged.
	 */
	public ArrayList<ordenPreview> loOrdenesPreview = new ArrayList<ordenPreview>();
	public ArrayList<String> ldFechas = new ArrayList<>();

	private RecyclerView mMessageRecycler;
	private MessageListAdapter mMessageAdapter;

	/**
	 * ItemFecha holds the pending dialog choice, with -1 meaning none. SelectedItem is the item
	 * pre-checked in the dialog, and -1 checks none.
	 */
	private int ItemFecha = -1;
	private int SelectedItem = -1;

	public LocalDate ldFechaFiltro = null;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lista_ordenes_programadas);
		InvesService.EnListaServicio=true;
		InvesService.AbriendoListaServicio=false;
		InvesService.mGesMsg.HayOrdenesNuevas=false;

		ActionBar Barra = getSupportActionBar();
		Barra.setTitle("Ordenes pendientes");
		Barra.setHomeButtonEnabled(true);
		Barra.setDisplayHomeAsUpEnabled(true);

		mMessageRecycler = findViewById(R.id.reyclerview_ordenes_list);
		mMessageAdapter = new MessageListAdapter(this, loOrdenesPreview);
		mMessageRecycler.setLayoutManager(new LinearLayoutManager(this));
		mMessageRecycler.addOnItemTouchListener(
				new RecyclerItemClickListener(this, mMessageRecycler, new RecyclerItemClickListener.OnItemClickListener() {
					@Override public void onItemClick(View view, int position) {
						// RecyclerView positions start at 0 while VerOrden takes an index starting
						// at 1. For example, a tap on row 0 calls VerOrden(1), which reads get(0).
						VerOrden(position+1);
					}

					@Override public void onLongItemClick(View view, int position) {
					}
				})
		);

		VisualizarOrdenes();


		if (savedInstanceState == null)
		{
			// Used as an index into Ordenes starting at 1, with -1 meaning no such order.
			int indOrdenPendiente = InvesService.mGesMsg.getIndOrdenPendienteAceptarCompañia();

			// On the first creation only, an order is opened automatically. An order awaiting
			// acceptance is opened at its own list position. Otherwise VerOrden(2) means list
			// position 1. When the list is not empty, position 0 is always the first date
			// separator, so position 1 is the first order in date order.
			if (indOrdenPendiente != -1)
			{
				// The order is matched by id in the preview list, because sorting and separator
				// rows change its position there.
				String lsOrdenId = ((Orden) InvesService.mGesMsg.Ordenes.get(indOrdenPendiente - 1)).ordenid;
				for (int i = 0; i < loOrdenesPreview.size(); i++)
					if (loOrdenesPreview.get(i).OrdenId.equals(lsOrdenId)) { VerOrden(i + 1); break; }
			}
			else if (InvesService.mGesMsg.nOrdenes == 1)
			{
					VerOrden(2);
			}

		}

	}

	public void VerOrden(int Ind) {

		ordenPreview Orden = loOrdenesPreview.get(Ind - 1);
		// Separator rows do nothing, and so does any tap while InvesService.EnServicio is true.
		if (Orden.TipoItem.equals("O") && !InvesService.EnServicio)
		{
			Intent I = null;

			// The sector id is tested by substring in the order TAX, GRU, LOG, REC, and the first
			// match picks the screen.
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("TAX"))
				I = new Intent(ListaOrdenesProgramadas.this, gOrdenTax.class);
			else
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("GRU"))
				I = new Intent(ListaOrdenesProgramadas.this, gOrdenGru.class);
			else
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("LOG"))
				I = new Intent(ListaOrdenesProgramadas.this, gOrdenLog.class);
			else
			if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.contains("REC"))
				I = new Intent(ListaOrdenesProgramadas.this, gOrdenRec.class);

			// Pasamos la posicion de la orden seleccionada
			I.putExtra("Posicion", InvesService.mGesMsg.BuscarOrdenPorOrdenId(Orden.OrdenId));

			// Abrimos el procedimiento
			startActivityForResult(I, 2);
		}
	}

	private void VisualizarOrdenes()
	{
		CargarVistaOrdenes();
		// Setting the adapter again and notifying rebinds every row from the freshly rebuilt list.
		mMessageRecycler.setAdapter(mMessageAdapter);
		mMessageAdapter.getItemCount();
		mMessageAdapter.notifyDataSetChanged();
	}

	public void CargarVistaOrdenes()
	{
		Orden A;
		Utils Util = new Utils();
		// Cleared first, so a null or empty Ordenes leaves an empty list on screen.
		loOrdenesPreview.clear();
		if (InvesService.mGesMsg.Ordenes == null) return;

		if (InvesService.mGesMsg.Ordenes.size() == 0) return;

		// clone gives a shallow copy, so sorting leaves the order of the shared list unchanged.
		// The Orden objects themselves are still shared.
		ArrayList<Object> loOrdenes = (ArrayList<Object>) InvesService.mGesMsg.Ordenes.clone();
		Collections.sort(loOrdenes, new OrdenFecha());

		// An empty string means no separator has been inserted yet. For example, orders today at
		// 10:00, today at 15:00 and tomorrow at 09:00 give " HOY ", O, O, a long-date separator,
		// then O.
		String LocalDate = "";
		for (Object valor : loOrdenes) {
			A = (Orden) valor;

			// Antes de insertar la orden insertamos una cabecera
			if (LocalDate.isEmpty()) {
				LocalDate = Util.DateToLocalDate(A.fecha);
				// Only the first group is checked against today's date. If earlier dates sort
				// first, today's group gets a long-date header instead of " HOY ".
				if (LocalDate.equals(Util.DateToLocalDate(new Date())))
					InsertarSeparador(" HOY ");
				else
					InsertarSeparador(Util.DateToStringLargo(A.fecha));

			} else {
				if (!LocalDate.equals(Util.DateToLocalDate(A.fecha))) {
					InsertarSeparador(Util.DateToStringLargo(A.fecha));
					LocalDate = Util.DateToLocalDate(A.fecha);
				}
			}


			ordenPreview OrdenPreview = new ordenPreview();
			OrdenPreview.OrdenId = A.ordenid;
			OrdenPreview.Programada = A.EsOrdenProgramada();

			OrdenPreview.Cliente = A.nombreCliente;

			// Flag para definir que es una orden
			OrdenPreview.TipoItem = "O";
			OrdenPreview.Fecha = A.fecha;

			EstadoOperario Estado = EstadoOperario.BuscarEstado(A.estado, InvesService.Tablas.ListaEstadoOperario);
			// With no usable color the value is -1. The adapter paints any non-zero value, and -1
			// as an ARGB int is opaque white.
			if (Estado != null && Estado.selectedColor != null && Estado.selectedColor.trim().length() != 0)
				OrdenPreview.ColorEstado = Color.parseColor(Estado.selectedColor.trim());
			else
				OrdenPreview.ColorEstado = -1;

			// Assignment state 100 shows the operator state description; any other state shows the
			// literal for the assignment type.
			if (A.estadoAsignacion == 100) {
				if (Estado != null && Estado.descripcion != null)
					OrdenPreview.Estado = "Estado actual: " + Estado.descripcion.trim();
			} else {
				long Restante = new Utils().ObtenerTiempoRestante(A.FechaRecibidoPda, A.timeoutAsignacion, 300);
				// A state-0 assignment whose remaining time is negative is set to 3 on the shared
				// Orden object before its literal is read.
				if (A.estadoAsignacion == 0 && Restante < 0)
					A.estadoAsignacion = 3;

				OrdenPreview.Estado = "Estado actual: " + A.ObtenerLiteralTipoAsignacion(A.estadoAsignacion);
			}

			OrdenPreview.Recogida = A.datosRecogida.direccion.trim() + "," + A.datosRecogida.poblacion.trim();

			// Cargamos la orden
			InsertarOrden(OrdenPreview);
		}

	}

	/**
	 * Returns the first date of each run of orders that fall on the same day, so each day appears
	 * once only if the input is sorted. For example, d1 at 09:00, d1 at 11:00 and d2 give [d1
	 * 09:00, d2]. It also empties ldFechas.
	 */
	public ArrayList<Date> getListaFechas(ArrayList<Object> pListaOrdenes)
	{
		Orden A;
		ldFechas.clear();
		Utils Util=new Utils();
		ArrayList<Date> loListaOrdenes = new ArrayList<Date>();

		String ldFecha=null;

		for(Object valor : pListaOrdenes) {

			if (ldFecha==null)
			{
				A = (Orden) valor;
				ldFecha=Util.DateToLocalDate(A.fecha);
				loListaOrdenes.add(A.fecha);
			}else
			{
				A = (Orden) valor;
				if (!ldFecha.equals(Util.DateToLocalDate(A.fecha)))
				{
					ldFecha = Util.DateToLocalDate(A.fecha);
					loListaOrdenes.add(A.fecha);
				}
			}}

		return loListaOrdenes;
	}


	/**
	 * Añade una orden a la lista
	 */
	private void InsertarOrden(ordenPreview pOrdenPreview)
	{
		loOrdenesPreview.add(pOrdenPreview);
	}

	private void InsertarSeparador(String pDescripcion)
	{
		// A separator row carries its header text in Cliente; its other fields keep their
		// defaults.
		ordenPreview Separador=new ordenPreview();
		Separador.Cliente=pDescripcion;
		Separador.TipoItem="S";
		loOrdenesPreview.add(Separador);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == android.R.id.home)
		{
			Salir();
			return true;
		}

		if (id == R.id.Filtrar)
		{
			MostrarFechas();
			return true;
		}
		return false;
	}

	public void MostrarFechas()
	{
		Utils Util = new Utils();
		// Has one slot more than ldFechas, and slot 0 is the "Todas" choice.
		final CharSequence[] CFechas = new CharSequence[ldFechas.size()+1];
		CFechas[0]="Todas";
		for(int a=0;a<ldFechas.size();a++)
		{
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Seleccione fecha");
		// Taps only record the choice in ItemFecha; it takes effect when "Seleccionar" is pressed.
		builder.setSingleChoiceItems(CFechas, SelectedItem, new DialogInterface.OnClickListener()
		{
				@Override
				public void onClick(DialogInterface dialog, int item)
				{
					ItemFecha=item;
				}
		});

		// Because the dialog is not cancelable, the back key does not close it, and it has to be
		// closed with a button.
		builder.setCancelable(false).setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Utils Util = new Utils();

				if (ItemFecha!=-1)
					{
					// Choice 0 clears ldFechaFiltro, meaning all dates.
					if (ItemFecha==0)
					{
						ldFechaFiltro=null;
						Toast.makeText(getApplicationContext(), "Elegido : Todas ", Toast.LENGTH_SHORT).show();
					}else
					{
						Toast.makeText(getApplicationContext(), "Elegido : " + ldFechaFiltro.toString(), Toast.LENGTH_SHORT).show();
					}
				dialog.dismiss();
				}
				else
					Toast.makeText(getApplicationContext(), "Tiene que seleccionar una fecha.", Toast.LENGTH_SHORT).show();
			}

		}).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Rebuilding on resume picks up orders changed while a child screen was open. If nOrdenes
		// has dropped to 0, the activity then closes.
		VisualizarOrdenes();
		if (InvesService.mGesMsg.nOrdenes==0)
			Salir();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	private void Salir()
	{
		setResult(RESULT_OK, getIntent());
		finish();	
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
        InvesService.EnListaServicio=false;
		
	}

	
	public class ordenPreview
	{
		/**
		 * "O" marks an order and "S" a separator. The adapter treats any value other than "O" as a
		 * separator.
		 */
		public String TipoItem="";
		public String Cliente="";
		public String Recogida="";
		public Date Fecha=null;
		public String Estado="";
		/**
		 * 0 leaves the layout's own background; any other value is painted as the row background.
		 */
		public int ColorEstado=0;
		public boolean Programada=false;
		public String OrdenId="";
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu)
	 {
	    getMenuInflater().inflate(R.menu.menulistaordenes, menu);
	    return true;
	 }
	
	 public class OrdenFecha implements Comparator<Object> {


	        /**
	         * Sorts by date ascending with null dates last. For example, comparing (null, d)
	         * returns 1, so the null one sorts after d.
	         */
	        public int compare(Object o1, Object o2) 
	        {
	        	Orden A = ((Orden) o1);
	        	Orden B = ((Orden) o2);
	          
	        	if (A.fecha == null && B.fecha == null)
	        		return 0;
	        	else if (A.fecha == null && B.fecha != null)  // Las fechas nulas van al final
	        		 return 1;
	        	else if (A.fecha != null && B.fecha == null)
	        		 return -1;
	        	else
	        		return (A.fecha.compareTo(B.fecha));
	           
	        }
	    }


	public class MessageListAdapter extends RecyclerView.Adapter {
		private Context mContext;
		private List<ordenPreview> mMessageList;

		private static final int VIEW_TYPE_ORDENPREVIEW = 1;
		private static final int VIEW_TYPE_MESSAGE_SEPARADOR = 3;

		public MessageListAdapter(Context context, List<ordenPreview> messageList) {
			mContext = context;
			mMessageList = messageList;
		}

		@Override
		public int getItemCount() {
			return mMessageList.size();
		}

		@Override
		public int getItemViewType(int position) {
			ordenPreview Orden = mMessageList.get(position);

			if (Orden.TipoItem.equals("O"))
				return VIEW_TYPE_ORDENPREVIEW;
			else
				return VIEW_TYPE_MESSAGE_SEPARADOR;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;

			if (viewType == VIEW_TYPE_ORDENPREVIEW) {
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.linealistaordennew, parent, false);
				return new SentMessageHolder(view);
			} else if (viewType == VIEW_TYPE_MESSAGE_SEPARADOR) {
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_message_separador, parent, false);
				return new SeparadorMessageHolder(view);
			}

			// getItemViewType only ever returns 1 or 3, so the null return is not reached through
			// it.
			return null;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			ordenPreview message = mMessageList.get(position);

			switch (holder.getItemViewType()) {

				case VIEW_TYPE_ORDENPREVIEW:
					((SentMessageHolder) holder).bind(message);
					break;
				case VIEW_TYPE_MESSAGE_SEPARADOR:
					((SeparadorMessageHolder) holder).bind(message);
					break;
			}
		}

		private class SentMessageHolder extends RecyclerView.ViewHolder {
			TextView Compania;
			TextView Recogida;
			TextView Fecha;
			TextView TextoEstado;
			ImageView Programada;
			ConstraintLayout LayoutPrincipal;

			SentMessageHolder(View itemView) {
				super(itemView);

				Compania = (TextView) itemView.findViewById(R.id.LineaListaOrdenCompania);
				Recogida = (TextView) itemView.findViewById(R.id.LineaListaOrdenRecogida);
				Fecha = (TextView) itemView.findViewById(R.id.LineaListaOrdenFecha);
				TextoEstado = (TextView) itemView.findViewById(R.id.TxtTextoEstado);
				Programada = (ImageView) itemView.findViewById(R.id.LineaListaOrdenImagenProgramada);
				LayoutPrincipal = (ConstraintLayout) itemView.findViewById(R.id.LayoutPrincipal);
			}

			void bind(ordenPreview message)
			{
				Utils Util = new Utils();
				// When the login's master company id, upper-cased, equals the fixed id, the header
				// reads "SERVICIO:" and the date view is hidden. Otherwise the client name is
				// shown. Upper-casing lets a lower-case id match too.
				if (!InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A"))
					Compania.setText(message.Cliente);
					else
					{
						Compania.setText("SERVICIO:");
						Fecha.setVisibility(View.INVISIBLE);
					}
				Recogida.setText(message.Recogida);
				if (Fecha!=null)
					{
					// The formatted date is cut to its first 16 characters. An order with no date
					// shows "Pte.Prog.".
					if (message.Fecha!=null)
						Fecha.setText(Util.DateToString(message.Fecha).substring(0,16));
					else
						Fecha.setText("Pte.Prog.");
					}
				TextoEstado.setText(message.Estado);
				if (message.Programada)
					Programada.setVisibility(View.VISIBLE);
				else
					Programada.setVisibility(View.GONE);

				// A ColorEstado of 0 skips the call and leaves the row background as it is.
				if (message.ColorEstado!=0)
					LayoutPrincipal.setBackgroundColor(message.ColorEstado);
			}
		}

		private class SeparadorMessageHolder extends RecyclerView.ViewHolder {
			TextView messageText;
			TextView timeText;

			SeparadorMessageHolder(View itemView) {
				super(itemView);

				messageText = (TextView) itemView.findViewById(R.id.text_message_separador);
			}

			void bind(ordenPreview message) {
				messageText.setText(message.Cliente);
			}
		}

	}
}
