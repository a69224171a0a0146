/*
 * Activity that records a fuel refill for a vehicle, using the vehicles and pumps held in the
 * login result. It shows the login result's default vehicle and fills a spinner with that result's
 * pumps. The Create button runs ComprobarDatosIntroducidos, and when the fields pass it calls
 * CrearRepostaje, which sends the data to the web service on a worker thread and posts ENVIADO or
 * NO_ENVIADO to mHandler. ResultadoEnvio then shows a toast and closes the screen on success. The
 * search button opens ListaVehiculos with request code 31, and onActivityResult reloads the
 * vehicle from the returned id; oVehiculoActual, oSurtidorActual and TipoCombustibleSeleccionado
 * are the selection state read when sending.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import cyratix.invesfleetmobile.webservice.xsds.LoginResult;
import cyratix.invesfleetmobile.webservice.xsds.Surtidor;
import cyratix.invesfleetmobile.webservice.xsds.Vehiculo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Repostaje extends AppCompatActivityB {
	
	private Button BtnCancelar;
	private Button BtnCrear;
	private TextView TxtMatricula;
	private TextView TxtMarcaModelo;
	private EditText TxtFecha;
	private EditText EdtLitros;
	private EditText EdtImporte;
	private EditText EdtIdVehiculo;
	private EditText EdtKmsVehiculo;
	private LinearLayout LinearLayoutImporte;
	private ImageButton BotonBuscarVehiculo;
	private Spinner SpinnerSurtidores;
	protected Intent intent;
	/**
	 * Created at the end of onCreate, shown by CrearRepostaje and dismissed by its worker thread
	 * once the send has finished or failed.
	 */
	private ProgressDialog dialog = null;
	
	/**
	 * Vehicle shown on screen; its id is what CrearRepostaje sends and what SeleccionarVehiculo
	 * passes to the vehicle list.
	 */
	private Vehiculo oVehiculoActual;
	private Surtidor oSurtidorActual;
	/**
	 * Pumps in the same order as the spinner entries, because ObtenerArraySurtidores appends to it
	 * while building those entries, so a spinner position indexes it directly.
	 */
	private ArrayList<Surtidor> SurtidoresLista = new ArrayList<Surtidor>();
	private LoginResult mLoginResult;
	private Date FechaSeleccionada;
	private Spinner TipoCombustible;
	/**
	 * Position in lsTiposCombustible, kept current by the fuel type spinner listener and sent as
	 * text with the refill.
	 */
	private int TipoCombustibleSeleccionado=0;
	private String[] lsTiposCombustible;


	// Constantes
	protected final static int ENVIADO = 0;
	/**
	 * Message codes the worker thread posts to mHandler: ENVIADO when the web service accepted the
	 * refill, NO_ENVIADO otherwise, including when an exception was caught.
	 */
	protected final static int NO_ENVIADO = 1;
	
	
    // Protocolo
    private final Handler mHandler = new Handler () {
        // The Handler is created by a field initializer on the activity's thread, so
        // ResultadoEnvio, which shows toasts and may finish the activity, runs there and not on
        // the worker thread.
        public void handleMessage(Message msg) {
			ResultadoEnvio(msg.what == ENVIADO);
        }
    };


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repostaje);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("REPOSTAJE");
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		
		
		// Kept so Salir can hand the same intent back as the activity result.
		intent= getIntent();
		
		TxtMatricula = findViewById(R.id.TxtMatricula);
		TxtMarcaModelo = findViewById(R.id.TxtMarcaModelo);
		
		TxtFecha =  findViewById(R.id.TxtFecha);
		// The click listener does nothing, so the date stays at the moment the screen was opened.
		TxtFecha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Defaults to now; MostrarFechaHora writes it as dd/MM/yyyy HH:mm, and that text is what
		// CrearRepostaje sends.
		FechaSeleccionada=new Date();
		MostrarFechaHora();


		TipoCombustible = findViewById(R.id.SpinnerTipoCombustible);
		lsTiposCombustible=getResources().getStringArray(R.array.tipoCombustible);

		ArrayAdapter<String> _adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lsTiposCombustible);
		_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		TipoCombustible.setAdapter(_adapter);
		TipoCombustible.setSelection(0);
		// Matches the spinner's initial selection, since the listener may not have fired yet when
		// the user presses Create.
		this.TipoCombustibleSeleccionado = 0;
		TipoCombustible.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				TipoCombustibleSeleccionado = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		EdtLitros = findViewById(R.id.EdtLitros);
		EdtImporte = findViewById(R.id.EdtImporte);
		EdtIdVehiculo = findViewById(R.id.idVehiculo);

		BotonBuscarVehiculo = findViewById(R.id.ImageBotonBuscarVehiculo);
		BotonBuscarVehiculo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SeleccionarVehiculo();
				}
			});

		EdtKmsVehiculo = findViewById(R.id.EdtKmsVehiculo);
		LinearLayoutImporte = findViewById(R.id.LinearLayoutImporte);
		
		//Obtener Datos del Vehiculo seleccionado
		mLoginResult = InvesService.mGesMsg.mGesWeb.Get_LoginResult();		
		
		// mLoginResult must be set before this call and before ObtenerArraySurtidores, since both
		// read the login result.
		ActualizarVehiculo(mLoginResult.VehiculoIdPredet);
		
		SpinnerSurtidores = findViewById(R.id.SpinnerSurtidores);
		// ObtenerArraySurtidores also fills SurtidoresLista, so it must run before any selection
		// event reads that list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ObtenerArraySurtidores());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerSurtidores.setAdapter(adapter);
		SpinnerSurtidores.setSelection(0);
		SpinnerSurtidores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The position indexes the pumps that the spinner lists, in the same order.
				oSurtidorActual= SurtidoresLista.get(position) ;
				
				//Comprobar campos segun el tipo de surtidor seleccionado
				if (oSurtidorActual.tipo.equals("1")){
					//Tipo Energético, no informar el importe
					LinearLayoutImporte.setVisibility(View.GONE); 
				}else
				{
					LinearLayoutImporte.setVisibility(View.VISIBLE);
				}
			
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {

			}

		});

		
		
		BtnCrear = findViewById(R.id.BotonCrear);
		BtnCrear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComprobarDatosIntroducidos();
			}
		});

		BtnCancelar=findViewById(R.id.BotonCancelar);
		BtnCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Salir();
			}
		});
		
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("Espere por favor");
		dialog.setMessage("Registrando repostaje");
				

	}

	private void ActualizarVehiculo (String pidVhc)
	{
		// The vehicle is looked up by id in the login result's list; the id field shows id and
		// plate joined by a dash, for example id 12 and plate X give 12-X.
		oVehiculoActual = Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos,pidVhc);
		TxtMatricula.setText(oVehiculoActual.matricula.trim());
		TxtMarcaModelo.setText(oVehiculoActual.marca.trim()+"-"+oVehiculoActual.modelo.trim());
		EdtIdVehiculo.setText(oVehiculoActual.id.trim() + "-"+oVehiculoActual.matricula.trim());
	}
	
	private void MostrarFechaHora(){
		SimpleDateFormat formatoFecha = new SimpleDateFormat ("dd/MM/yyyy HH:mm");
		TxtFecha.setText(formatoFecha.format(FechaSeleccionada));
	}
	

	/**
	 * Descriptions of the non-null pumps with a non-empty description, in list order, and those
	 * pumps in SurtidoresLista; the list is empty when there are no pumps.
	 */
	public ArrayList<String> ObtenerArraySurtidores()
	{
		ArrayList<String> lista= new ArrayList<String>();
		//Relleno la lista con los surtidores devueltos en el objeto m.
		
		if (mLoginResult.ListSurtidores!=null)
		{
			for (Surtidor oSurtidor : mLoginResult.ListSurtidores ) {	
				if (oSurtidor!=null)
				{
					if (!oSurtidor.descripcion.isEmpty())
					{
						lista.add(oSurtidor.descripcion);
						SurtidoresLista.add(oSurtidor);
					}
				}
			}
		}
		return lista;
	}
	
	
	protected void Salir(){
		// Returns RESULT_OK with the launching intent both when the user cancels and after a
		// successful send.
		this.setResult(Activity.RESULT_OK,intent);
		finish();
	}

	public void ComprobarDatosIntroducidos(){
		String fImporte = EdtImporte.getText().toString();
		String fLitros = EdtLitros.getText().toString();
		String fKmsVehiculo = EdtKmsVehiculo.getText().toString();
		
		// Empty fields count as 0 so they fail the required check below rather than the parse;
		// a comma is read as the decimal point.
		if (fImporte.isEmpty()){
			fImporte="0";
		}
		
		if (fLitros.isEmpty()){
			fLitros="0";
		}
		
		if (fKmsVehiculo.isEmpty()){
			fKmsVehiculo="0";
		}
		
		
		// A comma is turned into a point before parsing, for example 45,50 parses as 45.5.
		Float fImporte1 = Float.parseFloat(fImporte.replace(',', '.'));
		Float fLitros1 = Float.parseFloat(fLitros.replace(',', '.'));
		Float fKmsVehiculo1 = Float.parseFloat(fKmsVehiculo.replace(',', '.'));
		
		
		// Rejected when there are no pumps, when kilometres or litres are 0, or when a type 0 pump
		// is selected and the amount is 0; a type 1 pump hides the amount, so a 0 amount passes
		// there.
		if (mLoginResult.ListSurtidores == null || fKmsVehiculo1==0 || fLitros1==0 || (oSurtidorActual!=null && oSurtidorActual.tipo.equals("0") && fImporte1==0))
		{
			
			Toast toast = Toast.makeText(getApplicationContext(), "Todos los campos son obligatorios..", Toast.LENGTH_SHORT);
			toast.show();
		} else
		{
			// Upper limit of 999 for litres and amount, for example 1234 litres is refused with a
			// reminder to use the comma for decimals.
			if (fLitros1>999)
			{
				Toast toast = Toast.makeText(getApplicationContext(), "Compruebe los litros introducidos, recuerde utilizar la coma si introduce decimales.", Toast.LENGTH_SHORT);
				toast.show();
			}else
			{
				if (fImporte1>999)
				{
					Toast toast = Toast.makeText(getApplicationContext(), "Compruebe el importe introducido, recuerde utilizar la coma si introduce decimales.", Toast.LENGTH_SHORT);
					toast.show();
				}else
				{
					CrearRepostaje();
				}
			}
		
			
		}

	}

	public void  CrearRepostaje(){
		dialog.show();
		new Thread() 
		{	 
			public void run() 
			{  
				// Stays false if any step throws, so the screen then reports an error.
				boolean Enviado = false;
			    int what;
				try {
					
					//Datos a enviar
					String idVehiculo = oVehiculoActual.id;
					// The fields are read again here as raw text, so amount and litres are sent
					// with the comma as typed rather than as the parsed values.
					String Fecha = TxtFecha.getText().toString();
					String Importe = EdtImporte.getText().toString();
					String Litros= EdtLitros.getText().toString();
					String idSurtidor = oSurtidorActual.surtidorId;
					String kmsVehiculo= EdtKmsVehiculo.getText().toString();
					String TipoCombustibleSeleccionadoStr = String.valueOf(TipoCombustibleSeleccionado);
					
					// Empty amount or litres are sent as 0, as in the earlier check.
					if (Importe.isEmpty())
					{
						Importe ="0";
					}
					if  (Litros.isEmpty())
					{
						Litros="0";
					}
					
					// A price per litre is only worked out for type 0 pumps with non-zero litres;
					// otherwise 0 is sent.
					String Precio="0";
					if (oSurtidorActual.tipo.equals("0") && Float.parseFloat(Litros.replace(',', '.'))!=0)
					{
						// Precio por litro redondeado a dos decimales
						float PrecioFloat =  ((float)Math.round((Float.parseFloat(Importe.replace(',', '.'))/Float.parseFloat(Litros.replace(',', '.')))*100)/100);
						// Example: amount 45,50 and 30 litres give 1.5166, times 100 rounds to
						// 152, divided by 100 gives 1.52, sent as 1.52.
						Precio = String.valueOf(PrecioFloat);
					}
					
					Enviado = InvesService.mGesMsg.mGesWeb.InsertarFlotaRepostaje( idVehiculo,  Fecha,  Importe,  Litros,  idSurtidor,  kmsVehiculo,  Precio, TipoCombustibleSeleccionadoStr);
					if (Enviado)
					{
						InvesService.LimpiarEstadoOrden();
					} 
					
				} catch (Exception e) {

				}
				dialog.dismiss();

				//Si todo es correcto
				if (Enviado == true){
					what = ENVIADO;
				} else {
					what = NO_ENVIADO;
				}
				// Posting to mHandler moves the result handling back onto the activity's thread.
				mHandler.obtainMessage(what,-1,-1).sendToTarget();

			}
		}
		.start();
	}

	private void SeleccionarVehiculo() {
		//Consultar vehículos listados
		Intent __intent = new Intent(this, ListaVehiculos.class);
		InvesService.mGesMsg.mGesWeb.Get_LoginResult();
		__intent.putExtra("Parametro1",oVehiculoActual.id);
		// 31 is the request code onActivityResult checks for; the current vehicle id goes as
		// Parametro1.
		startActivityForResult(__intent, 31);

	}
	
	public void ResultadoEnvio(boolean Enviado){
		
		if (Enviado){
			Toast toast = Toast.makeText(getApplicationContext(), "Repostaje registrado correctamente", Toast.LENGTH_SHORT);
			toast.show();
			// Only a successful send closes the screen; on failure the form stays filled so the
			// user can try again.
			Salir();
		} else {
			Toast toast = Toast.makeText(getApplicationContext(), "Se produjo un error al registrar.", Toast.LENGTH_SHORT);
			toast.show();
		}
		
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
					
			if (requestCode==31)
			{
				// The list returns the chosen vehicle id under Seleccion; an empty value leaves
				// the current vehicle unchanged.
				String Seleccion = data.getStringExtra("Seleccion");
				if ( !Seleccion.isEmpty())
				{
					
					ActualizarVehiculo (Seleccion);
					
					Toast toast = Toast.makeText(this.getApplicationContext(), "Seleccionado Vehículo " + Seleccion, Toast.LENGTH_SHORT);
		            toast.show();
					
				}
			}
			
		} 
	}
	

	


	


}
