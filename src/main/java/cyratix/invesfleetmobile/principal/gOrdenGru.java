/*
 * Shows a single service order on a detail screen built on gOrdenBase, can read it aloud, and
 * starts its finish flow. onCreate binds the views of the ordengru layout, some only when the
 * "VerPantallaServicioAntigua" preference is off. It then wires the buttons and calls
 * VisualizarOrden for nOrdenActual when the service holds orders. VisualizarOrden refreshes
 * OrdenActual through InvesService, loads the vehicle types for the order's company and client,
 * and fills or hides each row from the order's fields, with extra hiding keyed on the logged-in
 * master company id. Finishing runs through IniciarFinalizacion, the FinOrdenGru screen and
 * onActivityResult, which calls FinOrden on success.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyratix.invesfleetmobile.webservice.xsds.Bases;
import cyratix.invesfleetmobile.webservice.xsds.Empresa;
import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.TipoSubFlota;
import cyratix.invesfleetmobile.webservice.xsds.tipovhc;

import java.util.ArrayList;
import java.util.Locale;

public class gOrdenGru extends gOrdenBase {

    /**
     * Chooses in VisualizarOrden between one combined user-name view and separate name and surname
     * views; onCreate sets it to false before any view lookup.
     */
    private boolean EsPantallaAntigua = false;
    private TextView TxtModelo;
    private TextView TxtContacto;
    private TextView TxtColectivo;
    private TextView TxtTlfContacto;
    private TextView TxtdescServicioSolicitable;
    private TextView TxtOcupantes, LblNumeroDeOrden, LblModificada;
    private TextView TxtObservaciones, TxtExpediente, TxtAveria, TxtMedioSolicitado;
    private TextView TxtMatricula, TxtBastidor, TxtColor, TxtMarca;
    private Button ButtonInfoTecnica, BtnVolver2;
    /**
     * Hold the result of the latest base lookup: Base is shared by the pickup and delivery base
     * lookups, BaseSal by the departure base, and both keep their last value from one order to the
     * next.
     */
    private Bases Base, BaseSal;
    /**
     * Created in onCreate with a listener that does nothing on init; DictarServicio is its only
     * user here.
     */
    private TextToSpeech ttobj;
    /**
     * Holds the last insurer-message dialog built by VerMensajeAseguradora, replaced on each tap.
     */
    public AlertDialog VerMsgAseguradora = null;

    private TextView TxttotalPresupuesto;

    /**
     * Vehicle types for the current order's company and client, reloaded by VisualizarOrden and
     * VerMensajeAseguradora; BuscarTipoVehiculo searches only this list.
     */
    public ArrayList<tipovhc> oListaVehiculos = new ArrayList<tipovhc>();

    private LinearLayout lyDatosCliente ;
    private LinearLayout lySalidaDesde, lyContacto, lyColectivo, llUsuario, lyOcupantes;
    private LinearLayout lyTipoVhc, lyDatosEntrega, lyMedioSolicitado, lyExpediente, lyBastidor;
    private LinearLayout lyLinearLayouttotalPresupuesto, lydescServicioSolicitable;
    private TextView TxtEmpresa ;
    private TextView TxtFecha, TxtTipoVhc;
    private TextView TxtCliente;
    private TextView TxtEntregarEn;
    private TextView TxtUsuario, TxtApellido;
    private TextView TxtRecogerEn;
    private TextView TxtnomcontactoEnt, TxtTfnoContactoEnt;
    private LinearLayout lyTfnoContactoEnt, lynomcontactoEnt;
    //Tipo Entrega
    private TextView LblTipoEntrega, LblTallerBaseEnt;
    //controles de Orden Programada
    private TextView LblTipoRecogida, LblTallerBase, LblBaseSalida;

    private ImageButton BtnMenu;


    private ImageButton BtnNavegacionRecogida ;
    private ImageButton BtnNavegacionEntrega;
    private ImageButton BtnFoto ;
    private ImageButton BtnFirma;
    private ImageButton BtnHablar;

    private ImageButton BtnLlamarConductor;
    private ImageButton BtnLlamarDestino;

    /**
     * Order matters: setContentView must run before any findViewById, and ObtenerControlesBase
     * comes after it so the base class binds its own views from the same layout. When the
     * old-screen preference is on, TxttotalPresupuesto, TxtTipoVhc, lyTipoVhc, lyDatosEntrega and
     * BtnVolver2 are never looked up and stay null.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The speech engine is bound to the application context, and the empty onInit does no
        // status or language check; DictarServicio sets the language just before speaking.
        ttobj = new TextToSpeech(getApplicationContext(),
            new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });
        setContentView(R.layout.ordengru);
        // The distance row is hidden from the start on this screen.
        lyDistancia=(LinearLayout) findViewById(R.id.lyDistancia);
        LblDistancia=(TextView) findViewById(R.id.LblDistancia);
        lyDistancia.setVisibility(View.GONE);
        EsPantallaAntigua = false;
        ObtenerControlesBase();
        TxtEmpresa = (TextView) findViewById(R.id.TxtEmpresa);
        TxtEmpresa.setTextColor(getResources().getColor(R.color.Blanco));  //Blanco

        TxtFecha = (TextView) findViewById(R.id.TxtFecha);
        // Only the new screen gets a white date and the budget, vehicle-type and delivery-data
        // views; with the preference on, these fields stay null.
        if (!Pref.getBoolean("VerPantallaServicioAntigua", false)) {
            TxtFecha.setTextColor(getResources().getColor(R.color.Blanco));
            TxttotalPresupuesto = (TextView) findViewById(R.id.TxttotalPresupuesto);
            TxtTipoVhc = (TextView) findViewById(R.id.TxtTipoVhc);
            lyTipoVhc = (LinearLayout) findViewById(R.id.lyTipoVhc);
            lyDatosEntrega = (LinearLayout) findViewById(R.id.lyDatosEntrega);
        }
        TxtdescServicioSolicitable = (TextView) findViewById(R.id.TxtdescServicioSolicitable);
        TxtCliente = (TextView) findViewById(R.id.TxtCliente);
        TxtUsuario = (TextView) findViewById(R.id.TxtUsuario);
        // Always true here because EsPantallaAntigua was just set to false, so the surname view is
        // bound.
        if (!EsPantallaAntigua) {
            TxtApellido = (TextView) findViewById(R.id.TxtApellido);
        }
        TxtTlfContacto = (TextView) findViewById(R.id.TxtTlfContacto);
        TxtRecogerEn = (TextView) findViewById(R.id.TxtRecogerEn);
        TxtEntregarEn = (TextView) findViewById(R.id.TxtEntregarEn);
        TxtContacto = (TextView) findViewById(R.id.TxtContacto);
        TxtColectivo = (TextView) findViewById(R.id.TxtColectivo);
        TxtOcupantes = (TextView) findViewById(R.id.TxtOcupantes);
        LblNumeroDeOrden = (TextView) findViewById(R.id.LblNumeroDeOrden);
        LblModificada = (TextView) findViewById((R.id.LblModificada));
        // Tapping the label opens the insurer message dialog; VisualizarOrden decides whether the
        // label is visible and whether it reads "Modificada" or "+INFO".
        LblModificada.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VerMensajeAseguradora();
            }
        });
        LblModificada.setTextColor(getResources().getColor(R.color.Blanco)); //blanco

        LblBaseSalida = (TextView) findViewById(R.id.LblBaseSalida);
        LblTipoRecogida = (TextView) findViewById(R.id.LblTipoRecogida);
        LblTallerBase = (TextView) findViewById(R.id.LblTallerBase);

        LblTipoEntrega = (TextView) findViewById(R.id.lblTipoEntrega);
        LblTallerBaseEnt = (TextView) findViewById(R.id.lblTallerBaseEnt);
        lyExpediente = (LinearLayout) findViewById(R.id.LinearLayoutExpediente);
        lyContacto = (LinearLayout) findViewById(R.id.LinearLayoutCompania);
        lyColectivo = (LinearLayout) findViewById(R.id.LinearLayoutColaborador);
        lySalidaDesde = (LinearLayout) findViewById(R.id.LinearLayoutSalidaDesde);
        lyMedioSolicitado = (LinearLayout) findViewById(R.id.lyMedioSolicitado);
        lyDatosCliente = (LinearLayout) findViewById(R.id.lyDatosCliente);
        lyOcupantes = (LinearLayout) findViewById(R.id.lyOcupantes);

        TxtObservaciones = (TextView) findViewById(R.id.TxtObservaciones);
        TxtExpediente = (TextView) findViewById(R.id.TxtExpediente);
        TxtAveria = (TextView) findViewById(R.id.TxtAveria);

        TxtMedioSolicitado = (TextView) findViewById(R.id.TxtMedioSolicitado);
        TxtMatricula = (TextView) findViewById(R.id.TxtMatricula);
        TxtBastidor = (TextView) findViewById(R.id.TxtBastidor);
        lyBastidor = (LinearLayout) findViewById(R.id.lyBastidor);

        TxtModelo = (TextView) findViewById(R.id.TxtModelo);
        TxtColor = (TextView) findViewById(R.id.TxtColor);
        TxtMarca = (TextView) findViewById(R.id.TxtMarca);

        TxtnomcontactoEnt = (TextView) findViewById(R.id.TxtnomcontactoEnt);
        TxtTfnoContactoEnt = (TextView) findViewById(R.id.TxtTfnoContactoEnt);
        // Each variable is bound to its own layout id. Its visibility is driven by its own
        // field's value.
        lyTfnoContactoEnt = (LinearLayout) findViewById(R.id.LinearLayoutTfnoContactoEnt);
        lynomcontactoEnt = (LinearLayout) findViewById(R.id.LinearLayoutnomcontactoEnt);

        lyLinearLayouttotalPresupuesto = (LinearLayout) findViewById(R.id.LinearLayouttotalPresupuesto);
        lydescServicioSolicitable = (LinearLayout) findViewById(R.id.LinearLayoutdescServicioSolicitable);

        lymodificar = (LinearLayout) findViewById(R.id.lymodificar);
        llUsuario = (LinearLayout) findViewById(R.id.LinearLayoutUsuario);
        // BtnModDirEntrega is a gOrdenBase field; VisualizarOrden shows it only when
        // estadoSecuencia is above 5 and the delivery data is shown.
        BtnModDirEntrega = (Button) findViewById(R.id.ButtonCambiarDireccion);
        BtnModDirEntrega.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ModDirEntregaGru();
            }
        });
        BtnHablar = (ImageButton) findViewById(R.id.BotonHablar);
        BtnHablar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DictarServicio();
            }
        });

        BtnFoto = (ImageButton) findViewById(R.id.BotonCamara);
        BtnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HacerFoto();
            }
        });

        BtnFirma = (ImageButton) findViewById(R.id.Btn_Firmar);
        BtnFirma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeleccionarFirma();
            }
        });

        // BtnVolver2 exists only on the new screen, so its listener is attached only when the
        // old-screen preference is off.
        if (!Pref.getBoolean("VerPantallaServicioAntigua", false)) {
            BtnVolver2 = (Button) findViewById(R.id.ButtonVolver2);
            BtnVolver2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Salir();
                }
            });
        }

        // Both call buttons cast OrdenActual to Orden at tap time, so they dial a number from
        // whichever order is on screen then: the contact phone here, the delivery contact phone
        // below.
        BtnLlamarConductor = (ImageButton) findViewById(R.id.BtnLlamarConductor);
        BtnLlamarConductor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Orden mOrden = (Orden) OrdenActual;
                IniciarLlamada(mOrden.tfnocontacto);
            }
        });
        BtnLlamarDestino = (ImageButton) findViewById(R.id.BtnLlamarDestino);
        BtnLlamarDestino.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Orden mOrden = (Orden) OrdenActual;
                IniciarLlamada(mOrden.TfnoContactoEnt);
            }
        });
        // Unless the user opted out with "NoPreguntarTipoNavegacion", the button stores "R" for
        // pickup (or "E" for delivery below) in TipoSolicitudNavegador and asks which navigator to
        // use; with the opt-out it starts navigation straight away.
        BtnNavegacionRecogida = (ImageButton) findViewById(R.id.BtnNavegacionRecogida);
        BtnNavegacionRecogida.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Pref.getBoolean("NoPreguntarTipoNavegacion", false)) {
                    TipoSolicitudNavegador = "R";
                    IniciarSolicitarNavegador();
                } else {
                    IniciarNavegacionRecogida();
                }
            }
        });

        BtnNavegacionEntrega = (ImageButton) findViewById(R.id.BtnNavegacionEntrega);
        BtnNavegacionEntrega.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Pref.getBoolean("NoPreguntarTipoNavegacion", false)) {
                    TipoSolicitudNavegador = "E";
                    IniciarSolicitarNavegador();
                } else {
                    IniciarNavegacionEntrega();
                }


            }
        });
        // An operator on an order at estadoSecuencia 2 picks a vehicle; otherwise only users whose
        // login sectorId is "GRU" edit the order, and for anyone else the tap does nothing.
        // Example: a non-operator in sector "GRU" at state 2 gets EditarOrdenGru.
        BtnModificar = (Button) findViewById(R.id.ButtonEditar);
        BtnModificar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if ((((Orden) OrdenActual).estadoSecuencia == 2) && (lbSoyOperador))
                    SeleccionarVehiculo();
                else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU"))
                    EditarOrdenGru();
            }
        });
        BtnMenu = (ImageButton) findViewById(R.id.Btn_Menu);
        BtnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOptionsMenu();
            }
        });

        // VisualizarOrden shows this button only when the order has a usable urltecinfo.
        ButtonInfoTecnica = (Button) findViewById(R.id.ButtonInfoTecnica);
        ButtonInfoTecnica.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                VisualizarInfoTecnicaGru();
            }
        });
        // The first order is displayed only when the message manager exists and its order count is
        // not zero; otherwise the views keep their layout defaults.
        if (InvesService.mGesMsg != null) {
            if (InvesService.mGesMsg.nOrdenes != 0) {
                VisualizarOrden(nOrdenActual);
            }
        }
    }

    /**
     * Shows mensajeAseguradora, trimmed, in a dialog whose only button closes it; the vehicle-type
     * list is also reloaded for the order's company and client first.
     */
    public void VerMensajeAseguradora() {
        OrdenGru mOrden = (OrdenGru) OrdenActual;
        oListaVehiculos = InvesService.Tablas.ObtenerArrayTiposDeVehiculos(mOrden.idempresa, mOrden.idcliente);
        AlertDialog.Builder builder = new AlertDialog.Builder(_Cont);
        builder.setMessage(mOrden.mensajeAseguradora.trim())
                .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        VerMsgAseguradora = builder.create();
        VerMsgAseguradora.show();
    }

    /**
     * Builds one sentence from the client, pickup place, vehicle and fault and speaks it. For
     * client name C, pickup type "D", address A in town P, make M, model O, plate X and fault F
     * the text is "Servicio de C situado en A de P.  vehículo M O matrícula X. avería F"; under
     * one fixed master company id the "de C" part is left out.
     */
    public void DictarServicio() {
        String texto = "Servicio ";
        String Matricula, Marca, Modelo;
        OrdenGru mOrden = (OrdenGru) OrdenActual;
        if (mOrden.nombreCliente != null && mOrden.nombreCliente.length() != 0) {
            if (!InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A"))
                texto += "de " + mOrden.nombreCliente;
            texto += " situado en ";
        } else
            texto += "situado en ";
        // Pickup type codes: "D" reads the street and town, "B", "T" and "P" each read a fixed
        // word, and any other code adds nothing before the vehicle part.
        String tipoRecogida = mOrden.tiporecogida;
        if (tipoRecogida.equals("D"))     //Direccion
        {
            texto += mOrden.datosRecogida.direccion;
            texto += " de " + mOrden.datosRecogida.poblacion;
        } else if (tipoRecogida.equals("B"))  //Base
            texto += "base ";
        else if (tipoRecogida.equals("T"))
            texto += "taller ";
        else if (tipoRecogida.equals("P"))
            texto += "parquing ";
        texto += ".  " + "vehículo ";
        Marca = mOrden.marca;
        Modelo = mOrden.modelo;
        Matricula = mOrden.matricula;
        String matricu = "matrícula";
        // Make, model and plate are read even when empty, since only the fault is checked before
        // being added.
        texto += Marca + " " + Modelo + " " + matricu + " " + Matricula;
        if (mOrden.descaveria != null && mOrden.descaveria.length() != 0)
            texto += ". avería " + mOrden.descaveria;
        // The language is set to the device locale before each speak call; QUEUE_FLUSH cuts off
        // any reading still in progress.
        ttobj.setLanguage(Locale.getDefault());
        ttobj.speak(texto, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * The base class shows the common parts first, and this override then refreshes the order from
     * its stored state and fills the fields this screen adds. The vehicle-type list must be loaded
     * before the type lookup further down, because BuscarTipoVehiculo reads only that list.
     */
    public void VisualizarOrden(int nOrden) {
        super.VisualizarOrden(nOrden);
        OrdenGru mOrden = InvesService.ActualizarOrdenGruDesdeEstadoOrden((OrdenGru) OrdenActual);
        oListaVehiculos = InvesService.Tablas.ObtenerArrayTiposDeVehiculos(mOrden.idempresa, mOrden.idcliente);
        // The change-delivery-address button appears from state 6 upward, e.g. 6 shows it and 5
        // hides it; the delivery section at the end may hide it again.
        if (mOrden.estadoSecuencia > 5)
            BtnModDirEntrega.setVisibility(View.VISIBLE);
        else
            BtnModDirEntrega.setVisibility(View.GONE);

        // Upper-casing the master id once lets the fixed upper-case ids below match regardless of
        // the case the login returned.
        String idEmpresa = InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase();

        if (mOrden.EsOrdenProgramada())
            LblOrdenProgramada.setVisibility(View.VISIBLE);
        else
            LblOrdenProgramada.setVisibility(View.GONE);

        // "Modificada" is shown for assignment state 100 only when a change was received, and
        // "+INFO" for state 4 only when the trimmed insurer message is not empty; every other case
        // hides the label.
        if (mOrden.estadoAsignacion == 100) {
            if (mOrden.RecibidaModificacion) {
                LblModificada.setText("Modificada");
                LblModificada.setVisibility(View.VISIBLE);
            } else
                LblModificada.setVisibility(View.GONE);
        }
        else if ((mOrden.estadoAsignacion == 4) && (!mOrden.mensajeAseguradora.trim().isEmpty())) {
            LblModificada.setText("+INFO");
            LblModificada.setVisibility(View.VISIBLE);
        } else if (mOrden.estadoAsignacion == 100) {
            LblModificada.setText("Modificada");
            LblModificada.setVisibility(View.GONE);
        } else {
            LblModificada.setVisibility(View.GONE);
        }


        // TxtTipoVhc is null on the old screen, and lyTipoVhc with it, so there is no row to set.
        if (TxtTipoVhc != null) {
            // An empty IdTipoVhc hides the row, and so does an id not found among the loaded
            // types.
            if (mOrden.IdTipoVhc.isEmpty()) {
                lyTipoVhc.setVisibility(View.GONE);
            } else {
                tipovhc tipoVehSolicitado = BuscarTipoVehiculo(mOrden.IdTipoVhc.trim());
                if (tipoVehSolicitado != null) {
                    TxtTipoVhc.setText(tipoVehSolicitado.descripcion);
                    lyTipoVhc.setVisibility(View.VISIBLE);
                } else
                    lyTipoVhc.setVisibility(View.GONE);
            }
        }

        CambiarColorEstado((Orden) OrdenActual);


        // For one fixed master company id the company name is hidden with INVISIBLE, which keeps
        // its space in the layout; otherwise the name comes from the login's company list by the
        // order's idempresa.
        if (idEmpresa.equals("4A026D64-4843-4BAF-93F4-A4B473301043"))
            TxtEmpresa.setVisibility(View.INVISIBLE);
        else {
            Empresa laEmpresa = Empresa.ObtenerEmpresa(mOrden.idempresa, InvesService.mGesMsg.mGesWeb.Get_LoginResult().listEmpresas);
            TxtEmpresa.setText(laEmpresa.nombre);
        }
        // A missing date shows "SIN FECHA" instead of a formatted date.
        if (mOrden.fecha == null)
            TxtFecha.setText("SIN FECHA");
        else
            TxtFecha.setText(Util.DateToString(mOrden.fecha));

        // These checks hide sections for specific fixed master company ids; the first hides nearly
        // all client, user, date, order-number and contact views, and touches TxtApellido only
        // when the flag allowed it to be bound.
        if (idEmpresa.equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) {
            lySalidaDesde.setVisibility(View.GONE);
            TxtEmpresa.setVisibility(View.GONE);
            llUsuario.setVisibility(View.GONE);
            TxtFecha.setVisibility(View.GONE);
            lyDatosCliente.setVisibility(View.GONE);
            LblNumeroDeOrden.setVisibility(View.GONE);
            TxtCliente.setVisibility(View.GONE);
            TxtUsuario.setVisibility(View.GONE);
            if (!EsPantallaAntigua) {
                TxtApellido.setVisibility(View.GONE);
            }
            lyExpediente.setVisibility(View.GONE);
            lyContacto.setVisibility(View.GONE);
            lyColectivo.setVisibility(View.GONE);
        } else if (idEmpresa.equals("0F00C2B0-FFB5-4D0A-B96B-E383A134F50E")) {
            LblNumeroDeOrden.setVisibility(View.GONE);
        } else if (idEmpresa.equals("4A026D64-4843-4BAF-93F4-A4B473301043")) {
            lySalidaDesde.setVisibility(View.GONE);
        }
        if (idEmpresa.equals("9F10C82D-E6A2-4D76-9008-20BCDA7B5ECF")) {
            TxtContacto.setVisibility(View.GONE);
        }
        // Each navigation button is shown only when the matching address has a geolocation, as
        // checked by the base class.
        if (HayDireccionRecogidaGeolocalizada())
            BtnNavegacionRecogida.setVisibility(View.VISIBLE);
        else
            BtnNavegacionRecogida.setVisibility(View.GONE);
        if (HayDireccionEntregaGeolocalizada())
            BtnNavegacionEntrega.setVisibility(View.VISIBLE);
        else
            BtnNavegacionEntrega.setVisibility(View.GONE);

        // From here each row hides on an empty value and otherwise shows it, and the occupants row
        // hides on zero; calling isEmpty directly needs these String fields to be non-null.
        if (mOrden.nombreCliente.isEmpty())
            TxtCliente.setVisibility(View.GONE);
        else {
            TxtCliente.setText(mOrden.nombreCliente);
            TxtCliente.setVisibility(View.VISIBLE);
        }
        if (mOrden.nomllama.isEmpty())
            TxtContacto.setVisibility(View.GONE);
        else {
            TxtContacto.setText(mOrden.nomllama);
            TxtContacto.setVisibility(View.VISIBLE);
        }
        if (mOrden.descColectivo.isEmpty())
            TxtColectivo.setVisibility(View.GONE);
        else {
            TxtColectivo.setText(mOrden.descColectivo);
            TxtColectivo.setVisibility(View.VISIBLE);
        }
        if (mOrden.numOcupantes == 0)
            lyOcupantes.setVisibility(View.GONE);
        else {
            TxtOcupantes.setText(String.valueOf(mOrden.numOcupantes));
            lyOcupantes.setVisibility(View.VISIBLE);
        }

        //USUARIO
        String UsuarioCompleto = mOrden.nomcontacto.trim() + " " + mOrden.apecontacto.trim();
        // Old layout: name and surname in one view. New layout: separate views, and fleet
        // operators also see the budget row.
        if (EsPantallaAntigua) {

            if (UsuarioCompleto.isEmpty())
                TxtUsuario.setVisibility(View.GONE);
            else {
                // Each part is trimmed and the two are joined by one space, e.g. " N " and " S "
                // give "N S".
                TxtUsuario.setText(mOrden.nomcontacto.trim() + " " + mOrden.apecontacto.trim());
                TxtUsuario.setVisibility(View.VISIBLE);
            }
        } else {
            if (mOrden.nomcontacto.trim().isEmpty())
                TxtUsuario.setVisibility(View.GONE);
            else {
                TxtUsuario.setText(mOrden.nomcontacto.trim());
                TxtUsuario.setVisibility(View.VISIBLE);
            }
            if (mOrden.apecontacto.trim().isEmpty())
                TxtApellido.setVisibility(View.GONE);
            else {
                TxtApellido.setText(mOrden.apecontacto.trim());
                TxtApellido.setVisibility(View.VISIBLE);
            }
            if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().soyOperadorFlota) {
                lyLinearLayouttotalPresupuesto.setVisibility(View.VISIBLE);
                // TxttotalPresupuesto is null when the old-screen preference is on, so only the
                // row visibility is set then; otherwise the amount's string form is shown followed
                // by a euro sign.
                if (TxttotalPresupuesto != null)
                    TxttotalPresupuesto.setText(String.valueOf(mOrden.totalPresupuesto).trim() + "€");
            } else {
                lyLinearLayouttotalPresupuesto.setVisibility(View.GONE);
            }
        }


        // The service description, and the technical-info button below, treat an empty value or
        // the literal text "NULL" in any case as absent.
        if (!mOrden.descServicioSolicitable.isEmpty() && !mOrden.descServicioSolicitable.toUpperCase().equals("NULL")) {
            TxtdescServicioSolicitable.setText(mOrden.descServicioSolicitable.trim());
            lydescServicioSolicitable.setVisibility(View.VISIBLE);
        } else
            lydescServicioSolicitable.setVisibility(View.GONE);

        if (!mOrden.urltecinfo.isEmpty() && !mOrden.urltecinfo.trim().toUpperCase().equals("NULL"))
            ButtonInfoTecnica.setVisibility(View.VISIBLE);
        else
            ButtonInfoTecnica.setVisibility(View.GONE);

        if (mOrden.tfnocontacto.isEmpty())
            TxtTlfContacto.setVisibility(View.GONE);
        else {
            TxtTlfContacto.setText(mOrden.tfnocontacto);
            TxtTlfContacto.setVisibility(View.VISIBLE);
        }
        String RecogerEn;
        String EntregarEn;

        // Both addresses start empty, so an order without pickup or delivery data shows a blank
        // line; when present they are joined as street, postcode and town with commas, e.g. "Calle
        // Mayor 1,28001,Madrid".
        RecogerEn = "";
        EntregarEn = "";
        if (mOrden.datosRecogida != null)
            RecogerEn = mOrden.datosRecogida.direccion.trim() +
                    "," + mOrden.datosRecogida.cp.trim() + "," + mOrden.datosRecogida.poblacion.trim();
        if (mOrden.datosEntrega != null)
            EntregarEn = mOrden.datosEntrega.direccion.trim() +
                    "," + mOrden.datosEntrega.cp.trim() + "," + mOrden.datosEntrega.poblacion.trim();
        // Only the pickup address is written here; the delivery address is written in the delivery
        // section below, which blanks it when delivery data is hidden.
        TxtRecogerEn.setText(RecogerEn);

        MostrarObservaciones(mOrden);

        if (mOrden.expediente.isEmpty())
            TxtExpediente.setVisibility(View.GONE);
        else {
            TxtExpediente.setText(mOrden.expediente);
            TxtExpediente.setVisibility(View.VISIBLE);
        }

        if (mOrden.descaveria.isEmpty())
            TxtAveria.setVisibility(View.GONE);
        else {
            TxtAveria.setText(mOrden.descaveria);
            TxtAveria.setVisibility(View.VISIBLE);
        }

        // The requested fleet medium is looked up by tipoSubFlotaId; its description is shown, or
        // its id when the description is empty, and the row hides when the id is blank or not
        // found.
        if ((mOrden.tipoSubFlotaId != null) && (!mOrden.tipoSubFlotaId.isEmpty())) {
            TipoSubFlota mTipoSubFlota = InvesService.Tablas.BuscarTipoSubFlota(mOrden.tipoSubFlotaId);
            if (mTipoSubFlota != null) {
                lyMedioSolicitado.setVisibility(View.VISIBLE);
                if (mTipoSubFlota.descripcion.isEmpty())
                    TxtMedioSolicitado.setText(mTipoSubFlota.id);
                else
                    TxtMedioSolicitado.setText(mTipoSubFlota.descripcion);
            } else
                lyMedioSolicitado.setVisibility(View.GONE);
        } else
            lyMedioSolicitado.setVisibility(View.GONE);

        if (mOrden.matricula.isEmpty())
            TxtMatricula.setVisibility(View.GONE);
        else {
            TxtMatricula.setText(mOrden.matricula);
            TxtMatricula.setVisibility(View.VISIBLE);
        }
        if (mOrden.bastidor.isEmpty())
            lyBastidor.setVisibility(View.GONE);
        else {
            TxtBastidor.setText(mOrden.bastidor);
            lyBastidor.setVisibility(View.VISIBLE);
        }
        if (mOrden.modelo.isEmpty())
            TxtModelo.setVisibility(View.GONE);
        else {
            TxtModelo.setText(mOrden.modelo);
            TxtModelo.setVisibility(View.VISIBLE);
        }
        if (mOrden.color.isEmpty())
            TxtColor.setVisibility(View.GONE);
        else {
            TxtColor.setText(mOrden.color);
            TxtColor.setVisibility(View.VISIBLE);
        }
        if (mOrden.marca.isEmpty())
            TxtMarca.setVisibility(View.GONE);
        else {
            TxtMarca.setText(mOrden.marca);
            TxtMarca.setVisibility(View.VISIBLE);
        }
        // When no departure base is set or found, LblBaseSalida keeps its current text.
        if (mOrden.idbasesal != null && mOrden.idbasesal.length() != 0) {
            BaseSal = Bases.BuscarBase(mOrden.idbasesal, InvesService.Tablas.ListaBases);
            if (BaseSal != null && BaseSal.nombre != null)
                LblBaseSalida.setText(BaseSal.nombre);
        }
        //ORDEN PROGRAMADA
        if (mOrden.tiporecogida.startsWith("D") || mOrden.tiporecogida.length() == 0) {
            //El tipo de recogida pone DIRECCION
            LblTipoRecogida.setText("Direccion");
            LblTallerBase.setVisibility(View.GONE);
        } else {
            if (mOrden.tiporecogida.startsWith("B")) {
                //Si el tipo de recogida es base se muestra el nombre de la base
                LblTallerBase.setVisibility(View.VISIBLE);
                LblTipoRecogida.setText("Base");
                if (mOrden.idbaserecogida != null && mOrden.idbaserecogida.length() != 0) {
                    Base = Bases.BuscarBase(mOrden.idbaserecogida, InvesService.Tablas.ListaBases);
                    if (Base != null && Base.nombre != null)
                        LblTallerBase.setText(Base.nombre);
                }
            }
        }
        // The pickup type is settled in two passes: the one above handles "D" or empty as an
        // address with no place label and "B" as a base with its name, and this one handles "T"
        // with the workshop name and "P" with no label. Example: "T" passes the first block
        // untouched and is labelled "Taller" here; any other code leaves both labels unchanged.
        if (mOrden.tiporecogida.startsWith("T")) {
            //El tipo de recogida pone TALLER
            LblTallerBase.setVisibility(View.VISIBLE);
            LblTipoRecogida.setText("Taller");
            if (mOrden.tallerrecogida != null)
                LblTallerBase.setText(mOrden.tallerrecogida);
        } else if (mOrden.tiporecogida.startsWith("P")) {
            LblTipoRecogida.setText("Parking");
            LblTallerBase.setVisibility(View.GONE);
        }
        //Datos Entrega
        LblTipoEntrega = (TextView) findViewById(R.id.lblTipoEntrega);
        LblTallerBaseEnt = (TextView) findViewById(R.id.lblTallerBaseEnt);

        // Delivery data is hidden in one case only: insurer id "1", a fixed requested-service id
        // and an order state below 7; the same order at state 7 shows it.
        boolean MostrarDatosEntrega = true;

        if ((AseguradoraActual != null)
                && (AseguradoraActual.Id.equals("1"))
                && (mOrden.IdservicioSolicitable.equals("2939daf5-7722-ea11-a812-000d3a3a106a"))
                && (mOrden.estadoSecuencia < 7))
            MostrarDatosEntrega = false;

        if (MostrarDatosEntrega) {
            // The name test drives the name row's visibility and the phone test drives the phone
            // row's. The texts themselves go into the correct views.
            if (lynomcontactoEnt != null) {
                if (!mOrden.nomcontactoEnt.isEmpty()) {
                    lynomcontactoEnt.setVisibility(View.VISIBLE);
                    TxtnomcontactoEnt.setText(mOrden.nomcontactoEnt.trim());
                } else
                    lynomcontactoEnt.setVisibility(View.GONE);
            }

            if (lyTfnoContactoEnt != null) {
                if (!mOrden.TfnoContactoEnt.isEmpty()) {
                    lyTfnoContactoEnt.setVisibility(View.VISIBLE);
                    TxtTfnoContactoEnt.setText(mOrden.TfnoContactoEnt.trim());
                } else
                    lyTfnoContactoEnt.setVisibility(View.GONE);
            }
            TxtEntregarEn.setText(EntregarEn);
            // Delivery type codes: "D" or empty hides both labels, "B" shows the base name, "T"
            // and "C" show tallerentrega, and "P" and "G" hide the place label and set only their
            // type text.
            if (mOrden.tipoentrega.startsWith("D") || mOrden.tipoentrega.length() == 0) {
                //El tipo de entrega pone DIRECCION
                LblTipoEntrega.setText("Direccion");
                LblTipoEntrega.setVisibility(View.GONE);
                LblTallerBaseEnt.setVisibility(View.GONE);
            } else {
                if (mOrden.tipoentrega.startsWith("B")) {
                    //Si el tipo de entrega es base se muestra el nombre de la base
                    LblTallerBaseEnt.setVisibility(View.VISIBLE);
                    LblTipoEntrega.setText("Base");
                    if (mOrden.idbaseentrega != null && mOrden.idbaseentrega.length() != 0) {
                        Base = Bases.BuscarBase(mOrden.idbaseentrega, InvesService.Tablas.ListaBases);
                        if (Base != null && Base.nombre != null)
                            LblTallerBaseEnt.setText(Base.nombre);
                    }
                }
            }
            if (mOrden.tipoentrega.startsWith("T")) {
                //El tipo de entrega pone TALLER
                LblTallerBaseEnt.setVisibility(View.VISIBLE);
                LblTipoEntrega.setText("Taller");
                if (mOrden.tallerentrega != null)
                    LblTallerBaseEnt.setText(mOrden.tallerentrega);
            } else if (mOrden.tipoentrega.startsWith("P")) {
                //El tipo de entrega pone PARKING
                LblTipoEntrega.setText("Parking");
                LblTallerBaseEnt.setVisibility(View.GONE);
            } else if (mOrden.tipoentrega.startsWith("C")) {
                //El tipo de entrega pone TALLER CONCERTADO
                LblTallerBaseEnt.setVisibility(View.VISIBLE);
                LblTipoEntrega.setText("Taller Concertado");
                if (mOrden.tallerentrega != null)
                    LblTallerBaseEnt.setText(mOrden.tallerentrega);
            } else if (mOrden.tipoentrega.startsWith("G")) {
                //El tipo de entrega pone DESGUACE
                LblTipoEntrega.setText("Desguace");
                LblTallerBaseEnt.setVisibility(View.GONE);
            }
        } else {
            // With delivery data hidden, the address, labels, contact rows, change-address button
            // and delivery navigation button are cleared or hidden, overriding what the earlier
            // steps set.
            TxtEntregarEn.setText("");
            LblTipoEntrega.setVisibility(View.GONE);
            LblTallerBaseEnt.setVisibility(View.GONE);
            lynomcontactoEnt.setVisibility(View.GONE);
            lyTfnoContactoEnt.setVisibility(View.GONE);
            BtnModDirEntrega.setVisibility(View.GONE);
            BtnNavegacionEntrega.setVisibility(View.GONE);
        }
	}

    /**
     * For one fixed master company id the order lines are shown only when solucionRisId matches
     * one of two fixed ids, compared case-insensitively; otherwise the lines section hides and the
     * base class is not asked to fill it. Every other company always gets the lines.
     */
    @Override
    public void visualizarLineasOrden(LineaOrden[] aLineasOrden) {
        if(InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A"))
        {
            String solucionRisId =((OrdenGru) OrdenActual).solucionRisId;
            if(!solucionRisId.isEmpty() && ((solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F")) || (solucionRisId.toUpperCase().equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA"))))
            {
                lyDatosArticulos.setVisibility(View.VISIBLE);
                super.visualizarLineasOrden(aLineasOrden);
            }
            else
                lyDatosArticulos.setVisibility(View.GONE);
        }
        else
        {
            lyDatosArticulos.setVisibility(View.VISIBLE);
            super.visualizarLineasOrden(aLineasOrden);
        }
    }

    /**
     * Linear search returning the first type whose trimmed id equals the trimmed argument, or null
     * for a null argument, no match or an empty list.
     */
    private tipovhc BuscarTipoVehiculo(String pIdTipoVh) {
        if (pIdTipoVh != null)
            for (tipovhc oTipo : oListaVehiculos) {
                if (oTipo.id.trim().equals(pIdTipoVh.trim()))
                    return oTipo;
            }
        return null;
    }

    /**
     * Sets the observations as plain text, with no link handling.
     */
    protected void MostrarObservaciones(OrdenGru pOrdenVisualizar) {
        TxtObservaciones.setText((pOrdenVisualizar.observaciones));
    }

    /**
     * Builds a Spanned from fixed HTML and sets LinkMovementMethod on TxtObservaciones so links
     * shown in it can be tapped.
     */
    protected Spanned ObtenerTextoLinks(String pObservaciones) {
        Spanned resultado;
        resultado = Html.fromHtml("<b>text3:</b>  Text with a " +
                "<a href=\"http://www.google.com\">link</a> " +
                "created in the Java source code using HTML.");
        TxtObservaciones.setMovementMethod(LinkMovementMethod.getInstance());
        return resultado;
    }

    /**
     * After the base preparation, opens FinOrdenGru with the order index under "IndOrden" and
     * request code 10, which onActivityResult matches on return.
     */
    protected void IniciarFinalizacion(boolean EsOrdenProgramada) {
        super.IniciarFinalizacion(EsOrdenProgramada);
        Intent mFinOrden = new Intent(this, FinOrdenGru.class);
        mFinOrden.putExtra("IndOrden", nOrdenActual);
        startActivityForResult(mFinOrden, 10);
    }

    /**
     * Only RESULT_OK counts: code 10 finishes the order and code 19 is treated as a successful
     * send; a cancel or any other code does nothing here beyond the base handling.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            FinOrden();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            boolean ResultadoOK = true;
            ResultadoEnvio(ResultadoOK);
        }
    }

    /**
     * The change-delivery-address flow opens only on the transition into state 8: EstadoOld 7 with
     * the order now at 8 opens it, while an EstadoOld already at 8 does not.
     */
    public void ResultadoEnvio(boolean Enviado) {
        super.ResultadoEnvio(Enviado);
        OrdenGru mOrden = (OrdenGru) OrdenActual;
        if ((mOrden.estadoSecuencia == 8) && (EstadoOld != mOrden.estadoSecuencia))
            ModDirEntregaGru();
    }

    /**
     * Only delegates to the base class; onActivityResult reaches it when the finish screen returns
     * OK for request 10.
     */
    public void FinOrden() {
        super.FinOrden();
    }
}
