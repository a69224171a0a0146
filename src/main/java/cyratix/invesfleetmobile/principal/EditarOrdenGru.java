/*
 * Lets the user edit one OrdenGru order from the shared list InvesService.mGesMsg.Ordenes, chosen
 * by the "Posicion" extra. onCreate builds a working copy in OrdenActual, wires the spinners and
 * search buttons, and calls VisualizarOrden to fill the fields from that copy. The breakdown,
 * base, workshop and current-location pickers are started for results, and onActivityResult writes
 * their choices back into OrdenActual and the fields. Saving checks mandatory fields when
 * InvesService.NingunCampoEnBlanco is set, then asks for confirmation. ActualizarOrden copies the
 * fields into OrdenActual, a background thread sends it, and mHandler replaces the list entry and
 * closes the screen with RESULT_OK.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import cyratix.invesfleetmobile.webservice.xsds.Bases;
import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.DatosRecogidaOrden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.Taller;
import cyratix.invesfleetmobile.webservice.xsds.tipoIncidencia;

import java.util.ArrayList;

public class EditarOrdenGru extends AppCompatActivityB
{
	private Spinner TipoVehiculo;
	private TextView TxtMatricula;
	private TextView TxtModelo;
	private TextView TxtColor;
	private TextView TxtMarca;
	
	private Spinner spTipoIncidencia;
	private EditText TxtAveria;
	
	/**
	 * Positions 0 to 3 of this spinner correspond to the tiporecogida codes "D", "B", "P" and "T",
	 * both in CambiarTipoRecogida and in VisualizarOrden.
	 */
	private Spinner 	RecogidoEn;
	private EditText 	TxtBase;
	private Spinner 	spBase;
	private EditText 	TxtTaller;
	private EditText 	TxtDireccion;
	private EditText 	TxtPoblacion;
	private EditText 	TxtDp;
	private EditText 	TxtProvincia;
	
	protected Intent intent;              
	
	/**
	 * Working order edited by this screen, built from OrdenOrig. The shared list only receives it
	 * in mHandler after a successful send.
	 */
	private OrdenGru OrdenActual;
	private OrdenGru OrdenOrig;
	private LinearLayout llBase;
	private LinearLayout llTaller;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. The current-location
	 * request uses the literal 27 instead.
	 */
	public final static int BUSCAR_AVERIA = 1;
	public final static int BUSCAR_BASE = 2;
	public final static int BUSCAR_TALLER = 3;
	
	private ImageButton BotonBuscarAveria;
	private ImageButton BotonBuscarBase;
	private ImageButton BotonBuscarTaller;
	private ImageButton BotonBuscarDireccion;
	
	
	
	private Button BotonModificar;
	private Button BotonCancelar;

	/**
	 * Incident types shown in spTipoIncidencia, in the same order as the spinner items, so a
	 * spinner position indexes directly into this array.
	 */
	private tipoIncidencia[] loTiposIncidencia = null;
	
	protected AlertDialog alert;
	
	/**
	 * nOrdenActual is the 1-based position received in the intent, and IndOrdenActual the 0-based
	 * index into the shared order list.
	 */
	protected int nOrdenActual = 1;
	protected int IndOrdenActual = -1;
	
	/**
	 * Set by ObtenerArrayBases to the list position of the order's pickup base. It stays 0 when no
	 * base id matches, so the first base is preselected.
	 */
	private Integer IndBaseSeleccionada = 0;
	private ProgressDialog dialog = null;
	
	/**
	 * Message codes sent from the save thread to mHandler.
	 */
	protected static final int ENVIADO = 0;	
	protected static final int NO_ENVIADO = 1;
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may show a Toast or finish the activity.
	 */
	private final Handler mHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			if(msg.what == ENVIADO)
			{				
				// The shared list entry is replaced only on success, so a failed send leaves the
				// stored order as it was.
				InvesService.mGesMsg.Ordenes.set(IndOrdenActual, OrdenActual);
				Salir();
			}
			else if(msg.what == NO_ENVIADO)
			{
			    Toast.makeText(getApplicationContext(), "Se produjo un error al modificar." , Toast.LENGTH_SHORT).show();
			}			
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	    setContentView(R.layout.editarordengru);
	        
        // Kept in a field so Salir can return the same intent with RESULT_OK.
        intent = getIntent();
        
        ActionBar appBar = getSupportActionBar();
		appBar.setTitle("Editar Orden");		
		appBar.setHomeButtonEnabled(true);
		appBar.setHomeAsUpIndicator(R.drawable.ic_ordenes_white);
		appBar.setDisplayHomeAsUpEnabled(true);
		
		dialog = new ProgressDialog(this);
        dialog.setTitle("Espere por favor");
        dialog.setMessage("Modificando orden..");
        
	    // Example: a "Posicion" of 3 gives IndOrdenActual 2. A missing extra defaults to 1, which
	    // selects index 0.
	    nOrdenActual = intent.getIntExtra("Posicion", 1);
        IndOrdenActual = nOrdenActual - 1;
        
		OrdenOrig = (OrdenGru) InvesService.mGesMsg.Ordenes.get(IndOrdenActual);
		
		OrdenActual = new OrdenGru(OrdenOrig);		
	    
		// The result of ActualizarOrdenGruDesdeEstadoOrden replaces the working copy before any
		// view is filled, so VisualizarOrden shows the updated values.
		OrdenActual = InvesService.ActualizarOrdenGruDesdeEstadoOrden(OrdenActual);
		
	    TipoVehiculo = (Spinner)findViewById(R.id.SpinnerTipoVehiculo);
	    TxtMatricula = (TextView)findViewById(R.id.TxtMatricula);
	    TxtModelo = (TextView)findViewById(R.id.TxtModelo);
	    TxtColor = (TextView)findViewById(R.id.TxtColor);
	    TxtMarca = (TextView)findViewById(R.id.TxtMarca);
	    
		spTipoIncidencia = (Spinner)findViewById(R.id.SpinnerTipoIncidencia);
	    TxtAveria = (EditText)findViewById(R.id.TxtAveria);
	    BotonBuscarAveria =  (ImageButton)findViewById(R.id.ImageBotonBuscarAveria);
	    BotonBuscarAveria.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				BuscarAveria();
			}
		});
	    
	    BotonBuscarBase =  (ImageButton)findViewById(R.id.ImageBotonBuscarBase);
	    BotonBuscarBase.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				BuscarBase();
			}
		});
	    
	    BotonBuscarTaller =  (ImageButton)findViewById(R.id.ImageBotonBuscarTaller);
	    BotonBuscarTaller.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				BuscarTaller();
			}
		});
	    
	    llBase = (LinearLayout)findViewById(R.id.LinearLayoutBase);
	    llTaller = (LinearLayout)findViewById(R.id.LinearLayoutTaller);
	    RecogidoEn = (Spinner)findViewById(R.id.SpinnerRecogidoEn);
	    
		
		// The items of OpcionesRecogidoEn must follow the D, B, P, T order that
		// CambiarTipoRecogida assumes.
		ArrayAdapter<CharSequence> adapterVehiculo = ArrayAdapter.createFromResource(EditarOrdenGru.this, R.array.OpcionesRecogidoEn, android.R.layout.simple_spinner_item);
		adapterVehiculo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	    	
		RecogidoEn.setAdapter(adapterVehiculo);	
		RecogidoEn.setOnItemSelectedListener(new OnItemSelectedListener() 
	    {
	    	
			 @Override
	         public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
	    	 {
				 
				 // CambiarTipoRecogida stores the new tiporecogida before the check below, so the
				 // check sees the type just selected.
				 CambiarTipoRecogida(position);	
				 
				 if(OrdenActual.tiporecogida.equals("B"))
				 {
					 // Choosing the "B" type re-applies the base currently selected in spBase,
					 // which overwrites the pickup address fields with that base's data.
					 CambiarBase(spBase.getSelectedItemPosition());
				 }
				 
	         }
			 
			@Override
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}						
		});	    
	    
		
		spBase = (Spinner)findViewById(R.id.SpinnerBase);
		// ObtenerArrayBases also sets IndBaseSeleccionada as a side effect, so it has to run
		// before the setSelection call that follows.
		ArrayAdapter adapterBase= new ArrayAdapter(EditarOrdenGru.this, android.R.layout.simple_spinner_item, ObtenerArrayBases());		
		adapterBase.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spBase.setAdapter(adapterBase);
		spBase.setSelection(IndBaseSeleccionada);
		spBase.setOnItemSelectedListener(new OnItemSelectedListener() 
	    {
	         @Override
	         public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
	    	 {
	        	 CambiarBase(position);
	         }

			@Override
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}
	    });
	    

	    TxtBase = (EditText)findViewById(R.id.TxtBase);
	    TxtTaller = (EditText)findViewById(R.id.TxtTaller);
	    
	    TxtDireccion = (EditText)findViewById(R.id.TxtDireccion);
	    TxtPoblacion = (EditText)findViewById(R.id.TxtPoblacion);
	    TxtDp = (EditText)findViewById(R.id.TxtDp);
	    TxtProvincia = (EditText)findViewById(R.id.TxtProvincia);	
	    
	    
	    BotonBuscarDireccion =  (ImageButton)findViewById(R.id.ImageBotonBuscarDireccion);
	    BotonBuscarDireccion.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				SolicitarPosicionActual();
			}
		});
	    
	    BotonCancelar = (Button) findViewById(R.id.BotonCancelar);
	    BotonCancelar.setOnClickListener(new OnClickListener()
	    {
		    @Override
			public void onClick(View v)
		    {
		        Intent intent = getIntent();
		        
		        setResult(Activity.RESULT_CANCELED, intent);
		    	finish();	    	
			}
	    });
	    
	    
	    BotonModificar = (Button) findViewById(R.id.BotonGuardar);
	    BotonModificar.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
				// When the mandatory-field check is disabled, Campos stays empty and the flow goes
				// straight to the confirmation dialog.
				String Campos = "";

				//Control de emision campos obligatorios
				if (InvesService.NingunCampoEnBlanco)
				{
					//Se comprueban informaciones obligatorias
					Campos = ComprobarCamposObligatorios();
				}

            	if(!Campos.isEmpty())
            	{
            		MostrarDialogoCamposObligatorios(Campos);
            	}
            	else
            	{
            		PreguntarModificarOrden();                       
            	} 
            	
            }
	    });
	    
	   
	   
	    // Actualizar datos
	    ActualizarSpinners();
	    VisualizarOrden();					
	}
	
	
	/**
	 * The dialog cannot be dismissed with back. Only "Si" calls ModificarOrden, and "No" just
	 * closes the dialog.
	 */
	public void PreguntarModificarOrden()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
        builder.setMessage("¿Esta seguro de modificar la orden?")
               .setCancelable(false)
               .setPositiveButton("Si", new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int id) 
                   {
                       ModificarOrden();                        
                   }
               })
               .setNegativeButton("No", new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int id) 
                   {
                        dialog.cancel();
                   }
               });
		
        alert = builder.create();
        alert.show();
	}
	
	/**
	 * The result comes back under request code 27. The address is read from
	 * InvesService.DireccionActual, not from the result intent.
	 */
	private void SolicitarPosicionActual()
	{
		Intent i = new Intent(EditarOrdenGru.this, GetCurrentLocation.class);       
		startActivityForResult(i, 27);			
	}	
	
	/**
	 * Besides filling the views, this clears to "" the stored values of cp, provincia, pais,
	 * baseentregaId and tallerentregaId whenever they begin with "null". It also creates empty
	 * pickup data when the order has none.
	 */
	public void VisualizarOrden()
	{
		int i;
		
		i = ObtenerIndTipoVehiculo(OrdenActual.IdTipoVhc);
		
		if(i >= 0) 
			TipoVehiculo.setSelection(i);
		
		TxtMatricula.setText(OrdenActual.matricula);
		TxtModelo.setText(OrdenActual.modelo);
		TxtColor.setText(OrdenActual.color);
		TxtMarca.setText(OrdenActual.marca);
		
		Cliente lc;
		// The client's AseguradoraId filters the incident types. When no client is found, "" is
		// passed instead.
		lc = InvesService.Tablas.BuscarClientePorId(OrdenActual.idempresa, OrdenActual.idcliente);
		tipoIncidencia lti;
		lti = new tipoIncidencia(InvesService.Tablas.ListatipoIncidencia);
		if (lc != null)
		{
			loTiposIncidencia = lti.ObtenerListaTiposFinOrdenFiltrados(lc.AseguradoraId);
		}
		else
		{
			loTiposIncidencia = lti.ObtenerListaTiposFinOrdenFiltrados("");
		}
		// When no list is returned, the spinner gets no adapter. GetTipoIncidenciaSeleccionada
		// then yields null, and ActualizarOrden keeps the order's tipoIncidenciaId.
		if (loTiposIncidencia != null)
		{
			String[] lsItems = lti.GetListaItems(loTiposIncidencia);
			ArrayAdapter adapterTipoIncidencia = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lsItems);
			adapterTipoIncidencia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spTipoIncidencia.setAdapter(adapterTipoIncidencia);
			int liIndex = lti.GetIndTipoIncidencia(loTiposIncidencia, OrdenActual.tipoIncidenciaId);
			if (liIndex >= 0) {
				spTipoIncidencia.setSelection(liIndex);
			}
		}

		TxtAveria.setText(OrdenActual.descaveria);
		if (OrdenActual.datosRecogida == null)
			OrdenActual.datosRecogida = new DatosRecogidaOrden();
		// Stored text that begins with "null" is shown as an empty field. Otherwise the stored
		// value is shown as is.
		if (OrdenActual.datosRecogida.direccion.startsWith("null"))
			TxtDireccion.setText("");
		else
			TxtDireccion.setText(OrdenActual.datosRecogida.direccion);
		if (OrdenActual.datosRecogida.poblacion.startsWith("null"))
			TxtPoblacion.setText("");
		else
			TxtPoblacion.setText(OrdenActual.datosRecogida.poblacion);
		if (OrdenActual.datosRecogida.cp.startsWith("null"))
			TxtDp.setText("");
		else
			TxtDp.setText(OrdenActual.datosRecogida.cp);
		if (OrdenActual.datosRecogida.provincia.startsWith("null"))
			TxtProvincia.setText("");
		else
			TxtProvincia.setText(OrdenActual.datosRecogida.provincia);

		// Only these stored values are cleared here. The stored direccion and poblacion are only
		// replaced when ActualizarOrden reads the fields.
		if (OrdenActual.datosRecogida.cp.startsWith("null"))
			OrdenActual.datosRecogida.cp = "";
		if (OrdenActual.datosRecogida.provincia.startsWith("null"))
			OrdenActual.datosRecogida.provincia = "";
		if (OrdenActual.datosRecogida.pais.startsWith("null"))
			OrdenActual.datosRecogida.pais = "";
		if (OrdenActual.baseentregaId.startsWith("null"))
			OrdenActual.baseentregaId = "";
		if (OrdenActual.tallerentregaId.startsWith("null"))
			OrdenActual.tallerentregaId = "";

		// Example: a tiporecogida of "T" selects position 3. Selecting a position fires the
		// RecogidoEn listener, which sets the visibility of the base and workshop sections.
		RecogidoEn.setSelection("DBPT".indexOf(OrdenActual.tiporecogida));

		if (OrdenActual.tallerrecogida.startsWith("null"))
			TxtTaller.setText("");
		else
			TxtTaller.setText(OrdenActual.tallerrecogida);

		// The base name is shown only when idbaserecogida is not blank and ListaBases holds a
		// matching base with a name.
		if (!OrdenActual.idbaserecogida.trim().isEmpty())
		{
			Bases lb = Bases.BuscarBase(OrdenActual.idbaserecogida, InvesService.Tablas.ListaBases);
			if (lb != null && lb.nombre != null)
				TxtBase.setText(lb.nombre);
		}
	}	
	
	
	public void ActualizarSpinners()
	{						
		// Adapter position i corresponds to ListaTiposvhc[i], which ObtenerIndTipoVehiculo relies
		// on when it returns an index.
		ArrayAdapter adapter= new ArrayAdapter(EditarOrdenGru.this, android.R.layout.simple_spinner_item, ObtenerArrayTiposDeVehiculos());	    						
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TipoVehiculo.setAdapter(adapter);		
	}	
	
	
	/**
	 * Each entry is built as id, a dash, then the description. For example, id "2" with
	 * description "Furgon" gives "2-Furgon".
	 */
	public String[] ObtenerArrayTiposDeVehiculos()
	{
		String[] listas= new String [InvesService.Tablas.ListaTiposvhc.length];
		for (int i=0;i<InvesService.Tablas.ListaTiposvhc.length;i++)
			listas[i]=InvesService.Tablas.ListaTiposvhc[i].id+"-"+InvesService.Tablas.ListaTiposvhc[i].descripcion;
		return listas;
	}
	
	/**
	 * Compares trimmed ids and returns the index of the first match, or -1 when none matches.
	 * VisualizarOrden skips the selection on -1.
	 */
	public int ObtenerIndTipoVehiculo(String pTipo)
	{
		int Indice;
		
		Indice = -1;
		
		for(int i = 0; i < InvesService.Tablas.ListaTiposvhc.length; i++)
		{
			if(InvesService.Tablas.ListaTiposvhc[i].id.trim().equals(pTipo.trim()))
			{
				Indice = i;
				break;
			}
		}
		
		return Indice;
	}
	
	/**
	 * Opens ListaAverias with the client's insurer (or ""), the selected incident type id (0 when
	 * none is selected) and the order's current averiaId.
	 */
	private void BuscarAveria()
	{		
		Cliente lc;
		lc =  InvesService.Tablas.BuscarClientePorId(OrdenActual.idempresa, OrdenActual.idcliente);
		tipoIncidencia lti = GetTipoIncidenciaSeleccionada();
		int TipoIncId = 0;
		if (lti != null) {
			TipoIncId = Integer.parseInt(lti.tipoIncidenciaId);
		}
		
		Intent intent = new Intent(EditarOrdenGru.this, ListaAverias.class);
		intent.putExtra("OrigenAseguradora", false);
		// As in VisualizarOrden, a missing client falls back to "".
		intent.putExtra("AseguradoraId", lc != null ? lc.AseguradoraId : "");
		intent.putExtra("TipoIncidenciaId", TipoIncId);
		intent.putExtra("averiaId", OrdenActual.averiaId);
		startActivityForResult(intent, BUSCAR_AVERIA);
	}

	public tipoIncidencia GetTipoIncidenciaSeleccionada()
	{
		tipoIncidencia lti = null;
		int liIndElem = spTipoIncidencia.getSelectedItemPosition();
		// A missing list or a position outside the array, including -1 when nothing is selected,
		// yields null rather than an element.
		if (loTiposIncidencia != null && liIndElem >= 0 && liIndElem < loTiposIncidencia.length)
			lti = loTiposIncidencia[liIndElem];
		return lti;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Each request code is checked separately. Any result other than RESULT_OK leaves the
		// order and the fields unchanged.
		if(resultCode == Activity.RESULT_OK && requestCode == BUSCAR_AVERIA)    
		{
			
			String lsIdAveria = data.getStringExtra("averiaId");
			String lsDescripcion = data.getStringExtra("descripcion");
			OrdenActual.descaveria = lsDescripcion;
			OrdenActual.averiaId = lsIdAveria;
			// The chosen id is stored in both averiaId and idaveria.
			OrdenActual.idaveria = lsIdAveria;
		    
			TxtAveria.setText(lsDescripcion);
	    }
		
		if(resultCode == Activity.RESULT_OK && requestCode == BUSCAR_BASE)
		{			
			String Seleccion = data.getStringExtra("Seleccion");
			
			// An empty selection is ignored. An id with no matching base maps to position 0
			// through ObtenerPositionBase, so CambiarBase applies the first base.
			if(!Seleccion.isEmpty())
			{
				int BaseSelec = ObtenerPositionBase(Seleccion);
				CambiarBase(BaseSelec);
			}
			
		
		}
		
		if(resultCode == Activity.RESULT_OK && requestCode == BUSCAR_TALLER)
		{
			String Seleccion = data.getStringExtra("Seleccion");
			
			// When no workshop matches Seleccion, nothing is changed.
			Taller TallerSelec = Taller.BuscarTaller(Seleccion, InvesService.Tablas.ListaTalleres);
			
			if(TallerSelec != null)
			{
				// Only the workshop id and coordinates go into the order here. The name and
				// address reach OrdenActual when ActualizarOrden reads the fields at save time.
				OrdenActual.idtallerrecogida = TallerSelec.id;

				OrdenActual.datosRecogida.latitud = TallerSelec.latitud;
				OrdenActual.datosRecogida.longitud = TallerSelec.longitud;
				
				TxtTaller.setText(TallerSelec.nombre);
				
				TxtDireccion.setText(TallerSelec.direccion);
				TxtPoblacion.setText(TallerSelec.poblacion);
				TxtDp.setText(TallerSelec.cp);
				TxtProvincia.setText(TallerSelec.provincia);
			}
		}
		
		
		// 27: respuesta de GetCurrentLocation
		if(resultCode == Activity.RESULT_OK && requestCode == 27)    
		{
			// Only the first address is used, and nothing happens when the list is null or empty.
			if(InvesService.DireccionActual != null && InvesService.DireccionActual.size()>0)
			{
				Address direccion = InvesService.DireccionActual.get(0);
				
				OrdenActual.datosRecogida.latitud = direccion.getLatitude();
				OrdenActual.datosRecogida.longitud = direccion.getLongitude();
				
				// Street and number are joined with a comma. For example, street "Mayor" and
				// number "5" give "Mayor,5".
				TxtDireccion.setText(direccion.getThoroughfare() + "," + direccion.getSubThoroughfare());
								
				TxtPoblacion.setText(direccion.getLocality());
				TxtDp.setText(direccion.getPostalCode());
				TxtProvincia.setText(direccion.getSubAdminArea());
			}
		}		
		
	}
	
	
	
	/**
	 * Maps the spinner position to a pickup code. A position outside 0 to 3 stores "", and in that
	 * case VisualizarCamposRecogidoEn changes no visibility.
	 */
	private void CambiarTipoRecogida(int Tipo)
	{
		String TipoEle = "";
		
		if(Tipo == 0) 
			TipoEle = "D";		
		else if(Tipo == 1 )
			TipoEle = "B";
		else if(Tipo == 2 )
			TipoEle = "P";
		else if(Tipo == 3 )
			TipoEle = "T";

		VisualizarCamposRecogidoEn(TipoEle);
		OrdenActual.tiporecogida =  TipoEle;
	}
	
	/**
	 * "D" and "P" hide both sections, "B" shows only the base section and "T" shows only the
	 * workshop section. Any other value leaves visibility untouched.
	 */
	public void VisualizarCamposRecogidoEn(String  TipoEntrega)
	{
		if(TipoEntrega.equals("D") || TipoEntrega.equals("P"))
		{
			llBase.setVisibility(View.GONE);
			llTaller.setVisibility(View.GONE);	
		}
		else if(TipoEntrega.equals("B"))
		{
			llBase.setVisibility(View.VISIBLE);
			llTaller.setVisibility(View.GONE);
		}
		else if(TipoEntrega.equals("T"))
		{
			llBase.setVisibility(View.GONE);
			llTaller.setVisibility(View.VISIBLE);				
		}
	}	
	
	/**
	 * Returns base names in ListaBases order, so a spinner position equals the array index. If
	 * several ids match, the last match sets IndBaseSeleccionada. The list is empty when the
	 * tables are missing.
	 */
	public ArrayList<String> ObtenerArrayBases()
	{
		ArrayList<String> loLista= new ArrayList();
		
		if(InvesService.Tablas != null && InvesService.Tablas.ListaBases != null)
		{
			if(InvesService.Tablas.ListaBases.length != 0)
			{
				for (int i=0; i<InvesService.Tablas.ListaBases.length; i++)
				{
					if(InvesService.Tablas.ListaBases[i].id.equals(OrdenActual.idbaserecogida))
						IndBaseSeleccionada = i;
					
					loLista.add(InvesService.Tablas.ListaBases[i].nombre);
				}
			}	
		}
		
		return loLista;
	} 
	
	/**
	 * Copies the chosen base's id, address and coordinates into the order and shows them in the
	 * fields. It acts only when its tiporecogida check passes and ListaBases is not empty. A
	 * negative Position, such as -1 for no selection, falls back to the first base.
	 */
	private void CambiarBase(int Position)
	{		
		
		if(OrdenActual.tiporecogida == "B" && InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length > 0)
		{
			Bases  BaseSeleccionada = null;
			
			if(Position >= 0)
				BaseSeleccionada = InvesService.Tablas.ListaBases[Position];
			else	
				BaseSeleccionada = InvesService.Tablas.ListaBases[0];
			
		
			OrdenActual.idbaserecogida = BaseSeleccionada.id;
			
			if (OrdenActual.datosRecogida == null)
				OrdenActual.datosRecogida = new DatosRecogidaOrden();
			OrdenActual.datosRecogida.direccion = BaseSeleccionada.direccion;
			OrdenActual.datosRecogida.poblacion = BaseSeleccionada.poblacion;
			OrdenActual.datosRecogida.provincia = BaseSeleccionada.provincia;
			OrdenActual.datosRecogida.cp = BaseSeleccionada.cp;

			OrdenActual.datosRecogida.latitud = BaseSeleccionada.latitud;
			OrdenActual.datosRecogida.longitud = BaseSeleccionada.longitud;
			
			TxtBase.setText(BaseSeleccionada.nombre);
			TxtDireccion.setText(BaseSeleccionada.direccion);
			
			TxtPoblacion.setText(BaseSeleccionada.poblacion);
			TxtDp.setText(BaseSeleccionada.cp);			
			TxtProvincia.setText(BaseSeleccionada.provincia);
		}
	}
	
	/**
	 * Passes the current base id as "Parametro1". The choice comes back under BUSCAR_BASE.
	 */
	private void BuscarBase()
	{
		Intent intent = new Intent(EditarOrdenGru.this, ListaBases.class);
		
		intent.putExtra("Parametro1", OrdenActual.idbaserecogida);
		
		startActivityForResult(intent, BUSCAR_BASE);
	}
	
	/**
	 * Returns the index of the first base whose trimmed id equals pIdBase. It returns 0 when there
	 * is no match or no base list.
	 */
	private int ObtenerPositionBase(String pIdBase)
	{
		int IndiceReturn = 0;
		
		if(InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length > 0)
		{
			for(int i = 0; i < InvesService.Tablas.ListaBases.length; i++)
			{
				if(InvesService.Tablas.ListaBases[i].id.trim().equals(pIdBase.trim()))
				{
					IndiceReturn = i;
					break;
				}
				
			}			
		}
		
		return IndiceReturn;
	}
	
	private void BuscarTaller()
	{
		Intent intent = new Intent(EditarOrdenGru.this, BuscarTalleres.class);
		
		startActivityForResult(intent, BUSCAR_TALLER);				
	}	
	
	/**
	 * The incident type is copied only when one is selected. Otherwise the order keeps its
	 * previous tipoIncidenciaId.
	 */
	public void ActualizarOrden()
	{		
		//Actualiza la orden con todos sus datos menos las imagenes
		tipoIncidencia lti = GetTipoIncidenciaSeleccionada();
		if (lti != null) {
			OrdenActual.tipoIncidenciaId = lti.tipoIncidenciaId;
		}
		OrdenActual.matricula = TxtMatricula.getText().toString();
		OrdenActual.marca = TxtMarca.getText().toString();
		OrdenActual.modelo = TxtModelo.getText().toString();
		OrdenActual.color = TxtColor.getText().toString();
		OrdenActual.descaveria = TxtAveria.getText().toString();
		
		OrdenActual.tallerrecogida = TxtTaller.getText().toString();
		// The existing DatosRecogidaOrden is kept, so values not copied from the fields, such as
		// the coordinates set by base, taller or location selection and pais, are preserved.
		if (OrdenActual.datosRecogida == null)
			OrdenActual.datosRecogida = new DatosRecogidaOrden();
		OrdenActual.datosRecogida.direccion = TxtDireccion.getText().toString();
		OrdenActual.datosRecogida.poblacion = TxtPoblacion.getText().toString();
		OrdenActual.datosRecogida.cp = TxtDp.getText().toString();
		OrdenActual.datosRecogida.provincia = TxtProvincia.getText().toString();
	}	
	
	
    /**
     * ActualizarOrden runs on the UI thread before the worker starts, so the thread sends the
     * values already copied from the fields.
     */
    public void ModificarOrden()
    {
    	ActualizarOrden();
       
        dialog.show();
        
        Thread threadImagenes = new Thread() 
        {
            @Override
            public void run()
            {
            	boolean Resultado = false;
            	Message msgReturn = null; 
            	
    			try 
    			{
    				// Any exception from the send leaves Resultado false, so it is reported as
    				// NO_ENVIADO.
    				Resultado = InvesService.mGesMsg.ModificarOrdenGru(OrdenActual);    							
    			} 
    			catch (Exception e) {}
    			
    			dialog.dismiss();
    			
    			if(Resultado)
    			{
    				msgReturn = mHandler.obtainMessage(ENVIADO, -1, -1);
    			}
    			else
    			{
    				msgReturn = mHandler.obtainMessage(NO_ENVIADO, -1, -1);
    			}
    				
    			// The message is delivered to mHandler on the main thread, which updates the list
    			// or shows the error.
    			msgReturn.sendToTarget();                                       
            }    
        };
        
        threadImagenes.start(); 
    }
    
    /**
     * Returns the names of the empty fields, comma-separated, in a fixed order. For example, an
     * empty Marca and Provincia give "Marca,Provincia", and an empty result means every checked
     * field is filled. Text made only of spaces counts as filled. Base is checked only for type
     * "B", and workshop name only for "T".
     */
    private String ComprobarCamposObligatorios()
	{
		String Cadena = "";
		
		if(TxtMatricula.getText().toString().isEmpty())
			Cadena += "Matricula";
		
		if(TxtMarca.getText().toString().isEmpty())
		{
			if(Cadena.isEmpty())
				Cadena += "Marca";
			else 
				Cadena += ",Marca";
		}
		
		if(TxtModelo.getText().toString().isEmpty())
		{
			if(Cadena.isEmpty())
				Cadena += "Modelo";
			else 
				Cadena += ",Modelo";
		}
		
		if(TxtAveria.getText().toString().isEmpty())
		{
			if(Cadena.isEmpty())
				Cadena += "Avería";
			else 
				Cadena += ",Avería";
		}
		
		if(TxtDireccion.getText().toString().isEmpty())
		{
			if(Cadena.isEmpty())
				Cadena += "Dirección";
			else 
				Cadena += ",Dirección";
		}
		
		if(TxtPoblacion.getText().toString().isEmpty())
		{
			if(Cadena.isEmpty())
				Cadena += "Población";
			else 
				Cadena += ",Población";
		}
		
		if(TxtProvincia.getText().toString().isEmpty())
		{
			if(Cadena.isEmpty())
				Cadena += "Provincia";
			else 
				Cadena += ",Provincia";
		}
		
		if(OrdenActual.tiporecogida.equals("B"))
		{
			if(TxtBase.getText().toString().isEmpty())
			{
				if(Cadena.isEmpty())
					Cadena += "Base";
				else 
					Cadena += ",Base";
			}	
		}			
		
    	if(OrdenActual.tiporecogida.equals("T"))
		{
			if(TxtTaller.getText().toString().isEmpty())
			{
				if(Cadena.isEmpty())
					Cadena += "Nombre Taller";
				else 
					Cadena += ",Nombre Taller";
			}				
		}
    	
		return Cadena;	
	}  
	
	/**
	 * Only informs the user. "Aceptar" closes the dialog without sending, and the user stays on
	 * the form.
	 */
	private void MostrarDialogoCamposObligatorios(String pCampos) 
	{        
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setMessage("Todos los campos son obligatorios, faltan por cumplimentar : " + pCampos)
        .setIcon(R.drawable.exit)        
        .setCancelable(false)        
        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() 
        {
            public void onClick(DialogInterface dialog, int id)
            {
            	
            }
        });

        builder.setCancelable(false);
        AlertDialog alert = builder.create();	                
        alert.show();        
	}	
    
	/**
	 * Called from mHandler after the shared list has been updated. It returns the launching intent
	 * with RESULT_OK.
	 */
	public void Salir()
	{   			
		setResult(Activity.RESULT_OK, intent);
	    finish();    			       
	}	
}
