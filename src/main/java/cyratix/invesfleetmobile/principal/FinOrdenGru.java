/*
 * Runs the screen that closes one assistance order taken from the shared list
 * InvesService.mGesMsg.Ordenes. The screen lets the user set the delivery place, the end type
 * (repair on site, transfer or another result), the incident, the repair solution, kilometres,
 * vehicle type, payment, signatures and printing. onCreate binds the views, then
 * ActualizarSpinners and MostrarCampos copy the order into the widgets. ActualizarOrden copies the
 * widgets back into the order and writes it into the shared list. FinalizarOrdenActual runs the
 * checks, and finalizar sends the order on a worker thread, whose result reaches the UI through
 * mHandler. Child screens return through onActivityResult, keyed by request code.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import cyratix.invesfleetmobile.webservice.xsds.Impresora;
import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.LoginResult;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.Taller;
import cyratix.invesfleetmobile.webservice.xsds.TiposFinOrden;
import cyratix.invesfleetmobile.webservice.xsds.Vehiculo;
import cyratix.invesfleetmobile.webservice.xsds.solucionRis;
import cyratix.invesfleetmobile.webservice.xsds.tipoIncidencia;
import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity for one OrdenGru. Every edit is kept in the oOrden field until ActualizarOrden pushes
 * it back into the shared order list.
 */
public class FinOrdenGru extends AppCompatActivityB {

	/**
	 * The launching intent, kept so that Salir can return it with RESULT_OK. The field name
	 * matches the type name, and Java tells them apart by context.
	 */
	private Intent Intent;
	/**
	 * The order under edit. It is the object read from the shared list at IndOrden - 1, so field
	 * writes change the list entry as well.
	 */
	private OrdenGru oOrden = null;
	
	/**
	 * Index of the header company picked in the SeleccionarEmpresa dialog; -1 means none.
	 */
	public int ItemEmpresa=-1;

