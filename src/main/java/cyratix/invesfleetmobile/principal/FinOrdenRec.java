/*
 * Runs the screen that closes a reception order: it takes the order at position IndOrden-1 of the
 * shared InvesService.mGesMsg.Ordenes list, shows its delivery address, seal number, weights,
 * scales and observations, and lets the user edit them. ActualizarObjetoOrden copies the views
 * back into oOrden, and ActualizarOrden also writes oOrden back into the list and reports its
 * status. Printing goes Imprimir, then an optional printer chooser, then ImprimirReport, which
 * builds the ticket on a worker thread. Finishing goes from a confirmation dialog to
 * FinalizarOrdenActual, whose worker thread posts the result to mHandler so that ResultadoEnvio
 * runs on the main thread. In both scale spinners position 0 is a placeholder and position p
 * stands for listBasculas[p-1].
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cyratix.invesfleetmobile.webservice.xsds.Bascula;
import cyratix.invesfleetmobile.webservice.xsds.DatosEntregaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Impresora;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.TiposOrden;

/**
 * Holds the order being closed in oOrden, which the listeners, the print thread and the finish
 * thread all read or write.
 */
public class FinOrdenRec extends AppCompatActivityB {

	private EditText TxtNumPrecinto;


	/**
	 * Edited as text and parsed to double in ActualizarObjetoOrden; text that does not parse
	 * leaves the order's previous weight in place.
	 */
	private EditText TxtPesoBruto;
	private EditText TxtPesoTara;






	private EditText TxtDireccion;
	private EditText TxtPoblacion;
	private EditText TxtProvincia;

    private EditText TxtDp;
    

    private EditText TxtObservaciones;
	
	private Spinner SpnTipoServicio;

    /**
     * Both scale spinners show the same labels built by ObtenerArrayBasculas, so a position means
     * the same scale in either one.
     */
    private Spinner SpnBasculaBruto;
    private Spinner SpnBasculaNeto;

	
	private TextView LblTitulo;
	private Button BotonVolver;
	private Button BotonFinalizar;
	private Button BotonImprimir;

	/**
	 * Built once in onCreate and shown by PreguntarFinOrden, so repeated taps reuse the same
	 * dialog.
	 */
	protected AlertDialog alert;

	/**
	 * The launch intent, read for IndOrden and handed back with RESULT_OK by Salir.
	 */
	private Intent Intent;
	private OrdenRec oOrden = null;
	/**
	 * Message codes that the finish thread posts to mHandler.
	 */
	protected static final int ENVIADO = 0;
	protected static final int NO_ENVIADO = 1;
	/**
	 * Progress dialog for finishing, kept apart from Dialogo, which is used only while printing.
	 */
	private ProgressDialog dialog = null;
	/**
	 * One-based position of the order; every list access subtracts 1, so the caller must pass at
	 * least 1, because the extra's default of 0 would index -1.
	 */
	private int IndOrden=0;

	
	/**
	 * Index picked in the printer chooser, reset to 0 each time to match the item the chooser
	 * preselects.
	 */
	protected int liItemImpresora=0;
	/**
	 * Trimmed printer id passed to Documentos; it stays empty when no printer was chosen.
	 */
	protected String lcIdImpresora = "";



	/**
	 * This activity, kept as a field so that anonymous listeners and the print thread can pass it
	 * as a Context.
	 */
	public Context _Cont;	
	public ProgressDialog	Dialogo = null;

	
	/**
	 * Cleared by Imprimir and set only from the chooser's positive button.
	 */
	protected Impresora  SelImpresora = null;

