/*
 * Collects the details of a new tow order (OrdenGru), checks them and sends them to the web
 * service, then closes the screen. onCreate binds the form, fills the company spinner, the client
 * suggestions and the vehicle-type spinner from InvesService.Tablas and the login result, and
 * wires the buttons to dialogs and child activities. Picking a company refreshes the client
 * suggestions. Picking a client through BuscarClientes sets ClienteNuevoServicio, which rebuilds
 * the vehicle types. Creating an order goes from a confirmation dialog to CrearOrden and then
 * EnviarOrden, whose worker thread reports through mHandler to ResultadoEnvio on the UI thread.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import cyratix.invesfleetmobile.webservice.xsds.Aseguradora;
import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.DatosEntregaOrden;
import cyratix.invesfleetmobile.webservice.xsds.DatosRecogidaOrden;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.objetoMovilSelect;
import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

import java.util.ArrayList;
import java.util.Date;

/**
 * Form state is kept in the fields below; several are public so the anonymous listeners, worker
 * threads and the inner listener class can read and write them.
 */
public class NuevaOrdenGru extends AppCompatActivityB
{		
	
	private Spinner Empresa;
	private AutoCompleteTextView Compania;
	private EditText TxtExpediente;
	private EditText TxtMarca;
	private EditText TxtMatricula;
	private EditText TxtModelo;
	private Spinner TipoVehiculo;
	private EditText TxtColor;
	private EditText TxtAveria;
	private EditText TxtUsuario;
	private EditText TxtTelefono;
	private EditText TxtPoblacionRecogida;
	private EditText TxtLugarRecogida;
	private EditText TxtPoblacionEntrega;
	private EditText TxtLugarEntrega;
	private EditText TxtObservaciones;
	private EditText TxtNumeroDeGrua;
	/**
	 * Single progress dialog shared by EnviarOrden and SeleccionarVehiculoAnt; each caller sets
	 * its own message before showing it.
	 */
	private ProgressDialog dialog=null;
	private Button Crear;
	private Button Cancelar;
	private ImageButton Buscar;
	private AlertDialog Alert;
	private ImageButton BuscarCompania;
	/**
	 * Written by CrearOrden on the UI thread just before EnviarOrden starts the thread that reads
	 * it.
	 */
	public OrdenGru OrdenCrear=null;
	/**
	 * Trimmed id of the company whose clients are offered; starts as the first company of the
	 * login result and follows the company spinner.
	 */
	public String EmpresaNuevoServicio="";
	/**
	 * Stays null until a client is chosen through BuscarClientes; while null, vehicle types are
	 * listed without any insurer filter.
	 */
	public Cliente ClienteNuevoServicio=null;
	/**
	 * Index into the vehicle dialog's items; -1 means nothing is chosen yet.
	 */
	public int ItemVehiculo=-1;
	/**
	 * Index into the client dialog's items; -1 means nothing is chosen yet.
	 */
	public int ItemCliente=-1;
	protected Intent intent;
	public AlertDialog DialogSalir=null;
	/**
	 * Blocking dialog shown while ActClientes reloads the client table.
	 */
	public ProgressDialog Dialogo=null;
	/**
	 * True only while the ActClientes thread runs, including when the reload fails.
	 */
	public boolean ComprobandoTablas=false;
	/**
	 * Kept in the same order as the vehicle-type spinner labels, so a spinner position is also an
	 * index here.
	 */
	public ArrayList<tipovhc> oListaVehiculos=new ArrayList<tipovhc>();
	/**
	 * Filled by the SeleccionarVehiculoAnt thread and read by PresentarDialogoSeleccionarVehiculo
	 * once RECIBIDA_LISTA arrives.
	 */
	public objetoMovilSelect[] ListaVehiculosPrioritarios=null;
	/**
	 * The intent that started this screen, handed back by Salir; as an expression the name refers
	 * to this field, while in type positions it still means the Android class.
	 */
	private Intent Intent;
	/**
	 * Request code that onActivityResult matches to tell a client search result apart from the
	 * vehicle picker (12).
	 */
	public static final int BUSCAR_CLIENTE=3;
	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nuevaordengru);
        
        // Kept so Salir can return the same intent as the result.
        Intent=getIntent();
        
        ActionBar actionBar =getSupportActionBar();
        actionBar.setTitle("Nueva orden");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_ordenes_white);
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        // The client list is reloaded when it is null or empty. The reload runs on a background
        // thread, so the spinners built below see the old list until the reload refreshes them.
        if (InvesService.Tablas.ListaClientes==null || (InvesService.Tablas.ListaClientes!=null && InvesService.Tablas.ListaClientes.toArray().length==0))
        {
        	//Actualiza la lista de clientes...
        	ActClientes();
        }
        
        //EMPRESA....
        EmpresaNuevoServicio=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[0].id.trim();
        
        // Created once and reused; EnviarOrden resets the message each time before showing it.
        dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Creando Orden..");
        
        // The views must be looked up before ActualizarSpinners, which fills Empresa, Compania and
        // TipoVehiculo.
        Empresa=(Spinner) findViewById (R.id.SpinnerEmpresa);
        Compania=(AutoCompleteTextView) findViewById(R.id.ACCompania);
        TxtExpediente=(EditText) findViewById(R.id.TxtExpediente);
        TxtMarca=(EditText) findViewById(R.id.TxtMarca);
        TxtMatricula=(EditText) findViewById(R.id.TxtMatricula);
        TxtModelo=(EditText) findViewById(R.id.TxtModelo);
        TipoVehiculo=(Spinner)findViewById(R.id.SpinnerTipoVehiculo);
        TxtColor=(EditText) findViewById(R.id.TxtColor);
        TxtAveria=(EditText) findViewById(R.id.TxtAveria);
        TxtUsuario=(EditText) findViewById(R.id.TxtUsuario);
        TxtTelefono=(EditText) findViewById(R.id.TxtTelefono);
        TxtPoblacionRecogida=(EditText) findViewById(R.id.TxtPoblacionRecogida);
        TxtLugarRecogida=(EditText) findViewById(R.id.TxtLugarRecogida);
        TxtPoblacionEntrega=(EditText) findViewById(R.id.TxtPoblacionEntrega);
        TxtLugarEntrega=(EditText) findViewById(R.id.TxtLugarEntrega);
        TxtObservaciones=(EditText) findViewById(R.id.TxtObservaciones);
        TxtNumeroDeGrua=(EditText) findViewById(R.id.TxtNumeroDeGrua);
        
        // Companies are filled first, then clients for EmpresaNuevoServicio, then vehicle types
        // for the current client.
        ActualizarSpinners();
        
        // From here on every company selection changes EmpresaNuevoServicio and clears and reloads
        // the client suggestions.
        Empresa.setOnItemSelectedListener(new MyOnItemSelectedListener());
        
        // The confirmation dialog is built once and shown on each tap of Crear; it cannot be
        // dismissed without choosing a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Esta seguro de crear la orden?")
		       .setCancelable(false)
		       .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) 
		           {
		        	   // CrearOrden either opens the missing-fields dialog or starts the send, so
		        	   // the confirmation is closed after that work has been started.
		        	   CrearOrden();
		        	   dialog.cancel();
		           }
		       })
		       .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
        
        Alert = builder.create();
        // Tapping the fleet-number field opens the same vehicle picker as the search button; the
        // pick comes back in onActivityResult with request code 12.
        TxtNumeroDeGrua.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				SeleccionarVehiculo();
			}
		});
        Crear=(Button) findViewById(R.id.BotonCrear);
        Crear.setTextColor(getResources().getColor(R.color.Blanco));
        Crear.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Nothing is sent until the user accepts this dialog.
				Alert.show();
				
			}
		});
        Cancelar=(Button) findViewById(R.id.BotonCancelar);
        Cancelar.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v) 
			{
				// Leaving goes through a yes/no dialog so a half-filled form is not lost by one
				// tap.
				PreguntarSalir();
				
			}
		});
        Buscar=(ImageButton) findViewById(R.id.ImageBotonBuscar);
        Buscar.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				SeleccionarVehiculo();
				
			}
		});
        BuscarCompania=(ImageButton) findViewById(R.id.ImageBotonBuscarCompania);
        BuscarCompania.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
				// The client search result arrives in onActivityResult under BUSCAR_CLIENTE.
				SeleccionarCliente();
				
			}
		});
        
        
        // Prefills the fleet number with the login's default vehicle id; the picker can overwrite
        // it.
        TxtNumeroDeGrua.setText(InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
    }
    
    /**
     * Reloads the client table on a new thread behind a non-cancelable progress dialog. Any
     * exception is only printed, and the flag and dialog are cleared on both success and failure.
     */
    public void ActClientes ()
    {
    	Dialogo = new ProgressDialog(this);
    	Dialogo.setTitle("Espere por favor");
    	Dialogo.setMessage("Actualizando datos...");
    	Dialogo.setCancelable(false);
    	Dialogo.setCanceledOnTouchOutside(false);
    	Dialogo.show();
    	ComprobandoTablas=true;
    	Thread hilo = new Thread() {
    	public void run() {        	    	
    	try {
        	InvesService.Tablas.ActualizarClientes();
    	}catch (Exception e){         		
    		e.printStackTrace();
    	}
        	
    	// Cleared after the try block so a failed reload does not leave the flag set.
    	ComprobandoTablas=false;
        if(Dialogo!=null)
        	{Dialogo.dismiss();}
        // The spinners were filled before the list arrived; the client suggestions take it now.
        runOnUiThread(() -> ActualizarSpinnerClientes());
    	}        	    
    };
    hilo.start();
    }
    
    /**
     * Yes ends the screen through Salir, which reports RESULT_OK; No only closes the dialog and
     * keeps the form.
     */
    public void PreguntarSalir()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("¿Está seguro de que desea salir?")
               .setIcon(R.drawable.exit)
               .setCancelable(false)
               .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) 
                   {
                        Salir();
                   }
               })
               .setNegativeButton("No", new DialogInterface.OnClickListener() 
               {
                   public void onClick(DialogInterface dialog, int id) 
                   {
            	        return;
                   }
               });
        // Stored in a field so the dialog can be reached after it is shown.
        DialogSalir = builder.create();
        DialogSalir.show();
    }
    
    /**
     * Shows a single-choice list of the current company's clients and returns "" at once, since
     * the choice is applied later in the button callback. Choosing "C01-Talleres" puts "C01" into
     * Compania through ObtenerIdClienteLista.
     */
    public String SeleccionarCliente2()
    {
        final String[] items =ObtenerArrayClientes(EmpresaNuevoServicio);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Seleccione la compañía");
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() 
        	    {
        	        public void onClick(DialogInterface dialog, int item) {
        	        	// Only records the tap; the choice takes effect when Seleccionar is
        	        	// pressed.
        	        	ItemCliente=item;
        	        }
        	    });
        builder.setCancelable(false)
        	   .setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() 
        				{
	        	   			public void onClick(DialogInterface dialog, int id) 
					           {
	        	   				// With nothing checked only a toast is shown; since AlertDialog
	        	   				// buttons close the dialog by default, the list still closes.
	        	   				if (ItemCliente!=-1)	
	        	   				{
	        	   				Toast toast =Toast.makeText(getApplicationContext(),items[ItemCliente],Toast.LENGTH_SHORT);
	        	   				toast.show();
	        	   				dialog.dismiss();
	        	   				Compania.setText(ObtenerIdClienteLista(EmpresaNuevoServicio,items[ItemCliente]));
	        	   				}
	        	   				else
	        	   				{
	        	   					Toast toast =Toast.makeText(getApplicationContext(),"Tiene que seleccionar una compañía.",Toast.LENGTH_SHORT);
			        	   			toast.show();
	        	   				}
	        	   			}
        				})
        	   .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) 
                   {
                        dialog.cancel();
                   }
               });
        AlertDialog alert=builder.create();
        alert.show();
    	return "";
    }
    
    /**
     * Passes the current company id as Parametro1 so the search is limited to that company's
     * clients.
     */
    public void SeleccionarCliente()
    {
        Intent intent = new Intent(NuevaOrdenGru.this, BuscarClientes.class);
		intent.putExtra("Parametro1", EmpresaNuevoServicio);
		startActivityForResult(intent, BUSCAR_CLIENTE);
    }
    
    /**
     * Opens the vehicle picker only when the login result allows order management; otherwise only
     * a toast is shown.
     */
    public void SeleccionarVehiculo()
    {
    	if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().PermitirGestionOrdenes)
    	{
		Intent intent = new Intent(NuevaOrdenGru.this, ListaOrdenesPreferentes.class);
		intent.putExtra("tcOrdenId", "");
		// Request code 12 is the value onActivityResult checks for a returned vehicle.
		startActivityForResult(intent, 12);
    	}
		else
		{
			Toast toast =Toast.makeText(getApplicationContext(),"Opción no permitida.",Toast.LENGTH_SHORT);
		    toast.show();
		}
    }
    
    /**
     * Fetches the prioritized vehicles on a worker thread behind the shared progress dialog, then
     * posts RECIBIDA_LISTA on success or NO_ENVIADO on failure to mHandler.
     */
    public void SeleccionarVehiculoAnt()
    {
    	dialog.setMessage("Obteniendo lista de vehiculos...");
		dialog.show();
    	Thread hilo = new Thread() {
		    public void run() 
		    {
		    	int todobien=0;
		    	try
		    	{
		    		// PermitirEnvio is held false during the web call and set back to true on both
		    		// the normal and exception paths, so a failure cannot leave it false.
		    		InvesService.mGesMsg.GR.PermitirEnvio=false;
		    		ListaVehiculosPrioritarios = InvesService.mGesMsg.mGesWeb.listarVehiculosPrioritarios("");
		    		InvesService.mGesMsg.GR.PermitirEnvio=true;
		    	    // A null list counts as a failure, just like an exception.
		    	    if (ListaVehiculosPrioritarios!=null)
		    	    {
		    	    	todobien=1;
		    	    }
		    	}
		    	catch(Exception e)
		    	{
		    		InvesService.mGesMsg.GR.PermitirEnvio=true;
		    	}
		            dialog.dismiss();
		            Handler h=mHandler;
		            if (todobien!=0)
		            {
		            	h=mHandler;
		            	h.obtainMessage(RECIBIDA_LISTA, -1, -1).sendToTarget();
		            }
		            else
		            {
		            	// NO_ENVIADO goes to ResultadoEnvio(false), so a failed list fetch shows
		            	// the same error toast as a failed order.
		            	h.obtainMessage(NO_ENVIADO, -1, -1).sendToTarget();
		            }
		    }
    	};
		hilo.start();
    }
    
    /**
     * Builds the order from the form and checks the required fields only when
     * InvesService.NingunCampoEnBlanco is set; an empty message means the order is sent.
     */
    public void CrearOrden()
    {
    	String Mensaje="";
    	// OrdenCrear must be set here, before EnviarOrden, because the send thread reads it.
    	OrdenCrear=ObtenerDatosOrden();
    	if (InvesService.NingunCampoEnBlanco)
    	{
    		Mensaje=ComprobarCamposObligatorios();
    	}
    	if (!Mensaje.isEmpty())
    	{
    		MostrarDialogoCamposObligatorios(Mensaje);
    	}
    	else
    	{
    		EnviarOrden();
    	}
    }
    
    /**
     * Lists the missing fields in a single message; Aceptar only closes the dialog so the user can
     * finish the form.
     */
    private void MostrarDialogoCamposObligatorios(String pCampos)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Todos los campos son obligatorios, faltan por cumplimentar : "+pCampos)
		        .setIcon(R.drawable.exit)
		        .setCancelable(false)
		        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) 
		            {
		          	  
		            }
		        });
		builder.setCancelable(false);
		AlertDialog alert=builder.create();
		alert.show();
    }
    
    /**
     * Returns the names of the missing required fields joined by commas in a fixed order, or ""
     * when none are missing. For example, an empty client and an empty brand give "Cliente,Marca".
     * Text fields are tested without trimming, so a field holding only spaces counts as filled.
     */
    private String ComprobarCamposObligatorios()
    {
    	String Mensaje="";
    	// An ArrayAdapter's item id is its position, and ObtenerArrayEmpresas builds the labels in
    	// listEmpresas order, so the selected id indexes the matching company.
    	String IdEmpresa = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[(int)Empresa.getSelectedItemId()].id;
    	// Takes the client id from the Compania text; the company id passed in does not change the
    	// result.
    	String IdCliente = ObtenerIdCliente(IdEmpresa);
    	if (IdEmpresa.isEmpty())
    	{
    		Mensaje=Mensaje+"Empresa";
    	}
    	if (IdCliente.isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Cliente";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Cliente";
    		}
    	}
    	if (TxtMatricula.getText().toString().isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Matricula";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Matricula";
    		}
    	}
    	if (TxtMarca.getText().toString().isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Marca";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Marca";
    		}
    	}
    	if (TxtModelo.getText().toString().isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Modelo";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Modelo";
    		}
    	}
    	if (TxtAveria.getText().toString().isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Avería";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Avería";
    		}
    	}
    	if (TxtLugarRecogida.getText().toString().isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Lugar recogida";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Lugar recogida";
    		}
    	}
    	if (TxtPoblacionRecogida.getText().toString().isEmpty())
    	{
    		if (Mensaje.isEmpty())
    		{
    			Mensaje=Mensaje+"Población recogida";
    		}
    		else
    		{
    			Mensaje=Mensaje+",Población recogida";
    		}
    	}
    	return Mensaje;
    }
    
    /**
     * Message codes posted to mHandler; NO_ENVIADO is used for both a failed order send and a
     * failed vehicle-list fetch.
     */
    public static final int ENVIADO=0;
    public static final int NO_ENVIADO=1;
    public static final int RECIBIDA_LISTA=2;
    
    /**
     * Sends OrdenCrear on a worker thread behind the progress dialog and posts ENVIADO or
     * NO_ENVIADO; the outcome is shown by ResultadoEnvio on the UI thread.
     */
    public void EnviarOrden()
    {
    	dialog.setMessage("Creando Orden..");
		dialog.show();
    	Thread hilo = new Thread() {
	    public void run() 
	    {
	    	// Stays false when CrearOrdenGru throws, so an exception is reported as NO_ENVIADO.
	    	boolean Ok=false;
	    	try
	    	{
	    		// PermitirEnvio is cleared around the call and restored in the catch as well.
	    		InvesService.mGesMsg.GR.PermitirEnvio=false;
	    		Ok=InvesService.mGesMsg.mGesWeb.CrearOrdenGru(OrdenCrear);
	    		InvesService.mGesMsg.GR.PermitirEnvio=true;
	    	}
	    	catch(Exception e)
	    	{
	    		InvesService.mGesMsg.GR.PermitirEnvio=true;
	    	}
	            // The dialog is closed before the result is posted, so the toast appears on a free
	            // screen.
	            dialog.dismiss();
	            Message m;
	            if (Ok)
	            {
	            	m=mHandler.obtainMessage(ENVIADO, -1, -1);
	            	m.sendToTarget();
	            }
	            else
	            {
	            	m=mHandler.obtainMessage(NO_ENVIADO, -1, -1);
	            	m.sendToTarget();
	            }
	            
	    }
    	};
    	hilo.start();
    }


   /**
    * A Handler built with no arguments binds to the looper of the thread that creates it; this
    * field is set while the activity is built on the main thread, so handleMessage runs there and
    * may touch views.
    */
   private final Handler mHandler = new Handler() 
   {
	  @Override
	   public void handleMessage(Message msg) 
	   {

		    // ENVIADO and NO_ENVIADO report the send through ResultadoEnvio; RECIBIDA_LISTA opens
		    // the vehicle chooser.
		    if (msg.what==ENVIADO || msg.what==NO_ENVIADO)
		    {
		    	ResultadoEnvio(msg.what==ENVIADO);
		    }
		    else if (msg.what==RECIBIDA_LISTA)
	        {
		        PresentarDialogoSeleccionarVehiculo();
	        }
	   }//Fin mHandler
	};// fin handler
    
   
   /**
    * Counts the non-null entries, labels the first Contador of them as "id-descripcion" and
    * preselects the entry whose trimmed id equals the trimmed default vehicle id. An entry " 07 "
    * matches a default "07".
    */
   public void PresentarDialogoSeleccionarVehiculo()
   {
	   int Contador=0;
	   for (int i=0; i<ListaVehiculosPrioritarios.length; i++)
	   {
		   if (ListaVehiculosPrioritarios[i]!=null)
		   {
			   Contador++;
		   }
	   }
	   CharSequence[] items = new CharSequence[Contador];
	   int Item=-1;
       for (int i=0; i<Contador; i++)
       {
    	   items[i] = ListaVehiculosPrioritarios[i].id+"-"+ListaVehiculosPrioritarios[i].descripcion;
    	   if (ListaVehiculosPrioritarios[i].id.trim().equals(InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet.trim()))
    	   {
    		  // Setting ItemVehiculo as well lets Seleccionar accept the preselected default
    		  // without a tap.
    		  ItemVehiculo = i; 
    		  Item=i;
    	   }
       }
       
       AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle("Seleccione el vehículo");
       builder.setSingleChoiceItems(items, Item, new DialogInterface.OnClickListener() 
       	    {
       	        public void onClick(DialogInterface dialog, int item) {
       	        	ItemVehiculo=item;
       	        }
       	    });
       builder.setCancelable(false)
       	   .setPositiveButton("Seleccionar", new DialogInterface.OnClickListener() 
       				{
	        	   			public void onClick(DialogInterface dialog, int id) 
					           {
	        	   				if (ItemVehiculo!=-1)	
	        	   				{
	        	   				// The chosen vehicle is only shown as a toast; this dialog does
	        	   				// not write it into the form.
	        	   				Toast toast =Toast.makeText(getApplicationContext(),items[ItemVehiculo],Toast.LENGTH_SHORT);
	        	   				toast.show();
	        	   				dialog.dismiss();
	        	   				}
	        	   				else
	        	   				{
	        	   					Toast toast =Toast.makeText(getApplicationContext(),"Tiene que seleccionar un vehiculo.",Toast.LENGTH_SHORT);
			        	   			toast.show();
	        	   				}
	        	   			}
       				})
       	   .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) 
                  {
                       dialog.cancel();
                       // Cancelar ends the whole screen through Salir, not just the dialog.
                       Salir();
                  }
              });
       AlertDialog alert=builder.create();
       alert.show();
	}
   
	/**
	 * On success shows a toast and closes the screen; on failure shows a toast and keeps the form
	 * so the user can retry.
	 */
	public void ResultadoEnvio(boolean Enviado)
	{
		if (Enviado)
		{
			Toast toast= Toast.makeText(getApplicationContext(),"La orden se creo correctamente...",Toast.LENGTH_SHORT);
    		toast.show();
    		Salir();
		}
		else
		{
			Toast toast= Toast.makeText(getApplicationContext(),"Error al enviar la orden.",Toast.LENGTH_SHORT);
    		toast.show();
		}
		
	}
    
    /**
     * Copies the form into a new OrdenGru with state 0, the current time and an empty fault id.
     * Plate, brand, model, colour, file number and contact are trimmed; fault, pickup, delivery,
     * notes and fleet number are taken as typed.
     */
    public OrdenGru ObtenerDatosOrden()
    {
    	OrdenGru oOrden = new OrdenGru();
    	// Uses the same position-as-index rule as ComprobarCamposObligatorios.
    	oOrden.idempresa = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[(int)Empresa.getSelectedItemId()].id;
    	oOrden.estado=0;
    	oOrden.idcliente = ObtenerIdCliente(oOrden.idempresa);
    	oOrden.fecha= new Date(System.currentTimeMillis());
    	oOrden.expediente=TxtExpediente.getText().toString().trim();
    	oOrden.nomcontacto=TxtUsuario.getText().toString().trim();
    	oOrden.tfnocontacto=TxtTelefono.getText().toString().trim();
    	oOrden.matricula=TxtMatricula.getText().toString().trim();
    	oOrden.marca=TxtMarca.getText().toString().trim();
    	oOrden.modelo=TxtModelo.getText().toString().trim();
    	oOrden.color=TxtColor.getText().toString().trim();
    	oOrden.IdTipoVehiculo=ObtenerIdTipoVehiculo();
    	oOrden.idaveria="";
    	oOrden.descaveria=TxtAveria.getText().toString();
    	
    	//DATOS OT:
    	if (oOrden.datosRecogida==null)
    	{
    		oOrden.datosRecogida=new DatosRecogidaOrden();
    	}
    	oOrden.datosRecogida.poblacion=TxtPoblacionRecogida.getText().toString();
    	oOrden.datosRecogida.direccion = TxtLugarRecogida.getText().toString();
    	
    	if (oOrden.datosEntrega==null)
    	{
    		oOrden.datosEntrega=new DatosEntregaOrden();
    	}
    	oOrden.datosEntrega.poblacion=TxtPoblacionEntrega.getText().toString();
    	oOrden.datosEntrega.direccion = TxtLugarEntrega.getText().toString();
    	
	    oOrden.observaciones=TxtObservaciones.getText().toString();
	    oOrden.idFlota=TxtNumeroDeGrua.getText().toString();
    	return oOrden;
    }
    
    public String ObtenerIdTipoVehiculo()
    {
    	// oListaVehiculos is cleared and refilled in ObtenerArrayTiposDeVehiculos in the same
    	// order as the spinner labels, so the spinner position selects the matching tipovhc. Both
    	// must be rebuilt together. With no type to choose, the order goes with none.
    	return oListaVehiculos.isEmpty() ? "" : oListaVehiculos.get((int)TipoVehiculo.getSelectedItemId()).id;
    }
    
    /**
     * Compania holds either a bare id, as written after a search, or an "id-nombre" suggestion.
     * The result is the text before the first '-': "C01-Talleres Sur" gives "C01", "C01" gives
     * "C01" and empty text gives "". The part before the dash is not trimmed again, so "C01 -X"
     * gives "C01 ".
     */
    public String ObtenerIdCliente(String IdEmpresa)
    {
    	String Valor = Compania.getText().toString().trim();
    	if (Valor.length()==0)
    	{
    		return "";
    	}
    	else
    	{
    		if (Valor.indexOf("-")!=-1)
    		{
				return Valor.substring(0, Valor.indexOf("-"));
    		}
    		else
    		{
    			return Valor.trim();
    		}
    	}
    }
    
    /**
     * Applies the same first-dash rule to a given string instead of the Compania text; TxtValor
     * must not be null because its length is read.
     */
    public String ObtenerIdClienteLista(String IdEmpresa, String TxtValor)
    {
    	String Valor = TxtValor;
    	if (Valor.length()==0)
    	{
    		return "";
    	}
    	else
    	{
    		if (Valor.indexOf("-")!=-1)
    		{
				return Valor.substring(0, Valor.indexOf("-"));
    		}
    		else
    		{
    			return Valor.trim();
    		}
    	}
    }
    
    /**
     * Always returns RESULT_OK with the starting intent, whether or not an order was created.
     */
    public void Salir()
    {
    	setResult(RESULT_OK, Intent);
    	finish();
    }
    
    /**
     * Rebuilds all three pickers from the current tables, company first so EmpresaNuevoServicio
     * has clients to list.
     */
    public void ActualizarSpinners()
    {
    	//Empresa
        ArrayAdapter<String> AdapterEmpresa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ObtenerArrayEmpresas());
        AdapterEmpresa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Empresa.setAdapter(AdapterEmpresa);
        ActualizarSpinnerClientes();
        //Tipos de vehiculos
        ActualizarSpinnerTiposVehiculos();
    }
    
    /**
     * Each rebuild clears and refills oListaVehiculos, keeping it aligned with the new adapter.
     */
    public void ActualizarSpinnerTiposVehiculos()
    {
    	ArrayAdapter<String> AdapterTiposVehiculo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ObtenerArrayTiposDeVehiculos(ClienteNuevoServicio));
        AdapterTiposVehiculo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TipoVehiculo.setAdapter(AdapterTiposVehiculo);
    }
    
    /**
     * Null when the current company has no client list, which leaves Compania with no suggestions.
     */
    public ArrayAdapter<String> AdapterClientes;
    public void ActualizarSpinnerClientes()
    {
    	// Cleared so a client id from the previous company is not kept in the field.
    	Compania.setText("");
    	if (ObtenerArrayClientes(EmpresaNuevoServicio) !=null)
    		{ AdapterClientes = new ArrayAdapter<String>(this, R.layout.list_item, ObtenerArrayClientes(EmpresaNuevoServicio));   }
    		else {	AdapterClientes =null; }
    	Compania.setAdapter(AdapterClientes);
    }
    
    /**
     * Builds "id-descripcion" labels for the vehicle types offered and refills oListaVehiculos in
     * the same order. When the client's insurer has its own types, only that insurer's active
     * types are listed. Otherwise only active types with no insurer are listed, limited to those
     * of the master company when it has its own types.
     */
    public String[] ObtenerArrayTiposDeVehiculos(Cliente pCliente)
    {
    	String MasterId = InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
    	
    	
    	boolean HayPropios = false;
    	String AseguradoraId="";
    	// The insurer mode needs a client whose AseguradoraId is not empty and whose insurer
    	// reports its own types.
    	if (pCliente!=null)
		{
			AseguradoraId = pCliente.AseguradoraId;
			if (!AseguradoraId.isEmpty())
			{
				Aseguradora oAseguradora = new Aseguradora();
				HayPropios = oAseguradora.HayTiposPropios(AseguradoraId);
			}
		}
    	
    	ArrayList<String> aTipo = new ArrayList<String>();
    	String[] Valores;
    	oListaVehiculos.clear();
    	for (int x=0; x<InvesService.Tablas.ListaTiposvhc.length;x++)
    	{
    		if (HayPropios)
    		{
    			// Insurer ids are compared trimmed and without case; state 0 marks a type as
    			// selectable.
    			if (InvesService.Tablas.ListaTiposvhc[x].aseguradoraId.toUpperCase().trim().equals(AseguradoraId.toUpperCase().trim()) && InvesService.Tablas.ListaTiposvhc[x].estado==0)
    			{
    				aTipo.add(InvesService.Tablas.ListaTiposvhc[x].id+"-"+InvesService.Tablas.ListaTiposvhc[x].descripcion);
    				oListaVehiculos.add(InvesService.Tablas.ListaTiposvhc[x]);
    			}
    	  }
    		else
    		{
    			// With master company "ABC" having its own types, only types whose trimmed master
    			// id equals "ABC" in any case pass; without its own types MasterId2 stays "", so
    			// only types with a blank master id pass.
    			String MasterId2="";
    			if (InvesService.Tablas.HayTiposVehiculoPropiosEmpresa(MasterId))
    			{
    				MasterId2 = MasterId.toUpperCase().trim();
    			}
    			if (InvesService.Tablas.ListaTiposvhc[x].aseguradoraId.isEmpty() && InvesService.Tablas.ListaTiposvhc[x].estado==0 && InvesService.Tablas.ListaTiposvhc[x].empresamasterId.toUpperCase().trim().equals(MasterId2))
    			{
    				aTipo.add(InvesService.Tablas.ListaTiposvhc[x].id+"-"+InvesService.Tablas.ListaTiposvhc[x].descripcion);
    				oListaVehiculos.add(InvesService.Tablas.ListaTiposvhc[x]);
    			}
    		}
    	}
    	// The list is copied into a String array because the adapter constructor above takes an
    	// array.
    	Valores=new String[aTipo.toArray().length];
    	Valores=aTipo.toArray(Valores);
    	return Valores;
    }
    
    /**
     * Labels follow listEmpresas order, so a spinner position can be used as an index into
     * listEmpresas.
     */
    public ArrayList<String> ObtenerArrayEmpresas()
    {
    	ArrayList<String> aTipo = new ArrayList<String>();
    	
    	for (int x=0; x<InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas.length;x++)
    	{
    	aTipo.add(InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[x].id+"-"+InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[x].nombre);
    	}
    	return aTipo;
    }
    
    /**
     * Scans every per-company list and builds "id-nombre" labels for the one whose idEmpresa
     * equals nEmpresa exactly. If several match, the last one wins; if none match, null is
     * returned, and callers treat that as no clients.
     */
    public String[] ObtenerArrayClientes(String nEmpresa)
    {
    	ListaClientesEmpresa oLista = new ListaClientesEmpresa();
    	String Valores[] =null;
    	for (int x=0; x<InvesService.Tablas.ListaClientes.toArray().length;x++)
    	{
    		// The cast requires ListaClientes to be an ArrayList of ListaClientesEmpresa.
    		oLista = ((ArrayList<ListaClientesEmpresa>) InvesService.Tablas.ListaClientes).get(x);
    		if (oLista.idEmpresa.equals(nEmpresa))
    		{
    			Valores=new String[oLista.Clientes.length];
    			for (int y=0; y<oLista.Clientes.length; y++)
    			{
    				Valores[y] = oLista.Clientes[y].id + "-" + oLista.Clientes[y].nombre;
    			}
    		}
    		
    	}
    	return Valores;
    }
    
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener 
    {

        /**
         * pos indexes listEmpresas, matching the label order from ObtenerArrayEmpresas.
         */
        public void onItemSelected(AdapterView<?> parent,
            View view, int pos, long id) {
        	
            EmpresaNuevoServicio=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[pos].id.trim();
            ActualizarSpinnerClientes();
        	}

        public void onNothingSelected(AdapterView parent) {
          // Do nothing.
        }
    }
    
    public void onConfigurationChanged(Configuration newConfig)
    {
    	 super.onConfigurationChanged(newConfig);
    } 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// 12: vehicle chosen in ListaOrdenesPreferentes
    	if (resultCode == RESULT_OK && requestCode==12)
		{
			// The picker returns the vehicle under the "Vehiculo" extra; it replaces the fleet
			// number and focus is moved to that field.
			String Vehiculo = data.getStringExtra("Vehiculo");
			Toast toast= Toast.makeText(getApplicationContext(),Vehiculo,Toast.LENGTH_SHORT);
    		toast.show();
    		TxtNumeroDeGrua.setText(Vehiculo);
    		TxtNumeroDeGrua.requestFocus();
		}
    	
    	if (resultCode == RESULT_OK && requestCode==BUSCAR_CLIENTE)
		{
    		// Seleccion is the full client string; Compania gets only its id part, while the full
    		// string is used to look up the Cliente object.
    		String Seleccion = data.getStringExtra("Seleccion");
    		Compania.setText(ObtenerIdClienteLista(EmpresaNuevoServicio,Seleccion));
    		ClienteNuevoServicio= InvesService.Tablas.BuscarClientePorId(EmpresaNuevoServicio, Seleccion);
    		// The new client may bring a different insurer, so the vehicle types are rebuilt.
    		ActualizarSpinnerTiposVehiculos();
		}
    }
}
