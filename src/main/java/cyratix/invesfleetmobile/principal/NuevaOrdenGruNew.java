/*
 * Activity screen for filling in a new tow order (OrdenGruBase) and sending it to the web service.
 * onCreate binds the widgets, fills the spinners from the shared tables in InvesService, and
 * builds the confirmation and address-choice dialogs. Each lookup opens a child activity with its
 * own request code, and onActivityResult writes the returned base, workshop, client, fault,
 * vehicle or place into OrdenCrear and the visible fields. psRecogidaEntrega ("R" for pickup, "E"
 * for delivery) records which section a pending lookup belongs to, so it must be set before each
 * child activity starts. On confirmation, CrearOrden copies the form into OrdenCrear, and
 * EnviarOrden sends it on a worker thread that reports back through mHandler.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import cyratix.invesfleetmobile.webservice.xsds.DatosRecogidaOrden;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGruBase;
import cyratix.invesfleetmobile.webservice.xsds.Taller;
import cyratix.invesfleetmobile.webservice.xsds.objetoMovilSelect;
import cyratix.invesfleetmobile.webservice.xsds.tipoIncidencia;
import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NuevaOrdenGruNew extends AppCompatActivityB 
{
	/**
	 * Confirmation dialog built in onCreate. The Crear button shows it, and its positive button
	 * runs CrearOrden.
	 */
	private AlertDialog Alert;
	protected Aseguradora AseguradoraActual = null;
	private EditText TxtBase ;
	private EditText TxtTaller; 
	private EditText TxtMarca; 
	private EditText TxtModelo; 
	private EditText TxtAveria;
	private EditText TxtColor; 
	private EditText TxtUsuario;
	private EditText TxtApellidos;
	private EditText TxtTelefono;
	private EditText TxtEmail;
	private EditText TxtMatricula;
	private EditText TxtNumeroDeGrua;
	private LinearLayout llBase;
	private LinearLayout llTaller;
	private Spinner Empresa ;
	private Spinner RecogidoEn;
	private Spinner EntregadoEn;
	private Spinner spBase;
	private Spinner spBaseEntrega;
   private EditText TxtExpediente;
	private EditText TxtDireccion; 
	private EditText TxtPoblacion; 
	private EditText TxtDp;
	private EditText TxtProvincia;
   private EditText TxtBaseEntrega; 
   private EditText TxtTallerEntrega; 
	private EditText TxtDireccionEntrega; 
	private EditText TxtPoblacionEntrega; 
	private EditText TxtDpEntrega;
	private EditText TxtProvinciaEntrega;
	private EditText TxtObservaciones;
	private Spinner TipoVehiculo;
	private AutoCompleteTextView Compania;
	private LinearLayout llBaseEntrega;
	private LinearLayout llTallerEntrega;
	private ImageButton  BotonBuscarTaller;
	private ImageButton  BotonBuscarBase;
	private ImageButton  BotonBuscarAveria;
	private Button Crear,Cancelar;
	private ImageButton BotonBuscarBaseEntrega;
	private ImageButton BotonBuscarTallerEntrega;
	/**
	 * Index into ListaBases of the base whose id equals OrdenCrear.idBaserec. ObtenerArrayBases
	 * sets it as a side effect, and it preselects both base spinners. It stays 0 when no id
	 * matches.
	 */
	private Integer IndBaseSeleccionada = 0;
	/**
	 * Progress dialog shared by EnviarOrden and SeleccionarVehiculoAnt. Each of them sets its
	 * message before showing it.
	 */
	private ProgressDialog dialog = null;
	protected Intent intent;
	/**
	 * The order being built. Spinners, lookups and ObtenerDatosOrden all write into it, and
	 * EnviarOrden sends this same object.
	 */
	public OrdenGruBase OrdenCrear = null;
	/**
	 * Trimmed id of the selected company. It starts as the login's first company, is updated by
	 * MyOnItemSelectedListener, and filters the client list and the client search.
	 */
	public String EmpresaNuevoServicio = "";
	/**
	 * Client returned by the client search. Its AseguradoraId decides which vehicle types
	 * ObtenerArrayTiposDeVehiculos lists.
	 */
	public Cliente ClienteNuevoServicio = null;
   /**
    * Index chosen in the vehicle dialog; -1 means nothing chosen yet.
    */
   public int ItemVehiculo = -1;
	/**
	 * Index chosen in SeleccionarCliente2's list; -1 means nothing chosen yet.
	 */
	public int ItemCliente = -1;
	
	private ImageButton BotonBuscarDireccion;
	private ImageButton BotonBuscarDireccionEntrega;
	private ImageButton BuscarCompania;
	private ImageButton Buscar;
	/**
	 * Dialog offering the current location or a place search. The two address buttons set
	 * psRecogidaEntrega before showing it, and its buttons pass that value on.
	 */
	private AlertDialog TipoDireccion;
	public AlertDialog DialogSalir = null;
	/**
	 * Progress dialog for the client-table refresh in ActClientes. ComprobandoTablas stays true
	 * while that refresh runs.
	 */
	public ProgressDialog Dialogo = null;
	public boolean ComprobandoTablas = false;
	/**
	 * The intent that started this screen. Salir hands it back with RESULT_OK.
	 */
	private Intent Intent;
	public ArrayAdapter<String> AdapterClientes;  
	private Spinner spTipoIncidencia;
	/**
	 * Vehicle types in the same order as the TipoVehiculo spinner items.
	 * ObtenerArrayTiposDeVehiculos rebuilds it on every refresh.
	 */
	public ArrayList<tipovhc> oListaVehiculos = new ArrayList<tipovhc>();
	/**
	 * Message codes posted to mHandler by the worker threads.
	 */
	public static final int ENVIADO = 0;
	public static final int NO_ENVIADO = 1;
	public static final int RECIBIDA_LISTA = 2;
	/**
	 * Filled by SeleccionarVehiculoAnt and read by PresentarDialogoSeleccionarVehiculo.
	 */
	public objetoMovilSelect[] ListaVehiculosPrioritarios = null;  
	/**
	 * "R" when the pending lookup targets pickup, "E" when it targets delivery.
	 */
	protected String psRecogidaEntrega = "";
	private tipoIncidencia[] loTiposIncidencia = null;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public static final int BUSCAR_AVERIA = 1;
	public static final int BUSCAR_BASE = 2;
	public static final int BUSCAR_CLIENTE = 3;
	public static final int BUSCAR_TALLER = 3;
	// Codigo propio para la busqueda de talleres, distinto del de clientes
	private static final int SOLICITUD_TALLER = 4;
    
    
 	
	/**
	 * Binds every widget, wires each button to its lookup, fills the spinners, and builds the
	 * confirmation and address dialogs. It ends by putting the login's default vehicle into the
	 * tow-number field. ActualizarSpinners is called only after Empresa, Compania and TipoVehiculo
	 * are bound, because it fills all three.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nuevaordengrunew);
		Intent = getIntent();

		// On a fresh instance OrdenCrear is null. The "D" defaults match position 0 of both the
		// pickup and delivery spinners, as mapped by CambiarTipoRecogida and CambiarTipoEntrega.
		if (OrdenCrear == null)
		{	
			OrdenCrear = new OrdenGruBase();
			OrdenCrear.tiporecogida = "D"; //por defecto
			OrdenCrear.tipoentrega = "D";
		}

		ActionBar actionBar = this.getSupportActionBar ();
		actionBar.setTitle("Nueva orden");
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ordenes_white);
		actionBar.setDisplayHomeAsUpEnabled(true);

		// When the client table is missing or empty, it is refreshed on a background thread. The
		// client suggestions are rebuilt once that refresh ends.
		if (InvesService.Tablas.ListaClientes == null || 
			(InvesService.Tablas.ListaClientes != null && InvesService.Tablas.ListaClientes.toArray().length == 0))
			ActClientes();     


		// The first company of the login result is also the first Empresa spinner item, because
		// ObtenerArrayEmpresas lists companies in the same order.
		EmpresaNuevoServicio = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[0].id.trim();
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Creando Orden..");
		
		Empresa = (Spinner) findViewById(R.id.SpinnerEmpresa);
		Compania= (AutoCompleteTextView )findViewById(R.id.ACCompania);
		TxtExpediente = (EditText) this.findViewById(R.id.TxtExpediente); 
		TxtMarca = (EditText) this.findViewById(R.id.TxtMarca); 
		TxtMatricula = (EditText) this.findViewById(R.id.TxtMatricula); 
		TxtModelo = (EditText) this.findViewById(R.id.TxtModelo); 
		TipoVehiculo = (Spinner) this.findViewById(R.id.SpinnerTipoVehiculo);
		TxtColor = (EditText) this.findViewById(R.id.TxtColor);
		
		TxtAveria = (EditText)this.findViewById(R.id.TxtAveria);
		TxtUsuario = (EditText)this.findViewById(R.id.TxtUsuario);
		TxtApellidos = (EditText) this.findViewById(R.id.TxtApellido);
		TxtTelefono = (EditText) this.findViewById(R.id.TxtTelefono);
		TxtEmail = (EditText) this.findViewById(R.id.TxtEmail);
		spTipoIncidencia = (Spinner) this.findViewById(R.id.SpinnerTipoIncidencia);
		
		this.BotonBuscarAveria = (ImageButton) this.findViewById(R.id.ImageBotonBuscarAveria); 
		this.BotonBuscarAveria.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{  
				BuscarAveria();
			} 
		}); 		
		this.BotonBuscarBase = (ImageButton) this.findViewById(R.id.ImageBotonBuscarBase); 
		this.BotonBuscarBase.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{  
				BuscarBase("R");
			} 
		}); 		
		this.BotonBuscarTaller = (ImageButton) this.findViewById(R.id.ImageBotonBuscarTaller); 
		this.BotonBuscarTaller.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{  
				BuscarTaller("R");
			}
		}); 		
		llBase = (LinearLayout) this.findViewById(R.id.LinearLayoutBase);
		llTaller = (LinearLayout) this.findViewById(R.id.LinearLayoutTaller);	
		RecogidoEn  = (Spinner) findViewById(R.id.SpinnerRecogidoEn);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.OpcionesRecogidoEn, android.R.layout.simple_spinner_item); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		RecogidoEn.setAdapter(adapter);	
		// Maps the chosen pickup option to a type code and toggles the base and workshop rows.
		// When the type is base, the currently selected base is applied again so its address fills
		// the pickup fields.
		RecogidoEn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{ 
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{			
				CambiarTipoRecogida(position);
				if (OrdenCrear.tiporecogida.equals("B"))
					CambiarBase(spBase.getSelectedItemPosition());
			}
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}
		});
		spBase = (Spinner) findViewById(R.id.SpinnerBase);
		// ObtenerArrayBases also sets IndBaseSeleccionada, so it has to run before the
		// setSelection call below.
		ArrayAdapter BasesAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ObtenerArrayBases()); 
		BasesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spBase.setAdapter(BasesAdapter);	
		spBase.setSelection(IndBaseSeleccionada);
		spBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{ 
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{   
				CambiarBase(position);
			}
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}
		});	
		TxtBase = (EditText)this.findViewById(R.id.TxtBase);
		TxtTaller = (EditText)this.findViewById(R.id.TxtTaller);
		
		TxtDireccion = (EditText) this.findViewById(R.id.TxtDireccion); 
		TxtPoblacion = (EditText) this.findViewById(R.id.TxtPoblacion);
		TxtDp = (EditText) this.findViewById(R.id.TxtDp);
		TxtProvincia = (EditText) this.findViewById(R.id.TxtProvincia);

		this.BotonBuscarDireccion = (ImageButton) this.findViewById(R.id.ImageBotonBuscarDireccion); 
		this.BotonBuscarDireccion.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{  
				// Marks the pickup section before the address-choice dialog opens, because both of
				// its buttons pass psRecogidaEntrega on.
				psRecogidaEntrega = "R";
				TipoDireccion.show();
			} 
		}); 		
		
		TxtBaseEntrega = (EditText)this.findViewById(R.id.TxtBaseEntrega);
		TxtTallerEntrega = (EditText)this.findViewById(R.id.TxtTallerEntrega);

		TxtDireccionEntrega = (EditText) this.findViewById(R.id.TxtDireccionEntrega); 
		TxtPoblacionEntrega = (EditText) this.findViewById(R.id.TxtPoblacionEntrega);
		TxtDpEntrega = (EditText) this.findViewById(R.id.TxtDpEntrega);
		TxtProvinciaEntrega = (EditText) this.findViewById(R.id.TxtProvinciaEntrega);
		
		EntregadoEn  = (Spinner) findViewById(R.id.SpinnerEntregadoEn);
		adapter = ArrayAdapter.createFromResource(this, R.array.OpcionesEntregadoEn, android.R.layout.simple_spinner_item); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		EntregadoEn.setAdapter(adapter);
		
		EntregadoEn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{ 
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{			
				CambiarTipoEntrega(position);
				if (OrdenCrear.tipoentrega.equals("B"))
					CambiarBaseEntrega(spBaseEntrega.getSelectedItemPosition());
			}
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}
		});
		llBaseEntrega = (LinearLayout) this.findViewById(R.id.LinearLayoutBaseEntrega);
		llTallerEntrega = (LinearLayout) this.findViewById(R.id.LinearLayoutTallerEntrega);
		spBaseEntrega = (Spinner) findViewById(R.id.SpinnerBaseEntrega);
		new ArrayAdapter(this, android.R.layout.simple_spinner_item, ObtenerArrayBases()); 
		BasesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The delivery spinner uses the same BasesAdapter as spBase, so both list the bases in
		// table order and a position is an index into ListaBases.
		spBaseEntrega.setAdapter(BasesAdapter);	
		spBaseEntrega.setSelection(IndBaseSeleccionada);
		spBaseEntrega.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{ 
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) 
			{
				CambiarBaseEntrega(position);  	
			}
			public void onNothingSelected(AdapterView<?> parentView) 
			{
			}
		});	
		this.BotonBuscarBaseEntrega = (ImageButton) this.findViewById(R.id.ImageBotonBuscarBaseEntrega); 
		this.BotonBuscarBaseEntrega.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{  
				BuscarBase("E");
			} 
		}); 		
		this.BotonBuscarTallerEntrega = (ImageButton) this.findViewById(R.id.ImageBotonBuscarTallerEntrega); 
		this.BotonBuscarTallerEntrega.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{  
				BuscarTaller("E");
			} 
		}); 		
		this.BotonBuscarDireccionEntrega = (ImageButton) this.findViewById(R.id.ImageBotonBuscarDireccionEntrega); 
		this.BotonBuscarDireccionEntrega.setOnClickListener(new View.OnClickListener() 
		{ 
			public void onClick(View v) 
			{ 
				// Marks the delivery section for the address-choice dialog.
				psRecogidaEntrega = "E";
				TipoDireccion.show();
			} 
		}); 	
		TxtObservaciones = (EditText) this.findViewById(R.id.TxtObservaciones);TxtNumeroDeGrua = (EditText) this.findViewById(R.id.TxtNumeroDeGrua);
	
		// Fills the company, client and vehicle-type lists. The listener attached next keeps
		// EmpresaNuevoServicio and the client suggestions in step with the chosen company.
		ActualizarSpinners();  
		Empresa.setOnItemSelectedListener(new MyOnItemSelectedListener());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("¿Esta seguro de crear la orden?")
		       .setCancelable(false)
		       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, final int id) 
		           {
		        	  // CrearOrden may show the missing-fields dialog instead of sending the
		        	  // order.
		        	  CrearOrden();	
			          dialog.cancel();	          
		           }
		       })
		       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, final int id) 
		           {
		                dialog.cancel();
		           }
		       });
		Alert = builder.create();

		// Opciones de direccion
		AlertDialog.Builder builderDireccion = new AlertDialog.Builder(this);
		builderDireccion.setMessage("Seleccione")
		       .setCancelable(false)
		       .setPositiveButton("UTILIZAR MI UBICACIÓN ACTUAL", new DialogInterface.OnClickListener() 
		       {
		           public void onClick(DialogInterface dialog, final int id) 
		           {
		        	  // GetCurrentLocation returns under request code 27; the place search returns
		        	  // under request code 34.
		        	  SolicitarPosicionActual(psRecogidaEntrega);
			          dialog.cancel();
		           }
		       })
		       .setNegativeButton("BUSCAR UNA DIRECCIÓN", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, final int id) 
		           {
		        	   SolicitarDireccion(psRecogidaEntrega);
				          dialog.cancel();
		           }
		       });
		TipoDireccion = builderDireccion.create();

		// Tapping the tow-number field opens the same vehicle picker as the Buscar button.
		TxtNumeroDeGrua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
			 SeleccionarVehiculo();  }});
		this.Crear = (Button) findViewById(R.id.BotonCrear);
		this.Crear.setTextColor(this.getResources().getColor(R.color.Blanco));
    	this.Crear.setOnClickListener(new View.OnClickListener() 
    	{ 
    		public void onClick(View v) 
    		{ 
    			Alert.show();
    		} 
    	});
    	
		this.Cancelar = (Button) findViewById(R.id.BotonCancelar);
    	this.Cancelar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PreguntarSalir();
			}
		});
		
    	this.Buscar = (ImageButton) findViewById(R.id.ImageBotonBuscar);
    	this.Buscar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SeleccionarVehiculo();
			}
		});
    	
    	this.BuscarCompania = (ImageButton) findViewById(R.id.ImageBotonBuscarCompania);
    	this.BuscarCompania.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SeleccionarCliente();
			}
		});
    	
    	// The picker's result under request code 12 can replace this default.
    	TxtNumeroDeGrua.setText(InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
    	
	}
	
	/**
	 * Opens the Places autocomplete in full screen, asking for the name, address components and
	 * coordinates. The result comes back under request code 34. Places is initialised on every
	 * call, using the API key from string resources.
	 */
	private void SolicitarDireccion(String pRecogidaEntrega)
	{
		// DIRECCION
		psRecogidaEntrega = pRecogidaEntrega;
		Places.initialize(getApplicationContext(), getResources().getString(R.string.API_KEY));
		List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG);
		// Start the autocomplete intent.
		Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
		        .build(this);
		startActivityForResult(intent, 34);
	}
	
	/**
	 * Maps the delivery spinner position to a type code: 0 gives D, 1 B, 2 T, 3 C and 4 G. Any
	 * other position gives "". For example, position 2 gives "T" and shows the workshop row. The
	 * rows are toggled before the code is stored in OrdenCrear.
	 */
	private void CambiarTipoEntrega(int Tipo)
	{
		String TipoEntrega = "";
		if (Tipo == 0)
			TipoEntrega = "D";
		else if (Tipo == 1)
			TipoEntrega = "B";
		else if (Tipo == 2)
			TipoEntrega = "T";
		else if (Tipo == 3)
			TipoEntrega = "C";		
		else if (Tipo == 4)
			TipoEntrega = "G";		
		
		VisualizarCamposEntregaEn(TipoEntrega);
		OrdenCrear.tipoentrega = TipoEntrega;		
	}
	/**
	 * D and G hide both rows, B shows only the base row, and T and C show only the workshop row.
	 * Any other code leaves the rows as they were.
	 */
	public void VisualizarCamposEntregaEn(String TipoEntrega)
	{
		if (TipoEntrega.equals("D") || TipoEntrega.equals("G"))
		{
			llBaseEntrega.setVisibility(View.GONE	);
			llTallerEntrega.setVisibility(View.GONE);
		}
		else if (TipoEntrega.equals("B"))
		{
			llBaseEntrega.setVisibility(View.VISIBLE);
			llTallerEntrega.setVisibility(View.GONE);
		}
		else if (TipoEntrega.equals("T") || TipoEntrega.equals("C"))
		{
			llBaseEntrega.setVisibility(View.GONE);
			llTallerEntrega.setVisibility(View.VISIBLE);
		}		
	}
	/**
	 * Maps the pickup spinner position to a type code: 0 gives D, 1 B, 2 P and 3 T. Any other
	 * position gives "".
	 */
	private void CambiarTipoRecogida(int Tipo)
	{
		String TipoRecogida = "";
		if (Tipo == 0)
			TipoRecogida = "D";
		else if (Tipo == 1)
			TipoRecogida = "B";
		else if (Tipo == 2)
			TipoRecogida = "P";
		else if (Tipo == 3)
			TipoRecogida = "T";		

		VisualizarCamposRecogidoEn(TipoRecogida);
		OrdenCrear.tiporecogida = TipoRecogida;		
	}
	/**
	 * D and P hide both rows, B shows only the base row, and T shows only the workshop row. Any
	 * other code changes nothing.
	 */
	public void VisualizarCamposRecogidoEn(String TipoEntrega)
	{
		if (TipoEntrega.equals("D") || TipoEntrega.equals("P"))
		{
			llBase.setVisibility(View.GONE);
			llTaller.setVisibility(View.GONE);
		}
		else if (TipoEntrega.equals("B"))
		{
			llBase.setVisibility(View.VISIBLE);
			llTaller.setVisibility(View.GONE);
		}
		else if (TipoEntrega.equals("T"))
		{
			llBase.setVisibility(View.GONE);
			llTaller.setVisibility(View.VISIBLE);
		}		
	}

	/**
	 * Lists the base names in table order, so a spinner position is also an index into ListaBases.
	 * It returns an empty list when the tables or the base list are missing or empty.
	 */
	public ArrayList<String> ObtenerArrayBases() 
	{
		ArrayList<String> ArrayBases = new ArrayList<String>();		
		if (InvesService.Tablas != null && InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length != 0)
			for (int x = 0; x < InvesService.Tablas.ListaBases.length; x++)
			{				
				if (OrdenCrear.idBaserec != null && !OrdenCrear.idBaserec.isEmpty() && InvesService.Tablas.ListaBases[x].id.equals(OrdenCrear.idBaserec))  
					IndBaseSeleccionada = x;				
				ArrayBases.add(InvesService.Tablas.ListaBases[x].nombre);
			}
		return ArrayBases;
	}
	
	/**
	 * Starts GetCurrentLocation with request code 27. The address is then read from
	 * InvesService.DireccionActual, not from the returned intent.
	 */
	private void SolicitarPosicionActual(String pRecogidaEntrega)
	{
		psRecogidaEntrega = pRecogidaEntrega;
		startActivityForResult  (new Intent(NuevaOrdenGruNew.this, cyratix.invesfleetmobile.principal.GetCurrentLocation.class),27);		
	}

	/**
	 * Applies the base at Position in ListaBases to the pickup section. It stores the base id,
	 * replaces datosRecogida with an address built from the base, and shows the name and address.
	 * A negative position, such as -1 when the spinner has nothing selected, falls back to the
	 * first base.
	 */
	private void CambiarBase(int Position)
	{
      	if (OrdenCrear.tiporecogida == "B" && InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length > 0)
      	{
      		Bases BaseActual = null;
      			
      		if (Position >= 0)
      		{
      			BaseActual = InvesService.Tablas.ListaBases[Position];
      	      	
      		}
      		else
            	BaseActual = InvesService.Tablas.ListaBases[0];
        		
        	OrdenCrear.idBaserec = BaseActual.id;
        	DatosDireccion DireccionBase = new DatosDireccion(BaseActual);       	
        	OrdenCrear.datosRecogida = new DatosRecogidaOrden(DireccionBase);        	
        	TxtBase.setText(BaseActual.nombre);
        	MostrarDireccionRecogida(DireccionBase);       	
      	}
	}
	
	/**
	 * Delivery counterpart of CambiarBase. It writes idBasent and datosEntrega and fills the
	 * delivery address fields.
	 */
	private void CambiarBaseEntrega(int Position)
	{
      	if (OrdenCrear.tipoentrega == "B" && InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length > 0)
      	{
      		Bases BaseActual = null;
      			
      		if (Position >= 0)
      		{
      			BaseActual = InvesService.Tablas.ListaBases[Position];      	      	
      		}
      		else
            	BaseActual = InvesService.Tablas.ListaBases[0];
        		
        	OrdenCrear.idBasent = BaseActual.id;
        	DatosDireccion DireccionBase = new DatosDireccion(BaseActual);       	
        	OrdenCrear.datosEntrega = new DatosEntregaOrden(DireccionBase);        	
        	TxtBaseEntrega.setText(BaseActual.nombre);
         	MostrarDireccionEntrega(DireccionBase);       	
      	}
	}
	
	/**
	 * Opens ListaBases with request code 2 and passes the section's current base id as Parametro1.
	 * The returned "Seleccion" id is turned back into a position by ObtenerPositionBase.
	 */
	private void BuscarBase(String pRecogidaEntrega)
	{
		psRecogidaEntrega = pRecogidaEntrega;
		Intent i = new Intent(NuevaOrdenGruNew.this, ListaBases.class);

		if (psRecogidaEntrega.equals("R"))  
			i.putExtra("Parametro1", this.OrdenCrear.idBaserec);
		else
			i.putExtra("Parametro1", this.OrdenCrear.idBasent);
		
		startActivityForResult(i, 2);
		
	}

	/**
	 * Linear search on trimmed ids. For example, ids [" B1", "B2 "] and "B2" give 1. The method
	 * returns 0 when nothing matches or the table is empty, so an unknown id selects the first
	 * base.
	 */
	private int ObtenerPositionBase(String pIdBase)
	{
		int IndiceBase = 0;
		if (InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length > 0)
		{
			for (int I = 0; I < InvesService.Tablas.ListaBases.length; I++)
			{
				if (InvesService.Tablas.ListaBases[I].id.trim().equals(pIdBase.trim()))
				{
					IndiceBase = I;
					break;
				}
			}		
		}
		return IndiceBase;
	}
	/**
	 * The selected workshop id comes back under SOLICITUD_TALLER and is looked up in
	 * ListaTalleres.
	 */
	private void BuscarTaller(String pRecogidaEntrega)
	{
		Intent i = new Intent(NuevaOrdenGruNew.this,  BuscarTalleres.class);
		psRecogidaEntrega = pRecogidaEntrega; 
		startActivityForResult(i, SOLICITUD_TALLER);
	}

	/**
	 * Refreshes the client table on a new thread behind a progress dialog that cannot be
	 * cancelled. Exceptions are printed and swallowed, so the dialog is still dismissed and the
	 * suggestions are rebuilt from whatever list is present.
	 */
	public void ActClientes()
	{
		Dialogo = new ProgressDialog(this);
		Dialogo.setTitle("Espere por favor");
		Dialogo.setMessage("Actualizando datos...");
		Dialogo.setCancelable(false);
		Dialogo.setCanceledOnTouchOutside(false);
		Dialogo.show();				
		ComprobandoTablas = true;
		new Thread() 
		{
			public void run() 
			{
				try 
				{
					InvesService.Tablas.ActualizarClientes();	
				} catch (Exception e) {
					  e.printStackTrace();
				}
				ComprobandoTablas = false;
				if (Dialogo != null)
					Dialogo.dismiss(); 
				// The spinners were filled before the list arrived; the client suggestions take it now.
				runOnUiThread(() -> ActualizarSpinnerClientes());
			}			
		}.start();

	}

	/**
	 * "Si" calls Salir, which closes the screen with RESULT_OK. "No" only closes the dialog.
	 */
	public void PreguntarSalir()
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(NuevaOrdenGruNew.this);								
		builder.setMessage("¿Está seguro de que desea salir?")
		.setIcon(R.drawable.exit)
		.setCancelable(false)
		.setPositiveButton("Si", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, final int id) 
			{
				Salir();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, final int id) 
			{	 									
			}
		});
			
		DialogSalir = builder.create();
		DialogSalir.show();			
	}	

	/**
	 * Opens BuscarClientes for the current company. The choice comes back under BUSCAR_CLIENTE.
	 */
	public void SeleccionarCliente() 
	{
		Intent NuevoServicio = new Intent(NuevaOrdenGruNew.this, BuscarClientes.class);
	    NuevoServicio.putExtra("Parametro1", EmpresaNuevoServicio);
        startActivityForResult(NuevoServicio, BUSCAR_CLIENTE);
		
	}  
		
	/**
	 * In-place chooser listing the company's clients as "id-nombre". Seleccionar requires a choice
	 * and writes only the id part into Compania. ItemCliente keeps the last choice between
	 * openings of the dialog. The method always returns "".
	 */
	public String SeleccionarCliente2() 
	{
		String[] Cliente = ObtenerArrayClientes(this.EmpresaNuevoServicio);
		
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Seleccione la compañía");
		b.setSingleChoiceItems(Cliente, -1, new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int item) 
		    {	  
		    	ItemCliente = item;
		    }
		});
		b.setCancelable(false);
		b.setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int id) 
		    {	  
		    	  if (ItemCliente != -1)
		    	  {
		    		  Toast.makeText(getApplicationContext(), Cliente[ItemCliente],Toast.LENGTH_SHORT).show(); 
		    		  dialog.dismiss(); 
		    		  // Entries have the form "id-nombre", so only the text before the first dash
		    		  // is kept. For example, "C12-Seguros Sur" gives "C12".
		    		  Compania.setText(ObtenerIdClienteLista(EmpresaNuevoServicio, Cliente[ItemCliente]));
		    		  
		    	  }
		    	  else
		    	  {
		    		  Toast.makeText(getApplicationContext(), "Tiene que seleccionar una compañía.",Toast.LENGTH_SHORT).show();  
		    	  }		  
		    }
		});
		b.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() 
		{
		  public void onClick(DialogInterface dialog, int id) 
		  {
			   dialog.cancel();
		  }
		});
		
		b.create().show();
		
		return "";
	}  
			
	  /**
	   * The spinner position indexes listEmpresas directly, because ObtenerArrayEmpresas builds
	   * the items in that order. Changing the company clears Compania and rebuilds the client
	   * suggestions.
	   */
	  public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener 
	  {
	
	      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	      {    	 
	    		  EmpresaNuevoServicio = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[pos].id.trim();
	    		  ActualizarSpinnerClientes();
	      }
	
	      public void onNothingSelected(AdapterView parent) 
	      {
	      }
	  }
	
	/**
	 * Works only when the login allows order management; otherwise it shows a toast.
	 * ListaOrdenesPreferentes is opened with an empty tcOrdenId, and its "Vehiculo" result fills
	 * TxtNumeroDeGrua under request code 12.
	 */
	public void SeleccionarVehiculo() 
	{
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().PermitirGestionOrdenes)
		{
			Intent vehiculos = new Intent(NuevaOrdenGruNew.this, ListaOrdenesPreferentes.class);
            vehiculos.putExtra("tcOrdenId","");       
            startActivityForResult(vehiculos, 12);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Opción no permitida.",Toast.LENGTH_SHORT).show();
		}
	}  
	
	/**
	 * Fetches the priority vehicles on a worker thread. RECIBIDA_LISTA is posted only when a
	 * non-null list arrives. Otherwise NO_ENVIADO goes to mHandler, which routes it to
	 * ResultadoEnvio(false).
	 */
	public void SeleccionarVehiculoAnt() 
	{
		dialog.setMessage("Obteniendo lista de vehiculos...");
		dialog.show();
		new Thread() 
		{
			public void run() 
			{
				int Resultado = NO_ENVIADO;
				try 
				{
					// PermitirEnvio stays false for the duration of the web call and is set back
					// to true on both the success and the exception path.
					InvesService.mGesMsg.GR.PermitirEnvio = false;
					ListaVehiculosPrioritarios = InvesService.mGesMsg.mGesWeb.listarVehiculosPrioritarios("");
					InvesService.mGesMsg.GR.PermitirEnvio = true;
					if (ListaVehiculosPrioritarios != null)
						Resultado = RECIBIDA_LISTA; // si no ha cascado
				} catch (Exception e) {
					InvesService.mGesMsg.GR.PermitirEnvio = true;
				}
				dialog.dismiss();
				mHandler.obtainMessage(Resultado , -1, -1).sendToTarget();					
			}			
		}.start();

	}
	/**
	 * Runs on the main thread so background workers can hand results back to the UI. ENVIADO and
	 * NO_ENVIADO lead to ResultadoEnvio, and RECIBIDA_LISTA opens the vehicle chooser.
	 */
	private final Handler mHandler = new Handler() 
	{
		@Override
		  public void handleMessage(Message msg) 
		  {
			if (msg.what == ENVIADO || msg.what == NO_ENVIADO)
				ResultadoEnvio(msg.what == ENVIADO);
			else if (msg.what == RECIBIDA_LISTA) 
				PresentarDialogoSeleccionarVehiculo();
		  }
	};

	/**
	 * Copies the form into OrdenCrear first, so the check and the send both see the current
	 * values. Required fields are checked only when InvesService.NingunCampoEnBlanco is true;
	 * otherwise the order is sent as it is.
	 */
	public void CrearOrden() 
	{
		String CamposObligatorios = "";
		ObtenerDatosOrden();
		if (InvesService.NingunCampoEnBlanco)
			CamposObligatorios = ComprobarCamposObligatorios();  
				
		if (!CamposObligatorios.isEmpty())
			MostrarDialogoCamposObligatorios(CamposObligatorios);
		else
    	{
			 EnviarOrden();
		}
	}
	/**
	 * Lists the missing fields. Its button only closes the dialog, so the form stays open for
	 * correction.
	 */
	private void MostrarDialogoCamposObligatorios(String pCampos)
	{
		AlertDialog.Builder builder;
		AlertDialog  DialogoMensajes;
		builder = new AlertDialog.Builder(NuevaOrdenGruNew.this);
		builder.setMessage("Los siguientes campos son obligatorios y faltan por cumplimentar : "+pCampos)
				.setIcon(R.drawable.exit)
				.setCancelable(false)
				.setPositiveButton("Aceptar", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, final int id)
					{
					}
				});
		builder.setCancelable(false);
		DialogoMensajes = builder.create();  
		DialogoMensajes.show();
	}
	/**
	 * Builds a comma-separated list of missing field labels in a fixed order, and returns "" when
	 * every field is filled. For example, an empty client and an empty model give
	 * "Cliente,Modelo". Only the pickup address and town are checked among the address fields.
	 */
	private String ComprobarCamposObligatorios()
	{
		String Resultado =  "";
		// ArrayAdapter item ids equal positions, so the selected item id indexes listEmpresas.
		String idEmpresa = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[(int) Empresa.getSelectedItemId()].id;
		String idCliente = ObtenerIdCliente(idEmpresa);
		if (idEmpresa.isEmpty())
			Resultado = Resultado+"Empresa";
		if (idCliente.isEmpty())
			if (Resultado.isEmpty())
				Resultado = Resultado+"Cliente";
			else
				Resultado = Resultado+",Cliente";
		if (TxtMatricula.getText().toString().isEmpty()) 
			if (Resultado.isEmpty())
				Resultado = Resultado+"Matricula";
			else
				Resultado = Resultado+",Matricula";
		if (TxtMarca.getText().toString().isEmpty()) 
			if (Resultado.isEmpty())
				Resultado = Resultado+"Marca";
			else
				Resultado = Resultado+",Marca";
		if (TxtModelo.getText().toString().isEmpty()) 
			if (Resultado.isEmpty())
				Resultado = Resultado+"Modelo";
			else
				Resultado = Resultado+",Modelo";
		if (TxtAveria.getText().toString().isEmpty()) 
			if (Resultado.isEmpty())
				Resultado = Resultado+"Avería";
			else
				Resultado = Resultado+",Avería";
		if (TxtDireccion.getText().toString().isEmpty()) 
			if (Resultado.isEmpty())
				Resultado = Resultado+"Dirección recogida";
			else
				Resultado = Resultado+",Dirección recogida";
		if (TxtPoblacion.getText().toString().isEmpty()) 
			if (Resultado.isEmpty())
				Resultado = Resultado+"Población recogida";
			else
				Resultado = Resultado+",Población recogida";
		return Resultado;
	}

	/**
	 * Sends OrdenCrear through CrearOrdenGruNew on a worker thread. Any exception counts as not
	 * sent. The outcome is posted as ENVIADO or NO_ENVIADO, so the toast and Salir run on the main
	 * thread.
	 */
	public void EnviarOrden() 
	{
		dialog.setMessage("Creando Orden..");
		dialog.show();
		new Thread() 
		{
			public void run() 
			{
				boolean pResultado  = false;
				try 
				{
					// Same PermitirEnvio bracket as SeleccionarVehiculoAnt: false during the call,
					// true again afterwards, including after an exception.
					InvesService.mGesMsg.GR.PermitirEnvio = false;
					pResultado =  InvesService.mGesMsg.mGesWeb.CrearOrdenGruNew(OrdenCrear);
					InvesService.mGesMsg.GR.PermitirEnvio = true;
				} catch (Exception e) {
					InvesService.mGesMsg.GR.PermitirEnvio = true;
				}
				dialog.dismiss();
				if (pResultado) 
					mHandler.obtainMessage(ENVIADO, -1, -1).sendToTarget();
				else
					mHandler.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget();
			}
		}.start();

	}
		/**
		 * Builds "id-descripcion" labels, with the label array sized by the number of non-null
		 * entries. The entry whose trimmed id equals the login's default vehicle is preselected.
		 * Seleccionar only shows the chosen label in a toast; Cancelar leaves the screen through
		 * Salir.
		 */
		public void PresentarDialogoSeleccionarVehiculo()
		{
			CharSequence[] Vehiculo;			
			int NumeroVehiculos = 0;
			int posItemSelected = -1;
			for (int I = 0; I < this.ListaVehiculosPrioritarios.length; I++)
			{
				if (ListaVehiculosPrioritarios[I] != null)
					NumeroVehiculos++;
			}
			
			Vehiculo = new CharSequence[NumeroVehiculos];			
			for (int I = 0; I < NumeroVehiculos; I++)
			{
				Vehiculo[I] = ListaVehiculosPrioritarios[I].id+"-"+ListaVehiculosPrioritarios[I].descripcion;
				if (ListaVehiculosPrioritarios[I].id.trim().equals(InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet.trim()))
				{
					ItemVehiculo = I;
					posItemSelected = I;
				}
				
			}
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle("Seleccione el vehículo");
			b.setSingleChoiceItems(Vehiculo, posItemSelected, new DialogInterface.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int item)
			    {
			    	ItemVehiculo = item;
			    }
			});
			b.setCancelable(false);
			b.setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() 
			{
			    public void onClick(DialogInterface dialog, int id) 
			    {
			    	  if (ItemVehiculo != -1)
			    	  {
			    		  Toast.makeText(getApplicationContext(), Vehiculo[ItemVehiculo],Toast.LENGTH_SHORT).show();
			    		  dialog.dismiss();  
			    	  }
			    	  else
			    	  {
			    		  Toast.makeText(getApplicationContext(), "Tiene que seleccionar un vehiculo.",Toast.LENGTH_SHORT).show();
			    	  }		  
			    }
			});
			b.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() 
			{
			  public void onClick(DialogInterface dialog, int id) 
			  {
				   dialog.cancel();
				   Salir();  
			  }
			});
			
			b.create().show();	
		}
	
	/**
	 * On success it shows a toast and closes the screen. On failure it stays open, so the user can
	 * send again with the same data.
	 */
	public void ResultadoEnvio(boolean Enviado)
	{	
		if (Enviado)
		{
			Toast.makeText(getApplicationContext(), "La orden se creo correctamente...",Toast.LENGTH_SHORT).show();
			Salir();
		}
		else
			Toast.makeText(getApplicationContext(), "Error al enviar la orden.",Toast.LENGTH_SHORT).show();
	}
	/**
	 * Overwrites OrdenCrear from the widgets. It sets estado to 0, fecha to now and idaveria to
	 * "". Pickup and delivery objects are created only when absent. On existing objects, such as
	 * those set by a base or workshop lookup, only the four text fields are overwritten, so hand
	 * edits to the address boxes win.
	 */
	public void ObtenerDatosOrden()
	{
		this.OrdenCrear.idempresa = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[(int) Empresa.getSelectedItemId()].id;
		this.OrdenCrear.estado = 0;
		OrdenCrear.idcliente = this.ObtenerIdCliente(OrdenCrear.idempresa);
		OrdenCrear.fecha = new Date(System.currentTimeMillis());
		OrdenCrear.expediente = TxtExpediente.getText().toString().trim(); 
		OrdenCrear.idFlota = TxtNumeroDeGrua.getText().toString();
		OrdenCrear.IdTipoVhc = ObtenerIdTipoVehiculo(); 
		OrdenCrear.matricula =TxtMatricula.getText().toString().trim();
		OrdenCrear.marca = TxtMarca.getText().toString().trim(); 
		OrdenCrear.modelo = TxtModelo.getText().toString().trim() ;
		OrdenCrear.color = TxtColor.getText().toString().trim(); 
		OrdenCrear.idaveria = "";
		OrdenCrear.descaveria = TxtAveria.getText().toString();
		OrdenCrear.nomcontacto = TxtUsuario.getText().toString().trim();
		OrdenCrear.apecontacto = TxtApellidos.getText().toString().trim();
		OrdenCrear.tfnocontacto = TxtTelefono.getText().toString().trim();
		OrdenCrear.emailContacto = TxtEmail.getText().toString().trim();
		
		if (OrdenCrear.datosRecogida == null)
			OrdenCrear.datosRecogida = new DatosRecogidaOrden();
		OrdenCrear.tallerrecogida = TxtTaller.getText().toString().trim(); 			
      OrdenCrear.datosRecogida.direccion =  TxtDireccion.getText().toString().trim();
      OrdenCrear.datosRecogida.poblacion =  TxtPoblacion.getText().toString().trim();
      OrdenCrear.datosRecogida.cp =  TxtDp.getText().toString().trim();
      OrdenCrear.datosRecogida.provincia =   TxtProvincia.getText().toString().trim();
      if (OrdenCrear.datosEntrega == null)
      	OrdenCrear.datosEntrega = new DatosEntregaOrden();
		OrdenCrear.tallerentrega = TxtTallerEntrega.getText().toString().trim();		    		
      OrdenCrear.datosEntrega.direccion=  TxtDireccionEntrega.getText().toString().trim();
      OrdenCrear.datosEntrega.poblacion =  TxtPoblacionEntrega.getText().toString().trim();
      OrdenCrear.datosEntrega.cp =  TxtDpEntrega.getText().toString().trim();
      OrdenCrear.datosEntrega.provincia= TxtProvinciaEntrega.getText().toString().trim();
      OrdenCrear.observaciones = TxtObservaciones.getText().toString();
	}
	
	public String ObtenerIdTipoVehiculo()
	{
		// The spinner item id is used as an index into oListaVehiculos. This works because
		// ObtenerArrayTiposDeVehiculos fills both lists in the same order. With no type to
		// choose, the order goes with none.
		return oListaVehiculos.isEmpty() ? "" : oListaVehiculos.get((int) TipoVehiculo.getSelectedItemId()).id;
	}
	/**
	 * Takes the trimmed Compania text and keeps what comes before the first dash. For example,
	 * "C12-Seguros" gives "C12", "C12" stays "C12", and empty text gives "".
	 */
	public String ObtenerIdCliente(String IdEmpresa)
	{ 
		String CompaniaModificada = Compania.getText().toString().trim();
		if (CompaniaModificada.length() != 0)  
		{
			if (CompaniaModificada.indexOf("-") != -1)
				return CompaniaModificada.substring(0, CompaniaModificada.indexOf("-"));
			else
				return CompaniaModificada.trim();
		}	
		else
			return "";
	}
	
	/**
	 * Same rule as ObtenerIdCliente, applied to TxtValor. The part before the dash is not trimmed.
	 */
	public String ObtenerIdClienteLista(String IdEmpresa, String TxtValor)
	{ 
		String CompaniaModificada = TxtValor;
		if (CompaniaModificada.length() != 0)  
		{
			if (CompaniaModificada.indexOf("-") != -1)
				return CompaniaModificada.substring(0, CompaniaModificada.indexOf("-"));
			else
				return CompaniaModificada.trim();
		}	
		else
			return "";
	}
 
	
	/**
	 * Hands the starting intent back with RESULT_OK and closes. Called after a successful send,
	 * after a confirmed exit, and when the vehicle dialog is cancelled.
	 */
	public void Salir()
	{		
		setResult(RESULT_OK, Intent);
		finish();
 	}
	/**
	 * Vehicle types depend on ClienteNuevoServicio. That client is null until a client search
	 * returns, so the first fill uses the non-insurer types.
	 */
	public void ActualizarSpinners()
	{		
		ArrayAdapter EmpresasAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ObtenerArrayEmpresas()); 
		EmpresasAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Empresa.setAdapter(EmpresasAdapter);
		ActualizarSpinnerClientes();
		ActualizarSpinnerTiposVehiculos();
	}

	public void ActualizarSpinnerTiposVehiculos()
	{
		ArrayAdapter ArrayTipos;
		ArrayTipos = new ArrayAdapter(this, android.R.layout.simple_spinner_item, ObtenerArrayTiposDeVehiculos(this.ClienteNuevoServicio)); 
		ArrayTipos.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TipoVehiculo.setAdapter(ArrayTipos);		
	}
	/**
	 * Clearing Compania means a company change drops any client already entered. A null array,
	 * when no client list exists for the company, leaves the field with no adapter and so no
	 * suggestions.
	 */
	public void ActualizarSpinnerClientes()
	{
		this.Compania.setText("");
		if (this.ObtenerArrayClientes(this.EmpresaNuevoServicio) != null)
			AdapterClientes = (ArrayAdapter) new ArrayAdapter<String>(this, R.layout.list_item, ObtenerArrayClientes(this.EmpresaNuevoServicio));
		else
			AdapterClientes = null;
        Compania.setAdapter(AdapterClientes); 
	}	

	
	/**
	 * Rebuilds oListaVehiculos and the spinner labels in the same order. When the client's insurer
	 * has its own types, only that insurer's types with estado 0 are listed. Otherwise the list
	 * holds active types with no insurer whose master company equals the login's master id, or
	 * equals "" when that master company has no types of its own. For example, a client whose
	 * insurer "A1" has types sees only A1's active types.
	 */
	public String[] ObtenerArrayTiposDeVehiculos(Cliente pCliente) 
	{
		String masterId = InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
		String aseguradoraId = "";
		int I = 0;
		boolean HayTiposPropios = false;
		if (pCliente != null)
			aseguradoraId = pCliente.AseguradoraId;
		if (!aseguradoraId.isEmpty())
			HayTiposPropios = new Aseguradora().HayTiposPropios(aseguradoraId);
			
		ArrayList<String> ArrayTipos = new ArrayList<String>();	
		oListaVehiculos.clear(); 
		
		for( I = 0; I<InvesService.Tablas.ListaTiposvhc.length; I++)
		{
			if (HayTiposPropios)
			{
				if(InvesService.Tablas.ListaTiposvhc[I].aseguradoraId.toUpperCase().trim().equals(aseguradoraId.toUpperCase().trim()) && InvesService.Tablas.ListaTiposvhc[I].estado == 0)
				{
					ArrayTipos.add(InvesService.Tablas.ListaTiposvhc[I].id+"-"+InvesService.Tablas.ListaTiposvhc[I].descripcion);
					oListaVehiculos.add(InvesService.Tablas.ListaTiposvhc[I]);
				}					
			}
			else
			{
				String masterIdFiltro;
				// The filter depends only on masterId, so every pass of the loop computes the same
				// value.
				if (InvesService.Tablas.HayTiposVehiculoPropiosEmpresa(masterId))
					masterIdFiltro = masterId.toUpperCase().trim();
				else
					masterIdFiltro = "";
				if(InvesService.Tablas.ListaTiposvhc[I].aseguradoraId.isEmpty() && InvesService.Tablas.ListaTiposvhc[I].estado == 0 && InvesService.Tablas.ListaTiposvhc[I].empresamasterId.toUpperCase().trim().equals(masterIdFiltro))
				{
					ArrayTipos.add(InvesService.Tablas.ListaTiposvhc[I].id+"-"+InvesService.Tablas.ListaTiposvhc[I].descripcion);
					oListaVehiculos.add(InvesService.Tablas.ListaTiposvhc[I]);
				}				
			}
		}
		
		return ArrayTipos.toArray(new String[ArrayTipos.toArray().length]);
	}
	
	/**
	 * True when any vehicle type's insurer id matches pAseguradoraId, ignoring case and
	 * surrounding spaces; estado is not checked. An empty id gives false.
	 */
	private boolean HayTiposPropios(String pAseguradoraId)
	{
		boolean Resultado = false;
		int I = 0;
		if (!pAseguradoraId.isEmpty())
		{
			for( I = 0; I<InvesService.Tablas.ListaTiposvhc.length; I++)
			{
				if(InvesService.Tablas.ListaTiposvhc[I].aseguradoraId.toUpperCase().trim().equals(pAseguradoraId.toUpperCase().trim()))
				{
					Resultado = true;
					break;
				}
			}
		}
			
		
		return Resultado;
	}
	

	
	/**
	 * One "id-nombre" entry per company, in login order, so a spinner position equals an index
	 * into listEmpresas.
	 */
	public ArrayList<String> ObtenerArrayEmpresas()
	{
		ArrayList<String> Empresas = new ArrayList<String>();		
		for( int I = 0; I<InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas.length; I++)
		{
			Empresas.add(InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[I].id+"-"+InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[I].nombre);
		}
		return Empresas;
	}
	/**
	 * Looks for the client list whose idEmpresa exactly equals nEmpresa and turns its clients into
	 * "id-nombre" strings. It returns null when no list matches. EmpresaNuevoServicio is trimmed
	 * before it reaches this method.
	 */
	public String[] ObtenerArrayClientes(String nEmpresa)
	{
		ListaClientesEmpresa NuevaListaClientes = new ListaClientesEmpresa();
		String []ArrayClientesFiltrado = null;
		for( int I = 0; I<InvesService.Tablas.ListaClientes.toArray().length; I++)
		{ 
			NuevaListaClientes = InvesService.Tablas.ListaClientes.get(I); 
			if (NuevaListaClientes.idEmpresa.equals(nEmpresa))
			{
				ArrayClientesFiltrado = new String[NuevaListaClientes.Clientes.length];
				for(int J = 0; J<NuevaListaClientes.Clientes.length; J++)
				{
					ArrayClientesFiltrado[J] =  NuevaListaClientes.Clientes[J].id +"-"+NuevaListaClientes.Clientes[J].nombre;
				}
			}
		}
		return ArrayClientesFiltrado;
	}
	/**
	 * Opens ListaAverias with the insurer of the client found from OrdenCrear's company and client
	 * ids. Those ids come from the last ObtenerDatosOrden, not straight from the widgets. The
	 * incident type id is 0 when none is selected, and averiaFinId is passed for preselection.
	 */
	private void BuscarAveria()
	{
		Cliente Cliente;
		Cliente = InvesService.Tablas.BuscarClientePorId(this.OrdenCrear.idempresa,this.OrdenCrear.idcliente);			
		tipoIncidencia TipoSeleccionado = this.GetTipoIncidenciaSeleccionada();
		int Ti_Id = TipoSeleccionado != null? Integer.parseInt(TipoSeleccionado.tipoIncidenciaId):0;
		String AseguradoraId = Cliente != null?Cliente.AseguradoraId:"";

		Intent NuevoServicio = new Intent(NuevaOrdenGruNew.this, ListaAverias.class);
		
		NuevoServicio.putExtra("OrigenAseguradora", false);
		NuevoServicio.putExtra("AseguradoraId", AseguradoraId);
		NuevoServicio.putExtra("TipoIncidenciaId", Ti_Id);
		NuevoServicio.putExtra("averiaId", OrdenCrear.averiaFinId);
        startActivityForResult(NuevoServicio, BUSCAR_AVERIA);		
	}
	/**
	 * Returns null when there is no incident list, or when the spinner sits one position past the
	 * end of the list. Otherwise it returns the entry at the spinner position.
	 */
	public tipoIncidencia GetTipoIncidenciaSeleccionada()
	{
		tipoIncidencia TipoSeleccionado;
		if (loTiposIncidencia == null)
			return null;
		if (spTipoIncidencia.getSelectedItemPosition() == loTiposIncidencia.length)
			TipoSeleccionado = null;
		else
			TipoSeleccionado = loTiposIncidencia[spTipoIncidencia.getSelectedItemPosition()];
		return TipoSeleccionado;
	}
	/**
	 * Whatever is shown here is what ObtenerDatosOrden later reads back into datosRecogida.
	 */
	private void MostrarDireccionRecogida(DatosDireccion pDatosDireccion)
	{
		TxtDireccion.setText(pDatosDireccion.direccion);
		TxtPoblacion.setText(pDatosDireccion.poblacion);
		TxtDp.setText(pDatosDireccion.cp);
		TxtProvincia.setText(pDatosDireccion.provincia);					
	}
	/**
	 * Whatever is shown here is what ObtenerDatosOrden later reads back into datosEntrega.
	 */
	private void MostrarDireccionEntrega(DatosDireccion pDatosDireccion)
	{
		TxtDireccionEntrega.setText(pDatosDireccion.direccion);
		TxtPoblacionEntrega.setText(pDatosDireccion.poblacion);
		TxtDpEntrega.setText(pDatosDireccion.cp);
		TxtProvinciaEntrega.setText(pDatosDireccion.provincia);					
	}
	/**
	 * Dispatches on the request code. The place search (34) is handled first and returns before
	 * super is called. Every other branch acts only on RESULT_OK and uses psRecogidaEntrega to
	 * pick the section.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 34) { // Selección de la dirección
			if (resultCode == RESULT_OK) {
				Place place = Autocomplete.getPlaceFromIntent(data);			
				DatosDireccion Direccion = new DatosDireccion(place);

				if (psRecogidaEntrega == "R")//RECOGIDA
				{
					OrdenCrear.datosRecogida = new DatosRecogidaOrden(Direccion);
					MostrarDireccionRecogida(Direccion);
				}
				else //ENTREGA
				{
					OrdenCrear.datosEntrega= new DatosEntregaOrden(Direccion);
					MostrarDireccionEntrega(Direccion);
				}
			} 
			else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
				Autocomplete.getStatusFromIntent(data);
			} 		
			return;
 		}
		super.onActivityResult(requestCode, resultCode, data);
		// Resultado selección del vehículo
		if (resultCode == RESULT_OK && requestCode == 12) 
		{		
			String Resultado = data.getStringExtra("Vehiculo");
			Toast.makeText(getApplicationContext(), Resultado,Toast.LENGTH_SHORT).show();
			TxtNumeroDeGrua.setText(Resultado);
			TxtNumeroDeGrua.requestFocus();
		}
		
		// The selection is also looked up as a client so that its insurer can narrow the vehicle
		// types, which are rebuilt straight away.
		if (resultCode == RESULT_OK && requestCode == BUSCAR_CLIENTE) 
		{		
			String Resultado = data.getStringExtra("Seleccion");			
			Compania.setText(ObtenerIdClienteLista(this.EmpresaNuevoServicio, Resultado));
			ClienteNuevoServicio = InvesService.Tablas.BuscarClientePorId(this.EmpresaNuevoServicio, Resultado);
			ActualizarSpinnerTiposVehiculos();
		}
		
		// Sets both the fault text and its id. ObtenerDatosOrden later copies TxtAveria back into
		// descaveria.
		if (resultCode  ==  RESULT_OK && requestCode == BUSCAR_AVERIA) 
		{
			String averiaId = data.getStringExtra("averiaId");
			String nombre = data.getStringExtra("descripcion");
			OrdenCrear.descaveria = nombre;
			
			OrdenCrear.averiaId = averiaId;
			TxtAveria.setText(nombre);
		}
		if (resultCode == RESULT_OK && requestCode == 2) //Base 
		{		
			
			// An empty selection is ignored. Otherwise the id becomes a position, and the position
			// is applied to the pickup or delivery base.
			String Resultado = data.getStringExtra("Seleccion"); 
			if (!Resultado.isEmpty())  
				if (psRecogidaEntrega.equals("R"))			
					CambiarBase(ObtenerPositionBase(Resultado)); 
				else
					CambiarBaseEntrega(ObtenerPositionBase(Resultado));
		}				
		if (resultCode == RESULT_OK && requestCode == SOLICITUD_TALLER) 
		{		
			String Resultado = data.getStringExtra("Seleccion");
			// An id not found in ListaTalleres changes nothing. A match fills the section's
			// workshop name, id and address.
			Taller NuevoTaller = Taller.BuscarTaller(Resultado, InvesService.Tablas.ListaTalleres);
			if (NuevoTaller != null)
			{
				DatosDireccion Taller = new DatosDireccion(NuevoTaller);
				if (psRecogidaEntrega.equals("R"))
				{
					TxtTaller.setText(NuevoTaller.nombre);
					OrdenCrear.idTallerrec = NuevoTaller.id;
					OrdenCrear.datosRecogida = new DatosRecogidaOrden(Taller);
					MostrarDireccionRecogida(Taller);												
				}
				else
				{
					TxtTallerEntrega.setText(NuevoTaller.nombre);
					OrdenCrear.idTallerent = NuevoTaller.id;
					OrdenCrear.datosEntrega = new DatosEntregaOrden(Taller);
					MostrarDireccionEntrega(Taller);	
				}
			}
		}
		if (resultCode == RESULT_OK && requestCode == 27) //Direccion actual
		{	
			// Uses the first Address in InvesService.DireccionActual. A missing or empty list, or
			// a null first entry, leaves the fields unchanged.
			if (InvesService.DireccionActual != null && InvesService.DireccionActual.size() > 0)
			{
				Address DireccionActual = InvesService.DireccionActual.get(0);
				if (DireccionActual != null)
				{
					DatosDireccion Direccion = new DatosDireccion(DireccionActual);
					if (psRecogidaEntrega.equals("R"))//RECOGIDA
					{
						OrdenCrear.datosRecogida = new DatosRecogidaOrden(Direccion);
						MostrarDireccionRecogida(Direccion);
					}
					else //ENTREGA
					{
						OrdenCrear.datosEntrega = new DatosEntregaOrden(Direccion);
						MostrarDireccionEntrega(Direccion);
					}
				}
			}
		}
	}
	/**
	 * Only passes the change on to the superclass.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	  super.onConfigurationChanged(newConfig);
	}
	
}
