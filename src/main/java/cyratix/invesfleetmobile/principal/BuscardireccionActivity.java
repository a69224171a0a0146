/*
 * Lets the user pick or change where the service order at a given list position is delivered: a
 * home address, a base, a workshop or another type. The screen edits a working copy (oOrden) of
 * the shared order (oOrdenOrig) taken from InvesService.mGesMsg.Ordenes. Text fields, spinners and
 * results from the base, workshop and place pickers all write into that copy. HayCambios compares
 * the copy with the shared order. The copy is then written back, either saved directly or after a
 * server request run on a worker thread that reports back through mHandler.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import cyratix.invesfleetmobile.webservice.xsds.Aseguradora;
import cyratix.invesfleetmobile.webservice.xsds.Bases;
import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.DatosDireccion;
import cyratix.invesfleetmobile.webservice.xsds.DatosEntregaOrden;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.Taller;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screen is started for a result: Salir returns RESULT_OK with the launching intent, and the
 * cancel paths return RESULT_CANCELED.
 */
public class BuscardireccionActivity extends AppCompatActivityB
{
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult; the place
	 * search uses the literal 34 instead.
	 */
	public static final int BUSCAR_TALLER = 1;
	public static final int BUSCAR_AVERIA = 2;
	public static final int BUSCAR_BASE = 3;
	
	private LinearLayout LinearLayoutEntregadoEn;
	private LinearLayout LinearLayoutTipoDestino;
	private LinearLayout llBase,llTaller;	
	private EditText TxtBase;
	private Spinner    EntregadoEn;
	private Spinner    SpinnerTipoDestino;
	private Spinner    spBase;
	private EditText TxtTaller;
	private EditText TxtDireccion;
	private EditText TxtPoblacion;
	private EditText TxtDp;
	private EditText TxtProvincia;
	private EditText TxtObservaciones;
	private ImageButton BotonBuscarBase;
	private ImageButton BotonBuscarTaller;
	private ImageButton BotonBuscarDireccion;
	private Button BotonCancelar;
	private Button BotonModificar;
	private Button BotonGuardar;
	/**
	 * Index of the current order's base within InvesService.Tablas.ListaBases, filled by
	 * ObtenerArrayBases before the base spinner is given its selection.
	 */
	private Integer IndBaseSeleccionada = 0;
	private int IndOrden =0;
	private ProgressDialog dialog = null;	
	/**
	 * IndOrden, not IndOrdenActual, is the index the methods below use to read the shared order
	 * list.
	 */
	protected int IndOrdenActual = -1;
	protected Aseguradora AseguradoraActual = null;
	protected Cliente ClienteActual = null;
	/**
	 * Working copy built by CargarDatosOrden; every edit on the screen goes here until
	 * SetDatosOrden copies it back into the shared order.
	 */
	protected OrdenGru	oOrden;
	/**
	 * The same object that is held in the shared order list, so SetDatosOrden's writes are also
	 * seen through this reference and HayCambios compares against the live order.
	 */
	protected OrdenGru	oOrdenOrig;
	private Intent Intent;
	/**
	 * Written by the worker thread in SolicitarCambioDestino and read by mHandler; an exception in
	 * the call leaves the value from any earlier attempt in place.
	 */
	protected TipoRespuesta UltTipoRespuesta = null;
	
    protected AlertDialog alert;		
		
	/**
	 * Message codes the worker thread sends to mHandler to report whether the server accepted the
	 * destination change.
	 */
	protected static final int ENVIADO = 0;
	protected static final int NO_ENVIADO = 1;
			
