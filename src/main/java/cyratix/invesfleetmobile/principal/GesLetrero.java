/*
 * Lets the user pick a text for an LED sign, previews it as scrolling text, and sends it through
 * LetreroHBT on a background thread. TipoEnvioActual selects the source: 0 clears, 1 uses the
 * company name from the login result, 2 uses an entry of the nombres_logos_Letrero array, and 3
 * uses a predefined message. SetMensajeActual recomputes MensajeActual from that source, syncs the
 * radio buttons and redraws the preview. The worker thread reports back through mHandler, where 25
 * opens a retry dialog and 26 marks success by setting the type to 0. Radio buttons and spinner
 * selections all funnel into SetMensajeActual.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cyratix.invesfleetmobile.webservice.xsds.mensajePredef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GesLetrero extends AppCompatActivity {


    /**
     * A new LetreroHBT is created for every send and disconnected at the end of that send.
     */
    protected LetreroHBT mLetrero;

    protected Context mContext;
    protected SharedPreferences Pref;

    /**
     * The timer is cancelled and replaced in onCreate and cancelled again in onDestroy.
     */
    protected Timer timer = new Timer();

    private RadioButton	RbMsgDefecto;
    private RadioButton RbMsgPredefinido;
    private RadioButton RbMsgCompania;

    /**
     * The spinner's 0-based position is used both to pick the preview text from this list and, as
     * iCompaniaSeleccionada, as the value sent to the sign.
     */
    private List ListaCompanias;

    private List<String> ListaPredef;

    /**
     * Both start at 1 but are overwritten with the 0-based spinner position on each selection.
     */
    private int iCompaniaSeleccionada = 1;
    private int iPredefinidoSeccionado = 1;

    private Spinner SpinnerCompanias;
    private Spinner SpinnerPredef;


    protected Button BtnActualizarLetrero;
    protected ImageButton BtnBorrar;

    /**
     * ActVP compares these by reference to spot a newly assigned message and restart its scroll.
     * IndMensajeActual is the character where the preview currently starts.
     */
    protected String MensajeActual = "";
    protected String MensajeAnterior = "";
    protected String MsgPresentar = "";
    protected int IndMensajeActual = 0;

    protected ProgressDialog dialogLetrero = null;

    private AlertDialog DialogAnular = null;

    /**
     * Values run from 0 to 3. ActualizarLetrero dispatches on this value, and a successful send or
     * a refused retry resets it to 0.
     */
    private int TipoEnvioActual = 1;//Defecto 0:Borrar 1:Defecto 2:Compania 3:Predef
 

    private TextView TxtVistaPrevia;

