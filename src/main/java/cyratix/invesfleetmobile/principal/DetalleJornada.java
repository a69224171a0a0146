/*
 * Shows the header of the workday held in InvesService.oJornada: its date, a coloured state label,
 * its observation messages, and a tab pager for its detail pages. The user can switch between
 * original and current values and accept or reject the workday. The switch flips the public
 * MostrarOriginal flag, which DetalleFragment reads, then calls MostrarJornada again, which sets a
 * new tab adapter on the pager. Accepting sends state 3. Rejecting first asks for a reason that
 * must not be empty and then sends state 4. CambiarEstadoJornada makes the web call on a worker
 * thread and posts a code to mHandler. On success the activity finishes with RESULT_OK; on failure
 * it shows an error dialog.
 */
package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyratix.invesfleetmobile.webservice.xsds.Jornada;
import cyratix.invesfleetmobile.webservice.xsds.MensajeJornada;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;

import java.util.ArrayList;

public class DetalleJornada extends AppCompatActivityB {

    /**
     * Message codes posted to mHandler by the worker thread; they differ from the state values 3
     * and 4 sent to the server.
     */
    public static final int JORNADA_ACEPTADA = 2;
    public static final int ERROR_JORNADA_ACEPTADA = 3;
    /**
     * Static, so one progress dialog is shared; it is created on the main thread and dismissed by
     * the worker thread in CambiarEstadoJornada.
     */
    public static ProgressDialog dialog;

    public static final int JORNADA_RECHAZADA = 4;
    public static final int ERROR_JORNADA_RECHAZADA = 5;