    /**
     * Created while the activity is constructed, so it handles messages on the main thread; the
     * worker thread posts results here because toasts, finish and view work must run on that
     * thread.
     */
    private final Handler mHandler = new Handler() 
	{
        public void handleMessage(Message msg) 
		{
			String  Mensaje = "";
			// A server message is only shown when the last response carried a non-empty text.
			if( UltTipoRespuesta!=null && !UltTipoRespuesta.mensaje.isEmpty() == true )
				Mensaje = UltTipoRespuesta.mensaje;			
			
			if( msg.what ==  ENVIADO )
			{
				if(  Mensaje.isEmpty() == false )
				{
 			        Toast.makeText(getApplicationContext(),Mensaje,  Toast.LENGTH_SHORT).show();
				}
				// On success the copy is first written into the shared order, which sets its state
				// to 50, and the screen then closes with RESULT_OK.
				SetDatosOrden();
				Salir();
			}
			else if( msg.what ==  NO_ENVIADO )
			{
				// On failure the screen stays open; a generic error text is used when the server
				// gave no message, including when the call threw or returned null.
				if( Mensaje.isEmpty()==true )
					Toast.makeText(getApplicationContext(),  "Se produjo un error al intentar solicitar el cambio de destino",  Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getApplicationContext(), Mensaje,  Toast.LENGTH_SHORT).show();
			}
		}

	};	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.buscardireccion);
		final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Indicar destino");
        actionBar.setHomeButtonEnabled(true);
  	    actionBar.setDisplayHomeAsUpEnabled(true);

		// Recojo la posición de la orden
    	Intent = getIntent(); 
    	IndOrden = Intent.getIntExtra("Posicion", 0);

  	    // The order copies, client and insurer are loaded on every creation, also when the
  	    // activity is recreated from saved state.
  	    // Ordenes is read at IndOrden-1, so "Posicion" arrives 1-based. With the default of
  	    // 0 this reads index -1.
  	    oOrdenOrig=((OrdenGru) InvesService.mGesMsg.Ordenes.get(IndOrden-1));
  	    // The order of these calls matters: CargarDatosOrden builds oOrden before the spinner
  	    // listeners below can read it, ObtenerCliente needs oOrdenOrig, and ObtenerAseguradora
  	    // needs ClienteActual.
  	    CargarDatosOrden();
  	    ClienteActual      = ObtenerCliente();
  	    AseguradoraActual  = ObtenerAseguradora();
    	 
        dialog = new ProgressDialog(BuscardireccionActivity.this);
   	    dialog.setTitle("Espere por favor");
   	    dialog.setMessage("Solicitando cambio de destino..");
		       
		TxtBase = (EditText) findViewById(R.id.TxtBase);
		TxtTaller = (EditText) findViewById(R.id.TxtTaller);
		TxtDireccion = (EditText) findViewById(R.id.TxtDireccion);
		TxtPoblacion = (EditText) findViewById(R.id.TxtPoblacion);
		TxtDp = (EditText) findViewById(R.id.TxtDp);
		TxtProvincia = (EditText) findViewById(R.id.TxtProvincia);
		TxtObservaciones = (EditText) findViewById(R.id.TxtObservaciones);
        
		LinearLayoutEntregadoEn=(LinearLayout) findViewById(R.id.LinearLayoutEntregadoEn);
		LinearLayoutTipoDestino=(LinearLayout) findViewById(R.id.LinearLayoutTipoDestino);
		// Insurer "10" with VersionAxa 2 gets the destination-type spinner. The delivery spinner
		// is then only made INVISIBLE, so it still takes layout space and can still be driven by
		// code.
		if( AseguradoraActual!=null && AseguradoraActual.Id.equals("10") && InvesService.VersionAxa==2 )
		{
			LinearLayoutTipoDestino.setVisibility(View.VISIBLE);
	        LinearLayoutEntregadoEn.setVisibility(View.INVISIBLE);
			llBase = (LinearLayout) findViewById(R.id.LinearLayoutBase);
			llTaller = (LinearLayout) findViewById(R.id.LinearLayoutTaller);
		}
		else
		{
			LinearLayoutTipoDestino.setVisibility(View.GONE);
			LinearLayoutEntregadoEn.setVisibility(View.VISIBLE);
			llBase = (LinearLayout) findViewById(R.id.LinearLayoutBase);
			llTaller = (LinearLayout) findViewById(R.id.LinearLayoutTaller);
		}
		
		// Cargo el Spinner con las opciones EntregadoEn
		EntregadoEn = (Spinner) findViewById(R.id.SpinnerEntregadoEn);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.OpcionesEntregadoEn, android.R.layout.simple_spinner_item);     
  	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  	    EntregadoEn.setAdapter(adapter);
  	    // Each selection, including the first one the spinner reports after layout, sets
  	    // oOrden.tipoentrega and the field visibility. When the type is base, the base chosen in
  	    // spBase is applied again.
  	    EntregadoEn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
  	    {
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
	      {
	    	  CambiarTipoEntrega( position );
				// Verificar si se actualiza la base o taller de destino		
				if( oOrden.tipoentrega.equals("B") )
				{
					CambiarBase( spBase.getSelectedItemPosition() );
				}		
	      }
	    	  
	      public void onNothingSelected(AdapterView<?> parentView) 
	      {
	      }
	    });  	    
  	    
        // Cargo el Spinner con las opciones Tipo de destino
		SpinnerTipoDestino = (Spinner) findViewById(R.id.SpinnerTipoDestino);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, InvesService.Tablas.TipoDestinoAxa);
  	    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  	    SpinnerTipoDestino.setAdapter(adapter2);

        SpinnerTipoDestino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
	          public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
	          {
					// Translates a destination-type position into a delivery-spinner index.
					// Setting EntregadoEn then fires its own listener, which sets the delivery
					// letter. For example, position 0 selects index 2, which CambiarTipoEntrega
					// turns into "T".
					if( AseguradoraActual!=null && AseguradoraActual.Id.equals("10") )
					{
						switch( position )
						{
							case 0: EntregadoEn.setSelection(2); break;// TALLER
							case 1: EntregadoEn.setSelection(0); break;// Domicilio
							case 2: EntregadoEn.setSelection(4); break;// Centro de Siniestros
							case 3: EntregadoEn.setSelection(1); break;// Base
							case 4: EntregadoEn.setSelection(0); break;// Domicilio
							case 5: EntregadoEn.setSelection(3); break;// Centro Autorizado
							case 6: EntregadoEn.setSelection(0); break;// Guardacoche
		  			    }					
					}
		      }
		    	  
		      public void onNothingSelected(AdapterView<?> parentView) 
		      {
		      }
		  });  	         
  	    // The default position 4 selects delivery index 0, which means "D". This only takes effect
  	    // for insurer "10", since the listener ignores other insurers.
  	    SpinnerTipoDestino.setSelection(4);// Valor por defecto
  	    		
		// Cargo el Spinner con las opciones Bases
    	spBase = (Spinner) findViewById(R.id.SpinnerBase);
        // ObtenerArrayBases must run before the setSelection below, because it is what fills
        // IndBaseSeleccionada.
        ArrayAdapter<String> adapterB = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, ObtenerArrayBases() );
  	    adapterB.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  	    spBase.setAdapter(adapterB);       
  	    spBase.setSelection( IndBaseSeleccionada );      
	       
  	    spBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
  	    {
	      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
	      {
	    	 CambiarBase( position );
	      }
	    	  
	      public void onNothingSelected(AdapterView<?> parentView) 
	      {
	      }
	    });  	
  	    
      // This dialog is built but not shown here; PreguntarSolicitarCambioDestino replaces the
      // alert field with its own dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(BuscardireccionActivity.this);
      builder.setMessage("¿Esta seguro de finalizar?")
             .setCancelable(false)
             .setPositiveButton("Si", new DialogInterface.OnClickListener() 
             {
                 public void onClick(DialogInterface dialog, int id) 
                 {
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
	    	    
	  	// Tratar evento para buscar Base
	    BotonBuscarBase = (ImageButton) findViewById(R.id.ImageBotonBuscarBase);
	    BotonBuscarBase.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	    BuscarBase();
	      }
	    });         
	    
	  	// Tratar evento para buscar Tallers
	    BotonBuscarTaller = (ImageButton) findViewById(R.id.ImageBotonBuscarTaller);
	    BotonBuscarTaller.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	  BuscarTaller();
	      }
	    });
	    
		// Tratar evento para buscar direccion
	    BotonBuscarDireccion = (ImageButton) findViewById(R.id.ImageBotonBuscarDireccion);
	    BotonBuscarDireccion.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	 SolicitarDireccion();
	      }
	    });
	    
		// Tratar evento para cancelar
	    BotonCancelar = (Button) findViewById(R.id.BotonCancelar);
	    BotonCancelar.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	// Leaving with pending edits asks for confirmation first; otherwise the screen closes
	    	// at once with RESULT_CANCELED.
	    	if( HayCambios() == true )
	        	PreguntarDescartarCambios();
	    	else
	    	{
	          Intent intent = getIntent();
	          setResult(RESULT_CANCELED, intent);
	          finish();
	    	}	
	      }
	    });	    
	    
		// Tratar evento para grabar
	    BotonGuardar = (Button) findViewById(R.id.botonGuardar);
	    BotonGuardar.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	          if( HayCambios() == true )
	          {
	      	    PreguntarGuardarCambios();
	          }
	          else
	          {
		      	Toast.makeText(getApplicationContext(), "No se han realizado cambios...", Toast.LENGTH_SHORT).show();
	          }
	      }
	    });	  	    	    
	    
		// Tratar evento para modificar
	    BotonModificar = (Button) findViewById(R.id.BotonGuardar);
	    BotonModificar.setOnClickListener(new View.OnClickListener() 
	    {
	      public void onClick(View v) 
	      {
	    	  if( HayCambios() == true )
	    	  {
	    		PreguntarSolicitarCambioDestino(); 
	    	  }
	    	  else
	    	  {
		      	Toast.makeText(getApplicationContext(), "No se han realizado cambios...", Toast.LENGTH_SHORT).show();
	    	  }
	      }
	    });	    
	    
	    // The label says whether the button asks the insurer for authorisation (Solicitar) or only
	    // modifies the destination, using the same rule as ClienteRequereSolicitud.
	    if( ClienteRequereSolicitud() == true )
	    	BotonModificar.setText(getString(R.string.Solicitar));
	    else	
	    	BotonModificar.setText(getString(R.string.Modificar));
	    // Fields are filled from the order only on a first creation. On recreation the EditText
	    // contents restored by the framework are kept, but the visibility set by MostrarCampos is
	    // not reapplied here.
	    if( savedInstanceState == null )
		    MostrarCampos();
		
	}	
	
	/**
	 * True for insurer ids "1" and "3", and for "10" only when VersionAxa is 2; a missing insurer
	 * gives false.
	 */
	private boolean ClienteRequereSolicitud()
	{
		boolean Requiere = false;
		if( AseguradoraActual!=null && ( AseguradoraActual.Id.equals("1") || AseguradoraActual.Id.equals("3") ||
				(AseguradoraActual.Id.equals("10") && InvesService.VersionAxa==2) ) )
			Requiere = true;

		return(Requiere);
	}
	
	
	/**
	 * Pulls the text fields into oOrden first, so typed edits count. An original with no delivery
	 * data always counts as changed, because CargarDatosOrden and ActualizarOrden always give the
	 * copy a DatosEntregaOrden.
	 */
	private boolean HayCambios()
	{
		boolean Cambios=false;
		ActualizarOrden();
		
		if(  (oOrden.datosEntrega!=null && oOrdenOrig.datosEntrega==null) ||
			 (oOrden.datosEntrega==null && oOrdenOrig.datosEntrega!=null) )
			return(true);
			
		if( oOrden.datosEntrega!=null && oOrdenOrig.datosEntrega!=null )
		{
			Cambios=true;			
				
			// The checks stop at the first group that finds a difference. Addresses, coordinates,
			// workshop and base ids, delivery type, workshop name and observations are compared in
			// turn; any field that is null on the copy would throw here.
			Cambios = !(oOrden.datosEntrega.direccion.equals(oOrdenOrig.datosEntrega.direccion)) ||
 				!(oOrden.datosEntrega.poblacion.equals(oOrdenOrig.datosEntrega.poblacion)) ||
 				!(oOrden.datosEntrega.cp.equals(oOrdenOrig.datosEntrega.cp));

		    if( Cambios==false )
			{
		    	Cambios = !(oOrden.datosEntrega.provincia.equals(oOrdenOrig.datosEntrega.provincia)) ||
		 			         oOrden.datosEntrega.latitud != oOrdenOrig.datosEntrega.latitud || 
		 			         oOrden.datosEntrega.longitud != oOrdenOrig.datosEntrega.longitud;
		    }
		    if( Cambios==false )
  		    	Cambios = !(oOrden.idtallerentrega.equals(oOrdenOrig.idtallerentrega)) ||
  		    			   !(oOrden.tipoentrega.equals(oOrdenOrig.tipoentrega)) ||
  		    			   !(oOrden.baseentregaId.equals(oOrdenOrig.baseentregaId));
			
		    if( Cambios==false )
     		     Cambios = !(oOrden.tallerentrega.equals(oOrdenOrig.tallerentrega)) ||
     		    		   !(oOrden.observaciones.equals(oOrdenOrig.observaciones));			
		}
		return(Cambios);
	}
	
	private void CargarDatosOrden()
	{
		// Copies field by field instead of sharing references, so editing oOrden never touches the
		// shared order until SetDatosOrden.
		OrdenGru Orig = ((OrdenGru) InvesService.mGesMsg.Ordenes.get((IndOrden-1)));
		oOrden = new OrdenGru();
		oOrden.ordenid = Orig.ordenid;
		// The copy always gets delivery data, even when the original has none; in that case its
		// address fields keep whatever DatosEntregaOrden starts with.
		oOrden.datosEntrega = new DatosEntregaOrden();

		if( Orig.datosEntrega!=null )
		{
		oOrden.datosEntrega.direccion = Orig.datosEntrega.direccion;
		oOrden.datosEntrega.poblacion = Orig.datosEntrega.poblacion;
		oOrden.datosEntrega.cp = Orig.datosEntrega.cp;
		oOrden.datosEntrega.provincia = Orig.datosEntrega.provincia;
		
		oOrden.datosEntrega.latitud = Orig.datosEntrega.latitud;
		oOrden.datosEntrega.longitud = Orig.datosEntrega.longitud;
		}
		
		oOrden.idtallerentrega = Orig.idtallerentrega;
		
		oOrden.tipoentrega = Orig.tipoentrega;
		oOrden.baseentregaId = Orig.baseentregaId;
		oOrden.idbaseentrega = Orig.idbaseentrega;
        oOrden.tallerentrega = Orig.tallerentrega;
        oOrden.observaciones = Orig.observaciones;	
	}
	
	/**
	 * Writes the copy back into the shared list entry and marks it with state 50, creating the
	 * original's delivery data if it had none. Both the save path and the successful server
	 * request end here.
	 */
	public void SetDatosOrden()
	{
		OrdenGru  Orig = ((OrdenGru) InvesService.mGesMsg.Ordenes.get((IndOrden-1)));
        Orig.estado = 50;
        if( Orig.datosEntrega==null )
        	Orig.datosEntrega = new DatosEntregaOrden();
        
        Orig.datosEntrega.direccion = oOrden.datosEntrega.direccion;
        Orig.datosEntrega.poblacion = oOrden.datosEntrega.poblacion;
        Orig.datosEntrega.cp = oOrden.datosEntrega.cp;
        Orig.datosEntrega.provincia = oOrden.datosEntrega.provincia;
        Orig.datosEntrega.latitud = oOrden.datosEntrega.latitud;
        Orig.datosEntrega.longitud = oOrden.datosEntrega.longitud;
        
        Orig.idtallerentrega = oOrden.idtallerentrega;
		Orig.tipoentrega = oOrden.tipoentrega;
		Orig.baseentregaId = oOrden.baseentregaId;
		Orig.idbaseentrega = oOrden.idbaseentrega;
		Orig.tallerentrega = oOrden.tallerentrega;
		    
		Orig.observaciones = oOrden.observaciones;			
	}
	
	/**
	 * Only the "Si" answer starts the server request; "No" just closes the dialog.
	 */
	public void PreguntarSolicitarCambioDestino()
	{
	      AlertDialog.Builder builder = new AlertDialog.Builder(BuscardireccionActivity.this);
	      builder.setMessage("¿Esta seguro de solicitar el cambio de dirección de destino?")
	             .setCancelable(false)
	             .setPositiveButton("Si", new DialogInterface.OnClickListener() 
	             {
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
            		     SolicitarCambioDestino();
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
	
	public void PreguntarGuardarCambios()
	{
	      AlertDialog.Builder builder = new AlertDialog.Builder(BuscardireccionActivity.this);
	      
	      // Saving here never contacts the server. The warning says changes are sent when the
	      // service finishes, or, for insurers that need a request, that no authorisation will be
	      // asked for.
	      String Aviso="LOS CAMBIOS NO SE ENVIARÁN HASTA QUE FINALICE EL SERVICIO, ¿ESTA SEGURO DE GUARDAR LOS CAMBIOS?";
	      if( ClienteRequereSolicitud() == true )
	    	  Aviso = "NO SE SOLICITARÁ AUTORIZACION DE CAMBIO DE DESTINO A LA COMPAÑÍA, ¿ESTA SEGURO DE GUARDAR LOS CAMBIOS?";
	      
	      builder.setMessage(Aviso)
	             .setCancelable(false)
	             .setPositiveButton("Si", new DialogInterface.OnClickListener() 
	             {
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
	            		 SetDatosOrden();
	                     Salir();
	                 }
	             })
	             .setNegativeButton("No", new DialogInterface.OnClickListener() 
	             {
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
	                      dialog.cancel();
	                 }
	             });
	      AlertDialog alert = builder.create();
	      alert.show();
	      	
	}
	
	/**
	 * Confirming discards the copy simply by closing; the shared order is never touched on this
	 * path.
	 */
	public void PreguntarDescartarCambios()
	{
	      AlertDialog.Builder builder = new AlertDialog.Builder(BuscardireccionActivity.this);
	      
	      String Aviso="¿ESTA SEGURO DE DESCARTAR LOS CAMBIOS?";
	      
	      builder.setMessage(Aviso)
	             .setCancelable(false)
	             .setPositiveButton("Si", new DialogInterface.OnClickListener() 
	             {
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
				          Intent intent = getIntent();
				          setResult(RESULT_CANCELED, intent);
				          finish();	            	 
	                 }
	             })
	             .setNegativeButton("No", new DialogInterface.OnClickListener() 
	             {
	                 public void onClick(DialogInterface dialog, int id) 
	                 {
	                      dialog.cancel();
	                 }
	             });
	      AlertDialog alert = builder.create();
	      alert.show();
	      	
	}
	
	/**
	 * The Places SDK is initialised on each search, with a key resource chosen by insurer: id "1"
	 * uses its own key and all others the default one.
	 */
	private void SolicitarDireccion()
	{
		if( AseguradoraActual!=null && AseguradoraActual.Id.equals("1") )
			Places.initialize(getApplicationContext(), getResources().getString(R.string.API_KEY_RACC));
		else
		   Places.initialize(getApplicationContext(), getResources().getString(R.string.API_KEY));

	      // Set the fields to specify which types of place data to
	      // return after the user has made a selection.
	      List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG); 

	      // Start the autocomplete intent.
	      Intent intent = new Autocomplete.IntentBuilder( AutocompleteActivityMode.FULLSCREEN, fields).build(this);
	      // The literal 34 must match the request code checked in onActivityResult.
	      startActivityForResult(intent, 34);
	}
	
    private void BuscarBase()
	{
		Intent i = new Intent(this, ListaBases.class);	
		// The current base id is passed to the list screen; its reply comes back under "Seleccion"
		// as a base id.
		i.putExtra("Parametro1", oOrden.idbaseentrega);
		startActivityForResult(i,BUSCAR_BASE);		             
	}
		
	
    /**
     * Maps a delivery-spinner index to a one-letter type in the order D, B, T, C, G; this is the
     * same order MostrarCampos uses with indexOf. An index outside 0–4 leaves the type empty.
     */
    private void CambiarTipoEntrega( int Tipo )
    {
    	String TipoEntrega = "";
	    if( Tipo == 0 )
	    	TipoEntrega = "D"; // Domicilio
	    else if( Tipo == 1 )
	      	  TipoEntrega = "B";// Base
	    else if( Tipo == 2 ) 
	    	  TipoEntrega = "T";// Taller
	    else if( Tipo == 3 ) 
    	  TipoEntrega = "C";// Centro Autorizado
	    else if( Tipo == 4 ) 
    	  TipoEntrega = "G";// Guardacoche

	    VisualizarCamposEntregaEn( TipoEntrega );// Oculto o visualizo campos segun el tipo de entrega
	    oOrden.tipoentrega = TipoEntrega;
    }
		
    /**
     * Letters D and G hide both the base and workshop rows, B shows only the base row, and T and C
     * show only the workshop row. Any other letter leaves the rows as they are.
     */
    public void VisualizarCamposEntregaEn( String TipoEntrega )
    {
	    if(TipoEntrega.equals("D"))// Domicilio
	    {
	    	llBase.setVisibility(View.GONE);
	    	llTaller.setVisibility(View.GONE);
	    }
	    else if( TipoEntrega.equals("G") )// Guardacoche
	    {
	    	llBase.setVisibility(View.GONE);
	    	llTaller.setVisibility(View.GONE);
	    }	    
	    else if( TipoEntrega.equals("B") )// Base
	    {
	    	llBase.setVisibility(View.VISIBLE);
	    	llTaller.setVisibility(View.GONE);
	    } 	    
	    else if( TipoEntrega.equals("T") || TipoEntrega.equals("C") )// Taller o CTEAX
	    {
	    	llBase.setVisibility(View.GONE);
	    	llTaller.setVisibility(View.VISIBLE);
	    } 
    }
    
	/**
	 * Copies the chosen base's id, address and coordinates into the copy and the text fields. This
	 * happens only while the type is base and the base table is non-empty.
	 */
	private void CambiarBase( int Position )
	{
		if(  oOrden.tipoentrega == "B" )
		{
		    if( 
		    	  InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length > 0 
		      )
		    {
		    	  Bases Base=null;
		    	  // A negative position, as when the spinner reports no selection, falls back to
		    	  // the first base.
		    	  if( Position >= 0 )
		    		  Base = InvesService.Tablas.ListaBases[Position];	 		
		    	  else
		    		  Base = InvesService.Tablas.ListaBases[0];	 
		    	  
  			      oOrden.idbaseentrega = Base.id; 
 		     	  if( oOrden.datosEntrega ==null )
		     		  oOrden.datosEntrega =new DatosEntregaOrden();
		           	  
 		     	  oOrden.datosEntrega.direccion = Base.direccion;
		           oOrden.datosEntrega.poblacion = Base.poblacion;
		           oOrden.datosEntrega.provincia = Base.provincia;
		           oOrden.datosEntrega.cp = Base.cp;
		           oOrden.datosEntrega.latitud = Base.latitud;
		           oOrden.datosEntrega.longitud = Base.longitud; 		         
		          
		           TxtBase.setText( Base.nombre );
		           TxtDireccion.setText( Base.direccion );
		           TxtPoblacion.setText( Base.poblacion );
		           TxtDp.setText( Base.cp );
		           TxtProvincia.setText( Base.provincia );
		    }			   
		} 
	}    
	
	private void BuscarTaller()
	{
		Intent i = new Intent(this, BuscarTalleres.class);	
		startActivityForResult(i, BUSCAR_TALLER);				             
	}
	
	/**
	 * Builds the base spinner's labels in table order and records the index of the order's base as
	 * a side effect. When several entries match, the last one wins; when none matches, the index
	 * stays 0.
	 */
	public ArrayList<String> ObtenerArrayBases()
	{
	    // Creamos la lista de elementos para el spinner
	    final ArrayList<String> lista = new ArrayList<String>();

	    // Añadimos elementos a la lista
	    if( InvesService.Tablas!=null && InvesService.Tablas.ListaBases != null )
	    {
	    	if( InvesService.Tablas.ListaBases.length != 0  )
	    	{
		        for( int i=0; i < InvesService.Tablas.ListaBases.length; i++ )
		        {
		            if( InvesService.Tablas.ListaBases[i].id.equals(oOrden.idbaseentrega) )
		            	IndBaseSeleccionada = i;
		            
		        	String Nombre = InvesService.Tablas.ListaBases[i].nombre;
		            lista.add( Nombre );
		        }
	    	}
	    }	
	    return lista;
	}	
	
	/**
	 * Compares trimmed ids and returns the first match. An id that is not found, or an empty
	 * table, gives 0, so the first base is then applied.
	 */
	private int ObtenerPositionBase( String pIdBase )
	{
		int Position=0;
		
	    // Busco la posición de la base con el identificador indicado
	    if( InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length>0 )
	    {
	    	int Tam = InvesService.Tablas.ListaBases.length;
	        for( int i=0; i < Tam; i++ )
	        {
	            String Id = InvesService.Tablas.ListaBases[i].id.trim();
	            if( Id.equals(pIdBase.trim()) )
	            {	
	            	Position = i;	
	            	break;
	            }
	        }
	    }	    
	    return(Position);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// A chosen place replaces the whole delivery data with one built from the place,
		// coordinates included, and MostrarCampos then redraws every field. A picker error is read
		// but has no effect, and a cancelled search changes nothing.
		if ( requestCode == 34 ) 
		{
		      if ( resultCode == RESULT_OK ) 
		      {
		          // Get the user's selected place from the Intent.
		          Place place = Autocomplete.getPlaceFromIntent(data);

		          //obtengo la dirección
		          DatosDireccion Direccion = new DatosDireccion(place);
				  oOrden.datosEntrega = new DatosEntregaOrden(Direccion);
 				  
				  MostrarCampos();
		      }
		      else if ( resultCode == AutocompleteActivity.RESULT_ERROR ) 
		      {
		          // El error no se trata
		          Autocomplete.getStatusFromIntent(data);
		      }
		      return;
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		
			// The base list returns a base id. An empty selection is ignored; a non-empty id that
			// is not found selects the first base through ObtenerPositionBase.
			if (resultCode == RESULT_OK && requestCode == BUSCAR_BASE) 
			{
		    	String Seleccion = data.getStringExtra("Seleccion");	    	
		    	if( Seleccion.isEmpty() == false )
		    		CambiarBase( ObtenerPositionBase( Seleccion ));
			}
		            	
		    if (resultCode == RESULT_OK && requestCode == BUSCAR_TALLER) 
		    {
		            // The workshop's coordinates go straight into the copy, while its address only
		            // fills the text fields; ActualizarOrden later copies those fields into the
		            // delivery data.
		            String Seleccion = data.getStringExtra("Seleccion");
		            Taller oTaller=Taller.BuscarTaller(Seleccion, InvesService.Tablas.ListaTalleres);
		            if(oTaller != null )
		            {
			            oOrden.idtallerentrega = oTaller.id;		
					    oOrden.datosEntrega.latitud = oTaller.latitud;
					    oOrden.datosEntrega.longitud = oTaller.longitud;
			            TxtTaller.setText(oTaller.nombre);
			            TxtDireccion.setText(oTaller.direccion);
			            TxtPoblacion.setText(oTaller.poblacion);
				        TxtDp.setText(oTaller.cp);
				        TxtProvincia.setText(oTaller.provincia);
		            }		    
		    }
		}
	}		
	
	public void MostrarCampos()
	{
	   	// The result of this lookup is not kept or used here.
	   	InvesService.Tablas.BuscarClientePorId(oOrdenOrig.idempresa,oOrdenOrig.idcliente);
	    
	    VisualizarCamposEntregaEn( oOrden.tipoentrega );// Oculto o visualizo campos segun el tipo de entrega
		
        int Position;
        // Text beginning with "null" is treated as an empty value, both when filling the fields
        // and, further down, when cleaning the copy's ids and address parts.
        if(oOrden.tallerentrega.startsWith("null"))
        {	
        	TxtTaller.setText("");
         }
	    else
            TxtTaller.setText(oOrden.tallerentrega);
	    
        // The base name is looked up by id only to be shown; a base that is not found, or has no
        // name, leaves the field as it is.
        if(oOrden.idbaseentrega.trim().isEmpty()==false)
        {
        	Bases Base = Bases.BuscarBase(oOrden.idbaseentrega, InvesService.Tablas.ListaBases);
        	if( Base!=null && Base.nombre!=null )
        		TxtBase.setText( Base.nombre );
        }	
	            	        
        if(oOrden.datosEntrega==null)
        	oOrden.datosEntrega=new DatosEntregaOrden();
    	
        if(oOrden.datosEntrega.direccion.startsWith("null"))
        {	
            TxtDireccion.setText("");
        }
	    else
            TxtDireccion.setText(oOrden.datosEntrega.direccion);

        if(oOrden.datosEntrega.poblacion.startsWith("null"))
        {	
        	TxtPoblacion.setText("");
        }
	    else
            TxtPoblacion.setText(oOrden.datosEntrega.poblacion);
	            	        
        if(oOrden.datosEntrega.cp.startsWith("null"))
        {	
            TxtDp.setText("");
        }
	    else
            TxtDp.setText(oOrden.datosEntrega.cp);
	    if(oOrden.datosEntrega.provincia.startsWith("null"))
        {	
            TxtProvincia.setText("");
        }
	    else
            TxtProvincia.setText(oOrden.datosEntrega.provincia);

    	if( oOrden.datosEntrega.cp.startsWith("null"))
    	{	
    	    oOrden.datosEntrega.cp = "";
    	}
    	if( oOrden.datosEntrega.provincia.startsWith("null"))
    	{	
    	    oOrden.datosEntrega.provincia = "";
    	}
    	if( oOrden.datosEntrega.pais.startsWith("null"))
    	{	
    	    oOrden.datosEntrega.pais = "";
    	}
    	if( oOrden.baseentregaId.startsWith("null"))
    	{	
    	    oOrden.baseentregaId = "";
    	}
    	if( oOrden.tallerentregaId.startsWith("null"))
    	{	
    	    oOrden.tallerentregaId = "";
    	}
    	

        // Converts the type letter back into the delivery-spinner index, for example "T" gives 2.
        // Selecting that index fires the spinner listener, which sets the type again and refreshes
        // visibility.
        Position = "DBTCG".indexOf(oOrden.tipoentrega); 
        EntregadoEn.setSelection(Position);
        
		// For insurer "1", and for "10" with VersionAxa 2, the address fields are read-only. The
		// destination can then only come from the place search, a base or a workshop, which keeps
		// the coordinates filled.
		if( AseguradoraActual!=null && ( AseguradoraActual.Id.equals("1") ||
				(AseguradoraActual.Id.equals("10") && InvesService.VersionAxa==2) ) )
        {	
        	TxtDireccion.setEnabled(false);        	
        	TxtPoblacion.setEnabled(false);
        	TxtDp.setEnabled(false);        	
        	TxtProvincia.setEnabled(false);
        }
	}
		 	  
	/**
	 * Only the workshop name and the four address fields are taken from the screen; coordinates
	 * and ids are set only by the pickers and CambiarBase.
	 */
	public void ActualizarOrden()
	{
        oOrden.tallerentrega = TxtTaller.getText().toString();  
        if( oOrden.datosEntrega==null )
        	oOrden.datosEntrega= new DatosEntregaOrden();
        	        	 
        oOrden.datosEntrega.direccion = TxtDireccion.getText().toString();        
        oOrden.datosEntrega.poblacion = TxtPoblacion.getText().toString();        
        oOrden.datosEntrega.cp = TxtDp.getText().toString();
        oOrden.datosEntrega.provincia = TxtProvincia.getText().toString();        
	}
	
	
    public void SolicitarCambioDestino()
    {
    	// For these insurers a request needs coordinates. A latitude or longitude of exactly 0
    	// counts as missing, and the method returns before any server call.
    	if( AseguradoraActual!=null && ( AseguradoraActual.Id.equals("1") ||
    			AseguradoraActual.Id.equals("10") && InvesService.VersionAxa==2 ) )
    	{
    		if( oOrden.datosEntrega.latitud==0 || oOrden.datosEntrega.longitud==0 )
    		{
    			if( AseguradoraActual.Id.equals("1") )
    			    Toast.makeText(this.getApplicationContext(), "Para poder realizar la solicitud a RACC el servicio tiene que estar geolocalizado, utilice la busqueda por favor.", Toast.LENGTH_SHORT).show();
   			    if( AseguradoraActual.Id.equals("10") )
    			    Toast.makeText(this.getApplicationContext(), "Para poder realizar la solicitud a AXA el servicio tiene que estar geolocalizado, utilice la busqueda por favor.", Toast.LENGTH_SHORT).show();
                return;
    		}	
    	}
    	
        dialog.show();
   	    
        Thread thread = new Thread() 
   	    {
   	   	  @Override
   	      public void run() 
   	      {
			TipoRespuesta oResultado = null;
	   	    try
   	        {
   	          String Observaciones = TxtObservaciones.getText().toString().trim();
   	          // The server gets the destination-type position plus one. For example, the default
   	          // position 4 sends "5".
   	          String TipoDestino = String.valueOf(SpinnerTipoDestino.getSelectedItemPosition()+1);
   	          oResultado =InvesService.mGesMsg.SolicitarCambioDestinoGru( oOrden, Observaciones, TipoDestino);
			  UltTipoRespuesta = oResultado;
   	        }catch(Exception e){}
   	        dialog.dismiss();		           	            	            
   	                
   	        // Only a response whose numero is 0 counts as accepted; a null response or any other
   	        // number is a failure.
   	        if(oResultado == null || oResultado.numero != 0)
   	        	mHandler.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget(); 	                	 
   	          else
   	        	mHandler.obtainMessage(ENVIADO, -1, -1).sendToTarget();
   	      }
   	    };
   	    thread.start();    		       	    
    }
	
    /**
     * Returns the launching intent unchanged with RESULT_OK; callers must reread the shared order
     * to see the new destination.
     */
    public void Salir()
    {
    	setResult(RESULT_OK, Intent);
	    finish();      	 
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
	    {
			// The up arrow cancels without checking HayCambios, unlike the cancel button; this
			// method returns false in every case.
			case android.R.id.home:
			{
				setResult(RESULT_CANCELED, Intent);
			    finish();      	 
			} 
		} 
		return false;
	}
	
    /**
     * Returns null when there is no client, the client has no insurer id, or the lookup finds
     * nothing. A null insurer turns off every insurer-specific rule on this screen.
     */
    public Aseguradora ObtenerAseguradora()
    {
    	Aseguradora oAseguradora = null;
    	
		if(ClienteActual !=null && ClienteActual.AseguradoraId.isEmpty() == false )
		{
  		    oAseguradora = InvesService.Tablas.BuscarAseguradora( ClienteActual.AseguradoraId );
		    if( oAseguradora==null )
			    return(null);
		}	
		return(oAseguradora);		
    }
    
    /**
     * Finds the client by trimmed company id and then trimmed client id. The break ends only the
     * inner scan, so later company lists are still checked. With no match, an empty Cliente is
     * returned instead of null.
     */
    public Cliente ObtenerCliente()
    {
    	Cliente oCliente = new Cliente();
    	ListaClientesEmpresa oLista = new ListaClientesEmpresa();
        
        for(int i=0; i< InvesService.Tablas.ListaClientes.toArray().length;i++)
        {
        	oLista = InvesService.Tablas.ListaClientes.get(i);   
        	if(oLista.idEmpresa.trim().equals(oOrdenOrig.idempresa.trim()))
        	{	
        		for(int j=0; j<oLista.Clientes.length;j++)
        		{
        		    if(oLista.Clientes[j].id.trim().equals(oOrdenOrig.idcliente.trim()))
        		    {
                		oCliente = oLista.Clientes[j];
                		break;
        		    }	
        		}
        	}
         }
    	return(oCliente);
    }    	
}
