/*
 * Lets the user search for a case file by code, pick one of the orders the web service returns for
 * it, and then take photos for that order in a row. The search runs on a background thread, stores
 * the result in oTabla and reports back through mHandler, which rebuilds the list on the UI
 * thread. The radio buttons in the list record the chosen row in selectedPosition. The select
 * button turns that row into itemActual and opens the camera. Each good photo is registered and
 * the camera is opened again, so the loop runs until the camera returns a cancel.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import cyratix.invesfleetmobile.webservice.xsds.EstadoOperario;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;
import cyratix.invesfleetmobile.webservice.xsds.TablaJson;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

public class ListaExpedientes extends AppCompatActivityB
{
	/**
	 * List that shows one row per order found for the searched case file; its adapter is replaced
	 * on each refresh.
	 */
	private ListView mLista;

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Datos para la foto
	///////////////////////////////////////////////////////////////////////////////////////////////////
	private String 	fileName = ""; 

	/**
	 * Request code for the camera intent, matched again in onActivityResult.
	 */
	public static final int TAKE_PICTURE =37;

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Parametros generales de Activity
	///////////////////////////////////////////////////////////////////////////////////////////////////
	protected Intent intent;		// Datos de entrada
	/**
	 * Holds the last dialog built by MostrarDialogo.
	 */
	protected AlertDialog alert;	// Dialogo que se muestra como alert
	/**
	 * Non-cancelable progress dialog shown while BuscarExpediente waits on the web service.
	 */
	protected ProgressDialog dialog = null;		// Dialogo de Progreso
	private Context mContext;		// Contexto base para el adaptador de la lista

	private Button BtnSeleccionar;	// Confirma el expediente seleccionado
	private Button BtnCancelar;		// Cancela y sale de la pantalla
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Elementos Graficos
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public Button TxtExpediente;	// Texto indicando el Expediente buscado
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Otros
	///////////////////////////////////////////////////////////////////////////////////////////////////
	protected Utils Util=new Utils();					// Utilidades Generales
	private AdapterBusquedas m_adapter;					// Adaptador con los datos par rellenar la lista
	private ArrayList<Object> Array_Items=new ArrayList<Object>();  // Lista de expedientes
	/**
	 * Row index in Array_Items chosen by a radio button, or -1 when nothing is chosen;
	 * ObtenerItemsBusqueda sets it back to -1 on every rebuild so it never points into an old
	 * list.
	 */
	int selectedPosition = -1; 					// Indica cual es el expediente seleccionado
	
	/**
	 * Read from the "Parametro1" extra in onCreate.
	 */
	private String ExpSeleccionado = "";		// Expediente seleccionado
	/**
	 * Written by the search thread before it posts ENVIADO, so the handler on the UI thread reads
	 * the fresh result.
	 */
	public TablaJson oTabla=null;				// Objeto Json retornado por el Web Service que contiene la lista de ordenes
	
	/**
	 * Set only on a search that did not throw, and shown in the TxtExpediente label when records
	 * come back.
	 */
	public String ExpedienteActual = "";		// Ultimo expediente buscado
	/**
	 * Set by EjecutarSeleccion and read again in onActivityResult to register each photo against
	 * this order and company.
	 */
	private itemBusquedaExpediente itemActual;  // Item que esta actualmente seleccionado
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Indicadores de los resultados de las peticiones al web service, toast y dialog de carga
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int ENVIADO 			= 5;
	/**
	 * ENVIADO means the web service call did not throw; NO_ENVIADO means it threw.
	 */
	public static final int NO_ENVIADO 			= 6;

	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Resultado de las peticiones al web service -> handleMessage()
	///////////////////////////////////////////////////////////////////////////////////////////////////
	protected final Handler mHandler = new Handler() 
	{
	    // Runs on the UI thread, so it is where the search result reaches the views. A success
	    // with zero records is handled like a miss: oTabla is cleared, so ActualizarLista builds
	    // an empty list and the label is hidden.
	    @Override
	    public void handleMessage(Message msg) 
	    { 
	    	if (msg.what==ENVIADO) 
	    	{
	    		if (oTabla!=null && oTabla.RecCount()!=0)
	    		{
	    			TxtExpediente.setText("Expediente: " +  ExpedienteActual);
	    			TxtExpediente.setVisibility(View.VISIBLE);

	    			ActualizarLista("");

				}
				else
				{
	    			Toast.makeText(getApplicationContext(), "Expediente no encontrado..", Toast.LENGTH_SHORT).show();
					oTabla = null;
					TxtExpediente.setText("");
					TxtExpediente.setVisibility(View.GONE);
					ActualizarLista("");
	    		}	    	
	    	
			}
	    	else if(msg.what==NO_ENVIADO)
	    	{
	    		Toast.makeText(getApplicationContext(), "Ha habido un error, intentelo mas tarde..", Toast.LENGTH_SHORT).show();
	    		
	    		oTabla = null;
				TxtExpediente.setText("");
				TxtExpediente.setVisibility(View.GONE);
				ActualizarLista("");
	    	}
	    } 
	};    
		
    /**
     * The search dialog opens as soon as the screen is created, so the user is asked for a case
     * file code straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

		intent = getIntent(); 
		// The value from the caller is kept in ExpSeleccionado.
		ExpSeleccionado = intent.getStringExtra("Parametro1");

		setContentView(R.layout.activity_lista_expedientes);
		
		ActionBar actionBar = getSupportActionBar();
		mLista = (ListView) findViewById(R.id.List );
		
		mContext = this;
		
        BtnSeleccionar = (Button)findViewById(R.id.BtnSeleccionar);
        BtnSeleccionar.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
            public void onClick(View view) 
            {
        		if (selectedPosition==-1)
        			Toast.makeText(mContext, "Debe seleccionar un expediente...", Toast.LENGTH_SHORT).show();
        		else
        			EjecutarSeleccion(selectedPosition);
            }
        });		
        
        BtnCancelar = (Button)findViewById(R.id.BtnCancelar);
        BtnCancelar.setOnClickListener(new View.OnClickListener() 
        {
        	@Override
            public void onClick(View view) 
            {
        		Salir();
            }
        });
        
		actionBar.setTitle("Adjuntar Foto a expediente");
		actionBar.setHomeButtonEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ordenes_white);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
	       
        dialog = new ProgressDialog(this);
        dialog.setTitle("Espere por favor");
        dialog.setMessage("Buscando expediente..");
        // A non-cancelable progress dialog keeps the user from touching the list while a search is
        // running.
        dialog.setCancelable(false);
        
        TxtExpediente = (Button)findViewById(R.id.TxtExpediente);

        // The label stays hidden until a search returns at least one record.
        TxtExpediente.setVisibility(View.GONE);
		
		// The search dialog opens at once when the screen is created.
		PedirExpedidente();
    }
    
    /**
     * nOpcion must be a valid index into Array_Items; the select button only calls this when
     * selectedPosition is not -1. OrdenIdFoto must be set before HazFoto, because HazFoto builds
     * the file path from it.
     */
    private void EjecutarSeleccion(int nOpcion)
    {
    	itemActual = (itemBusquedaExpediente) Array_Items.get(nOpcion);
    	OrdenIdFoto = itemActual.ordenId;
    	 
    	//PANTALLA GENERICA
		Toast.makeText(getBaseContext(), itemActual.marca.trim() + "-" + itemActual.matricula,Toast.LENGTH_LONG).show();
		
		//Ahora se pide hacer la foto
		HazFoto(this);
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Gestion del menu de opciones
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    //   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //   // Crea el menu de la aplicacion
   //  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
   @Override
   public boolean onCreateOptionsMenu(Menu menu) 
   {
       // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.menubuscarexpediente, menu);
       // The search menu item lets the user run another search without leaving the screen.
       return true;
   }

   //   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
   //   // Escucha eventos sobre el menu de la aplicacion
   //  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
   @Override
   public boolean onOptionsItemSelected(MenuItem item) 
   {
       int id = item.getItemId();

       // The search action reopens the same code dialog that onCreate shows.
       if (id == R.id.action_Buscar) {
		   PedirExpedidente();
           return true;
       }

       return false;
   }
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	// Buscar expediente por codigo
    public void PedirExpedidente() {
        // Builds the dialog that asks for the case file code. A non-empty code starts
        // BuscarExpediente, and an empty one only shows a toast.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();

        alert.setTitle("Indique el Expediente..");
        View dialogView = inflater.inflate(R.layout.buscarexpediente, null);

        final EditText EditExpediente = (EditText) dialogView.findViewById(R.id.TxtExpediente);

        alert.setView(dialogView);
        
		
        // set dialog message
        alert
                .setCancelable(true)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String VEX = EditExpediente.getText().toString();

                                // Any non-empty text, even spaces only, is sent to the search as
                                // typed.
                                if (VEX.isEmpty() == false) {
                                    dialog.dismiss();
                                    BuscarExpediente(VEX);
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "Debe indicar el expediente.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                .setNegativeButton("Cancelar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Toast.makeText(getApplicationContext(),
                                        "Busqueda cancelada.", Toast.LENGTH_SHORT).show();
                            }
                        });

        // The dialog must be shown before the keyboard is requested, so that the edit field is
        // attached to a window.
        AlertDialog alertDialog = alert.create();

        alertDialog.show();

        // Muestro el teclado inmediatamente

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it, and requestFocus puts the cursor
        // in the code field.
        imm.showSoftInput(EditExpediente, InputMethodManager.SHOW_IMPLICIT);
        EditExpediente.requestFocus();
		
		
    }
    
    
    // Buscar el expediente
   	public void BuscarExpediente(final String pExpediente) 
   	{
		// The progress dialog is shown on the UI thread before the network call, which runs on its
		// own thread so the UI thread is never blocked.
		dialog.show();
	
		Thread thread = new Thread()
		{
		    @Override
		    public void run() 
		    {
		    	boolean errorres=false;
		    	
	            try
	            {        
	            	
	            	// The web service result replaces oTabla. If the call throws, oTabla keeps
	            	// whatever it held before, and the NO_ENVIADO branch then clears it.
	            	oTabla = InvesService.mGesMsg.mGesWeb.BuscarOrdenesPorExpediente_json(pExpediente);
	            	

	            } 
	            catch (Exception e) 
	            {
	                e.printStackTrace();
	                errorres=true;
	                Log.e("BuscarExpediente","error al BuscarExpediente", e);
	            }

		        dialog.dismiss();

		    	// ExpedienteActual is assigned before the message is posted, so the handler can
		    	// show it in the label.
		    	if(!errorres)
		    	{
	    			ExpedienteActual = pExpediente;
	    			mHandler.obtainMessage(ListaExpedientes.ENVIADO, -1, -1).sendToTarget();
	    			
		    	}
		    	else
		    		mHandler.obtainMessage(ListaExpedientes.NO_ENVIADO, -1, -1).sendToTarget();
		    		
		    }
		};
		thread.start();	
   	} 

    // Establecer los datos de una orden en una ItemListaExpediente
   	public ArrayList<Object> ObtenerItemsBusqueda(String Filtro)
   	{
        // Turns the records in oTabla into itemBusquedaExpediente rows, in record order; it
        // returns an empty list when there is no table or it has no records.
        ArrayList<Object> o = new ArrayList<Object>();
        itemBusquedaExpediente order=null;
        
        // The old selection is dropped because the row indices are about to change.
        selectedPosition = -1;
        

        if(oTabla==null || oTabla.RecCount()==0)
            return o;
        
        // Records are addressed with 1-based positions: for a table of 3 records, Go is called
        // with 1, 2 and 3, and the values read after each call become rows 0, 1 and 2 of the
        // returned list.
        for (int i=1;i<=oTabla.RecCount();i++)
        {
        	oTabla.Go(i);
        	
        	order = new itemBusquedaExpediente();
 	       
    	       order.ordenId = oTabla.GetCampoString("OrdenId");
    	       order.nombreempresa = oTabla.GetCampoString("nombreempresa");
    	       order.nombrecliente = oTabla.GetCampoString("nombrecliente");
    	       order.marca = oTabla.GetCampoString("marca");
    	       order.modelo = oTabla.GetCampoString("modelo");
    	       order.matricula = oTabla.GetCampoString("matricula");
    	       order.estado = oTabla.GetCampoInt("estado");
    	       order.fecha = oTabla.GetCampoDate("fecha");
    	       order.fecfinalizado = oTabla.GetCampoDate("fecfinalizado");
    	       order.idempresa = oTabla.GetCampoString("idempresa");
            
            
            o.add(order);
        }
           
        return o;
    }
   
   	/**
   	 * Rebuilds the rows from oTabla and sets a new adapter on the list, so any earlier radio
   	 * selection disappears with the old rows.
   	 */
   	private void ActualizarLista(String pDato)
   	{
	     Array_Items = this.ObtenerItemsBusqueda(pDato);
	     
	     m_adapter = new AdapterBusquedas(mContext,R.layout.list_itembusqueda, Array_Items);
	     mLista.setAdapter(m_adapter);
	
	     m_adapter.notifyDataSetChanged();  
   	}
    
    
	/**
	 * Asks Rutas for a photo path for OrdenIdFoto, turns that path into a URI the camera app can
	 * write to, and starts the camera with TAKE_PICTURE. If there is no path or no URI, it only
	 * shows a toast. The path stays in fileName so onActivityResult can check the file.
	 */
	protected void HazFoto(Context Contexto)
	{
		fileName =  new Rutas().ObtenerNombreFoto(OrdenIdFoto,Contexto);
		if (fileName==null  ||  fileName.length()==0)
		{
    		Toast.makeText(getApplicationContext(), 
    				"No se pudo obtener la ruta de la foto, intentelo de nuevo.",
    				Toast.LENGTH_SHORT).show();			
		}
		else
		{
			Uri fileUri= null;
			
			// From Android N onward, a plain file URI passed to another app is rejected. This
			// branch relaxes StrictMode's file-URI check by reflection and builds a content URI
			// through FileProvider, using the package name plus ".provider" as the authority. Any
			// exception leaves fileUri null, which takes the toast branch below.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
			    try
			    {
			        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
			        m.invoke(null);
			        fileUri = FileProvider.getUriForFile(Contexto,  Contexto.getApplicationContext().getPackageName() + ".provider", new File(fileName));
			    }
			    catch(Exception e)
			    {
					 e.printStackTrace();
			    }	   			
			 }
			 else 
			    fileUri = Uri.fromFile(new File(fileName));	
			
			if (fileUri!=null)
			{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				
			    // The read and write grant flags let the camera app open the content URI given in
			    // EXTRA_OUTPUT.
			    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);//Y ahora le alegas que quieres escribir
			    
			    
			      // On API 22 and up, the URI is also put in the intent's ClipData, which is how
			      // the grant flags reach a URI passed as an extra.
			      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1)
			      {
			    	  ClipData urlImage = ClipData.newRawUri(null, fileUri);
			    	  intent.setClipData(urlImage);
			      }
	    	
				startActivityForResult(intent, TAKE_PICTURE); 
				
			}
			else
			{
	    		Toast.makeText(getApplicationContext(), 
	    				"No se pudo obtener la ruta de la foto, intentelo de nuevo.",
	    				Toast.LENGTH_SHORT).show();
			}
		
		}
	}
	
	   //   ///////////////////////////////////////////////////////////////////////////////////////////////////////////////   
	   //  // Responde a la orden emitida por el usuario para que se muestre una actividad por el sistema
	   //  ///////////////////////////////////////////////////////////////////////////////////////////////////////////////  
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) 
	    {
	        super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 
	        
	      File aFile = null;
	         
	        switch(requestCode) 
	        { 
		        case TAKE_PICTURE:
		            // Only results for TAKE_PICTURE are handled. RESULT_OK leads to the file
		            // checks. RESULT_CANCELED ends the photo loop without a message, and any other
		            // code shows a camera error.
		            if (resultCode == RESULT_OK) 
		            {            
						// Comprobar el archivo de la foto; si esta vacio se borra
	            		aFile = new File(fileName);
	            		
	            		// The camera can return OK without writing anything, so the file is
	            		// checked for existence and then for a non-zero size.
	            		if(aFile.exists() == false)
	            		{
	            			MostrarDialogo("Error al guardar la foto, intentelo de nuevo, si el error persiste compruebe que la aplicacion tenga los permisos necesarios y que tiene espacio suficiente..");
	            		}
	            		else
	            		{
	            			if(aFile.length()>0)
	            			{
				 				// The photo is registered under the selected order and company
				 				// with type "PIC" and extension "JPG"; the other arguments are
				 				// fixed values.
				 				RegFicheros.RegistrarFoto(aFile, itemActual.ordenId, "PIC", itemActual.idempresa, 
				 						                  "", false, "JPG", true, "", 
				 						                  "", "", true);
	            				
			                    Toast.makeText(getApplicationContext(), "Foto realizada, siguiente foto..", Toast.LENGTH_SHORT).show();
			                    // The camera is opened again right away, so each successful photo
			                    // leads to the next one until the user cancels.
			                    HazFoto(this);
	            			}
	            			else
	            			{	
	            				// A zero-byte file is deleted so that no empty photo is left at
	            				// the path.
	            				aFile.delete();
	            				
	            				MostrarDialogo("Error al guardar la foto, intentelo de nuevo, si el error persiste compruebe que la aplicacion tenga los permisos necesarios y que tiene espacio suficiente..");
	            			}
	            		}
		 	        }
	            	else if 	(resultCode != RESULT_CANCELED)
	            		MostrarDialogo("Error en la cámara, no se hizo la foto");
	    }
	        
	    }
    
	/**
	 * Shows a message that can only be closed with its accept button, because cancel is turned
	 * off.
	 */
	public void MostrarDialogo(String pMensaje)
	{	
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    
		builder
		.setMessage(pMensaje)
		      .setIcon(R.drawable.ic_alert_icon)
		      .setCancelable(false)
		      .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() 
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
	 * Returns RESULT_CANCELED to the caller together with the intent the screen was started with.
	 */
	public void Salir()
	{
		this.setResult(RESULT_CANCELED, getIntent());
	    this.finish();
	}
   
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Adaptador de la lista
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    private class AdapterBusquedas extends ArrayAdapter<Object> implements Filterable
    {
    	 /**
    	  * The same list object as Array_Items, so row positions here match the indices read by
    	  * EjecutarSeleccion.
    	  */
    	 private ArrayList<Object> items;
  	   		
         public AdapterBusquedas(Context context, int textViewResourceId, ArrayList<Object> items)
         {
             super(context, textViewResourceId, items);
             this.items = items;
         }
         /**
          * Reuses convertView when the list passes one in, and otherwise inflates
          * list_expedientes. The state text is set only when a matching state with a non-empty
          * description is found.
          */
         @Override
         public View getView(final int position, View convertView, ViewGroup parent)
         {
            View v = convertView;
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(ListaExpedientes.this.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_expedientes, null);
            }
            final itemBusquedaExpediente iArray = (itemBusquedaExpediente) items.get(position);
            if (iArray != null) 
            {
            	 TextView TxtNombreEmpresa = (TextView) v.findViewById(R.id.TxtNombreEmpresa);
            	 TextView TxtNombreCliente = (TextView) v.findViewById(R.id.TxtNombreCliente);
            	 TextView TxtEstado = (TextView) v.findViewById(R.id.TxtEstado);
            	 TextView TxtMatricula = (TextView) v.findViewById(R.id.TxtMatricula);
            	 TextView TxtModelo = (TextView) v.findViewById(R.id.TxtModelo);
            	 TextView TxtMarca = (TextView) v.findViewById(R.id.TxtMarca);
            	 TextView TxtFecha = (TextView) v.findViewById(R.id.TxtFecha);
            	 TextView TxtFechaFin = (TextView) v.findViewById(R.id.TxtFechaFin);
            	 
            	 TxtNombreEmpresa.setText(iArray.nombreempresa);
            	 TxtNombreCliente.setText(iArray.nombrecliente);
            	 TxtMatricula.setText(iArray.matricula);
            	 TxtMarca.setText(iArray.marca);
            	 TxtModelo.setText(iArray.modelo);
            	 TxtFecha.setText(Util.DateToString(iArray.fecha));
            	 TxtFechaFin.setText(Util.DateToString(iArray.fecfinalizado));
            	 
            	 // The numeric state is looked up in the shared table of operator states to get
            	 // its description.
            	 EstadoOperario oEstado = cyratix.invesfleetmobile.webservice.xsds.EstadoOperario.BuscarEstado(iArray.estado, InvesService.Tablas.ListaEstadoOperario);
            	 
            	 if (oEstado!=null && oEstado.descripcion.isEmpty()==false)
            		 TxtEstado.setText(oEstado.descripcion);
            	 
            	// Al pulsar el radio button se marca la linea como seleccionada
            	 
 	            RadioButton btn = (RadioButton) v.findViewById(R.id.radioButton);
 	            // Only the row at selectedPosition is drawn checked; the position is kept in the
 	            // tag because recycled views serve different rows.
 	            btn.setChecked(position == selectedPosition);
 	            btn.setTag(position);
 	            
 	            btn.setOnClickListener(new View.OnClickListener()
 	            {
 	                public void onClick(View view)
 	                {
 			            	// After the selection is stored, every visible row is redrawn, which
 			            	// clears the radio of the row that was checked before.
 			            	selectedPosition = (Integer)view.getTag();
 			            	notifyDataSetChanged();
 	                }
 	            });           	            
            }
            return v;
        }
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    // Clase para los datos de cada componente de la lista de ordenes
    /////////////////////////////////////////////////////////////////////////////////////
    public class itemBusquedaExpediente
    {

	/**
	 * Every field starts with an empty value or the current date, so rows built by
	 * ObtenerItemsBusqueda never hold null for fields it does not fill.
	 */
	public String ordenId = "";
	public String marca = "";
    public String modelo = "";
    public String version = "";
    public String color = "";
    public String tipovhcId = "";
    public String matricula = "";
    public int estado = 0;

    public Date fecha = new Date();
    public Date fecfinalizado = new Date();
	public String nombreempresa = "";
	public String nombrecliente = "";
	public String idempresa = "";
    }	

	/**
	 * Order id used by HazFoto to build the photo file name; set in EjecutarSeleccion.
	 */
	private String OrdenIdFoto 		= "";
	private String EmpresaIdFoto 		= "";

}