// Need handler for callbacks to the UI thread
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages come from the send thread. Code 25 means the send failed or no address was
            // set, code 26 means the text was sent, and code 28 redraws the preview on the UI
            // thread.
            if (msg.what == 25) {
              MostrarErrorLetrero();
            } else if (msg.what == 26) {
                TipoEnvioActual = 0;
            } else if (msg.what == 28) {
                //Actualizar la vista previa.
               ActVP();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gletrero);

        mContext = this;

        Pref = PreferenceManager.getDefaultSharedPreferences(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("LETRERO LED");
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_letrero_led);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        TxtVistaPrevia = (TextView) findViewById(R.id.TxtVistaPrevia);
        TxtVistaPrevia.setTextColor(ContextCompat.getColor(this, R.color.Verde));
        TxtVistaPrevia.setBackgroundColor(ContextCompat.getColor(this, R.color.Negro));

        // This non-cancellable dialog stays up during a send and is dismissed by the worker thread
        // in every outcome.
        dialogLetrero = new ProgressDialog(this);
        dialogLetrero.setTitle("Espere por favor");
        dialogLetrero.setMessage("Cambiando mensaje letrero LED");
        dialogLetrero.setCancelable(false);

        CargarListaCompanias();
        CargarListaMensajesPredefinidos();

        RbMsgDefecto = (RadioButton) findViewById(R.id.RbMsgDefecto);
        RbMsgDefecto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onRadioButtonClicked(v);
            }
        });


        RbMsgCompania = (RadioButton) findViewById(R.id.RbMsgCompania);
        RbMsgCompania.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onRadioButtonClicked(v);
            }
        });


        RbMsgPredefinido = (RadioButton) findViewById(R.id.RbMsgPredefinido);
        RbMsgPredefinido.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onRadioButtonClicked(v);
            }
        });


        BtnActualizarLetrero = (Button) findViewById(R.id.BtnActualizarLetrero);
        BtnActualizarLetrero.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActualizarLetrero();
            }
        });

        BtnBorrar = (ImageButton) findViewById(R.id.BtnBorrar);
        BtnBorrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BorrarMensaje();
            }
        });

        // The initial type 1 loads the company name. Copying it into MensajeAnterior lets the
        // first preview keep scroll index 0 without a reset.
        SetMensajeActual();
       MensajeAnterior=MensajeActual;


        timer.cancel();
        timer = new Timer();
        // The task runs at once and then every 300 ms on the timer's own thread, not the UI
        // thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }
        }, 0, 300);

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    public void onRadioButtonClicked(View view) {

        // The type changes only if the clicked button ends up checked, but the message is
        // recomputed in every case.
        boolean checked = ((RadioButton) view).isChecked();


        switch (view.getId()) {
            case R.id.RbMsgDefecto:
                if (checked) {
                    TipoEnvioActual = 1;
                }
                break;
            case R.id.RbMsgPredefinido:
                if (checked) {
                    TipoEnvioActual = 3;
                }
                break;
            case R.id.RbMsgCompania:

                if (checked) {
                    TipoEnvioActual = 2;
                }
                break;

        }

        SetMensajeActual();

    }

    private void SetMensajeActual() {
        switch (TipoEnvioActual) {
            case 0://Borrar
                MensajeActual = "";
                break;
            case 1://Defecto
                // This needs a prior login result. A null NombreEmpresa would throw on trim.
                MensajeActual = InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreEmpresa.trim();
                break;
            case 2://Compania
                MensajeActual = (String) ListaCompanias.get(SpinnerCompanias.getSelectedItemPosition());
                break;
            case 3: //Predefinido
                // With no predefined messages the text becomes empty instead of indexing into an
                // empty list.
                MensajeActual = ListaPredef.isEmpty() ? "" : ListaPredef.get(SpinnerPredef.getSelectedItemPosition());
                break;
        }
        ActTb();
        ActVP();
    }



    //Actualización de la vista previa.
    protected void ActVP() {

        // Because this compares references, only assigning a different String object resets the
        // scroll to the start.
        if (MensajeActual!=MensajeAnterior) {
            MensajeAnterior=MensajeActual;
            IndMensajeActual=0;
        }


        // This guard also covers an empty message: with length 0 the index is 0, both substrings
        // are "", and the preview text is " ".
        if (IndMensajeActual>=MensajeActual.length()) {IndMensajeActual=0;};


        // The text is rotated left by IndMensajeActual characters with a space at the seam. For
        // example, "HOLA MUNDO" at index 2 gives "LA MUNDO HO".
        MsgPresentar=MensajeActual.substring(IndMensajeActual) + " " + MensajeActual.substring(0,IndMensajeActual);

        // Messages of 7 characters or fewer are shown unscrolled.
        if (MensajeActual.length()>7) {
          TxtVistaPrevia.setText(MsgPresentar);
        } else {
          TxtVistaPrevia.setText(MensajeActual);
        }

        // The index advances one character per call and wraps at the end. For a 10-character
        // message, index 9 goes back to 0.
        IndMensajeActual++;
        if (IndMensajeActual>=MensajeActual.length()){
            IndMensajeActual=0;//Agui no enseñar el primero        
        }

    }

    protected void ActTb() {
        // Type 0 leaves all three radio buttons unchecked.
        this.RbMsgDefecto.setChecked(TipoEnvioActual == 1);
        this.RbMsgCompania.setChecked(TipoEnvioActual == 2);
        this.RbMsgPredefinido.setChecked(TipoEnvioActual == 3);
    }



    /**
     * "Si" retries with whatever type is current. "No" sets the type to 0, so the next update
     * clears the sign.
     */
    private void MostrarErrorLetrero() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Hubo un error al mostrar el mensaje en el letrero, ¿Reintentar?")
                .setIcon(R.drawable.exit)
                .setCancelable(false)
                .setPositiveButton("Si", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ActualizarLetrero();
                    }
                }

                )
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        TipoEnvioActual = 0;
                    }
                }
                );

        builder.setCancelable(false);
        DialogAnular = builder.create();

        DialogAnular.show();
    }

    public void ActualizarLetrero() {

        // Each branch re-asserts the type, recomputes the text and starts a send.
        if (TipoEnvioActual == 1) {
            DibujarMensajeDefecto();
        } else if (TipoEnvioActual == 2) {
            DibujarMensajeCompania();
        } else if (TipoEnvioActual == 3) {
            DibujarMensajePredef();
        } else if (TipoEnvioActual == 0) {
            BorrarMensaje();
        }

    }

    public void BorrarMensaje() {
        TipoEnvioActual=0;
        SetMensajeActual();
        DibujarLetreroMensaje();
    }

    public void DibujarMensajeDefecto() {
        TipoEnvioActual=1;        
        SetMensajeActual();
        DibujarLetreroMensaje();
    }


    public void DibujarMensajePredef() {
        TipoEnvioActual=3;        
        SetMensajeActual();
        DibujarLetreroMensaje();
    }

    public void DibujarMensajeCompania() {
        TipoEnvioActual=2;        
        SetMensajeActual();
        DibujarLetreroMensaje();
    }

    public void DibujarLetreroMensaje() {

        // When the utiliza_letrero_led preference is off, nothing is sent and no dialog appears.
        if (Pref.getBoolean("utiliza_letrero_led", false)) {
            dialogLetrero.show();

            Thread thread = new Thread() {
                @Override
                public void run() {
                    // This runs on the worker thread. A missing or empty sign address reports
                    // error 25 without connecting.
                    final String DevAdres = Pref.getString("AddressBluetoothLetrero", "");
                    if (DevAdres == null || DevAdres.length() == 0) {
                        dialogLetrero.dismiss();
                        mHandler.obtainMessage(25, -1, -1).sendToTarget();
                    } else {
                       mLetrero = new LetreroHBT(DevAdres, mContext);
                        if (mLetrero.Conectar() == true) {
                            //Cambiamos el mensaje
                            if (TipoEnvioActual==2) {//Modo compañia
                                mLetrero.MostrarDatosLetrero(iCompaniaSeleccionada);//Mensaje de compañia.
                            } else {
                                mLetrero.MostrarDatosLetrero(MensajeActual, MensajeActual);
                            }
                            dialogLetrero.dismiss();
                            mLetrero.Desconectar();
                            // The success code is posted only after disconnecting, so the type
                            // resets to 0 once the sign has the text.
                            mHandler.obtainMessage(26, -1, -1).sendToTarget();
                        } else {
                            dialogLetrero.dismiss();
                            mLetrero.Desconectar();
                            mHandler.obtainMessage(25, -1, -1).sendToTarget();
                        }
                    }
                }
            };
            thread.start();

        }

    }

    private void CargarListaCompanias() {

        SpinnerCompanias = (Spinner) findViewById(R.id.spinnerCompanias);

        // Arrays.asList gives a fixed-size list backed by the resource array.
        ListaCompanias = Arrays.asList(getResources().getStringArray(R.array.nombres_logos_Letrero));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ListaCompanias);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        SpinnerCompanias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // Choosing a spinner entry switches to company mode and refreshes the preview
                // immediately.
                iCompaniaSeleccionada = position;
                TipoEnvioActual=2;
                SetMensajeActual();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        SpinnerCompanias.setAdapter(adapter);


    }

    private void CargarListaMensajesPredefinidos() {

       // The predefined messages come from the login result, so a login must have happened first.
       mensajePredef[] DatosPredef=InvesService.mGesMsg.mGesWeb.Get_LoginResult().listMensajesPredef;

        SpinnerPredef = (Spinner) findViewById(R.id.spinnerPredef);

        ListaPredef = CargarMensajesLetrero(DatosPredef);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, ListaPredef);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        SpinnerPredef.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView,
                                       View selectedItemView, int position, long id) {
                // Choosing a predefined entry switches to predefined mode and refreshes the
                // preview.
                iPredefinidoSeccionado = position;
                TipoEnvioActual=3;
                SetMensajeActual();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        SpinnerPredef.setAdapter(adapter);


    }


    private List CargarMensajesLetrero(mensajePredef[] pMensajes) {

        List mLista= new ArrayList<String>();

        // A null or empty array yields an empty list, which SetMensajeActual maps to "".
        if (pMensajes==null || pMensajes.length==0) {
            //No se puede cargar la lista
        } else {
            //Solo los mensajes que empiezan por # van al letrero
            for (int J=0 ; J<=pMensajes.length -1 ; J++) {

                // Only entries starting with '#' are kept, with the '#' stripped, so "#OCUPADO"
                // becomes "OCUPADO". A null mensaje would throw.
                if (pMensajes[J].mensaje.startsWith("#")) {mLista.add(pMensajes[J].mensaje.substring(1));}

            };
        };

        return mLista;
    }

    private void onTimerTick() {
    }


}