	/**
	 * Intent that Firmar builds for the signature screen.
	 */
	Intent IntentFirma;
	private ProgressDialog dialog = null;
	private OrdenGru OldOrdenGru = null;
	/**
	 * This activity as a Context, for dialogs and toasts built inside anonymous listeners.
	 */
	public Context _Cont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finordengru);

		Intent = getIntent();
		getSupportActionBar().hide();
		lyRbTiposFinOrden=(LinearLayout)findViewById(R.id.lyRbTiposFinOrden);
		// The default vehicle from the login result. MostrarCampos and ActualizarOrden read its
		// fields without a null check.
		loVehiculo = Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos,InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
		// A missing extra gives 0. The next line then reads index -1, so callers must pass a
		// position of 1 or more.
		IndOrden = Intent.getIntExtra("IndOrden", 0);
		// The order is taken from the shared list on every start. IndOrden is 1-based,
		// hence the -1.
		oOrden = (OrdenGru) InvesService.mGesMsg.Ordenes.get(IndOrden - 1);
		// create a progress bar while the user waits :-)
		dialog = new ProgressDialog(this);
		// Progress dialog shown while finalizar sends the order; it is dismissed from the worker
		// thread.
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Finalizando orden..");
		// Not cancelable, so the user cannot leave the wait while the send is still running.
		dialog.setCancelable(false);
		_Cont = this;
		ChkRIS = (CheckBox) findViewById(R.id.ChkRIS);
		ChkRIS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// Every change of the box, including the uncheck that ComprobarRis(2) makes in code, goes
		// to PreguntarRis. An uncheck only makes the delivery spinner clickable again.
		ChkRIS.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreguntarRis(isChecked);
			}
	    });
		
		TxtKms = (EditText) findViewById(R.id.TxtKms);
		TxtKmsRecorridos = (EditText) findViewById(R.id.TxtKmsRecorridos);
		TipoVehiculo = (Spinner) findViewById(R.id.SpinnerTipoVehiculo);
		// Keeps idTipoVhcActual in step with the spinner, because FinalizarOrdenActual checks that
		// field and not the spinner itself.
		TipoVehiculo.setOnItemSelectedListener(new OnItemSelectedListener() {
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		    	idTipoVhcActual=ObtenerIdTipoVehiculo();
		    }
		    public void onNothingSelected(AdapterView<?> parentView) {}
		});
		TxtMarca = (TextView) findViewById(R.id.TxtMarca);
		TxtModelo = (TextView) findViewById(R.id.TxtModelo);
		LblDetalleTipoCobro = (TextView) findViewById(R.id.LblDetalleTipoCobro);
		lySolucionRis = (LinearLayout) findViewById(R.id.lySolucionRis);
		SpinnerSolucionRis = (Spinner) findViewById(R.id.SpinnerSolucionRis);
		TxtAveria = (EditText) findViewById(R.id.TxtAveria);
		TxtAveriaFin = (EditText) findViewById(R.id.TxtAveriaFin);
		TxtBase = (EditText) findViewById(R.id.TxtBase);
		TxtTaller = (EditText) findViewById(R.id.TxtTaller);
		TxtDireccion = (EditText) findViewById(R.id.TxtDireccion);
		TxtPoblacion = (EditText) findViewById(R.id.TxtPoblacion);
		TxtDp = (EditText) findViewById(R.id.TxtDp);
		
		rbOtros=(RadioButton)findViewById(R.id.RbOtros);
		rbOtros.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
		    @Override
		    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    	
		    }
        });
        // Choosing "other" marks ChkTipofinSelected as 2, hides the solution panel and opens the
        // dialog listing every filtered end type.
        rbOtros.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (rbOtros.isChecked()) {
                    oOrden.ChkTipofinSelected = 2;
                    lySolucionRis.setVisibility(View.GONE);
                    SeleccionarTipoFinOrden();
                }
            }
        });

		rbRis=(RadioButton)findViewById(R.id.RbRis);
		// SeleccionarRis records the on-site repair choice and shows the solution panel.
		// PreguntarRis then asks whether the pickup address should become the delivery address.
		rbRis.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rbRis.isChecked()) {
					SeleccionarRis();
                    PreguntarRis(rbRis.isChecked());
				}
			}
		});

		rbTraslado=(RadioButton)findViewById(R.id.RbTraslado);
		// Transfer: records ChkTipofinSelected 1 and the transfer end type, and hides the solution
		// panel.
		rbTraslado.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (rbTraslado.isChecked()) {
					SeleccionarTraslado();
				}
			}
		});
		

		TxtProvincia = (EditText) findViewById(R.id.TxtProvincia);
		TxtEmail = (EditText) findViewById(R.id.TxtEmail);
		TxtObservaciones = (EditText) findViewById(R.id.TxtObservaciones);
		llBase = (LinearLayout) findViewById(R.id.LinearLayoutBase);
		llTaller = (LinearLayout) findViewById(R.id.LinearLayoutTaller);
		llKmsRecorridos = (LinearLayout) findViewById(R.id.LinearLayoutKma);
		LblKmsRecorridos= (TextView) findViewById(R.id.LblKmsRecorridos);
		
		TxtOcupantes=(TextView)findViewById(R.id.TxtOcupantes);
		// Opens the number picker for the occupant count. The value reaches the order only when
		// ActualizarOrden reads TxtOcupantes.
		TxtOcupantes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SolicitarOcupantes(oOrden.numOcupantes);
			}
		});
		llDatosVehiculo =(LinearLayout)findViewById(R.id.LyDatosVehiculo);
		
		LyDatosRequeridosCliente =(LinearLayout)findViewById(R.id.LyDatosRequeridosCliente);
		
		lesionados=(CheckBox)findViewById(R.id.chkLesionados);
		ambulancia=(CheckBox)findViewById(R.id.chkAmbulancia);
		autoridad=(CheckBox)findViewById(R.id.chkAutoridad);
		alcoholemia=(CheckBox)findViewById(R.id.chkAlcoholemia);
		danosterceros=(EditText)findViewById(R.id.TxtDanosTerceros);
		fraude=(CheckBox)findViewById(R.id.chkfraude);
		// Shows or hides the fraud detail panel whenever the box changes. Hiding it also clears
		// the detail text.
		fraude.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg, boolean arg1) {
				ActivarDetalleFraude();
			}
	    });
		
		LyDetalleFraude=(LinearLayout)findViewById(R.id.LyDetalleFraude);
		TxtDetalleFraude=(EditText)findViewById(R.id.TxtDetalleFraude);
		BtnFirma = (ImageButton) findViewById(R.id.Btn_Firmar);
		BtnFirma.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Signature type "02" makes Firmar send the delivery NIF (nifFirmaEntrega) as
				// DniFirma.
				Firmar("02");
			}
		});

		BotonFinalizar = (Button) findViewById(R.id.BotonFinalizar);
		BotonFinalizar.setTextColor(getResources().getColor(R.color.Blanco));
		BotonFinalizar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Runs the required-field check when it is enabled, then asks for confirmation.
				// The real finish starts from the confirmation dialog.
				PreguntarFinOrden();
			}
		});
		BotonImprimir = (Button) findViewById(R.id.BotonImprimir);
		BotonImprimir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Imprimir();
			}
		});
		
		BotonVolver = (Button) findViewById(R.id.BotonVolver);
		BotonVolver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves the widgets into the order before leaving, so edits survive a cancel even
                // when the order is not finished.
                ActualizarOrden();
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
		// Delivery-place spinner. Its item order must match the D, B, T, C, G mapping in
		// CambiarTipoEntrega and the "DBTCG" lookup in MostrarCampos.
		EntregadoEn = (Spinner) findViewById(R.id.SpinnerEntregadoEn);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.OpcionesEntregadoEn,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		EntregadoEn.setAdapter(adapter);
		EntregadoEn.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Converts the position to a delivery code and shows the matching panels. For code
                // "B" it then re-applies the selected base so the address fields show that base's
                // address.
                CambiarTipoEntrega(position);
                if (oOrden.tipoentrega.equals("B")) {
                    CambiarBase(spBase.getSelectedItemPosition());
                }
            }

            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
		spTipoIncidencia = (Spinner) findViewById(R.id.SpinnerTipoIncidencia);
		spTipoIncidencia.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A new incident type may change the insurer-specific panel, so its visibility and
                // values are evaluated again.
                ActivarDatosSolicitadosCliente();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
                ActivarDatosSolicitadosCliente();
            }
        });
		spBase = (Spinner) findViewById(R.id.SpinnerBase);
		// ObtenerArrayBases also sets IndBaseSeleccionada as a side effect, so it must run before
		// the setSelection call that follows.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ObtenerArrayBases());
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
		spBase.setAdapter(adapter2);
		spBase.setSelection(IndBaseSeleccionada);
		spBase.setOnItemSelectedListener(new OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // CambiarBase only acts while the delivery code is "B"; for other codes a base
                // pick changes nothing.
                CambiarBase(position);
            }

            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
		// The confirmation dialog is built once here and shown by PreguntarFinOrden. "Si" runs the
		// full validation in FinalizarOrdenActual.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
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

		// BUSCAR BASE DE ENTREGA
		BotonBuscarBase = (ImageButton) findViewById(R.id.ImageBotonBuscarBase);
		BotonBuscarBase.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ListaBases screen, request code 3; the chosen base id comes back in "Seleccion".
				BuscarBase();
			}
		});

		// BUSCAR TALLER
		BotonBuscarTaller = (ImageButton) findViewById(R.id.ImageBotonBuscarTaller);
		BotonBuscarTaller.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Workshop search, request code 1. The result is looked up by id in
				// onActivityResult.
				BuscarTaller();
			}
		});

		// BUSCAR AVERIA
		BotonBuscarAveria = (ImageButton) findViewById(R.id.ImageBotonBuscarAveria);
		BotonBuscarAveria.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Final-fault search, request code 2. It receives the client's insurer and the
				// selected incident type.
				BuscarAveria();
			}
		});
		
		// BUSCAR DIRECCIÓN DESTINO
		BotonBuscarDireccion = (ImageButton) findViewById(R.id.ImageBotonBuscarDireccion);
		BotonBuscarDireccion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Offers current location (request 27) or an address search (request 34) for the
				// delivery point.
				MostrarDialogoGeolocalizar();
			}
		});
		lyDatosArticulos=(LinearLayout)findViewById(R.id.lyDatosArticulos);
		// The article panel may be missing from the layout. Its edit button is wired only when the
		// panel exists.
		if (lyDatosArticulos!=null) {
			IbLineasOrden = (Button) findViewById(R.id.ButtonCambiarArticulos);
			IbLineasOrden.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MostrarLineasOrden();
				}
			});
		}
		ButtonCambiarTipoCobro=(Button) findViewById(R.id.ButtonCambiarTipoCobro);
		ButtonCambiarTipoCobro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the dialog for the amount collected and the payment method.
				IniciarSolicitarTipoCobro();
			}
		});
		// Spinners and fields are filled on every start, as oOrden is loaded.
		ActualizarSpinners();
		// MostrarCampos fills loTiposFinOrden, loTiposIncidencia and loSolucionesRis, which later
		// listeners, validators and the Get...Seleccionada methods index into.
		MostrarCampos();
	}
	/**
	 * Opens the line editor with request code 35 and passes the 1-based IndOrden as "Posicion". On
	 * RESULT_OK, onActivityResult posts MOSTRAR_DATOS so the handler redraws the lines and the
	 * payment summary.
	 */
	protected void MostrarLineasOrden() {
		Intent intent=new Intent (this,EdicionLineasOrden.class);
		intent.putExtra("Posicion",IndOrden);
		startActivityForResult(intent,35);
	}
	
	/**
	 * For one master company id, the lines are shown only while the order's solution id equals one
	 * of two fixed solution ids; otherwise the panel is hidden. For any other master company the
	 * panel is shown. solucionRisId must be non-null here.
	 */
	public void visualizarLineasOrden(LineaOrden[] aLineasOrden) {
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A") ) {
			String solucionRisId=oOrden.solucionRisId;
			boolean SolucionActivaReparacion=!solucionRisId.isEmpty() && (solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F") || solucionRisId.toUpperCase().equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA")); 
			if (SolucionActivaReparacion){
				lyDatosArticulos.setVisibility(View.VISIBLE);
				visualizaLineasOrden(aLineasOrden);
			}
			else  {
				lyDatosArticulos.setVisibility(View.GONE);
			}
		}
		else {
			lyDatosArticulos.setVisibility(View.VISIBLE);
			visualizaLineasOrden(aLineasOrden);
		}
	}
	/**
	 * Rebuilds the read-only line list. It removes the rows added last time, then adds one row for
	 * each non-null line plus a total row. For example, line totals of 10.5 and 4.5 give a total
	 * row of 15 formatted by Utils.roundStrEuro. For a null array, only the button text changes
	 * and earlier rows stay on screen.
	 */
	public void visualizaLineasOrden(LineaOrden[] aLineasOrden){
		if (aLineasOrden!=null) {
			// The tracking list is created on first use. An empty list means no rows to remove.
			if (ListaViewArticulos==null || ListaViewArticulos.size()==0) {
				ListaViewArticulos = new ArrayList<View>();
			}
			else {
				for (View viewDel : ListaViewArticulos) {
					lyDatosArticulos.removeView((View)viewDel);
				}		
			}
			if (aLineasOrden.length != 0) {
				// The button reads "Editar" when lines exist and "Añadir" when the array is empty.
				IbLineasOrden.setText("Editar");
			} else {
				IbLineasOrden.setText("Añadir");
			}

			// Cleared only after the old views are removed, so the list holds exactly the rows
			// added by this call.
			ListaViewArticulos.clear();
			double TotalOrden = 0;
			for (LineaOrden loArticuloLinea : aLineasOrden) {
				if (loArticuloLinea != null) {
					View loVistaLinea=getViewArticulo(loArticuloLinea);
					TextView loTxtDescripcion= (TextView) loVistaLinea.findViewById(R.id.editTextDescripcion);
					EditText loTxtCantidad = (EditText) loVistaLinea.findViewById(R.id.editTextNumber);
					EditText loTxtPrecio = (EditText) loVistaLinea.findViewById(R.id.editTextPrecio);
					TextView loTxtTotal= (TextView) loVistaLinea.findViewById(R.id.TextViewTotal);
					// Quantity and price cannot take focus, so lines can be changed only through
					// the editor screen.
					loTxtCantidad.setFocusable(false);
					loTxtCantidad.setFocusableInTouchMode(false) ;
					loTxtPrecio.setFocusable(false);
					loTxtPrecio.setFocusableInTouchMode(false) ;
					loTxtDescripcion.setText(loArticuloLinea.descripcion);
					loTxtCantidad.setText(Utils.roundStr(loArticuloLinea.cantidad, 2,true));
					loTxtPrecio.setText(Utils.roundStrEuro(loArticuloLinea.precio, 2));
					loTxtTotal.setText(Utils.roundStrEuro(loArticuloLinea.total, 2));
					// The total adds up each line's stored total; it does not recompute quantity
					// times price.
					TotalOrden = TotalOrden + loArticuloLinea.total; 
					ListaViewArticulos.add(loVistaLinea);
					lyDatosArticulos.addView(loVistaLinea);
				}
			}
			// The total row is tracked in ListaViewArticulos as well, so the next redraw removes
			// it along with the line rows.
			View vLLTotal =  getLayoutInflater().inflate(R.layout.lyarticulostotalenfichaorden,null);
            TextView TvTotal=(TextView) vLLTotal.findViewById(R.id.TextViewTotal) ;
			TvTotal.setText(Utils.roundStrEuro(TotalOrden, 2));
			ListaViewArticulos.add(vLLTotal);
			lyDatosArticulos.addView(vLLTotal);		
		}
		else {
			IbLineasOrden.setText("Añadir");
			}

	}

	/**
	 * Inflates a new, empty row view for one line; visualizaLineasOrden fills in its fields.
	 */
	protected View getViewArticulo(LineaOrden oLineaOrden) {
		return getLayoutInflater().inflate(R.layout.lyarticulosenfichaorden,null);
	}

	
	/**
	 * ChkTipofinSelected 0 means on-site repair. The end type id is the first filtered type whose
	 * orden is 1, or "" if there is none.
	 */
	private void SeleccionarRis() {
        oOrden.ChkTipofinSelected=0;
        oOrden.tipofinId=ObtenerIdTipoFinOrdenRis();
		lySolucionRis.setVisibility(View.VISIBLE);
	}

	/**
	 * ChkTipofinSelected 1 means transfer. The end type id is the first filtered type whose orden
	 * is 2, or "" if there is none.
	 */
	private void SeleccionarTraslado() {
        oOrden.ChkTipofinSelected=1;
        oOrden.tipofinId=ObtenerIdTipoFinOrdenRemolcaje();
		lySolucionRis.setVisibility(View.GONE);
	}

	/**
	 * Request 27. The address found is read from InvesService.DireccionActual, not from the result
	 * intent.
	 */
	private void SolicitarPosicionActual() {
		Intent intent = new Intent(this, GetCurrentLocation.class);
		startActivityForResult(intent, 27);
	}

	/**
	 * Makes sure an InvesFleetFotos folder exists under the DCIM directory (API above 8) or the
	 * external storage root, then opens the signature screen with request code 14. Types "01" and
	 * "04" pass the pickup NIF; all other types pass the delivery NIF.
	 */
	private void Firmar(String pTipoFirma) {
        String imgDir;
        if (Build.VERSION.SDK_INT > 8) imgDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            else  imgDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file2 = new File(imgDir);
            // Ruta del proyecto
            String ruta_fotos = imgDir+ "/InvesFleetFotos";
            File file = new File(ruta_fotos);
            // mkdir creates only the last folder, so the parent directory must already exist; the
            // toast reports the outcome.
            if (!file.isDirectory()) {
                boolean isCreada = file.mkdir();
                if (isCreada) {
                    Toast.makeText(getApplicationContext(), "La ha creado", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "No la ha creado.", Toast.LENGTH_SHORT).show();
                }
            }
            IntentFirma = new Intent(this, CaptureSignature.class);
            IntentFirma.putExtra("pcOrdenId",oOrden.ordenid.trim());
            IntentFirma.putExtra("TipoFirma", pTipoFirma);
            IntentFirma.putExtra("IndOrden", IndOrden);
            if (pTipoFirma.contains("01") || pTipoFirma.contains("04")) {
                IntentFirma.putExtra("DniFirma", oOrden.nifFirmaRecogida);
            } else {
                IntentFirma.putExtra("DniFirma", oOrden.nifFirmaEntrega);
            }
            startActivityForResult(IntentFirma, 14);
     }


	/**
	 * Same launch as Firmar, using the external storage root. It always passes the delivery NIF
	 * and shows a toast when the root is not a directory.
	 */
	private void Firmar2(String pTipoFirma) {
		File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		if (file2.isDirectory()) {
			// Ruta del proyecto
			String ruta_fotos = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/InvesFleetFotos";
			File file = new File(ruta_fotos);
			if (!file.isDirectory()) {
				boolean isCreada = file.mkdir();
				if (isCreada) {
					Toast.makeText(getApplicationContext(), "La ha creado", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "No la ha creado.", Toast.LENGTH_SHORT).show();
				}
			}

			Intent intent2 = new Intent(this, CaptureSignature.class);
			intent2.putExtra("pcOrdenId",oOrden.ordenid.trim());
			intent2.putExtra("TipoFirma", pTipoFirma);
			intent2.putExtra("DniFirma", oOrden.nifFirmaEntrega);
			intent2.putExtra("IndOrden", IndOrden);
			startActivityForResult(intent2,  14);
		} else {
			Toast.makeText(getApplicationContext(),
					"No se encontró tarjeta SD.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs on the
	 * UI thread. Worker threads use it to update views.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==MOSTRAR_DATOS) {
				// MOSTRAR_DATOS arrives after the line editor returns; the lines and the payment
				// label may both have changed.
				visualizarLineasOrden(oOrden.lineasOrden);
				VisualizarTipoCobro();
			}
			else {
				// The codes are ENVIADO (0) and NO_ENVIADO (1), so any code other than 0 is
				// treated as a failed send.
				ResultadoEnvio(msg.what == ENVIADO); //msg.what==0 Enviado
			}
		}
	};

	
	/**
	 * When checked, asks whether the pickup data should be copied into the delivery fields, with
	 * three answers that ComprobarRis handles. When unchecked, the delivery spinner is unlocked.
	 */
	private void PreguntarRis(boolean Chequed) {
		if (Chequed) {
			// Alerta de confirmacion
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Importante");
			builder.setMessage("¿Desea introducir en la entrega los datos de recogida?");
			builder.setCancelable(false);
			// Buton para poner Sí
			builder.setPositiveButton("Si",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							   ComprobarRis(0);
						}
					});
			// Buton para poner No
			builder.setNeutralButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							ComprobarRis(1);

						}
					});
			// Buton para poner Cancel
			builder.setNegativeButton("Cancelar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogo1, int id) {
							   ComprobarRis(2);
						}
					});
			// Mostrar cuadro de dialogo
			builder.show();
		} else {
			EntregadoEn.setClickable(true);
		}

	}

	/**
	 * 0 copies the pickup address into the delivery fields, 1 clears them; both lock the delivery
	 * spinner. Any other value undoes the choice: it unchecks the box, returns to transfer and
	 * unlocks the spinner.
	 */
	private void ComprobarRis(int Seleccion) {
		if (Seleccion == 0) {
			PonerRecogidaEnEntrega();
			EntregadoEn.setClickable(false);
		} else if (Seleccion == 1) {
			VaciarEntrega();
			EntregadoEn.setClickable(false);
		} else {
			ChkRIS.setChecked(false);
			rbTraslado.setChecked(true);
            SeleccionarTraslado();
			EntregadoEn.setClickable(true);
		}

	}

	private void PonerRecogidaEnEntrega() {
		// Position 0 maps to code "D" through the spinner listener. Only the widgets change here;
		// the order gets the values in ActualizarOrden. Every datosRecogida field read below must
		// be non-null.
		EntregadoEn.setSelection(0);
		TxtDireccion.setText(oOrden.datosRecogida.direccion.trim());
		TxtPoblacion.setText(oOrden.datosRecogida.poblacion.trim());
		TxtDp.setText(oOrden.datosRecogida.cp.trim());
		TxtProvincia.setText(oOrden.datosRecogida.provincia.trim());
	}

	private void VaciarEntrega() {
		// Resets the delivery type to position 0 ("D") and blanks the address fields. The order's
		// datosEntrega is overwritten from these fields at the next ActualizarOrden.
		EntregadoEn.setSelection(0);
		TxtDireccion.setText("");
		TxtPoblacion.setText("");
		TxtDp.setText("");
		TxtProvincia.setText("");
	}

	/**
	 * The list screen gets the client's insurer ("" when the client is not found), the selected
	 * incident type as an int and the current final fault id. The "no selection" slot gives 0.
	 * parseInt throws if the incident id is not numeric.
	 */
	private void BuscarAveria() {
		Cliente oCliente = InvesService.Tablas.BuscarClientePorId(oOrden.idempresa, oOrden.idcliente);
        tipoIncidencia oTipoIncSel=GetTipoIncidenciaSeleccionada();
        int IdInc=oTipoIncSel!=null?Integer.parseInt(oTipoIncSel.tipoIncidenciaId.toString()):0;

        String AseguradoraId=oCliente!=null?oCliente.AseguradoraId:"";
		Intent intent = new Intent(this, ListaAverias.class);
		intent.putExtra("OrigenAseguradora", false);
		intent.putExtra("AseguradoraId",AseguradoraId);
		intent.putExtra("TipoIncidenciaId",IdInc);
		intent.putExtra("averiaId", oOrden.averiaFinId);
		startActivityForResult(intent, 2);
	}
	
	/**
	 * The current delivery base id goes along so the list can show it.
	 */
	private void BuscarBase() {
		Intent intent = new Intent(this, ListaBases.class);
		intent.putExtra("Parametro1",oOrden.idbaseentrega);
		startActivityForResult(intent, 3);
	}

	/**
	 * Linear search on trimmed ids. An unknown id or an empty list gives 0, so CambiarBase then
	 * uses the first base. For example, ids "A" and "B " with "B" give 1.
	 */
	private int ObtenerPositionBase(String pIdBase) {
        int linPosDev=0;
		if (InvesService.Tablas.ListaBases != null
			&& InvesService.Tablas.ListaBases.length > 0) {
			int Limite = InvesService.Tablas.ListaBases.length;

			for (int i = 0; i < Limite; i++) {
				if (InvesService.Tablas.ListaBases[i].id.trim().equals(
					pIdBase.trim())) {
                    linPosDev=i;
                    break;
				}
			}
		}
		return linPosDev;
	}

	private void BuscarTaller() {
        Intent intent = new Intent(this, BuscarTalleres.class);
        startActivityForResult(intent, 1);
	}

    /**
     * Builds "id-nombre" labels for every workshop, or returns null when the table is missing or
     * empty.
     */
    public String[] ObtenerArrayTalleres() {
		String[] liTalleres = null;
		if (InvesService.Tablas != null && InvesService.Tablas.ListaTalleres != null && InvesService.Tablas.ListaTalleres.length != 0) {
			liTalleres=new String[InvesService.Tablas.ListaTalleres.length];

			for (int i = 0; i < liTalleres.length; i++) {
				liTalleres[i]=InvesService.Tablas.ListaTalleres[i].id+"-"+InvesService.Tablas.ListaTalleres[i].nombre;
			}
		}
		return liTalleres;
	}

	/**
	 * Only for delivery code "B" with bases loaded. Copies the base's address and coordinates into
	 * datosEntrega, creating it if null, and mirrors them in the fields. A negative position, such
	 * as a spinner with no selection, falls back to the first base.
	 */
	private void CambiarBase(int Position) {
		Bases oBase;
		if ("B".equals(oOrden.tipoentrega) && InvesService.Tablas.ListaBases != null
				&& InvesService.Tablas.ListaBases.length > 0) {

			if (Position >= 0) {
				oBase = InvesService.Tablas.ListaBases[Position];
			} else {
				oBase = InvesService.Tablas.ListaBases[0];
			}
			oOrden.idbaseentrega = oBase.id;
            if (oOrden.datosEntrega==null) {
                oOrden.datosEntrega = new DatosEntregaOrden() ;
            }
			oOrden.datosEntrega.direccion = oBase.direccion;
			oOrden.datosEntrega.poblacion = oBase.poblacion;
			oOrden.datosEntrega.provincia = oBase.provincia;
			oOrden.datosEntrega.cp = oBase.cp;
            oOrden.datosEntrega.latitud=oBase.latitud;
            oOrden.datosEntrega.longitud=oBase.longitud;
            // Poner los datos de la base seleccionada en los campos visibles
			TxtBase.setText(oBase.nombre);
			TxtDireccion.setText(oBase.direccion);
			TxtPoblacion.setText(oBase.poblacion);
			TxtDp.setText(oBase.cp);
			TxtProvincia.setText(oBase.provincia);
		}
	}

	/**
	 * Maps spinner positions 0 to 4 to the codes D, B, T, C, G. Any other position stores "",
	 * which leaves every panel's visibility as it was.
	 */
	private void CambiarTipoEntrega(int Tipo) {
		String tipoEntrega = "";
		switch (Tipo) {
		case 0:
			tipoEntrega = "D";
			break;
		case 1:
			tipoEntrega = "B";
			break;
		case 2:
			tipoEntrega = "T";
			break;
		case 3:
			tipoEntrega = "C";
			break;
		case 4:
			tipoEntrega = "G";
			break;
		default:
			break;
		}

		VisualizarCamposEntregaEn(tipoEntrega);
		oOrden.tipoentrega = tipoEntrega;

	}

	/**
	 * Drops any earlier printer choice. The "SeleccionarImpresora" preference decides whether the
	 * printer chooser comes first; the chooser then calls LanzarImpresion.
	 */
	protected void Imprimir() {
        SelImpresora=null;
        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        if (mSharedPref.getBoolean("SeleccionarImpresora", false)) {
            SeleccionarImpresora();
        } else {
            LanzarImpresion();
        }
    }
    /**
     * Two specific web-service user names are asked which company header to print. Every other
     * user prints with an empty company id.
     */
    protected void LanzarImpresion() {
        // Para estos usuarios se pregunta el encabezado a imprimir
        if (InvesService.mConfig.UsuarioWs.equals("rgsabadellmobile") || InvesService.mConfig.UsuarioWs.equals("demogrumobile")) {
            SeleccionarEmpresa();
        } else {
            ImprimirReport("");
        }
    }
    /**
     * Saves the form first so the printed document matches the screen. The printer id stays ""
     * when no printer was chosen, and the document is built for the fixed printer model, the login
     * sector, this order and this context.
     */
    protected void ImprimirReport(String EmpresaId) {
        ActualizarOrden();
        SelEmpresa = EmpresaId;
        if (SelImpresora!=null && SelImpresora.id.trim().length() != 0){
            lcIdImpresora=SelImpresora.id.trim();
        }
        else {
            lcIdImpresora="";
        }

        String sectorId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
        new Documentos(Impresoras.Modelos.EXTECH,sectorId,oOrden,_Cont,SelEmpresa,lcIdImpresora).ImprimirAlbaran();
    }

    /**
     * State shared by the printer and company dialogs. The selections are stored here because the
     * dialog callbacks run after the calling method returns.
     */
    protected int liItemImpresora = 0;
    protected String lcIdImpresora = "";
    public ProgressDialog Dialogo = null;
    protected AlertDialog alert2;
    protected Impresora SelImpresora=null;
    protected String SelEmpresa="";

    /**
     * Lists every printer as "id - descripcion" with the first one preselected. The dialog is
     * asynchronous, so the return value carries no choice. With no printers, no dialog opens and
     * nothing prints.
     */
    public boolean SeleccionarImpresora() {
        liItemImpresora = 0;

        if (InvesService.Tablas.ListaImpresoras != null && InvesService.Tablas.ListaImpresoras.length != 0) {

            int i = 0;
            final CharSequence[] items = new CharSequence[InvesService.Tablas.ListaImpresoras.length];
            for (final Impresora loImpresora : InvesService.Tablas.ListaImpresoras) {
                items[i] = loImpresora.id + " - " + loImpresora.descripcion;
                i++;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);
            builder.setTitle("Seleccione la impresora.");
            builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    liItemImpresora = item;
                }
            });
            builder.setCancelable(false)
                    .setPositiveButton("Seleccionar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (liItemImpresora != -1) {
                                        Toast.makeText(_Cont, items[liItemImpresora],
                                                Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        SelImpresora = InvesService.Tablas.ListaImpresoras[liItemImpresora];
                                        LanzarImpresion();
                                    } else {
                                        Toast.makeText(_Cont, "Tiene que seleccionar una impresora.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton("Cancelar",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create().show();
            // FIN ALERTA IMPRESORAS
        }
        return false;

    }

    /**
     * Counts the non-null companies and reads that many entries from the start of listEmpresas, so
     * the non-null entries are expected to come first. The dialog returns its choice by calling
     * ImprimirReport; the returned "" carries nothing.
     */
    public String SeleccionarEmpresa() {
        LoginResult lgResult = InvesService.mGesMsg.mGesWeb.Get_LoginResult();
        int numEmpresas = 0;
        for (int i = 0; i < lgResult.listEmpresas.length; i++) {
            if (lgResult.listEmpresas[i] != null) {
                numEmpresas++;
            }
        }
        final CharSequence[] items = new CharSequence[numEmpresas];
        int ItemEmpresaSeleccionado = -1;
        for (int i = 0; i < numEmpresas; i++) {

            items[i] = lgResult.listEmpresas[i].id + "-"
                    + lgResult.listEmpresas[i].nombre;
            // Prefix match on trimmed ids. An order company "01" matches "01" and also "010", and
            // the last match wins.
            if (lgResult.listEmpresas[i].id.trim().startsWith(oOrden.idempresa.trim())) {
                ItemEmpresaSeleccionado = i;
            }
        }
        // Seleccionar without a tap keeps the preselected company.
        ItemEmpresa = ItemEmpresaSeleccionado;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(_Cont);
        builder2.setTitle("Seleccione el Encabezado");
        builder2.setSingleChoiceItems(items, ItemEmpresaSeleccionado, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                ItemEmpresa = item;
            }
        });
        builder2.setCancelable(false)
                .setPositiveButton("Seleccionar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                              // Stays -1 only when no company matched the order and the user
                              // tapped none. The toast is then shown and nothing prints.
                              if (ItemEmpresa != -1) {
                                    Toast.makeText(_Cont, items[ItemEmpresa], Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    String EmpresaId = InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas[ItemEmpresa].id;
                                    ImprimirReport(EmpresaId);
                              } else {
                                    Toast.makeText(_Cont, "Tiene que seleccionar una empresa.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("Cancelar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alert2= builder2.create();
        alert2.show();
        return "";
    }


    /**
     * Descriptions of the filtered end types, in list order. Returns null before MostrarCampos has
     * run.
     */
    public String[] ObtenerStringsTiposFinOrden() {
        if (loTiposFinOrden!=null) {
            String[] ListaTiposFinOrden = new String[loTiposFinOrden.length];
            for (int i = 0; i < loTiposFinOrden.length; i++) {
                ListaTiposFinOrden[i]=loTiposFinOrden[i].Descripcion;
            }
            return ListaTiposFinOrden;
        }
        else {
            return null;
        }
    }

    /**
     * The three lists are filtered by the client's insurer in MostrarCampos. In the incident and
     * solution spinners, a position equal to the list length is treated as "no selection", so
     * their item arrays carry one extra entry at the end.
     */
    private TiposFinOrden[] loTiposFinOrden=null;
    private tipoIncidencia[] loTiposIncidencia=null;
    private solucionRis[] loSolucionesRis=null;

    /**
     * Copies the order into every widget. It also normalises the order: fields holding text that
     * starts with "null" are shown empty, and the final fault, final incident and datosEntrega get
     * defaults. Spinner listeners set here react to the selections made during this load.
     */
    public void MostrarCampos() {
        // Wraps the full tables so they can be filtered. A client that cannot be found filters by
        // "" instead of an insurer id.
        TiposFinOrden loListaTiposFinOrdenTodos=new TiposFinOrden(InvesService.Tablas.ListaTiposFinOrden);
        tipoIncidencia loListaTipoIncidenciaTodos=new tipoIncidencia(InvesService.Tablas.ListatipoIncidencia);
        Cliente oCliente=InvesService.Tablas.BuscarClientePorId(oOrden.idempresa,oOrden.idcliente);
        Aseguradora oAseguradora = null;
        String AseguradoraId;
        if (oCliente!=null && !oCliente.AseguradoraId.isEmpty()) {
            AseguradoraId=oCliente.AseguradoraId;
            oAseguradora=InvesService.Tablas.BuscarAseguradora(AseguradoraId);
        }

        if (oCliente!=null) {
            loTiposFinOrden=loListaTiposFinOrdenTodos.ObtenerListaTiposFinOrdenFiltrados(oCliente.AseguradoraId);
            loTiposIncidencia=loListaTipoIncidenciaTodos.ObtenerListaTiposFinOrdenFiltrados(oCliente.AseguradoraId);
            loSolucionesRis=solucionRis.ObtenerListaSolucionesRisFiltrados(oCliente.AseguradoraId);
        }
        else {
            loTiposFinOrden=loListaTiposFinOrdenTodos.ObtenerListaTiposFinOrdenFiltrados("");
            loTiposIncidencia=loListaTipoIncidenciaTodos.ObtenerListaTiposFinOrdenFiltrados("");
            loSolucionesRis=solucionRis.ObtenerListaSolucionesRisFiltrados("");
        }

        // Para configurar el spinner RIS
        if (loSolucionesRis!=null) {
            // The last item is the "no solution" slot selected for an order without a solution.
            String[] laItemsSpinnerRis = solucionRis.GetListaItems(loSolucionesRis);
            ArrayAdapter<String> adapterSolucionRis = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, laItemsSpinnerRis);
            adapterSolucionRis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            SpinnerSolucionRis.setAdapter(adapterSolucionRis);
            SpinnerSolucionRis.setOnItemSelectedListener(new OnItemSelectedListener() {

                // For the one master company id, choosing a repair solution shows the lines. The
                // first such event after loading only redraws them; later ones open the editor.
                // Any other choice hides the panel and warns that entered lines will be removed,
                // and ActualizarOrden removes them. Other companies always see the lines.
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
                        solucionRis oSolRis = null;
                        // Position equal to the list length is the trailing "no solution" item.
                        if (position!=loSolucionesRis.length) {
                            oSolRis=loSolucionesRis[position];
                            oOrden.solucionRisId = oSolRis.solucionRisId;
                        }
                        else {
                            oOrden.solucionRisId = "";
                            if (oOrden.lineasOrden != null && oOrden.lineasOrden.length != 0) {
                                Toast.makeText(getApplicationContext(), "Se eliminaran los articulos introducidos.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        boolean SolucionActivaReparacion=oSolRis!=null && !oSolRis.solucionRisId.isEmpty() && (oSolRis.solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F") || oSolRis.solucionRisId.toUpperCase().equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA"));
                        if (SolucionActivaReparacion ) {
                            lyDatosArticulos.setVisibility(View.VISIBLE);
                            // Set during loading when the saved solution is a repair one, so
                            // restoring the selection does not open the line editor by itself.
                            if (NoMostrarDatosArticulos) {
                                NoMostrarDatosArticulos=false;
                                visualizaLineasOrden(oOrden.lineasOrden);
                            }
                            else {
                                MostrarLineasOrden();
                            }
                        } else {
                            lyDatosArticulos.setVisibility(View.GONE);
                            if (oOrden.lineasOrden != null && oOrden.lineasOrden.length != 0) {
                                Toast.makeText(getApplicationContext(), "Se eliminaran los articulos introducidos.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else {
                        lyDatosArticulos.setVisibility(View.VISIBLE);
                        visualizaLineasOrden(oOrden.lineasOrden);
                    }
                }
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            // An empty id selects the trailing "no solution" item. An id that is not found leaves
            // the spinner where the adapter put it.
            if (oOrden.solucionRisId.isEmpty()) {
                SpinnerSolucionRis.setSelection(laItemsSpinnerRis.length-1);
            }
            else {
                final int IndSolucionRis = solucionRis.GetIndsolucionRis(loSolucionesRis,oOrden.solucionRisId);
                if (IndSolucionRis >= 0) {
                    if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
                        NoMostrarDatosArticulos=oOrden.solucionRisId!=null && !oOrden.solucionRisId.isEmpty() && (oOrden.solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F") || oOrden.solucionRisId.toUpperCase().equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA")); 
                    }
                    SpinnerSolucionRis.setSelection(IndSolucionRis);
                }
            }

        }
        if (loTiposIncidencia!=null) {
            String[] laItemsSpinnerTipoIncidencia = tipoIncidencia.GetListaItems(loTiposIncidencia);
            ArrayAdapter<String> adapterIncidencias = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, laItemsSpinnerTipoIncidencia);
            adapterIncidencias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spTipoIncidencia.setAdapter(adapterIncidencias);
            // The final incident defaults to the order's initial incident, unless that value is
            // empty or starts with "null".
            if (oOrden.tipoIncidenciaFinId.isEmpty()) {
                if (!oOrden.tipoIncidenciaId.isEmpty() && !oOrden.tipoIncidenciaId.startsWith("null")) {
                    oOrden.tipoIncidenciaFinId=oOrden.tipoIncidenciaId;
                }
            }
            if (oOrden.tipoIncidenciaFinId.isEmpty()) {
                spTipoIncidencia.setSelection(laItemsSpinnerTipoIncidencia.length-1);
            }
            else {
                int IndIncidencia = tipoIncidencia.GetIndTipoIncidencia(loTiposIncidencia, oOrden.tipoIncidenciaFinId);
                if (IndIncidencia >= 0) {
                    spTipoIncidencia.setSelection(IndIncidencia);
                }
            }
        }
        // ObtenerTipoFinOrden may set ChkTipofinSelected from the sequence state, and ActualizarRb
        // reads it, so the order of these two calls matters.
        ObtenerTipoFinOrden();
        ActualizarRb();
        ActivarDatosSolicitadosCliente();
        // A nonzero CanDistanciaTotalVehiculo hides the distance-travelled row. Otherwise the row
        // shows, with the saved distance when it is not zero.
        if (loVehiculo.CanDistanciaTotalVehiculo!=0) {
            llKmsRecorridos.setVisibility(View.GONE);
        }
        else {
            llKmsRecorridos.setVisibility(View.VISIBLE);
            if (oOrden.kmsRecorridos!=0) {
				TxtKmsRecorridos.setText(String.valueOf(oOrden.kmsRecorridos));
            }
        }
        
        // Without a locator id, the vehicle data panel is hidden and the travelled field is
        // relabelled "Kms.". ActualizarOrden then stores that field in kms.
        if (loVehiculo.localizadorId.isEmpty()) {
        	llDatosVehiculo.setVisibility(View.GONE);
        	LblKmsRecorridos.setText("Kms.");
        }
        else {
        	llDatosVehiculo.setVisibility(View.VISIBLE);
        }
        if (oOrden.kms!=0) {
			TxtKms.setText(String.valueOf(oOrden.kms));
        }
		// Text fields may hold the literal text "null", so any value starting with it is shown as
		// empty.
		if (oOrden.marca.startsWith("null")) {
			TxtMarca.setText("");
		} else {
			TxtMarca.setText(oOrden.marca);
		}
		if (oOrden.modelo.startsWith("null")) {
			TxtModelo.setText("");
		} else {
			TxtModelo.setText(oOrden.modelo);
		}
		
		VisualizarCamposEntregaEn(oOrden.tipoentrega);
        
		if (oOrden.descaveria.startsWith("null")) {
			TxtAveria.setText("");
		} else {
			TxtAveria.setText(oOrden.descaveria);
		}
		TxtAveria.setEnabled(false);

		// The final fault description defaults to the initial one when it is empty or "null" and
		// the initial one has content.
		if ((oOrden.descaveriafin.startsWith("null") || oOrden.descaveriafin.isEmpty()) && (!oOrden.descaveria.startsWith("null") && !oOrden.descaveria.isEmpty())) {
			oOrden.descaveriafin = oOrden.descaveria;
		}
		// The final fault id falls back to the initial fault id in the same way.
		if (oOrden.averiaFinId.isEmpty() || oOrden.averiaFinId.startsWith("null")) {
			oOrden.averiaFinId = oOrden.averiaId;
		}
		if (oOrden.numOcupantes!=0){
			TxtOcupantes.setText(String.valueOf(oOrden.numOcupantes));
		}
		if (oOrden.descaveriafin.startsWith("null")) {
			TxtAveriaFin.setText("");
		} else {
			TxtAveriaFin.setText(oOrden.descaveriafin);
		}

		if (oOrden.tallerentrega.startsWith("null")) {
			TxtTaller.setText("");
		} else {
			TxtTaller.setText(oOrden.tallerentrega);
		}

		// Shows the base name only when the stored id matches a known base.
		if (!oOrden.idbaseentrega.trim().isEmpty()) {
			Bases oBase = Bases.BuscarBase(oOrden.idbaseentrega,
					InvesService.Tablas.ListaBases);
			if (oBase != null && oBase.nombre != null) {
				TxtBase.setText(oBase.nombre);
			}
		}
		// INICIALIZARLE POR SI ES NULL LOS DATOS DE ENTREGA
		if (oOrden.datosEntrega == null) {
			oOrden.datosEntrega = new DatosEntregaOrden();
		}

		if (oOrden.datosEntrega.direccion.startsWith("null")) {
			TxtDireccion.setText("");
		} else {
			TxtDireccion.setText(oOrden.datosEntrega.direccion);
		}
		if (oOrden.datosEntrega.poblacion.startsWith("null")) {
			TxtPoblacion.setText("");
		} else {
			TxtPoblacion.setText(oOrden.datosEntrega.poblacion);
		}
		if (oOrden.datosEntrega.cp.startsWith("null")) {
			TxtDp.setText("");
		} else {
			TxtDp.setText(oOrden.datosEntrega.cp);
		}
		if (oOrden.datosEntrega.provincia.startsWith("null")) {
			TxtProvincia.setText("");
		} else {
			TxtProvincia.setText(oOrden.datosEntrega.provincia);
		}
		if (oOrden.emailContacto.startsWith("null")) {
			TxtEmail.setText("");
		} else {
			TxtEmail.setText(oOrden.emailContacto);
		}
		if (oOrden.observacionesop.startsWith("null")) {
			TxtObservaciones.setText("");
		} else {
			TxtObservaciones.setText(oOrden.observacionesop);
		}
		// These fields are cleared in the order itself, not only on screen, so "null" text is not
		// sent back.
		if (oOrden.datosEntrega.cp.startsWith("null"))
			oOrden.datosEntrega.cp = "";
		if (oOrden.datosEntrega.provincia.startsWith("null"))
			oOrden.datosEntrega.provincia = "";
		
		if (oOrden.datosEntrega.pais.startsWith("null"))
			oOrden.datosEntrega.pais = "";
		if (oOrden.baseentregaId.startsWith("null"))
			oOrden.baseentregaId = "";
		if (oOrden.tallerentregaId.startsWith("null"))
			oOrden.tallerentregaId = "";

		// The code's index in "DBTCG" is the spinner position; for example "T" gives 2. An empty
		// code gives 0, which is "D". The spinner listener then writes the code back through
		// CambiarTipoEntrega.
		EntregadoEn.setSelection("DBTCG".indexOf(oOrden.tipoentrega));
		if (!oOrden.idbaseentrega.isEmpty()) {
		}

		visualizarLineasOrden(oOrden.lineasOrden);

		VisualizarTipoCobro();
    }

    /**
     * A nonzero amount shows, for example, "Cobrado 12,5€ en " followed by entry 2 of tiposCobro
     * when clientepagaen is 2. Payment method 0 adds no " en" part. clientepagaen must be a valid
     * index into that array.
     */
    public void VisualizarTipoCobro() {
        if (oOrden.impcobrado!=0) {
            ButtonCambiarTipoCobro.setText(R.string.Editar);
            String [] ListaCobros=getResources().getStringArray(R.array.tiposCobro);
            String CobradoEn=ListaCobros[oOrden.clientepagaen];
            String lcMasFinal="Cobrado " + String.valueOf(oOrden.impcobrado).replace(".",",") + "€";
            if (oOrden.clientepagaen > 0) {
                lcMasFinal=lcMasFinal + " en " + CobradoEn;
            }
            LblDetalleTipoCobro.setText(lcMasFinal);
        }
        else {
            ButtonCambiarTipoCobro.setText(R.string.Indicar);
            LblDetalleTipoCobro.setText(getResources().getString(R.string.NoIndicado));
        }
    }


    /**
     * The insurer-specific accident panel shows when the client's insurer id contains "4", so "4",
     * "14" and "40" all match. Each time the panel shows, its checkboxes and texts are reloaded
     * from the order, replacing values not yet saved.
     */
    public void ActivarDatosSolicitadosCliente() {
        Cliente oCliente=InvesService.Tablas.BuscarClientePorId(oOrden.idempresa,oOrden.idcliente);
        tipoIncidencia oTipoInc=GetTipoIncidenciaSeleccionada();
        boolean HayAccidente=false;
        if (oTipoInc!=null) {
            HayAccidente=oTipoInc.descripcion.toUpperCase().contains("ACCIDENTE");
        }

        Aseguradora oAseguradora = null;
        String AseguradoraId;
        if (oCliente!=null && !oCliente.AseguradoraId.isEmpty()) {
            AseguradoraId=oCliente.AseguradoraId;
            oAseguradora=InvesService.Tablas.BuscarAseguradora(AseguradoraId);
        }
        if (oAseguradora!=null && oAseguradora.Id.contains("4") ) {
            LyDatosRequeridosCliente.setVisibility(View.VISIBLE);
            lesionados.setChecked(oOrden.Lesionados);
            ambulancia.setChecked(oOrden.Ambulancia);
            autoridad.setChecked(oOrden.Autoridad);
            alcoholemia.setChecked(oOrden.PruebaAlcohol);
            danosterceros.setText(oOrden.DanyosTerceros);
            fraude.setChecked(oOrden.IndicioFraude);
            TxtDetalleFraude.setText(oOrden.DetalleFraude);
            ActivarDetalleFraude();
        }
        else {
            LyDatosRequeridosCliente.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding the detail panel also clears its text, so ActualizarOrden stores an empty fraud
     * detail.
     */
    public void ActivarDetalleFraude() {
        if (fraude.isChecked()) {
            LyDetalleFraude.setVisibility(View.VISIBLE);
        }
        else {
            LyDetalleFraude.setVisibility(View.GONE);
            TxtDetalleFraude.setText("");
        }
    }

	/**
	 * Returns the id of the first filtered end type with orden 1, or "". loTiposFinOrden must
	 * already be filled by MostrarCampos.
	 */
	public String ObtenerIdTipoFinOrdenRis()  {
		String lcTipoFinOrdenIdRis="";
		for (int i=0;i<loTiposFinOrden.length;i++) {
			if (loTiposFinOrden[i].orden==1) {
				lcTipoFinOrdenIdRis=loTiposFinOrden[i].tipofinid;
				break;}
		}
		return lcTipoFinOrdenIdRis;
	}

	/**
	 * Returns the id of the first filtered end type with orden 2, or "". It has the same
	 * precondition as the RIS lookup.
	 */
	public String ObtenerIdTipoFinOrdenRemolcaje() {
		String lcTipoFinOrdenIdRemolcaje="";
		for (int i=0;i<loTiposFinOrden.length;i++) {
			if (loTiposFinOrden[i].orden==2) {
				lcTipoFinOrdenIdRemolcaje=loTiposFinOrden[i].tipofinid;
				break;}
		}
		return lcTipoFinOrdenIdRemolcaje;
	}

    /**
     * D and G hide both panels, B shows the base panel, and T and C show the workshop panel. Any
     * other code leaves both panels unchanged.
     */
    public void VisualizarCamposEntregaEn(String TipoEntrega) {
        if (TipoEntrega.equals("D") || TipoEntrega.equals("G")) {
            llBase.setVisibility(View.GONE);
            llTaller.setVisibility(View.GONE);
        } else if (TipoEntrega.equals("B")) {
            llBase.setVisibility(View.VISIBLE);
            llTaller.setVisibility(View.GONE);
        } else if (TipoEntrega.equals("T") || TipoEntrega.equals("C")) {
            llBase.setVisibility(View.GONE);
            llTaller.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the global NingunCampoEnBlanco flag set, missing required fields are listed and the
     * confirmation does not open. Without the flag, the confirmation opens directly.
     */
    public void PreguntarFinOrden() {
        if (InvesService.NingunCampoEnBlanco==true) {
            String lcCampos=ComprobarCamposObligatorios();
            if (!lcCampos.isEmpty()) {
                MostrarDialogoCamposObligatorios(lcCampos);
            }
            else {
                alert.show();
            }
        }
        else {
            alert.show();
        }
    }

    /**
     * Checks run in a fixed order. The first one that fails shows its message and stops the
     * finish, and finalizar runs only when every check passes.
     */
    public void FinalizarOrdenActual() {
        Cliente oCliente=InvesService.Tablas.BuscarClientePorId(oOrden.idempresa,oOrden.idcliente);
        String  empresaMasterId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
        Aseguradora oAseguradora = null;
        String AseguradoraId;
        if (oCliente!=null) {
            AseguradoraId=oCliente.AseguradoraId;
            oAseguradora=InvesService.Tablas.BuscarAseguradora(AseguradoraId);
        }
        // Insurer id "0" requires a real incident; the trailing "no selection" slot, at position
        // equal to the list length, fails.
        boolean ComprobarTipoIncidencia=oAseguradora!=null && oAseguradora.Id.trim().equals("0") && spTipoIncidencia.getSelectedItemPosition()==loTiposIncidencia.length;
        if (ComprobarTipoIncidencia) {
            Toast.makeText(getApplicationContext(), "Debe indicar la incidencia...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only non-empty text that cannot be parsed fails. An empty field passes here.
        if (!ComprobarKms(TxtKms.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Formato numérico incorrecto en Kms.Vehículo asistido.",Toast.LENGTH_SHORT).show();
            return;
        }
        // For this one master company id, the vehicle kilometres may not be left empty.
        if (TxtKms.getText().toString().isEmpty() && empresaMasterId.equals("5ED2BDF1-35F4-4DE8-9261-82468406D022")) {
            Toast.makeText(getApplicationContext(), "Debe indicar los Kms.Vehículo asistido.",Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ComprobarKms(TxtKmsRecorridos.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Formato numérico incorrecto en Kms.Recorridos.", Toast.LENGTH_SHORT).show();
            return;
        }
        // When signatures are forced, at least one of the pickup and delivery signatures must
        // exist.
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().forzarFirma && !oOrden.FirmadaRecogida() && !oOrden.FirmadaEntrega()) {
            MostrarDialogo("No se puede finalizar, se requiere al menos una firma.");
            return;
        }
        // The descriptive report must be signed when either the login or the order forces it.
        if ((InvesService.mGesMsg.mGesWeb.Get_LoginResult().forzarDescriptivo || oOrden.forzarDescriptivo) && !oOrden.FirmadoDescriptivo()) {
            MostrarDialogo("No se puede finalizar, se requiere marcar daños y firmar el parte descriptivo.");
            return;
        }

        if(!ComprobarFinalizaciónFuentes()) {
			//si el cliente obliga a rellenar articulos
			MostrarDialogo("No se puede finalizar, se requiere que indique el/los articulos.");
			return;
		}
        
        // The placeholder vehicle type has id " ", which trims to empty. Two master company ids
        // therefore require a real type to be picked.
        if (idTipoVhcActual.trim().isEmpty() && (empresaMasterId.equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A") || empresaMasterId.equals("82B45E13-C6B5-4602-926B-6F4AD1BEC736"))) {
        	MostrarDialogo("Indique por favor el tipo de vehículo.");
        	TipoVehiculo.requestFocus();
        	return;
        }
        // Insurer "4" needs coordinates for the drop point unless the repair was on site. A
        // latitude or longitude of exactly 0 counts as missing.
        if (oAseguradora!=null && oAseguradora.Id.trim().equals("4")) {
            if ( !(rbRis.isChecked()) && ((oOrden.datosEntrega == null) || (oOrden.datosEntrega!=null && (oOrden.datosEntrega.latitud==0 || oOrden.datosEntrega.longitud==0) ) ) ) {
                MostrarDialogoFaltaGeolocalizarDestino();
                return;
            }
        }
        finalizar();
    }

	/**
	 * Saves the form on the UI thread, then sends on a worker thread. After a successful send it
	 * stores the order summary and clears the saved order state. An exception is logged and
	 * treated as not sent. The result goes to mHandler.
	 */
	private  void finalizar() {
		ActualizarOrden();
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				boolean enviado = false;
				try {
					// This local re-reads the shared list entry; it hides the oOrden field inside
					// run().
					OrdenGru oOrden = (OrdenGru) InvesService.mGesMsg.Ordenes.get(IndOrden-1);
					enviado = InvesService.mGesMsg.FinalizarOrdenGru(IndOrden - 1);
					if (enviado) {
						GuardarOrdenIdFinalizada(oOrden);
                        InvesService.LimpiarEstadoOrden();
					}
				} catch (Exception ex) {
					Log.i("FinalizarOrdenGru", String.valueOf(ex.getMessage()));
				}
				dialog.dismiss();
				Message msg = (enviado) ? mHandler.obtainMessage(ENVIADO, -1, -1) :	mHandler.obtainMessage(NO_ENVIADO, -1, -1);
				msg.sendToTarget();
			}
		}.start();
	}


	/**
	 * Any other master company, or a solution that is not a repair one, passes; for a repair
	 * solution only a null or empty lineasOrden fails.
	 */
	private boolean ComprobarFinalizaciónFuentes() {
		// Condiciones para no permitir la finalización
		// 1.- Si la empresa master es la indicada
		// 2.- Si la solución de la orden es una de las de reparación
		// 3.- Si NO ha rellenado el material de la orden
		  
		 boolean lbRetorno=true;
		 if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A") ) {
	        String solucionRisId=oOrden.solucionRisId;
	        boolean SolucionActivaReparacion=!solucionRisId.isEmpty() && (solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F") || solucionRisId.toUpperCase().equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA")); 
	        if (SolucionActivaReparacion){
	        		if (oOrden.lineasOrden==null || (oOrden.lineasOrden!=null && oOrden.lineasOrden.length==0)) {
	        			lbRetorno=false;

	        		}
	        }
		 }
	 return lbRetorno;
	}


	/**
	 * Returns the missing field names joined by commas, or "" when none are missing. For example,
	 * a transfer with no brand and no town gives "Marca,Población". On-site repair checks the
	 * solution instead of the address.
	 */
	private String ComprobarCamposObligatorios() {
		String lcCampos="";
		if (TxtMarca.getText().toString().isEmpty()) {
			lcCampos=lcCampos +"Marca";
		}
		if (TxtModelo.getText().toString().isEmpty()) {
			if (lcCampos.isEmpty()) {
				lcCampos=lcCampos +"Modelo";
			}
			else {
				lcCampos=lcCampos +",Modelo";
			}
		}

		if (TxtAveriaFin.getText().toString().isEmpty()) {
			if (lcCampos.isEmpty()) {
				lcCampos=lcCampos +"Avería final";
			}
			else {
				lcCampos=lcCampos +",Avería final";
			}
		}

        if (rbRis.isChecked()) {
            solucionRis oSolRis=GetSolucionRisSeleccionada() ;
            if (oSolRis==null) {
                if (lcCampos.isEmpty()) {
                   lcCampos=lcCampos +"Solución RIS";
                }
                else {
                   lcCampos=lcCampos +",Solución RIS";
                }
            }
        }
        else {
            if (TxtDireccion.getText().toString().isEmpty()) {
                if (lcCampos.isEmpty()) {
                    lcCampos=lcCampos +"Dirección";
                }
                else {
                    lcCampos=lcCampos +",Dirección";
                }
            }
            if (TxtPoblacion.getText().toString().isEmpty()) {
                if (lcCampos.isEmpty()) {
                    lcCampos=lcCampos +"Población";
                }
                else {
                    lcCampos=lcCampos +",Población";
                }
            }

        }

		return lcCampos;

	}

    /**
     * Lists the missing fields; the user must fill them and press Finalizar again.
     */
    private void MostrarDialogoCamposObligatorios(String pCampos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Los campos siguientes son obligatorios : " + pCampos)
                .setIcon(R.drawable.exit)
                .setCancelable(false)
                .setPositiveButton("Aceptar",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Empty text passes. Otherwise Double.valueOf decides, so "12.5" passes and "12,5" fails.
     */
    private boolean ComprobarKms(String pKms) {
		double ldKms = 0;
		if (pKms.length() != 0) {
			try {
				ldKms = Double.valueOf(pKms);
			} catch (Exception ex) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Writes every widget into the order, stores it in the shared list and saves it through
	 * InvesService.ActualizarEstadoOrden. The Volver button, the back key, printing and finalizar
	 * all call this, so the saved order always follows the screen at those points.
	 */
	private void ActualizarOrden() {
		// A value that does not parse is ignored and the earlier kms value stays.
		if (TxtKms.getText().toString().length() != 0) {
			try {
				oOrden.kms = Double.valueOf(TxtKms.getText().toString());
			} catch (Exception ex) {
				// No hay que informar
			}
		}
        // Without a locator id, the travelled field is the one labelled "Kms." and overwrites kms.
        // With a locator id it goes to kmsRecorridos.
        if (TxtKmsRecorridos.getText().toString().length() != 0) {
            try {
            	//Para vehículos contratados sacar Kms por localizador
            	if (loVehiculo.localizadorId.isEmpty()) {
            		oOrden.kms = Double.valueOf(TxtKmsRecorridos.getText().toString());
            		}
            	else {
            		oOrden.kmsRecorridos = Double.valueOf(TxtKmsRecorridos.getText().toString());
            		}
            } catch (Exception ex) {
                // No hay que informar
            }
        }
        // The on-site repair flag follows the RIS radio button.
        oOrden.repinsitu=rbRis.isChecked();
		oOrden.descaveriafin = TxtAveriaFin.getText().toString();
		oOrden.tallerentrega = TxtTaller.getText().toString();
        if (oOrden.datosEntrega==null) {
            oOrden.datosEntrega = new DatosEntregaOrden() ;
        }
		oOrden.datosEntrega.direccion = TxtDireccion.getText().toString();
		oOrden.datosEntrega.poblacion = TxtPoblacion.getText().toString();
		oOrden.datosEntrega.cp = TxtDp.getText().toString();
		oOrden.datosEntrega.provincia = TxtProvincia.getText().toString();
		oOrden.emailContacto = TxtEmail.getText().toString();
		oOrden.observacionesop = TxtObservaciones.getText().toString();
		
		// Two labels are mapped by their full text. Any other label gives its first letter, so the
		// labels for D, B and T must start with those letters.
		if (EntregadoEn != null) {
			if (EntregadoEn.getSelectedItem() != null) {
				if (EntregadoEn.getSelectedItem().toString().equals("Taller concertado")) {
					oOrden.tipoentrega = "C";
				} else if (EntregadoEn.getSelectedItem().toString().equals("Desguace")) {
					oOrden.tipoentrega = "G";
				}
				else {
					oOrden.tipoentrega = EntregadoEn.getSelectedItem().toString().substring(0, 1);
				}
			}
		}
        tipoIncidencia oTipoincidencia=GetTipoIncidenciaSeleccionada();
        // The "no solution" slot stores "". For the one master company below, that also removes
        // the order lines.
        solucionRis oSolRis=GetSolucionRisSeleccionada();
        if (oSolRis!=null) {
            oOrden.solucionRisId = oSolRis.solucionRisId;
        }
        else {
            oOrden.solucionRisId = "";
        }

        // TxtOcupantes is filled only from the number picker, so it holds digits or nothing.
        if (!TxtOcupantes.getText().toString().isEmpty()) {
			oOrden.numOcupantes = Integer.parseInt(TxtOcupantes.getText().toString());
		}
		oOrden.Lesionados=lesionados.isChecked();
        oOrden.Ambulancia=ambulancia.isChecked();
        oOrden.Autoridad=autoridad.isChecked();
        oOrden.PruebaAlcohol=alcoholemia.isChecked();
        oOrden.DanyosTerceros=danosterceros.getText().toString();
        oOrden.IndicioFraude=fraude.isChecked();
        oOrden.DetalleFraude=TxtDetalleFraude.getText().toString();
        if (oTipoincidencia!=null) {
            oOrden.tipoIncidenciaFinId = oTipoincidencia.tipoIncidenciaId;
        }
        // Reads the type id from the vehicle spinner; the placeholder gives " ".
        oOrden. IdTipoVhc=ObtenerIdTipoVehiculo();
        oOrden.DatosFinalizadoInformadosEnApp=true;

        // Para esta empresa master se borran los artículos si la solución no es de reparación
		if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A") ) {
			boolean SolucionActivaReparacion=oOrden.solucionRisId!=null  && !oOrden.solucionRisId.isEmpty() && (oOrden.solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F") || oOrden.solucionRisId.toUpperCase().equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA")); 
			if (!SolucionActivaReparacion){
				if (oOrden.lineasOrden!=null && oOrden.lineasOrden.length!=0) {
					oOrden.lineasOrden=null;
				}
			}
		}
        
        // Put back at the same position so the list keeps pointing to this object.
        InvesService.mGesMsg.Ordenes.set(IndOrden - 1, oOrden);
        InvesService.ActualizarEstadoOrden(oOrden);
	}


	/**
	 * A position equal to the list length is the trailing "no selection" item and gives null.
	 */
	public tipoIncidencia GetTipoIncidenciaSeleccionada() {
		int  indTIncSel = spTipoIncidencia.getSelectedItemPosition();
        return (indTIncSel!=loTiposIncidencia.length)?loTiposIncidencia[indTIncSel]:null;
    }

    /**
     * Uses the same trailing-slot rule as the incident spinner.
     */
    public solucionRis GetSolucionRisSeleccionada() {
        int indSolRis  = SpinnerSolucionRis.getSelectedItemPosition();
        return (indSolRis!=loSolucionesRis.length )?loSolucionesRis[indSolRis]:null;
    }

	/**
	 * After a successful send, deletes the descriptive report PDF named "<idempresa>_<id>.PDF" in
	 * the downloads folder and closes with RESULT_OK. After a failure the screen stays open, so
	 * the user can try again.
	 */
	public void ResultadoEnvio(boolean Enviado) {
		if (Enviado) {
			Rutas oRuta=new Rutas();
			InvesService.EliminarPdfParteDescriptivo(oRuta.ObtenerCarpetaDownLoads()+ "/" + oOrden.idempresa.trim() + "_" + oOrden.id.trim() + ".PDF");
			Salir();
		} else {
			Toast.makeText(getApplicationContext(), "Se produjo un error al finalizar.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the launching intent with RESULT_OK and closes the screen.
	 */
	public void Salir() {
		setResult(RESULT_OK, Intent);
		finish();

	}

	/**
	 * Returns base names in table order. It also sets IndBaseSeleccionada to the last index whose
	 * id equals idbaseentrega exactly, without trimming, unlike ObtenerPositionBase.
	 */
	public ArrayList<String> ObtenerArrayBases() {
		ArrayList<String> liBases = new ArrayList<String>();
		if (InvesService.Tablas != null && InvesService.Tablas.ListaBases != null && InvesService.Tablas.ListaBases.length != 0) {
			for (int i = 0; i < InvesService.Tablas.ListaBases.length; i++) {
				if (InvesService.Tablas.ListaBases[i].id.equals(oOrden.idbaseentrega)) {
					IndBaseSeleccionada = i;
				}
				liBases.add(InvesService.Tablas.ListaBases[i].nombre);
			}
		}
		return liBases;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	/**
	 * Spinner start positions, computed while the adapters are built.
	 */
	private Integer IndBaseSeleccionada = 0;
	private Integer IndTipoVhcSeleccionado = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Places result (34) is handled without calling super. All other codes call super
		// first, then dispatch on the request code.
		if(requestCode==34) {
			//Resultado que viene de la búsqueda de nueva dirección con API 
			if (resultCode == RESULT_OK) {
				Place place = Autocomplete.getPlaceFromIntent(data);
				// Poner latitud y longitud en oOrden.datosEntrega
				DatosDireccion loDatosDireccion= new DatosDireccion(place);
				// Replaces the whole datosEntrega, coordinates included, with the values built
				// from the chosen place.
				oOrden.datosEntrega = new DatosEntregaOrden(loDatosDireccion);
				TxtDireccion.setText(loDatosDireccion.direccion);
				TxtPoblacion.setText(loDatosDireccion.poblacion);
				TxtDp.setText(loDatosDireccion.cp);
				TxtProvincia.setText(loDatosDireccion.provincia);

			} else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
				Autocomplete.getStatusFromIntent(data);
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && requestCode==3) {
                String idbase=data.getStringExtra("Seleccion");
                // An empty id leaves the current base in place.
                if (!idbase.isEmpty()) {
                    CambiarBase(ObtenerPositionBase(idbase));
                }
            }
            // Also writes the workshop's coordinates into datosEntrega, which MostrarCampos made
            // non-null.
            if (resultCode == RESULT_OK && requestCode==1) {
                String idtaller=data.getStringExtra("Seleccion");
                Taller oTaller=Taller.BuscarTaller(idtaller,InvesService.Tablas.ListaTalleres);
                if (oTaller!=null) {
                    oOrden.idtallerentrega=oTaller.id;
                    oOrden.datosEntrega.latitud=oTaller.latitud;
                    oOrden.datosEntrega.longitud=oTaller.longitud;
                    TxtTaller.setText(oTaller.nombre); 
                    TxtDireccion.setText(oTaller.direccion);
                    TxtPoblacion.setText(oTaller.poblacion);
                    TxtDp.setText(oTaller.cp);
                    TxtProvincia.setText(oTaller.provincia);
                    
                }
            } else if (resultCode == RESULT_OK && requestCode==14) {
            	// Tras la firma no hay nada que actualizar
			} else if (resultCode == RESULT_OK && requestCode==27) {
    			//Resultado de buscar la posición actual
    			if (InvesService.DireccionActual!=null && InvesService.DireccionActual.size()>0) {
    				// Only the first address is used. The street shows as
    				// "thoroughfare,subThoroughfare".
    				Address loAddress=InvesService.DireccionActual.get(0);
                    // Poner latitud y longitud en oOrden.datosEntrega
                    oOrden.datosEntrega.latitud=loAddress.getLatitude();
                    oOrden.datosEntrega.longitud=loAddress.getLongitude();
                    TxtDireccion.setText(loAddress.getThoroughfare()+","+loAddress.getSubThoroughfare());
    				TxtPoblacion.setText(loAddress.getLocality());
    				TxtDp.setText(loAddress.getPostalCode());
    				TxtProvincia.setText(loAddress.getSubAdminArea());
    				}
            } else if (resultCode == RESULT_OK && requestCode==2) {
            	// Se ejecuta despues de la búsqueda de avería final
            	String  averiaIdBuscado=data.getStringExtra("averiaId");
            	String  descripcion=data.getStringExtra("descripcion");
                // The final fault goes into the order and is saved at once, without waiting for
                // ActualizarOrden.
                oOrden.descaveriafin = descripcion;
                oOrden.averiaFinId = averiaIdBuscado;

				TxtAveriaFin.setText(descripcion);
				InvesService.ActualizarEstadoOrden(oOrden);
            	}
            else if (resultCode == RESULT_OK && requestCode==35) {
                // Posted rather than drawn directly, so the redraw goes through the same handler
                // path as the other updates.
                mHandler.obtainMessage(MOSTRAR_DATOS, -1, -1).sendToTarget();
            }

	    	
		}
	}
	
	/**
	 * Casts the shared list entry by login sector: "GRU" gives OrdenGru, "TAX" gives OrdenTax, and
	 * any other sector gives Orden. Types "01" (and "04" for GRU) set the pickup NIF, "02" the
	 * delivery NIF and "03" the descriptive NIF. Each branch also refreshes the e-mail field from
	 * the stored order.
	 */
	private void GuardarDatosFirma(String pTipoFirma,String pDniFirma) {
		Object oOrdenAux=(Object) InvesService.mGesMsg.Ordenes.get(IndOrden-1);
		String sectorId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId;
		boolean OrdenGrua=sectorId.contains("GRU");
		boolean OrdenTaxi=sectorId.contains("TAX");
		if (OrdenGrua) {
			OrdenGru oOrdenAux2=(OrdenGru)oOrdenAux;
            TxtEmail.setText(oOrdenAux2.emailContacto);
            if (pTipoFirma.contains("01") || pTipoFirma.contains("04")) {
				oOrdenAux2.nifFirmaRecogida = pDniFirma;
			}
			else if (pTipoFirma.contains("02")) {//Conductor
				oOrdenAux2.nifFirmaEntrega = pDniFirma;}
			else if (pTipoFirma.contains("03")) { //Descriptivo
				oOrdenAux2.nifFirmaDescriptivo = pDniFirma;}
			InvesService.mGesMsg.Ordenes.set(IndOrden-1,(Object) oOrdenAux2);
		}
		else if (OrdenTaxi) {
			OrdenTax oOrdenAux2=(OrdenTax)oOrdenAux;
			//Se ha de guardar datos de contacto obtenido de la firma
			TxtEmail.setText(oOrdenAux2.emailContacto);
			if (pTipoFirma.contains("01")) {
				oOrdenAux2.nifFirmaRecogida = pDniFirma;
			}
			else if (pTipoFirma.contains("02")) {//Conductor
				oOrdenAux2.nifFirmaEntrega = pDniFirma;}
			else if (pTipoFirma.contains("03")) { //Descriptivo
				oOrdenAux2.nifFirmaDescriptivo = pDniFirma;}
			InvesService.mGesMsg.Ordenes.set(IndOrden-1,(Object) oOrdenAux2);
		}
		else {
			Orden oOrdenAux2=(Orden)oOrdenAux;
			TxtEmail.setText(oOrdenAux2.emailContacto);
			if (pTipoFirma.contains("01")) {
				oOrdenAux2.nifFirmaRecogida = pDniFirma;
			}
			else if (pTipoFirma.contains("02")) {//Conductor
				oOrdenAux2.nifFirmaEntrega = pDniFirma;}
			else if (pTipoFirma.contains("03")) { //Descriptivo
				oOrdenAux2.nifFirmaDescriptivo = pDniFirma;}
			InvesService.mGesMsg.Ordenes.set(IndOrden-1,(Object) oOrdenAux2);
		}
	}

	/**
	 * With a tipofinId, returns the last matching index, or -1 if none matches. Without one,
	 * sequence state 7 selects on-site repair and 8 selects transfer; the index then follows the
	 * checked radio button, or stays -1.
	 */
	public int ObtenerTipoFinOrden() {
		int liTipoFinOrden = -1;
		if (!oOrden.tipofinId.toUpperCase().trim().isEmpty()) {
			for (int i = 0; i < loTiposFinOrden.length; i++) {
				// Prefix match after trimming and upper-casing, so a stored "AB" matches a type
				// "ABC"; the last match wins.
				if (loTiposFinOrden[i].tipofinid.toUpperCase().trim().startsWith(oOrden.tipofinId.toUpperCase().trim())) {
					ItemTipoFinOrden = i;
					liTipoFinOrden = i;
				}
			}
			return liTipoFinOrden;
		}
		// Sin tipo de fin, se deduce del estado de la secuencia
		if (oOrden.estadoSecuencia == 7) {
			rbRis.setChecked(true);
			SeleccionarRis();
		}
		if (oOrden.estadoSecuencia == 8) {
			rbTraslado.setChecked(true);
			SeleccionarTraslado();
		}
		if (rbTraslado.isChecked()) {
			oOrden.ChkTipofinSelected = 1;
			ItemTipoFinOrden = 1;
			liTipoFinOrden = 1;
		} else if (rbRis.isChecked()) {
			oOrden.ChkTipofinSelected = 0;
			ItemTipoFinOrden = 0;
			liTipoFinOrden = 0;
		}
		return liTipoFinOrden;
	}

	/**
	 * Also preselects the last type whose id starts with the order's tipofinId. An empty tipofinId
	 * matches every type, so the last one is preselected.
	 */
	public String[] ObtenerLiteralesTiposFinOrden() {
		if (loTiposFinOrden == null) {
			return null;
		}
		String[] ListaTiposFinOrden = new String[loTiposFinOrden.length];
		for (int i = 0; i < loTiposFinOrden.length; i++) {
			ListaTiposFinOrden[i] = loTiposFinOrden[i].Descripcion;
			if (loTiposFinOrden[i].tipofinid.toUpperCase().trim().startsWith(oOrden.tipofinId.toUpperCase().trim())) {
				ItemTipoFinOrden = i;
			}
		}
		return ListaTiposFinOrden;
	}

	/**
	 * A choice with orden 1 or 2 goes back to the RIS or transfer radio through ActualizarRb. Any
	 * other choice shows its description on the "other" button and hides the two radios.
	 * Cancelling resets to transfer.
	 */
	public void SeleccionarTipoFinOrden() {
		if (loTiposFinOrden == null) {
			return;
		}
		String[] laLiterales = ObtenerLiteralesTiposFinOrden();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Seleccione el resultado");
		builder.setSingleChoiceItems(laLiterales, ItemTipoFinOrden, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				ItemTipoFinOrden = item;
			}
		});
		builder.setCancelable(false)
				.setPositiveButton("Seleccionar",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (ItemTipoFinOrden != -1) {
									Toast.makeText(getApplicationContext(), loTiposFinOrden[ItemTipoFinOrden].Descripcion, Toast.LENGTH_SHORT).show();
									dialog.dismiss();
									if (loTiposFinOrden[ItemTipoFinOrden].orden == 1) {
										oOrden.ChkTipofinSelected = 0;
										ActualizarRb();
									} else if (loTiposFinOrden[ItemTipoFinOrden].orden == 2) {
										oOrden.ChkTipofinSelected = 1;
										ActualizarRb();
									} else {
										EstablecerTipoFinOrden();
									}
								} else {
									Toast.makeText(getApplicationContext(), "Tiene que seleccionar resultado.", Toast.LENGTH_SHORT).show();
									rbTraslado.setChecked(true);
									oOrden.ChkTipofinSelected = 1;
									rbTraslado.setVisibility(View.VISIBLE);
									rbRis.setVisibility(View.VISIBLE);
									rbOtros.setText("...");
									oOrden.tipofinId = "";
									oOrden.repinsitu = false;
									oOrden.tipofinId = ObtenerIdTipoFinOrdenRemolcaje();
								}
							}
						}).setNegativeButton("Cancelar",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						rbTraslado.setChecked(true);
						oOrden.ChkTipofinSelected = 1;
						rbTraslado.setVisibility(View.VISIBLE);
						rbRis.setVisibility(View.VISIBLE);
						rbOtros.setText("...");
						oOrden.tipofinId = "";
						oOrden.repinsitu = false;
						oOrden.tipofinId = ObtenerIdTipoFinOrdenRemolcaje();
					}
				});
		builder.create().show();
	}

	/**
	 * The stored dialog leads to request 27 (current location) or request 34 (address search).
	 */
	public void MostrarDialogoGeolocalizar() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Seleccione")
				.setCancelable(false)
				.setPositiveButton("UTILIZAR MI UBICACIÓN ACTUAL", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SolicitarPosicionActual();
						dialog.cancel();
					}
				})
				.setNegativeButton("BUSCAR UNA DIRECCIÓN", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SolicitarDireccion();
						dialog.cancel();
					}
				});
		TipoDireccion = builder.create();
		TipoDireccion.show();
	}

	/**
	 * Initialises Places with the key from resources and asks for name, address components and
	 * coordinates, which DatosDireccion reads in onActivityResult.
	 */
	private void SolicitarDireccion() {
		Places.initialize(getApplicationContext(), getResources().getString(R.string.API_KEY));
		List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG);
		Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this);
		startActivityForResult(intent, 34);
	}

	/**
	 * Shown when insurer "4" needs drop coordinates. "Geolocalizar" opens the location chooser;
	 * declining asks for confirmation.
	 */
	public void MostrarDialogoFaltaGeolocalizarDestino() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("La compañía precisa que geolocalice el lugar donde deja el vehículo. Indique la ubicación en la siguiente pantalla.")
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
				.setPositiveButton("Geolocalizar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MostrarDialogoGeolocalizar();
						dialog.cancel();
					}
				});
		builder.setNegativeButton("NO geolocalizar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				MostrarDialogoNoGeolocalizarDestino();
			}
		});
		builder.create().show();
	}

	/**
	 * "Sí" opens the location chooser and also starts finalizar. "No" opens the location chooser
	 * only.
	 */
	public void MostrarDialogoNoGeolocalizarDestino() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Recuerde que la compañía precisa que geolocalice el lugar donde deja el vehículo.¿Desea continuar sin hacerlo?")
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
				.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						MostrarDialogoGeolocalizar();
						finalizar();
						dialog.cancel();
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				MostrarDialogoGeolocalizar();
			}
		});
		builder.create().show();
	}

	/**
	 * Dialog with one message and an "Aceptar" button, used for the validation messages.
	 */
	public void MostrarDialogo(String pMensaje) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(pMensaje)
				.setIcon(R.drawable.ic_alert_icon)
				.setCancelable(false)
				.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alertDialogo = builder.create();
		alertDialogo.show();
	}

	/**
	 * ChkTipofinSelected 0 sets on-site repair and 1 sets transfer; each sets repinsitu and
	 * tipofinId. 2 applies the type chosen in the dialog, and -1 changes nothing.
	 */
	private void ActualizarRb() {
		if (oOrden.ChkTipofinSelected != -1) {
			if (oOrden.ChkTipofinSelected == 0) {
				rbRis.setChecked(true);
				oOrden.repinsitu = true;
				oOrden.tipofinId = ObtenerIdTipoFinOrdenRis();
				rbTraslado.setVisibility(View.VISIBLE);
				rbRis.setVisibility(View.VISIBLE);
				rbOtros.setText("...");
			} else if (oOrden.ChkTipofinSelected == 1) {
				rbTraslado.setChecked(true);
				oOrden.repinsitu = false;
				oOrden.tipofinId = ObtenerIdTipoFinOrdenRemolcaje();
				rbTraslado.setVisibility(View.VISIBLE);
				rbRis.setVisibility(View.VISIBLE);
				rbOtros.setText("...");
			} else if (oOrden.ChkTipofinSelected == 2) {
				EstablecerTipoFinOrden();
			}
		}
	}

	/**
	 * Applies the type at ItemTipoFinOrden as "other". Its description replaces the label of the
	 * "other" button, and the other two radio buttons are hidden.
	 */
	private void EstablecerTipoFinOrden() {
		if (ItemTipoFinOrden != -1) {
			rbOtros.setChecked(true);
			TiposFinOrden oTipoFinOrden = loTiposFinOrden[ItemTipoFinOrden];
			oOrden.tipofinId = oTipoFinOrden.tipofinid;
			rbRis.setVisibility(View.GONE);
			rbTraslado.setVisibility(View.GONE);
			rbOtros.setText(oTipoFinOrden.Descripcion);
		}
	}

	/**
	 * Saves the form before the default back handling closes the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActualizarOrden();
		}
		return super.onKeyDown(keyCode, event);
	}

	private RadioButton rbOtros;
	private RadioButton rbRis;
	private RadioButton rbTraslado;
	private LinearLayout llTaller;
	private LinearLayout llBase;
	private LinearLayout llAsegurado;
	private LinearLayout llEmpresa;
	private LinearLayout llKmsRecorridos;
	private LinearLayout llDatosVehiculo;
	private LinearLayout LyDatosRequeridosCliente;
	private LinearLayout LyDetalleFraude;
	private CheckBox ChkRIS;
	private Spinner TipoVehiculo;
    private Spinner EntregadoEn;
    private Spinner spTipoIncidencia;
    private Spinner spBase;
    private Button BotonFinalizar;
    private Button BotonImprimir;
    private Button BotonVolver;
    private Button ButtonCambiarTipoCobro;
     
    private EditText TxtKms;
    private EditText TxtKmsRecorridos;
    private EditText TxtAveria;
	private EditText TxtAveriaFin;
    private EditText TxtBase;
    private EditText TxtTaller;
    private EditText TxtDireccion;
    private EditText TxtPoblacion;
    private EditText TxtDp;
    private EditText TxtProvincia;
    private EditText TxtEmail;
    private EditText TxtObservaciones;
	private EditText danosterceros;
	private EditText TxtDetalleFraude;
	private TextView TxtOcupantes;
	private CheckBox lesionados;
	private CheckBox ambulancia;
    private CheckBox autoridad;
    private CheckBox alcoholemia;
    private CheckBox fraude;
    protected AlertDialog alert;
    protected AlertDialog alertDialogo;
    private TextView TxtMarca;
    private TextView TxtModelo;
    private TextView LblDetalleTipoCobro;
    private TextView LblKmsRecorridos;
    private LinearLayout lySolucionRis;
    private LinearLayout lyRbTiposFinOrden;
    private Spinner SpinnerSolucionRis;
    
    private AlertDialog TipoDireccion;

    private ImageButton BtnFirma;
    private ImageButton BotonBuscarAveria;
    private ImageButton BotonBuscarBase;
    private ImageButton BotonBuscarTaller;
    private ImageButton BotonBuscarDireccion;
    
    protected LinearLayout lyDatosArticulos;
    
    private Button  IbLineasOrden;
    /**
     * Views added to the article panel by the last redraw, total row included, so the next redraw
     * can remove them.
     */
    public ArrayList<View> ListaViewArticulos;
    private int IndOrden = 0;
	/**
	 * Handler message codes: 0 and 1 carry the send result, and 4 requests a redraw of lines and
	 * payment.
	 */
	protected static final int ENVIADO = 0;
	protected static final int NO_ENVIADO = 1;
	/**
	 * Equal to the request codes used by BuscarTaller, BuscarAveria and BuscarBase.
	 */
	public static final int BUSCAR_TALLER=1;
	public static final int BUSCAR_AVERIA=2;
	public static final int BUSCAR_BASE=3;
	protected static final int MOSTRAR_DATOS = 4;
    /**
     * Index into loTiposFinOrden for the end-type dialog; -1 means none.
     */
    private int ItemTipoFinOrden =-1;
    /**
     * Payment method picked in the payment dialog; applied only when "Registrar" is pressed.
     */
    private int CobradoEnSeleccionado;

	/**
	 * Parallel to the vehicle-type spinner items, with the placeholder at index 0, so a spinner
	 * position indexes straight into it.
	 */
	public ArrayList<tipovhc> oListaVehiculos=new ArrayList<tipovhc>();
	
    /**
     * The vehicle types and the start index are computed inside the adapter's constructor
     * argument, before the selection. For the one master company id, any saved type is cleared and
     * the placeholder is selected.
     */
    public void ActualizarSpinners() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,ObtenerArrayTiposDeVehiculos());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        TipoVehiculo.setAdapter(adapter);
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
        	// Para esta empresa master se deja sin seleccionar
        	oOrden.IdTipoVhc="";
        	TipoVehiculo.setSelection(0);
        }
        else {
        	TipoVehiculo.setSelection(IndTipoVhcSeleccionado);
        }
    }
	
	/**
	 * Id of the selected vehicle type, kept by the spinner listener and checked when finishing.
	 */
	private String idTipoVhcActual="";
    
	/**
	 * Adds the placeholder first, as id " " plus "Seleccione un tipo". If the client's insurer has
	 * its own types, active types (estado 0) of that insurer are added. Otherwise active types
	 * with no insurer are added whose master id matches this master when it has its own types, or
	 * matches "" when it does not. For example, a match on the second included type gives position
	 * 2.
	 */
	public String[] ObtenerArrayTiposDeVehiculos() {
		String[] laTiposvhcId = null;
		// Recoriendo el array para añadir todo los tipos vehiculos..
		IndTipoVhcSeleccionado = 0;
		Cliente oCliente=InvesService.Tablas.BuscarClientePorId(oOrden.idempresa,oOrden.idcliente);
		boolean TiposPropiosEmpresaMaster=(oCliente!=null)?HayTiposPropios(oCliente.AseguradoraId):false;
		ArrayList<String>Lista= new ArrayList<String>();
    	oListaVehiculos.clear();
    	tipovhc oTipoSeleccionar = new tipovhc();
		oTipoSeleccionar.id = " ";
		oTipoSeleccionar.descripcion = "Seleccione un tipo";
		oListaVehiculos.add(oTipoSeleccionar);
		Lista.add(oTipoSeleccionar.id+oTipoSeleccionar.descripcion);
		int i=0;
		int lnContador=0;
		for (i=0;i<InvesService.Tablas.ListaTiposvhc.length;i++) {
			if (TiposPropiosEmpresaMaster) {
				boolean loIgual=InvesService.Tablas.ListaTiposvhc[i].aseguradoraId.toUpperCase().trim().equals(oCliente.AseguradoraId.toUpperCase().trim());
				
				if (loIgual && InvesService.Tablas.ListaTiposvhc[i].estado==0) {
					Lista.add(InvesService.Tablas.ListaTiposvhc[i].id+"-"+InvesService.Tablas.ListaTiposvhc[i].descripcion);
		    		oListaVehiculos.add(InvesService.Tablas.ListaTiposvhc[i]);
		    		if (InvesService.Tablas.ListaTiposvhc[i].id.trim().equals(oOrden.IdTipoVhc.trim())) {
		    			IndTipoVhcSeleccionado=lnContador+1;}
		    		lnContador++;
					}
				}
				else {
					String lcEmpresaMasterFiltro="";
					// lcEmpresaMasterId is read from the login result when the activity object is
					// constructed.
					if (InvesService.Tablas.HayTiposVehiculoPropiosEmpresa(lcEmpresaMasterId)) {
						lcEmpresaMasterFiltro=lcEmpresaMasterId.toUpperCase().trim();
						}
					if (InvesService.Tablas.ListaTiposvhc[i].aseguradoraId.isEmpty() && InvesService.Tablas.ListaTiposvhc[i].estado==0 && InvesService.Tablas.ListaTiposvhc[i].empresamasterId.toUpperCase().trim().equals(lcEmpresaMasterFiltro)) {
						Lista.add(InvesService.Tablas.ListaTiposvhc[i].id+"-"+InvesService.Tablas.ListaTiposvhc[i].descripcion);
						oListaVehiculos.add(InvesService.Tablas.ListaTiposvhc[i]);
						if (InvesService.Tablas.ListaTiposvhc[i].id.trim().equals(oOrden.IdTipoVhc.trim())) {
			    			IndTipoVhcSeleccionado=lnContador+1;}
						lnContador++;
					}
				}
			}
			// The result holds the same entries, in the same order, as oListaVehiculos.
			laTiposvhcId = (String[]) Lista.toArray(new String[Lista.toArray().length]);

	    return laTiposvhcId;


}
	
	/**
	 * ArrayAdapter reports each item's position as its id, so this indexes the parallel list
	 * directly.
	 */
	public String ObtenerIdTipoVehiculo() {
		return oListaVehiculos.get((int)TipoVehiculo.getSelectedItemId()).id;
	}
	
	/**
	 * True only for insurer ids equal to "1", "3" or "10"; an empty id gives false.
	 */
	private boolean HayTiposPropios(String pAseguradoraId) {
		Boolean oDevolver=false;
		if (!pAseguradoraId.isEmpty()) {
			Aseguradora oAseguradora=InvesService.Tablas.BuscarAseguradora(pAseguradoraId);
			if (oAseguradora!=null && (oAseguradora.Id.equals("1") || oAseguradora.Id.equals("3") ||  oAseguradora.Id.equals("10"))) {
				oDevolver=true;
			}
		}	
		return oDevolver;
	}

    private Vehiculo loVehiculo;
    
    /**
     * Stores "ordenid;idempresa;id;expediente;matricula" under one key in the private "Config"
     * preferences. commit writes synchronously, on the worker thread that calls it.
     */
    public void GuardarOrdenIdFinalizada(OrdenGru pOrden) {
        SharedPreferences preferenciasShared = getSharedPreferences("Config",	Context.MODE_PRIVATE);
        SharedPreferences.Editor objEditor = preferenciasShared.edit();
        objEditor.putString("UltimoServicioRalizado",pOrden.ordenid + ";"+ pOrden.idempresa.trim() + ";" +pOrden.id.trim() + ";"+ pOrden.expediente.trim() + ";" +pOrden.matricula.trim());
        objEditor.commit();
    }
	
	/**
	 * The picker allows 0 to 100 and starts from the number already in TxtOcupantes. "Aceptar"
	 * writes the picker value back to that field.
	 */
	public void SolicitarOcupantes(int pnOcupantes) {
		
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("Ocupantes");
		    builder.setMessage("Introduzca el nro. de ocupantes.");
		    LayoutInflater inflater = getLayoutInflater();
		    View dialoglayout = inflater.inflate(R.layout.layoutnumberpicker, null);
		    final NumberPicker picker = (NumberPicker) dialoglayout.findViewById(R.id.NumberPickerMinutos);
		    picker.setMaxValue(100);
		    picker.setMinValue(0);
			if (!TxtOcupantes.getText().toString().isEmpty()) {
		    picker.setValue(Integer.parseInt(TxtOcupantes.getText().toString()));
			}
		    final TextView TxtOcupantesAct=TxtOcupantes; 
			picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				 @Override
					public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
						// liOcupantes changes only when the picker value changes. Accepting
						// writes the picker's current value.
						liOcupantes=newVal;
					}
					});
		    builder.setView(dialoglayout);
		    builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
					TxtOcupantesAct.setText(String.valueOf(picker.getValue()));
		        }
		    });
		    builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        }
		    });
		    builder.show();
		}
	
	private int liOcupantes=0;
	
    /**
     * For two master company ids with order lines, the collected amount is first replaced by the
     * sum of line totals; for example, 20 and 5.5 give 25,5. "Registrar" parses the text with the
     * comma read as a decimal point, and empty text means 0. A parse error shows a toast and keeps
     * both old values.
     */
    protected void IniciarSolicitarTipoCobro() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle("Indicar importe y forma de cobro.");
        View dialoglayout = inflater.inflate(R.layout.lysolicitarcobro, null);
        final EditText TxtImporteCobrado = (EditText) dialoglayout.findViewById(R.id.TxtImporteCobrado);
        final Spinner spCobradoEn = (Spinner) dialoglayout.findViewById(R.id.SpinnerCobradoEn);
        String [] ListaCobros=getResources().getStringArray(R.array.tiposCobro);
        ArrayAdapter<String> adapterFormaCobro = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ListaCobros);
        adapterFormaCobro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCobradoEn.setAdapter(adapterFormaCobro);
        // Seeded from the order, so saving without touching the spinner keeps the current payment
        // method.
        CobradoEnSeleccionado=oOrden.clientepagaen;

        // Actualización del impcobrado a partir de las líneas de orden, si las hay.
        if (oOrden.lineasOrden != null && oOrden.lineasOrden.length> 0) {
            // Para estas empresas master se fuerza el importe cobrado con el total de las líneas
            if (lcEmpresaMasterId.equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A") || lcEmpresaMasterId.equals("82B45E13-C6B5-4602-926B-6F4AD1BEC736")) {
                double lcImpcobrado = 0;
                for (LineaOrden oLineaOrden : oOrden.lineasOrden) {
                    if (oLineaOrden != null) {
                        lcImpcobrado = lcImpcobrado + oLineaOrden.total;
                    }
                }


                oOrden.impcobrado = lcImpcobrado;
            }
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the amount can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);

        if (oOrden.impcobrado!=0) {
            TxtImporteCobrado.setText(String.valueOf(oOrden.impcobrado).replace(".",","));
        }
        else {
            TxtImporteCobrado.selectAll();
        }

        spCobradoEn.setSelection(oOrden.clientepagaen);
        spCobradoEn.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                CobradoEnSeleccionado=position;
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

		builder.setView(dialoglayout);
		builder.setCancelable(true).setPositiveButton("Registrar",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (TxtImporteCobrado.getText().toString().isEmpty()) {
                        oOrden.impcobrado=0;
                    }
                    else {
                        try {
                            oOrden.impcobrado=Double.parseDouble(TxtImporteCobrado.getText().toString().replace(",","."));
                        } catch (NumberFormatException ex) {
                            Toast.makeText(getApplicationContext(), "Formato numérico incorrecto en importe.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    oOrden.clientepagaen=CobradoEnSeleccionado;
                    VisualizarTipoCobro();
                }
            }).setNegativeButton("Cancelar",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    Toast.makeText(getApplicationContext(),
            "Cancelado.", Toast.LENGTH_SHORT).show();
                }
            });
        builder.create().show();
    }
	
    /**
     * Set when the activity object is created, before onCreate, so the login result must already
     * exist at that point.
     */
    String lcEmpresaMasterId=InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();
    /**
     * True only between loading a repair solution in MostrarCampos and the first selection event
     * of the solution spinner.
     */
    private boolean NoMostrarDatosArticulos=false;

	private AdapterView.OnItemClickListener OnItemClickListener() {
		return null;
	}





}