    private Utils oUtil=new Utils();
    private Jornada oJornada;
    private Button btnAceptarJornada;
    private Button btnRechazarJornada;
    private Button btnMostrarOriginal;
    private TextView TxtFechaJornada;
    private TextView TxtEstadoJornada;
    private TextView TxtObservaciones;
    private TextView TxtJornadaModificada;
    protected AlertDialog alert;
    public ViewPager viewPager;
    public TabDetalleJornadaAdapter TabAdapter;
    public TabLayout TbyJornada;
    /**
     * Read by DetalleFragment when it creates its view; flipped only by CambiarVistaJornada.
     */
    public boolean MostrarOriginal=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ddetalle_jornada);

        ActionBar ab=getSupportActionBar();
        // The action bar title is the operator name from the login result, with surrounding spaces
        // trimmed.
        ab.setTitle(InvesService.mGesMsg.mGesWeb.Get_LoginResult().NombreOperario.trim());

        // Enable the Up button
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        TbyJornada = (TabLayout) findViewById(R.id.TbyJornada);
        viewPager = (ViewPager) findViewById(R.id.ViewPager);

        TxtEstadoJornada=(TextView)findViewById(R.id.TxtEstadoJornada);
        TxtFechaJornada=(TextView)findViewById(R.id.TxtFechaJornada);
        TxtObservaciones=(TextView)findViewById(R.id.TxtObservaciones);
        // Makes long observation text scrollable inside its fixed view.
        TxtObservaciones.setMovementMethod(new ScrollingMovementMethod());
        TxtJornadaModificada=(TextView)findViewById(R.id.TxtJornadaModificada);

        btnMostrarOriginal=(Button) findViewById(R.id.btnMostrarOriginal);

        btnMostrarOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CambiarVistaJornada();
            }
        });

        btnAceptarJornada=(Button) findViewById(R.id.btnAceptarJornada);

        btnAceptarJornada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreguntarAceptarJornada();
            }
        });

        btnRechazarJornada=(Button) findViewById(R.id.btnRechazarJornada);

        btnRechazarJornada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreguntarRechazarJornada();
            }
        });

        this.oJornada = InvesService.oJornada;
        MostrarJornada();
    }

    public void CambiarVistaJornada()
    {
        // The button label names the mode a press will switch to: after switching to original it
        // reads "VER ACTUAL".
        MostrarOriginal = !MostrarOriginal;
        if (!MostrarOriginal) {
            btnMostrarOriginal.setText("VER ORIGINAL");
        }
        else {
            btnMostrarOriginal.setText("VER ACTUAL");
        }
        MostrarJornada();
    }


    /**
     * Fills the header from oJornada and sets up the tabs and pager. It is called at creation and
     * after each view switch.
     */
    public void MostrarJornada()
    {
        if (oJornada != null) {
            // The modified label and the original/current toggle are hidden when the workday is
            // itself the original or has state "3".
            if (oJornada.original==true || oJornada.estado.equals("3")==true)
            {
                TxtJornadaModificada.setVisibility(View.GONE);
                btnMostrarOriginal.setVisibility(View.GONE);
            }
            else
            {
                TxtJornadaModificada.setVisibility(View.VISIBLE);
                btnMostrarOriginal.setVisibility(View.VISIBLE);
            }

            // fechaIni must be in the form dd/MM/yyyy HH:mm:ss to be parsed and shown in the long
            // date format.
            TxtFechaJornada.setText(oUtil.DateToStringLargo(oUtil.GetDateFromString(this.oJornada.fechaIni, "dd/MM/yyyy HH:mm:ss")));
            if (!this.oJornada.observaciones.isEmpty())
                TxtObservaciones.setText(getMensajesJornada(this.oJornada.observaciones));

            // estado must be numeric or parseInt throws; only state 2 keeps the accept and reject
            // buttons visible.
            if(Integer.parseInt(this.oJornada.estado)!=2){//no se puede rechazar o aceptar
                btnRechazarJornada.setVisibility(View.GONE);
                btnAceptarJornada.setVisibility(View.GONE);
            }

            // States 0 and 3 get olive, 2 gets the badge colour, 4 and 1 get red; any other value
            // leaves the label unchanged.
            if (this.oJornada.estado.equals("0"))
            {
                TxtEstadoJornada.setBackgroundColor(getResources().getColor(R.color.verdeoliva));
                TxtEstadoJornada.setText("Jornada activa");
            }
            else if (this.oJornada.estado.equals("3"))
            {
                TxtEstadoJornada.setBackgroundColor(getResources().getColor(R.color.verdeoliva));
                TxtEstadoJornada.setText("Jornada aceptada");
            }
            else if (this.oJornada.estado.equals("2"))
            {
                TxtEstadoJornada.setBackgroundColor(getResources().getColor(R.color.badge));
                TxtEstadoJornada.setText("Jornada pendiente aceptar");
            }
            else if (this.oJornada.estado.equals("4"))
            {
                TxtEstadoJornada.setBackgroundColor(Color.RED);
                TxtEstadoJornada.setText("Rechazada pendiente aprobar");
            }
            else if (this.oJornada.estado.equals("1"))
            {
                TxtEstadoJornada.setBackgroundColor(Color.RED);
                TxtEstadoJornada.setText("Jornada pendiente aprobar");
            }
        } else
        {
            // With no workday, both buttons are hidden but the tabs below are still built.
            btnRechazarJornada.setVisibility(View.GONE);
            btnAceptarJornada.setVisibility(View.GONE);
        }

        // The page count is the number of tabs in the TabLayout; the two listeners that follow
        // keep the selected tab and the current page in step both ways.
        TabAdapter=new TabDetalleJornadaAdapter(this,getSupportFragmentManager(), TbyJornada.getTabCount());
        viewPager.setAdapter(TabAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(TbyJornada));

        TbyJornada.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {viewPager.setCurrentItem(tab.getPosition());}

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }

    public String getMensajesJornada(String pjSonMsg)
    {
        String TmpMensajes="";
        try
        {

            // The observations string is parsed into a message array by MensajeJornada.
            MensajeJornada[] oArrayMsg=MensajeJornada.ObtenerListaMensajeJornada(pjSonMsg);
            for(MensajeJornada oMsg : oArrayMsg)
            {
                // Each message gives a "name-date:" line and then its text, each followed by a
                // blank line; two messages produce four such blocks.
                TmpMensajes+=oMsg.Name.trim()+"-"+oUtil.DateToString(oMsg.dTime)+":"+"\n\n";
                TmpMensajes+=oMsg.Text+"\n\n";
            }
        }
        catch(Exception e)
        {
            // On any failure the text built so far is returned, so the result may be empty or
            // partial.
            e.printStackTrace();
        };
        return TmpMensajes;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId())
        {
            // The Up arrow closes the activity without setting a result.
            case android.R.id.home:
                finish();
            break;
        }
        return false;
    }

    public void PreguntarAceptarJornada()
    {
        // Asks for confirmation before accepting; the dialog cannot be dismissed with back, so the
        // user must choose.
        String TmpMensaje="¿Está seguro de Aceptar la Jornada del "+oJornada.fechaIni+"?";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(TmpMensaje)
                .setIcon(R.drawable.ic_alert_icon)
                .setCancelable(false)
                .setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        AceptarJornada();
                    }
                })
                .setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
        ;

        alert = builder.create();
        alert.show();
    }

    public void PreguntarRechazarJornada()
    {
        // The rejection confirmation leads to PedirMotivo rather than straight to the server call.
        String TmpMensaje="¿Está seguro de RECHAZAR la Jornada del "+oJornada.fechaIni+"?";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(TmpMensaje)
                .setIcon(R.drawable.ic_alert_icon)
                .setCancelable(false)
                .setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        PedirMotivo();
                    }
                })
                .setNegativeButton("Cancelar",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
        ;

        alert = builder.create();
        alert.show();
    }

    /**
     * Shows a text box for the rejection reason; only a non-empty reason goes on to
     * RechazarJornada.
     */
    public void PedirMotivo(){
        AlertDialog.Builder deleteAlert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        deleteAlert.setTitle("Indique el motivo..");
        View cView = inflater.inflate(R.layout.lyedittexttexto, null);

        final EditText input = (EditText) cView.findViewById(R.id.TxtObservaciones);
        deleteAlert.setView(cView);
        deleteAlert.setCancelable(true)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final String Motivo=input.getText().toString();

                        if (!Motivo.isEmpty()) {
                            dialog.dismiss();
                            RechazarJornada(Motivo);
                        } else
                        {
                            // Toast duration 0 is LENGTH_SHORT; an empty reason does not start the
                            // rejection.
                            Toast.makeText(getApplicationContext(), "Debe indicar el motivo.", 0).show();
                        }
                    }
                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Toast.makeText(getApplicationContext(), "Solicitud cancelada.", 0).show();
                    }
                });
        AlertDialog deleteDialog= deleteAlert.create();
        deleteDialog.show();

        // Asks for the soft keyboard for the reason field as soon as the dialog is shown.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        input.requestFocus();
    }

    public void AceptarJornada()
    {
        // Acceptance sends state 3 with "--" as the reason argument.
        CambiarEstadoJornada(oJornada.registroJornadaId, 3,"--");
    }

    public void RechazarJornada(String pMotivo)
    {
        // Rejection sends state 4 with the reason the user typed.
        CambiarEstadoJornada(oJornada.registroJornadaId, 4,pMotivo);
    }

    public void CambiarEstadoJornada(final int TmpRegistroJornadaId,final int TmpEstado,final String TmpMotivoRechazo)
    {
        // The progress dialog is shown before the thread starts, and the thread dismisses it
        // whatever the outcome.
        dialog=new ProgressDialog(this);
        dialog.setTitle("Espere por favor");
        dialog.setMessage("Aceptando jornada..");
        dialog.show();
        Thread s=new Thread()
        {
            public void run()
            {
                TipoRespuesta oResultado=null;
                try
                {
                    // Any exception is ignored and leaves oResultado null, which takes the error
                    // branch below.
                    oResultado= InvesService.mGesMsg.mGesWeb.CambiarEstadoJornada(TmpRegistroJornadaId,TmpEstado,TmpMotivoRechazo);
                }
                catch (Exception e)
                {
                }

                dialog.dismiss();
                // Only a non-null answer with numero 0 counts as success; the state value chooses
                // which code is posted.
                if ((oResultado!=null) && (oResultado.numero==0))
                {
                    if (TmpEstado==3)
                        mHandler.obtainMessage(JORNADA_ACEPTADA, -1, -1).sendToTarget();
                    else if (TmpEstado==4)
                        mHandler.obtainMessage(JORNADA_RECHAZADA, -1, -1).sendToTarget();
                }
                else
                {
                    if (TmpEstado==3)
                        mHandler.obtainMessage(ERROR_JORNADA_ACEPTADA, -1, -1).sendToTarget();
                    else if (TmpEstado==4)
                        mHandler.obtainMessage(ERROR_JORNADA_RECHAZADA, -1, -1).sendToTarget();
                }
            }
        };
        s.start();
    }

    public void MostrarDialogo(String pMensaje)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(pMensaje)
                .setIcon(R.drawable.ic_alert_icon)
                .setCancelable(false)
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
        ;

        alert = builder.create();
        alert.show();
    }


    /**
     * Built while the activity is constructed on the main thread, so the worker thread's messages
     * are handled on the UI thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == JORNADA_ACEPTADA)
            {
                // On either success the launching intent is returned with RESULT_OK and the
                // activity closes; on errors it stays open behind an error dialog.
                Intent respuesta = getIntent();
                setResult(RESULT_OK, respuesta);
                finish();
            }
            else if (msg.what == JORNADA_RECHAZADA)
            {
                Intent respuesta = getIntent();
                setResult(RESULT_OK, respuesta);
                finish();
            }
            else if (msg.what == ERROR_JORNADA_ACEPTADA)
            {
                MostrarDialogo("Se produjo un error al enviar la aceptación de la jornadas, por favor intentelo mas tarde..");
            }
            else if (msg.what == ERROR_JORNADA_RECHAZADA)
            {
                MostrarDialogo("Se produjo un error al enviar el rechazo de la jornadas, por favor intentelo mas tarde..");
            }

        }
    };

}
