/*
 * Lets the user review and edit the delivery address, service type, kilometres, two expenses and
 * notes of one order taken from InvesService.mGesMsg.Ordenes, then either print it or finalize it.
 * Both paths first copy the form into the shared OrdenTax object and write it back to the list, so
 * the form is the source of truth at the moment of the action. Printing and finalizing each run on
 * a worker thread behind a progress dialog. Finalizing reports back through mHandler, which closes
 * the screen with RESULT_OK on success or shows a toast on failure.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.DatosEntregaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Impresora;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.TiposOrden;

public class FinOrdenTax extends AppCompatActivityB
{	
	/**
	 * Loaded from the order list every time onCreate runs, including a recreate with saved state.
	 */
	private OrdenTax        oOrden=null;	
	/**
	 * Message codes sent from the finalizing thread to mHandler; only ENVIADO counts as success.
	 */
	protected static final int ENVIADO            = 0;
	protected static final int NO_ENVIADO         = 1;
	private Intent 		Intent;
	private EditText     TxtDireccion;
	private EditText     TxtPoblacion;
	private EditText     TxtDp;
    private EditText     TxtProvincia;
	private Spinner      SpnTipoServicio;
	private Button BotonFinalizar;
	private Button BotonVolver;
	private TextView     LblTitulo;
	private EditText     TxtKilometros;
	private EditText     TxtDescripcionGasto1;
	private EditText     TxtImporteGasto1;
	private EditText     TxtDescripcionGasto2;
	private EditText     TxtImporteGasto2;
	private EditText     TxtObservaciones;
	private ProgressDialog 	    dialog         = null;
	private Button BotonImprimir;
	/**
	 * One-based position of the order in the shared list, so every list access subtracts one.
	 */
	private int IndOrden=0;
	/**
	 * Index of the printer ticked in the selection dialog, pointing into
	 * InvesService.Tablas.ListaImpresoras.
	 */
	protected int	 liItemImpresora;
	/**
	 * Trimmed id of the chosen printer, or empty when none was chosen, passed on to Documentos.
	 */
	protected String lcIdImpresora="";
	public android.content.Context _Cont;
	public ProgressDialog Dialogo=null;
	protected Impresora SelImpresora=null;
	protected String SelEmpresa="";
	/**
	 * Confirmation dialog built once in onCreate and reopened by PreguntarFinOrden on each press
	 * of Finalizar.
	 */
	protected AlertDialog alert ;		
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finordentax);
		_Cont=this;
		getSupportActionBar().hide();
		Intent=getIntent();
		IndOrden=Intent.getIntExtra("IndOrden", 0);
			
		dialog = new ProgressDialog(FinOrdenTax.this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Finalizando orden..");
		
		TxtDireccion        = (EditText)   findViewById(R.id.TxtDireccion);
        TxtPoblacion        = (EditText)   findViewById(R.id.TxtPoblacion);
	    TxtDp               = (EditText)   findViewById(R.id.Txtdp);
        TxtProvincia        = (EditText)   findViewById(R.id.TxtProvincia);
	    SpnTipoServicio     = (Spinner)    findViewById(R.id.SpinnerTipoServicio);
        LblTitulo           = (TextView)   findViewById(R.id.LblTitulo);      
		LblTitulo.setTextColor(getResources().getColor(R.color.Blanco));
	    TxtKilometros       = (EditText)   findViewById(R.id.TxtKilometrosRecorridos);
		TxtDescripcionGasto1= (EditText)   findViewById(R.id.TxtDescripcionGasto1);
		TxtImporteGasto1    = (EditText)   findViewById(R.id.TxtImporteGasto1);
		TxtDescripcionGasto2= (EditText)   findViewById(R.id.TxtDescripcionGasto2);
		TxtImporteGasto2    = (EditText)   findViewById(R.id.TxtImporteGasto2);
		TxtObservaciones    = (EditText)   findViewById(R.id.TxtObservaciones);		
		
		// Must run before MostrarCampos, because setting the spinner selection needs the adapter
		// already attached.
		ActualizarSpinners();
		
        BotonFinalizar = (Button)this.findViewById(R.id.BotonFinalizar);
        BotonFinalizar.setTextColor(getResources().getColor(R.color.Blanco));
        BotonFinalizar.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { PreguntarFinOrden();}
        });

        BotonImprimir = (Button)this.findViewById(R.id.BotonImprimir);
        BotonImprimir.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { Imprimir();}
        });

        BotonVolver = (Button)this.findViewById(R.id.BotonVolver);
        BotonVolver.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) {
				Intent intent=getIntent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
        });	
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("¿Esta seguro de finalizar?")
		.setCancelable(false)
		.setPositiveButton("Si", new DialogInterface.OnClickListener() {
			// Only a "Si" answer starts finalizing; "No" just closes the dialog and leaves the
			// order untouched.
			public void onClick(DialogInterface dialog, final int id) {
				FinalizarOrdenActual();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		alert = builder.create();			
		
		// Example: IndOrden 3 reads element 2 of the list.
		oOrden=(OrdenTax) InvesService.mGesMsg.Ordenes.get(IndOrden-1);
	    // On a recreate the fields are not refilled from the order, so the text the framework
	    // restores into the views is kept.
	    if (savedInstanceState == null) {
			MostrarCampos();
	    }		
    }

	/**
	 * A number that does not parse stops the print before anything is saved or sent.
	 */
	protected void Imprimir()	{
		try {
			// ActualizarOrden repeats this copy; calling it here first lets a bad number be caught
			// before the list is touched.
			ActualizarObjetoOrden();
		} catch (NumberFormatException e) {
			Toast.makeText(_Cont, "Valor numérico no válido.", Toast.LENGTH_SHORT).show();
			return;
		}
		ActualizarOrden();

		// Cleared so a printer chosen on an earlier print is not reused when the preference skips
		// the selection dialog.
		SelImpresora = null;

		// Selección normal de impresora
		boolean SeleccionarImpresora = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SeleccionarImpresora", false);
		if(SeleccionarImpresora){
			SeleccionarImpresora();
		}else{
			LanzarImpresion();
		}
	}
	protected void LanzarImpresion()	{
		ImprimirReport("");

	}
	/**
	 * EmpresaId is always empty from LanzarImpresion; the chosen printer id is read here, on the
	 * UI thread, before the worker starts.
	 */
	protected void ImprimirReport(String EmpresaId)	{

		SelEmpresa=EmpresaId;
		if(SelImpresora==null || SelImpresora.id.trim().length()==0) {
			lcIdImpresora="";
		}else{
			lcIdImpresora=SelImpresora.id.trim();
		}

		Dialogo = new ProgressDialog(this);
		Dialogo.setTitle("Espere por favor");
		Dialogo.setMessage("Imprimiendo..........");		                  
		Dialogo.setCancelable(false);
		Dialogo.setCanceledOnTouchOutside(false);
		Dialogo.show();
		Thread thread = new Thread()
		{
			@Override
			public void run() 	{
					try
					{	
						String CampoIolId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
						new Documentos(Impresoras.Modelos.BIXOLON,CampoIolId, oOrden,_Cont, SelEmpresa,lcIdImpresora).ImprimirAlbaran();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

				// Runs whether or not printing threw, so the non-cancelable dialog always closes.
				if (Dialogo != null) Dialogo.dismiss();
					
		   	}
		};
		thread.start();
		return;
	}	
	/**
	 * When the printer list is null or empty no dialog opens and nothing is printed. The value
	 * returned is false on every path; the print is started only from the Seleccionar button.
	 */
	public boolean SeleccionarImpresora()	{	
		   liItemImpresora=0;
		   if(InvesService.Tablas.ListaImpresoras==null || InvesService.Tablas.ListaImpresoras.length==0) {
			   return false;
		   }else {
			   final CharSequence[] items =new CharSequence[InvesService.Tablas.ListaImpresoras.length];
			   int i=0;
			   for (Impresora data : InvesService.Tablas.ListaImpresoras) {
		    	  // Each entry reads as "id - descripcion", in the same order as ListaImpresoras,
		    	  // so a dialog index maps straight back to a printer.
		    	  items[i++]=data.id+" - "+data.descripcion;
		       }
		       AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);
		       builder.setTitle("Seleccione la impresora.");
		       // The first printer starts ticked, matching liItemImpresora reset to 0 above.
		       builder.setSingleChoiceItems(items, 0,
		    		   new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int item) {
		        	   liItemImpresora=item;
		           }
		       });
		       builder.setCancelable(false)
		       		.setPositiveButton("Seleccionar",new DialogInterface.OnClickListener() {
		        	   public void onClick(DialogInterface dialog, int id) {	                		
		        		   if(liItemImpresora!=-1){
		                		Toast.makeText(_Cont, items[liItemImpresora], Toast.LENGTH_SHORT).show();
		                		dialog.dismiss(); 
		                		// Stored before LanzarImpresion because ImprimirReport reads
		                		// SelImpresora to pick the printer id.
		                		SelImpresora=InvesService.Tablas.ListaImpresoras[liItemImpresora];
								LanzarImpresion();
		        		   }else{
		        			   Toast.makeText(_Cont, "Tiene que seleccionar una impresora.", Toast.LENGTH_SHORT).show();
		        		   }
		        	   }
		       		})
		            .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
	        		   public void onClick(DialogInterface dialog, int id) {
	        			    dialog.cancel();
	        		   }
	             });

		       AlertDialog alert = builder.create();
		       alert.show();
		   }
		   return false;
		}		
	/**
	 * Prints on the calling thread with no company or printer id, and without the
	 * NumberFormatException handling that Imprimir has.
	 */
	public void ImprimirOrden() {
		ActualizarObjetoOrden();	
		ActualizarOrden();	

		String CampoIolId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
		new Documentos(Impresoras.Modelos.BIXOLON,CampoIolId, oOrden,this,"" ,"").ImprimirAlbaran();

	}
	public void MostrarCampos()	{
       // A missing delivery block is created here so the address fields below can be read.
       if(oOrden.datosEntrega==null) oOrden.datosEntrega=new DatosEntregaOrden();
	   
       // Any text beginning with "null", such as the literal string "null", is shown as an empty
       // field.
       if(oOrden.datosEntrega.direccion.startsWith("null")) TxtDireccion.setText("");             else TxtDireccion.setText(oOrden.datosEntrega.direccion);
	   if(oOrden.datosEntrega.poblacion.startsWith("null")) TxtPoblacion.setText("");            else TxtPoblacion.setText(oOrden.datosEntrega.poblacion);
	   if(oOrden.datosEntrega.cp.startsWith("null")) TxtDp.setText("");             				else TxtDp.setText(oOrden.datosEntrega.cp);
	   if(oOrden.datosEntrega.provincia.startsWith("null")) TxtProvincia.setText("");           else TxtProvincia.setText(oOrden.datosEntrega.provincia);
	   // The country has no field on this form; it is only cleaned in the object.
	   if(oOrden.datosEntrega.pais.startsWith("null")) oOrden.datosEntrega.pais="";
	   SpnTipoServicio.setSelection(this.ObtenerIndTipoServicio(oOrden.idTipoOrden));
	   TxtKilometros.setText(String.valueOf(oOrden.kmsRecorridos));
	   if(oOrden.DescripcionGasto1.startsWith("null")) TxtDescripcionGasto1.setText("");   	   else TxtDescripcionGasto1.setText(oOrden.DescripcionGasto1);
	   TxtImporteGasto1.setText(String.valueOf(oOrden.ImporteGasto1));
	   if(oOrden.DescripcionGasto2.startsWith("null")) TxtDescripcionGasto2.setText("");   	   else TxtDescripcionGasto2.setText(oOrden.DescripcionGasto2);
	   TxtImporteGasto2.setText(String.valueOf(oOrden.ImporteGasto2));
	   if(oOrden.observacionesop.startsWith("null")) TxtObservaciones.setText("");   	   else TxtObservaciones.setText(oOrden.observacionesop);
   }
	/**
	 * Returns the position of the type whose trimmed id matches; if several match, the last one
	 * wins, and with no match or no list it falls back to 0. Example: ids "A " and "B" with
	 * IdTipOrden "B" give 1.
	 */
	public int ObtenerIndTipoServicio(String IdTipOrden)	{
		int IndTipoServicio=0;
		if(InvesService.Tablas.ListaTiposOrden!=null && InvesService.Tablas.ListaTiposOrden.length!=0){
			for(int i=0;i<InvesService.Tablas.ListaTiposOrden.length;i++) {
				if(InvesService.Tablas.ListaTiposOrden[i].id.trim().equals(IdTipOrden.trim())) IndTipoServicio=i;
			}
		}
		return IndTipoServicio;
	}
	public void PreguntarFinOrden()	{
		alert.show();
	}
	public void FinalizarOrdenActual()  {
		try {
			ActualizarOrden();
		} catch (NumberFormatException e) {
			Toast.makeText(_Cont, "Valor numérico no válido.", Toast.LENGTH_SHORT).show();
			return;
		}

		dialog.show();
		Thread th=new Thread(){	   				
			@Override
			public void run() 	{
				boolean Enviado = false;
				try	{
					// Exceptions are swallowed, so any failure leaves Enviado false and is
					// reported as not sent.
					Enviado=InvesService.mGesMsg.FinalizarOrdenTaxDatos(IndOrden-1);
					// The last finished order is recorded only after a successful send.
					if(Enviado==true)  GuardarOrdenIdFinalizada(oOrden);
				}catch(Exception e){}
				dialog.dismiss();

				// The result travels through mHandler so ResultadoEnvio runs on the thread that
				// created the activity, where finish and toasts are called.
				Message msg= Enviado ? 
							mHandler.obtainMessage(ENVIADO, -1, -1):
							mHandler.obtainMessage(NO_ENVIADO, -1, -1);
				msg.sendToTarget();


			}					
		};
		th.start();		   			
	}
    private void ActualizarObjetoOrden()
    {	
		if(oOrden.datosEntrega==null) oOrden.datosEntrega=new DatosEntregaOrden();	
		oOrden.datosEntrega.direccion =TxtDireccion.getText().toString();
		oOrden.datosEntrega.poblacion =TxtPoblacion.getText().toString();
		oOrden.datosEntrega.cp        =TxtDp.getText().toString();
	    oOrden.datosEntrega.provincia =TxtProvincia.getText().toString();

		if(InvesService.Tablas.ListaTiposOrden!=null && InvesService.Tablas.ListaTiposOrden.length!=0){
			// The spinner position is used directly as an index into ListaTiposOrden, which holds
			// because the adapter is built from that same array in the same order; with no types,
			// idTipoOrden keeps its old value.
			oOrden.idTipoOrden=InvesService.Tablas.ListaTiposOrden[SpnTipoServicio.getSelectedItemPosition()].id;
		}
		// Empty text or a comma decimal such as "1,5" throws NumberFormatException here, which
		// Imprimir and FinalizarOrdenActual turn into a toast; "1.5" parses to 1.5.
		oOrden.kmsRecorridos  =Double.valueOf(TxtKilometros.getText().toString());
		oOrden.DescripcionGasto1  =TxtDescripcionGasto1.getText().toString();
		oOrden.ImporteGasto1  =Double.parseDouble(TxtImporteGasto1.getText().toString());
		oOrden.DescripcionGasto2  =TxtDescripcionGasto2.getText().toString();
		oOrden.ImporteGasto2  =Double.parseDouble(TxtImporteGasto2.getText().toString());
		oOrden.observacionesop=TxtObservaciones.getText().toString();  
    }			
	private void ActualizarOrden()
	{	
		ActualizarObjetoOrden();
		// Writes the edited object back into the shared list at the same zero-based slot it was
		// read from.
		InvesService.mGesMsg.Ordenes.set(IndOrden-1,oOrden);	
		InvesService.ActualizarEstadoOrdenTax(oOrden);
	}	
	
	public void ResultadoEnvio(boolean Enviado)    {
		if(Enviado==true)	Salir();
		else                Toast.makeText(getApplicationContext(), "Se produjo un error al finalizar." , Toast.LENGTH_SHORT).show();
    }
	public void ActualizarSpinners()  {
		ArrayAdapter<String> adapterSpn;

		adapterSpn = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, ObtenerArrayTiposDeOrden());
		adapterSpn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpnTipoServicio.setAdapter(adapterSpn);
	}
	
	/**
	 * With no order types the spinner offers one "Sin definir" entry. A null entry leaves a null
	 * slot, and a null id or description becomes empty; for example id "T1" with no description
	 * shows as "T1-".
	 */
	public String[] ObtenerArrayTiposDeOrden()	{
			String[]	lcLisTiposOrden;
			if(InvesService.Tablas.ListaTiposOrden==null || InvesService.Tablas.ListaTiposOrden.length==0) {
				lcLisTiposOrden=new String[1];
				lcLisTiposOrden[0]="Sin definir";
			}else	{
				lcLisTiposOrden=new String[InvesService.Tablas.ListaTiposOrden.length];
				for(int i=0;i<InvesService.Tablas.ListaTiposOrden.length;i++) {
					if( InvesService.Tablas.ListaTiposOrden[i]!=null){
						String CampoId="";
						String CampoDescripcion="";
						if( InvesService.Tablas.ListaTiposOrden[i].id!=null ) CampoId= InvesService.Tablas.ListaTiposOrden[i].id;
						if( InvesService.Tablas.ListaTiposOrden[i].Descripcion!=null ) CampoDescripcion= InvesService.Tablas.ListaTiposOrden[i].Descripcion;

						lcLisTiposOrden[i]=CampoId+"-"+CampoDescripcion;
					}
				}
			}
			return lcLisTiposOrden;
		}
	
	    
	    /**
	     * Created with the activity on its thread, so handleMessage runs there and not on the
	     * worker thread.
	     */
	    private final Handler mHandler = new Handler() {
	    	@Override
	        public void handleMessage(Message msg) 
	    	{
	    		ResultadoEnvio(msg.what == ENVIADO);
	    	}
	    };

	public void Salir()	{	    	
		// Returns the launching intent with RESULT_OK, while Volver returns it with
		// RESULT_CANCELED.
		setResult(RESULT_OK, Intent);
		finish();
	}        
    @Override
    public void onConfigurationChanged(Configuration newConfig)  {
 	   super.onConfigurationChanged(newConfig);
    }  
	/**
	 * Saves the order as "ordenid;idempresa;id" in the private "Config" preferences. Example:
	 * ordenid 42, idempresa " E1 " and id "7" give "42;E1;7". commit writes synchronously, on the
	 * finalizing thread.
	 */
	public void GuardarOrdenIdFinalizada(Orden pOrden)	{
		SharedPreferences   settings = getSharedPreferences("Config",	Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("UltimoServicioRalizado", pOrden.ordenid+";"+pOrden.idempresa.trim()+";"+pOrden.id.trim());
		editor.commit();
	}				    
}