	/**
	 * Company id handed to Documentos; it is stored in a field because the print thread reads it
	 * after ImprimirReport returns.
	 */
	protected String SelEmpresa = "";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finordenrec);
		this._Cont = this;
		getSupportActionBar().hide();
	    
		Intent = getIntent();
		// The order is fetched on every create, restores included, because the listeners,
		// MostrarCampos and ActualizarObjetoOrden all dereference it.
		IndOrden = Intent.getIntExtra("IndOrden", 0);
		// oOrden is loaded on every create, including after a restore, because the
		// listeners, MostrarCampos and ActualizarObjetoOrden all dereference it.
		oOrden = ((OrdenRec) InvesService.mGesMsg.Ordenes.get(IndOrden-1));
		
		// Cargar la pantalla del diálogo de proceso
		// ******************************************
		dialog = new ProgressDialog(this);
		// Only configured here; FinalizarOrdenActual shows it and its worker thread dismisses it.
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Finalizando orden..");

		
		TxtNumPrecinto=(EditText) findViewById(R.id.TxtNumPrecinto);

	    TxtPesoBruto=(EditText) findViewById(R.id.TxtPesoBruto);
	    TxtPesoTara=(EditText) findViewById(R.id.TxtPesoTara);

	    
		TxtDireccion=(EditText) findViewById(R.id.TxtDireccion);
		TxtPoblacion=(EditText) findViewById(R.id.TxtPoblacion);
		TxtDp=(EditText) findViewById(R.id.Txtdp);
		TxtProvincia=(EditText) findViewById(R.id.TxtProvincia);
		
		SpnTipoServicio = (Spinner) findViewById(R.id.SpinnerTipoServicio);
		// The service type is shown but cannot be changed, yet ActualizarObjetoOrden still writes
		// back the id at the spinner's position.
		SpnTipoServicio.setEnabled(false);

        SpnBasculaBruto = (Spinner) findViewById(R.id.SpinnerBasculaBruto);
        // Each selection writes the chosen scale id into oOrden.basculaidbruto through
        // SeleccionaBascula.
        SpnBasculaBruto.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView <?> parentView, View selectedItemView, int position, long id) {
                SeleccionaBascula("B", position);
            }
            public void onNothingSelected(AdapterView <?> parentView) {
            }

        });
        SpnBasculaBruto.setSelection(1); // El 0 es el de "Seleccionar.."

        SpnBasculaNeto = (Spinner) findViewById(R.id.SpinnerBasculaTara);
        // Same as the gross spinner, but it writes oOrden.basculaidtara.
        SpnBasculaNeto.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView <?> parentView, View selectedItemView, int position, long id) {
                SeleccionaBascula("N", position);
            }
            public void onNothingSelected(AdapterView <?> parentView) {
            }

        });
        SpnBasculaNeto.setSelection(1); // El 0 es el de "Seleccionar.."

        LblTitulo=(TextView)findViewById(R.id.LblTitulo);
        LblTitulo.setTextColor(getResources().getColor(R.color.Blanco));
		
		TxtObservaciones=(EditText) findViewById(R.id.TxtObservaciones);
		
		// Must run after the spinners are found and before MostrarCampos, which sets selections on
		// these adapters.
		ActualizarSpinners();
		
		
		
		
		BotonFinalizar=(Button) findViewById(R.id.BotonFinalizar);
		BotonFinalizar.setTextColor(getResources().getColor(R.color.Blanco));
		// Finishing always goes through the confirmation dialog first.
		BotonFinalizar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PreguntarFinOrden();
			}
		});

		BotonImprimir=(Button) findViewById(R.id.BotonImprimir);

		BotonImprimir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Imprimir();
			}
		});
		
		BotonVolver=(Button) findViewById(R.id.BotonVolver);
		// Going back saves the edits into the list and the order status before returning
		// RESULT_CANCELED, so the changes stay but the order is not finished.
		BotonVolver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActualizarOrden();
				Intent i = getIntent();
				FinOrdenRec.this.setResult(RESULT_CANCELED, i);
				finish();
			}
		});


		
		//Diálogo de confirmación para poder ser cancelado o finalizado el servicio
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // The dialog cannot be dismissed by back or an outside touch; only "Si" runs
	    // FinalizarOrdenActual.
	    builder.setMessage("¿Esta seguro de finalizar?")
	       .setCancelable(false)
	       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   FinalizarOrdenActual();
	           }
	       })
	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	           }
	       });
	     alert = builder.create();


		// On a restore the views keep their own saved text, so filling them from oOrden again
		// would overwrite the user's unsaved edits.
		if (savedInstanceState == null) {

			MostrarCampos();
		}	    
	}



	/**
	 * pTipo "B" sets the gross scale and "N" the tare scale; position 0 clears the id, and a
	 * position GetBascula cannot map leaves the id unchanged. Example: position 2 stores
	 * listBasculas[1].BasculaId.
	 */
	protected void SeleccionaBascula (String pTipo, int pPosition) {

	    if (pTipo.equals("B")) { // Bascula Bruto {
	        if (pPosition == 0) {
	            oOrden.basculaidbruto = "";
            }
            else {
                Bascula oBascula = GetBascula(pPosition);
                if (oBascula != null)
                    oOrden.basculaidbruto = oBascula.BasculaId;
            }
        }
        else if (pTipo.equals("N")) { // Bascula Neto {
            if (pPosition == 0) {
                oOrden.basculaidtara = "";
            }
            else {
                Bascula oBascula = GetBascula(pPosition);
                if (oBascula != null)
                    oOrden.basculaidtara = oBascula.BasculaId;
            }
        }
    }

    /**
     * Turns a spinner position into array index pPosition-1, returning null when there are no
     * scales or the position is past the end. Example: with 3 scales, position 3 gives index 2 and
     * position 4 gives null. Callers handle position 0 before calling.
     */
    protected Bascula GetBascula (int pPosition) {

	    Bascula oResult = null;

        Bascula[] aBasculas = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listBasculas;
        if (aBasculas != null && aBasculas.length != 0) {
            if (pPosition <= aBasculas.length)
                oResult = aBasculas[pPosition - 1];
        }
        return oResult;
    }



	protected void Imprimir() {

		// Antes de imprimir, actualizaremos las observaciones para que salgan por el ticket
		ActualizarObjetoOrden(); // Actualiza el objeto pero no la lista
		// Guardamos la orden, pero sin ponerla como finalizada
		ActualizarOrden();


		// Cleared so that a printer chosen earlier is not reused when the chooser preference is
		// off.
		SelImpresora = null;
		// Read from the default shared preferences; it counts as false when the key is absent.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SeleccionarImpresora", false))
			SeleccionarImpresora();
		else
			LanzarImpresion();

	}

	/**
	 * Prints with an empty company id and whatever SelImpresora holds at that moment.
	 */
	protected void LanzarImpresion () {

		ImprimirReport("");
	}

	// Lanza el report en un thread diferente
	// se dejara un aviso al usuario

	protected void ImprimirReport (String EmpresaId) {

		SelEmpresa = EmpresaId;

		// Lanza dialogo para ver el progreso de la impresion

		if (SelImpresora != null && SelImpresora.id.trim().length() != 0)
			lcIdImpresora = SelImpresora.id.trim();
		else
			lcIdImpresora = "";

		// The progress dialog cannot be cancelled; the print thread dismisses it after the
		// attempt, whether printing returned or threw.
		Dialogo = new ProgressDialog(this);
		Dialogo.setTitle("Espere por favor");
		Dialogo.setMessage("Imprimiendo..........");
		Dialogo.setCancelable(false);
		Dialogo.setCanceledOnTouchOutside(false);
		Dialogo.show();

		Thread t = new Thread() {
			public void run() {

				// Ejecuta el thread
				Impresoras.Modelos oModelo = Impresoras.Modelos.BIXOLON;
				// Any print failure only goes to the stack trace; the user sees no message.
				try {
					String Sector = InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
					Documentos oDoc = new Documentos(oModelo, Sector, oOrden, _Cont, SelEmpresa, lcIdImpresora);
					oDoc.ImprimirAlbaran();

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (Dialogo != null)
					Dialogo.dismiss();

			}
		};
		t.start(); // Lanza nuevo thread que imprime

	}

	
	
	/**
	 * Builds "id - descripcion" labels in the same order as ListaImpresoras, so the chosen index
	 * is also the array index. When the list is null or empty nothing is shown and nothing prints.
	 * It returns false in every case; printing goes on from the button click.
	 */
	public 	boolean SeleccionarImpresora() {

		liItemImpresora = 0;
		Impresora[] mListaImpresoras = InvesService.Tablas.ListaImpresoras;
		if (mListaImpresoras != null && mListaImpresoras.length != 0) {

			final CharSequence[] items = new CharSequence[mListaImpresoras.length];
			int indx = 0;
			for (Impresora i:mListaImpresoras) {
				items[indx] = i.id + " - " + i.descripcion;
				indx++;
			}


			AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);
			builder.setTitle("Seleccione la impresora.");

			builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					liItemImpresora = item;
				}
			});

			builder.setCancelable(false).setPositiveButton("Seleccionar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							if (liItemImpresora != -1) {
								Toast.makeText(_Cont, items[liItemImpresora],
										Toast.LENGTH_SHORT).show();
								dialog.dismiss();

								// Reads the array again by index, so the list must not change
								// while the chooser is open.
								SelImpresora = InvesService.Tablas.ListaImpresoras[liItemImpresora];
								// Lanza nueva impresion
								LanzarImpresion();
							} else
								Toast.makeText(_Cont, "Tiene que seleccionar una impresora.",
										Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton("Cancelar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});


			AlertDialog dialog = builder.create();
			dialog.show();
		}

		return false;

	}
	
	
	
	/**
	 * Saves the edits and then prints on the calling thread, with no company or printer id and no
	 * progress dialog.
	 */
	public void ImprimirOrden() {

		// Se actualiza el objeto orden =  graba la orden en la lista de ordenes
		ActualizarObjetoOrden();
		ActualizarOrden();
		Impresoras.Modelos oModelo = Impresoras.Modelos.BIXOLON; //Siempre serán Bixolon
		String Sector = InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
		Documentos oDoc = new Documentos(oModelo, Sector, oOrden, this, "", "");
		oDoc.ImprimirAlbaran();
	}
	

	
	/**
	 * Copies oOrden into the views, showing as blank any text field that starts with "null"; for
	 * example a direccion of "null" leaves TxtDireccion empty. The country is not shown, but the
	 * same rule clears it in the object.
	 */
	public void MostrarCampos() {


		//Datos sobre dirección de entregar
		if (oOrden.datosEntrega==null) { // Puede ser que la orden no tenga datos de entrega, es decir
			oOrden.datosEntrega = new DatosEntregaOrden();  // sea la misma dirección que donde se carga.
		}

		if (oOrden.datosEntrega.direccion.startsWith("null")) {
			TxtDireccion.setText("");
		}
		else
			TxtDireccion.setText(oOrden.datosEntrega.direccion);

		if (oOrden.datosEntrega.poblacion.startsWith("null")) {
			TxtPoblacion.setText("");
		}
		else
			TxtPoblacion.setText(oOrden.datosEntrega.poblacion);

		if (oOrden.datosEntrega.cp.startsWith("null")) {
			TxtDp.setText("");
		} else
			TxtDp.setText(oOrden.datosEntrega.cp);

		if (oOrden.datosEntrega.provincia.startsWith("null")) {
			TxtProvincia.setText("");
		}
		else
			TxtProvincia.setText(oOrden.datosEntrega.provincia);

		if (oOrden.datosEntrega.pais.startsWith("null")) {
			oOrden.datosEntrega.pais="";
		}

		// Assumes the type spinner lists ListaTiposOrden in array order, which
		// ObtenerArrayTiposDeOrden provides.
		SpnTipoServicio.setSelection(ObtenerIndTipoServicio(oOrden.idTipoOrden));


        // Bascula de bruto
        if (!oOrden.basculaidbruto.isEmpty()) {
            // GetIndBascula returns a spinner position (array index + 1) or 0, so an unknown id
            // leaves the spinner where it was.
            int Pos = GetIndBascula(oOrden.basculaidbruto);
            if (Pos != 0) { // Se ha encontrado la bascula
                SpnBasculaBruto.setSelection(Pos); // El 0 es el de "seleccionar.."
            }
        }

        // Bascula de neto
        if (!oOrden.basculaidtara.isEmpty()) {
            int Pos = GetIndBascula(oOrden.basculaidtara);
            if (Pos != 0) { // Se ha encontrado la bascula
                SpnBasculaNeto.setSelection(Pos); // El 0 es el de "seleccionar.."
            }
        }


		TxtNumPrecinto.setText(oOrden.numPrecinto);

        // A zero weight leaves the field blank instead of showing "0.0".
        if (oOrden.pesobruto != 0)
            TxtPesoBruto.setText(String.valueOf(oOrden.pesobruto));
        if (oOrden.pesotara != 0)
            TxtPesoTara.setText(String.valueOf(oOrden.pesotara));



		if (oOrden.observacionesop.startsWith("null")) {
			TxtObservaciones.setText("");
		} else
			TxtObservaciones.setText(oOrden.observacionesop);   

	}	

	
	// Devuelve el indice en el control del tipo de servicio
	public int ObtenerIndTipoServicio(String IdTipOrden) {
		// Compares trimmed ids and keeps the index of the last match, returning 0 when nothing
		// matches or the list is empty. Example: ids ["A","B","C"] with " B" give 1.
		int retInd = 0;
		if ( InvesService.Tablas.ListaTiposOrden == null || InvesService.Tablas.ListaTiposOrden.length == 0)
			; // No hacer nada.
		else{
			
			for (int k=0;k<InvesService.Tablas.ListaTiposOrden.length;k++) {
				if (InvesService.Tablas.ListaTiposOrden[k].id.trim().equals(IdTipOrden.trim())) {
					retInd=k;
				}
				
			}
		}
		return retInd;
	}

	
	public void PreguntarFinOrden() {
			alert.show();
	}

	
	/**
	 * Saves the order before sending. The worker thread treats any exception as not sent and
	 * records the finished order id only after a true result.
	 */
	public void FinalizarOrdenActual() {

	// Guardar el estado antes de finalizar
	ActualizarOrden();

	dialog.show();
	Thread t = new Thread() {

		public void run() {

			boolean enviado = false;

			try {
				// The service takes the zero-based list position, not IndOrden.
				enviado = InvesService.mGesMsg.FinalizarOrdenRec(IndOrden-1);
				if (enviado)
					GuardarOrdenIdFinalizada(oOrden);

			} catch (Exception ex) {
			}

			// Dismissed before the result is posted, so the dialog is gone before ResultadoEnvio
			// can close the activity.
			dialog.dismiss();
			if (enviado) {
				Message msm = mHandler.obtainMessage(ENVIADO, -1, -1);
				msm.sendToTarget();
			}
			else {
				Message msm = mHandler.obtainMessage(NO_ENVIADO, -1, -1);
				msm.sendToTarget();
			}
		}
	};
	t.start(); // Lanza nuevo thread que consulta

	}
	

	
	
	/**
	 * Updates only the object; the list entry and the order status are written by ActualizarOrden.
	 */
	private void ActualizarObjetoOrden() {
		//Datos sobre dirección de entregar
		
		if (oOrden.datosEntrega ==null) { // Puede ser que la orden no tenga datos de entrega, es decir
			oOrden.datosEntrega = new DatosEntregaOrden(); // sea la misma dirección que donde se carga.
		}
		
		oOrden.datosEntrega.direccion =TxtDireccion.getText().toString();
		oOrden.datosEntrega.poblacion =TxtPoblacion.getText().toString();
		oOrden.datosEntrega.cp =TxtDp.getText().toString();
		oOrden.datosEntrega.provincia =TxtProvincia.getText().toString();
		
		if (InvesService.Tablas.ListaTiposOrden != null && InvesService.Tablas.ListaTiposOrden.length != 0) {
			// The spinner position is used directly as an index into ListaTiposOrden, which holds
			// because the adapter was built from that array in the same order.
			oOrden.idTipoOrden =InvesService.Tablas.ListaTiposOrden[SpnTipoServicio.getSelectedItemPosition()].id;
		}


        // Double.parseDouble throws on blank text or a comma decimal, and the catch then keeps the
        // old weight. Example: "1250.5" stores 1250.5, while "" or "12,5" leaves pesobruto
        // unchanged.
        try {
            oOrden.pesobruto = Double.parseDouble(TxtPesoBruto.getText().toString());
        }
        catch (Exception ex) {

        }

        try {
            oOrden.pesotara = Double.parseDouble(TxtPesoTara.getText().toString());
        }
        catch (Exception ex) {

        }

		oOrden.numPrecinto =TxtNumPrecinto.getText().toString();

		oOrden.observacionesop = TxtObservaciones.getText().toString();
	}
	
	/**
	 * The object must be refreshed from the views before it is stored back at IndOrden-1 and its
	 * status is reported.
	 */
	private void ActualizarOrden() {
		ActualizarObjetoOrden();
		InvesService.mGesMsg.Ordenes.set(IndOrden-1, oOrden);
		InvesService.ActualizarEstadoOrdenRec(oOrden);
	}

	
	// handler para el envio
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Actualizamos
			ResultadoEnvio(msg.what == ENVIADO);
		}
	};

	
	
	/**
	 * On success the activity closes with RESULT_OK; on failure it stays open with a toast so the
	 * user can try again.
	 */
	public void ResultadoEnvio(boolean Enviado) {
		if (Enviado) {
			Salir();
		}
		else {
			Toast.makeText(getApplicationContext(), "Se produjo un error al finalizar.", Toast.LENGTH_SHORT).show();
		}
	}



	
		
	/**
	 * Fills the type spinner and both scale spinners; when there are no scales the label array
	 * becomes empty instead of null.
	 */
	public void ActualizarSpinners() {
		//Actualiza el Spinner de TipoServicio del registro actual
		
		
		ArrayAdapter<String> adapterTipoServicio = new ArrayAdapter<String>(this,
        	android.R.layout.simple_spinner_item, ObtenerArrayTiposDeOrden());
		adapterTipoServicio.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpnTipoServicio.setAdapter(adapterTipoServicio);


        String[] aEtiquetasBascula = ObtenerArrayBasculas();
        if (aEtiquetasBascula == null)
            aEtiquetasBascula = new String[0];
        ArrayAdapter<String> adapterBascula = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, aEtiquetasBascula);
        adapterBascula.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpnBasculaBruto.setAdapter(adapterBascula);


        ArrayAdapter<String> adapterBascula2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, aEtiquetasBascula);
        adapterBascula2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpnBasculaNeto.setAdapter(adapterBascula);


    }
	
	/**
	 * Makes one "id-Descripcion" label per type, with null parts shown as empty and null entries
	 * left null. Example: id "01" and Descripcion "Carga" give "01-Carga". An empty list gives the
	 * single label "Sin definir".
	 */
	public String[] ObtenerArrayTiposDeOrden() {
		String[] lista = new String[0];
		
		if ( InvesService.Tablas.ListaTiposOrden == null || InvesService.Tablas.ListaTiposOrden.length == 0) {
			lista =  new String[1];
			lista[0] = "Sin definir"; // No se ha cargado la lista de tipos de orden
		}
		else  {
			lista = new String[InvesService.Tablas.ListaTiposOrden.length ];
			for (int i=0;i<InvesService.Tablas.ListaTiposOrden.length;i++) {
				if (InvesService.Tablas.ListaTiposOrden[i] != null) {
					String lcId 	   = (InvesService.Tablas.ListaTiposOrden[i].id != null)         ? InvesService.Tablas.ListaTiposOrden[i].id : "";
					String lcDescr = (InvesService.Tablas.ListaTiposOrden[i].Descripcion != null)? InvesService.Tablas.ListaTiposOrden[i].Descripcion : "";
					lista[i] = lcId + "-" + lcDescr;
				}
			}

		}
		return lista;
	}


    /**
     * Returns one more label than there are scales: slot 0 is the placeholder and slot i+1 holds
     * the nombre of scale i. It returns null when there are no scales.
     */
    public String[] ObtenerArrayBasculas() {
        String[] lista = null;

        Bascula[] aBasculas = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listBasculas;

        if (aBasculas != null && aBasculas.length != 0) {
            lista = new String[aBasculas.length + 1];
            lista[0] = "Seleccionar..";
            for (int i = 0; i < aBasculas.length; i++ ) {
                if (aBasculas[i] != null) {
                    String lcId    = (aBasculas[i].id     != null)  ? aBasculas[i].id : "";
                    String lcNombre = (aBasculas[i].nombre != null)  ? aBasculas[i].nombre : "";
                    lista[i+1] = lcNombre;
                }
            }
        }
        return lista;
    }

    /**
     * Matches BasculaId after trimming and upper-casing both sides and returns the last match's
     * index + 1, or 0 when none matches. Example: "b2" against ["B1","B2"] gives 2.
     */
    public int GetIndBascula(String pBasculaId) {

        int RetInd = 0;

        Bascula[] aBasculas = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listBasculas;

        if (aBasculas != null && aBasculas.length != 0) {

            for (int i = 0; i < aBasculas.length; i++ ) {
                if (aBasculas[i] != null) {
                    if (aBasculas[i].BasculaId != null &&  !aBasculas[i].BasculaId.isEmpty() && aBasculas[i].BasculaId.trim().toUpperCase().equals(pBasculaId.trim().toUpperCase()))
                        RetInd = i + 1;
                }
            }
        }
        return RetInd;
    }



	/**
	 * Returns the launch intent with RESULT_OK; ResultadoEnvio calls it after a successful finish.
	 */
	public void Salir()
	{
		   setResult(RESULT_OK, Intent);
		   finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	  super.onConfigurationChanged(newConfig);
	}


    /**
     * Stores "ordenid;idempresa;id", with the last two trimmed, under "UltimoServicioRalizado" in
     * the private "Config" preferences. commit writes synchronously, and this method is called
     * from the finish worker thread.
     */
    public void GuardarOrdenIdFinalizada(Orden pOrden) {
        //Editor
        SharedPreferences pref = this.getSharedPreferences("Config", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("UltimoServicioRalizado", pOrden.ordenid + ";" + pOrden.idempresa.trim() + ";" + pOrden.id.trim());
        edit.commit();
    }
}
