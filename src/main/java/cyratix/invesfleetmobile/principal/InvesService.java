/*
 * Runs the app's background service. onCreate picks the endpoint from the saved build type, builds
 * Config and GesMsg and loads the per-order state records. Once the user is logged in,
 * onStartCommand starts the GesMsg socket thread and the GPS sender a single time each. Events
 * from those workers arrive on mHandler on the main thread; it re-checks news on a worker thread,
 * then calls Avisar to open screens, post notifications and start the looping alert sound. The
 * static members let activities share this state and read or store order records, which are
 * written to a private file after each change.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.gson.Gson;

import cyratix.invesfleetmobile.webservice.client.AmazonS3;
import cyratix.invesfleetmobile.webservice.xsds.EstadoOrdenes;
import cyratix.invesfleetmobile.webservice.xsds.Jornada;
import cyratix.invesfleetmobile.webservice.xsds.LoginResultUsuario;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Central service of the app: holds the shared state (configuration, messages and orders, tables),
 * chooses the web-service endpoint, keeps the per-order state records and raises the alerts for
 * new, modified and cancelled orders and new messages.
 * Clients bind to it with a Messenger: what=3 registers replyTo, what=7 carries a value in arg1;
 * the service answers what=5 (no payload) and what=6 (Bundle "str1").
 */
public class InvesService extends Service {

    /**
     * These are static so activities can reach them without binding; mConfig and mGesMsg are set
     * in onCreate and stay null until the service has been created.
     */
    public static Config mConfig;
    public static GesMsg mGesMsg;
    public static GesTablas Tablas;
    public static GesGps mGesGps;
    public static List<Address> DireccionActual;
    public static Jornada oJornada;
    public static int EstadoActual = 0;
    public static int UltimaPosicionTiempoDemora = 6;
    public static int VersionAxa = 0;
    public static String TIPO_COMPILACION = "M";
    public static String TIPO_SERVIDOR = "";
    public static String FireBaseTocken = "";
    public static String FireBaseTockenEnviado = "";

    public static boolean EnServicio = false;
    public static boolean EnListaServicio = false;
    public static boolean EnMensajeRecibido = false;
    public static boolean EnOrdenAnulada = false;
    public static boolean EnOrdenModificada = false;
    public static boolean EnOrdenRecibida = false;
    public static boolean AbriendoListaServicio = false;
    public static boolean AbriendoOrdenRecibida = false;
    public static boolean NingunCampoEnBlanco = false;
    public static boolean PermitirIniciarJornada = true;
    public static boolean CerrarAppPorDesactivarGPS = false;

    public static Avisador Aviso = new Avisador();
    public static TipoAviso oTipoAviso = new TipoAviso();

    /** Whether new orders still have to be announced (the old order viewer switches it off). */
    public static class Avisador {
        public boolean Avisar = true;
    }

    /** The alert sound, kept playing while any kind of alert is on. */
    public static class TipoAviso {
        /**
         * One flag per alert kind, set by the four public setters: index 0 is message, 1 new
         * orders, 2 modified order and 3 cancelled order.
         */
        private final boolean[] Activos = new boolean[4];
        private MediaPlayer Sonido;

        public void ActivarSonidoMensaje(boolean Activar) { Activar(0, Activar); }
        public void ActivarSonidoOrdenes(boolean Activar) { Activar(1, Activar); }
        public void ActivarSonidoOrdenModificada(boolean Activar) { Activar(2, Activar); }
        public void ActivarSonidoOrdenAnulada(boolean Activar) { Activar(3, Activar); }

        /**
         * Synchronized so checking the flags and creating or releasing the player happen together.
         * Turning on a second kind while one is on keeps the same player, and the sound stops only
         * when all four flags are false. For example, with messages on and orders on, turning
         * messages off leaves the sound playing. Nothing starts while there is no context, and if
         * MediaPlayer.create returns null the next call tries again.
         */
        private synchronized void Activar(int Tipo, boolean Activar) {
            Activos[Tipo] = Activar;
            boolean Alguno = Activos[0] || Activos[1] || Activos[2] || Activos[3];
            if (Alguno && Sonido == null && mContext != null) {
                Sonido = MediaPlayer.create(mContext, R.raw.aviso_mensaje_maestro);
                if (Sonido != null) {
                    Sonido.setLooping(true);
                    Sonido.start();
                }
            } else if (!Alguno && Sonido != null) {
                Sonido.stop();
                Sonido.release();
                Sonido = null;
            }
        }
    }

    /**
     * Set true at the end of onCreate and false in onDestroy; read through isRunning.
     */
    private static boolean Corriendo = false;
    /**
     * The application context, saved in onCreate so the static helpers can reach files, system
     * services and the sound; it is null before then.
     */
    private static Context mContext;
    /**
     * Per-order state records, loaded from FICHERO_ESTADOS in onCreate and rewritten in full after
     * each change.
     */
    private static ArrayList<EstadoOrdenes> EstadosOrdenes = new ArrayList<>();
    private static final String FICHERO_ESTADOS = "EstadoOrdenes.dat";
    private static final int NOTIFICACION_MENSAJE = 1;
    /**
     * Reply Messengers of bound clients, added by what=3 and removed when a send to them fails.
     */
    private final ArrayList<Messenger> Clientes = new ArrayList<>();

    /** Messages of GesMsg (0 news, 1 cancelled orders, 3/4 connection) and of the socket (2 news). */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 1:
                    Avisar();
                    break;
                // The socket reports news. GesMsg.Chequear runs on a worker thread, then message 0
                // brings control back to this main-thread handler, which calls Avisar. Nothing is
                // checked until there is a login result.
                case 2:
                    new Thread() {
                        public void run() {
                            if (mGesMsg != null && mGesMsg.mGesWeb.Get_LoginResult() != null) {
                                mGesMsg.Chequear();
                                mHandler.obtainMessage(0).sendToTarget();
                            }
                        }
                    }.start();
                    break;
                case 3:
                case 4:
                    // Code 3 means connected and code 4 disconnected; clients are then told to
                    // refresh with what=5.
                    mGesMsg.Conectado = msg.what == 3;
                    Enviar(5);
                    break;
                case 5555: // GesGps: the GPS is off and the company makes it mandatory
                    // The flag makes the mandatory-GPS screen open only once, however many times
                    // GesGps reports it.
                    if (!CerrarAppPorDesactivarGPS) {
                        CerrarAppPorDesactivarGPS = true;
                        Abrir(AvisoGpsObligatorio.class);
                    }
                    break;
            }
        }
    };

    final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3 && msg.replyTo != null) {
                Clientes.add(msg.replyTo);
            } else if (msg.what == 7 && msg.replyTo != null) {
                // Any what=7 is answered with what=5 to its sender alone; if that answer fails,
                // the sender is also dropped from the registered clients.
                if (msg.arg1 == 10) oTipoAviso.ActivarSonidoMensaje(false); // GMensaje: the messages are being read
                try {
                    msg.replyTo.send(Message.obtain(null, 5));
                } catch (RemoteException e) {
                    Clientes.remove(msg.replyTo);
                }
            }
        }
    });

    private void Enviar(int what) {
        // Iterates over a copy so a failing client can be removed from Clientes inside the loop
        // without breaking the iteration.
        for (Messenger Cliente : new ArrayList<>(Clientes)) {
            try {
                Cliente.send(Message.obtain(null, what));
            } catch (RemoteException e) {
                Clientes.remove(Cliente);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mContext must be set before CargarEstados, which reads the file from its files
        // directory.
        mContext = getApplicationContext();
        SharedPreferences settings = getSharedPreferences("Config", Context.MODE_PRIVATE);
        // The saved build type picks the server code: D gives DE, S gives SA, and any other code,
        // including the default M, gives FE01.
        TIPO_COMPILACION = settings.getString("Tipo_Compilacion", TIPO_COMPILACION);
        if (TIPO_COMPILACION.equals("D")) TIPO_SERVIDOR = "DE";
        else if (TIPO_COMPILACION.equals("S")) TIPO_SERVIDOR = "SA";
        else TIPO_SERVIDOR = "FE01";
        mConfig = new Config(this);
        mConfig.DestinoWeb = TIPO_COMPILACION;
        mGesMsg = new GesMsg(this, mHandler);
        // The URL comes from the same code as DestinoWeb; L is the only code that also sets a
        // separate calls URL from Config.
        mGesMsg.mGesWeb.Set_Url(ObtenerUrl(mConfig, TIPO_COMPILACION));
        if (TIPO_COMPILACION.equals("L")) mGesMsg.mGesWeb.Set_UrlCalls(mConfig, TIPO_COMPILACION);
        mGesMsg.mGesWeb.Set_CredencialesWs(mConfig.UsuarioWs, mConfig.PasswordWs);
        mGesMsg.mGesWeb.Set_CredencialesUsuario(mConfig.UsuarioCalls, mConfig.PasswordCalls);
        CargarEstados();
        new Notificaciones(this);
        Corriendo = true;
        AmazonS3.Iniciar(this);
    }

    /** The web-service URL of an endpoint code (the codes of R.array.EndPoints). */
    public static String ObtenerUrl(Config pConfig, String pTipo) {
        // Any code not listed, for example an empty string, falls back to Config.Url.
        switch (pTipo) {
            case "T": return pConfig.UrlTest;
            case "B": return pConfig.UrlBeta;
            case "M": return pConfig.UrlMobile;
            case "J": return pConfig.UrlJMP;
            case "D": return pConfig.UrlDesarrollo;
            case "S": return pConfig.UrlSandBox;
            case "L": return pConfig.UrlLocal;
            default: return pConfig.Url;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients only get the Messenger binder, so they talk to the service through
        // messages rather than direct calls.
        return mMessenger.getBinder();
    }

    /** Started again after the login (main.IniciarSesion): opens the control socket of the operator and starts the GPS. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both blocks need a logged-in user, and the isAlive and null checks keep a repeated start
        // from launching a second socket thread or GPS sender. The user id sent is empty when
        // there is no LoginResultUsuario.
        if (mGesMsg.mGesWeb.Get_LogadoEnSistema() && !mGesMsg.GR.isAlive()) {
            LoginResultUsuario oUsuario = mGesMsg.mGesWeb.Get_LoginResultUsuario();
            mGesMsg.GR.SetHandler(mHandler);
            mGesMsg.GR.SetDatosConexion(mGesMsg.mGesWeb.Get_LoginResult().OperarioId, mGesMsg.mGesWeb.Get_LoginResult().FlotaId,
                    oUsuario == null ? "" : oUsuario.UsuarioId);
            mGesMsg.GR.start();
        }
        if (mGesMsg.mGesWeb.Get_LogadoEnSistema() && mGesGps == null) {
            mGesGps = new GesGps(this);
            mGesGps.SetHandler(mHandler);
            mGesGps.EnviarCoordenadas = true;
            mGesGps.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed; the intent itself
        // is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Corriendo = false;
        // oTipoAviso is static and outlives the service, so the message alert flag is cleared
        // here; the sound stops only if the other three kinds are off too.
        if (mGesMsg != null) mGesMsg.GR.Detener();
        if (mGesGps != null) mGesGps.DetenerGPS();
        mGesGps = null;
        oTipoAviso.Activar(0, false);
        super.onDestroy();
    }

    public static boolean isRunning() {
        return Corriendo;
    }

    public static boolean IsInternetOn() {
        // Returns false when mContext has not been set, when there is no ConnectivityManager or
        // when there is no active network.
        ConnectivityManager cm = mContext == null ? null : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the notice of what GesMsg has found new, unless that notice is already showing. */
    private void Avisar() {
        if (mGesMsg == null) return;
        // The Abriendo flags are set before the screen opens, so a second Avisar that arrives
        // before that screen sets its En flag does not open it again. Nothing opens for new orders
        // while EnServicio is set or Aviso.Avisar is false.
        if (mGesMsg.HayOrdenesNuevas && !EnListaServicio && !AbriendoListaServicio && !EnServicio && Aviso.Avisar) {
            AbriendoListaServicio = true;
            Abrir(ListaOrdenesProgramadas.class);
        }
        if (mGesMsg.HayOrdenesNuevas && !EnOrdenRecibida && !AbriendoOrdenRecibida && !EnServicio && Aviso.Avisar) {
            AbriendoOrdenRecibida = true;
            oTipoAviso.ActivarSonidoOrdenes(true);
            Abrir(OrdenRecibida.class);
        }
        // HayModificacionesOrdenes and HayOrdenesNuevas are not cleared here, while the
        // cancelled-order and message flags below are reset as soon as they are handled.
        if (mGesMsg.HayModificacionesOrdenes && !EnOrdenModificada && !EnServicio) {
            oTipoAviso.ActivarSonidoOrdenModificada(true);
            Notificar(R.string.Notificacion_Modificacion, "Se ha modificado una orden");
            Abrir(OrdenModificada.class);
        }
        if (mGesMsg.HayBajasOrdenes && !EnOrdenAnulada) {
            mGesMsg.HayBajasOrdenes = false;
            oTipoAviso.ActivarSonidoOrdenAnulada(true);
            Abrir(OrdenAnulada.class);
        }
        if (mGesMsg.HayMensajesNuevos && !EnMensajeRecibido) {
            mGesMsg.HayMensajesNuevos = false;
            // A message notice shows only while GesMsg still counts unread messages; the flag is
            // cleared either way.
            if (mGesMsg.GetNroMensajesPendientesLeer() > 0) {
                oTipoAviso.ActivarSonidoMensaje(true);
                Notificar(NOTIFICACION_MENSAJE, "Mensaje nuevo de base");
                Abrir(GMensaje.class);
            }
        }
        // Clients are told to refresh after every check, whether or not anything opened.
        Enviar(5);
    }

    private void Abrir(Class<?> Pantalla) {
        startActivity(new Intent(this, Pantalla).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void Notificar(int Id, String Texto) {
        // The notification id is also the PendingIntent request code, so each kind keeps its own
        // intent and a new notice of the same kind replaces the old one.
        PendingIntent pi = PendingIntent.getActivity(this, Id, new Intent(this, IntentNotificacion.class), PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(this, new Notificaciones(this).CanalNotificacionesGenerales)
                .setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.app_name))
                .setContentText(Texto).setContentIntent(pi).setAutoCancel(true).build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(Id, n);
    }

    // ---- per-order state records, kept in a file so they survive a restart ----

    @SuppressWarnings("unchecked")
    private static void CargarEstados() {
        // The list is reset first, so a missing or unreadable file leaves no records rather than
        // old ones.
        EstadosOrdenes = new ArrayList<>();
        File f = new File(mContext.getFilesDir(), FICHERO_ESTADOS);
        if (!f.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            EstadosOrdenes = (ArrayList<EstadoOrdenes>) in.readObject();
        } catch (Exception e) {
            // an unreadable file holds no records
        }
    }

    private static void GuardarEstados() {
        // Does nothing before onCreate has set mContext; write errors are only printed.
        if (mContext == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mContext.getFilesDir(), FICHERO_ESTADOS)))) {
            out.writeObject(EstadosOrdenes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EstadoOrdenes GetEstadoOrden(String ordenId) {
        // Linear search that returns the first record whose OrdenId equals the id, or null.
        for (EstadoOrdenes Eo : EstadosOrdenes)
            if (Eo.OrdenId.equals(ordenId)) return Eo;
        return null;
    }

    /** Copies every non-null field of one object to the field of the same name of the other. */
    private static void Copiar(Object Desde, Object Hasta) {
        // Only the public fields of EstadoOrdenes are walked, and the source's type sets the
        // direction. From a record, each field is read from it and written to the order's field of
        // the same name; otherwise it is read from the order and written to the record. Null
        // values are skipped, so a null never erases a stored value.
        boolean DesdeEstado = Desde instanceof EstadoOrdenes;
        for (Field fe : EstadoOrdenes.class.getFields()) {
            try {
                Field fd = DesdeEstado ? fe : Desde.getClass().getField(fe.getName());
                Field fh = DesdeEstado ? Hasta.getClass().getField(fe.getName()) : fe;
                Object Valor = fd.get(Desde);
                if (Valor != null) fh.set(Hasta, Valor);
            } catch (Exception ignored) {
                // a field the order does not have, or of another type
            }
        }
    }

    /**
     * Creates the record the first time an order is saved, then copies into it and writes the
     * whole list to the file.
     */
    private static void Guardar(Orden pOrden) {
        EstadoOrdenes Eo = GetEstadoOrden(pOrden.ordenid);
        if (Eo == null) {
            Eo = new EstadoOrdenes(pOrden.ordenid);
            EstadosOrdenes.add(Eo);
        }
        Copiar(pOrden, Eo);
        GuardarEstados();
    }

    private static <T extends Orden> T Recuperar(T pOrden) {
        EstadoOrdenes Eo = GetEstadoOrden(pOrden.ordenid);
        // An order with no record comes back unchanged.
        if (Eo == null) return pOrden;
        Copiar(Eo, pOrden);
        // The located date set by PonerFechaLocalizado takes priority over any feclocalizado that
        // came from the copy.
        if (Eo.FechaLocalizado != null) pOrden.feclocalizado = Eo.FechaLocalizado;
        return pOrden;
    }

    public static void ActualizarEstadoOrden(OrdenGru pOrden) { Guardar(pOrden); }
    public static void ActualizarEstadoOrdenRec(OrdenRec pOrden) { Guardar(pOrden); }
    public static void ActualizarEstadoOrdenTax(OrdenTax pOrden) { Guardar(pOrden); }

    public static OrdenGru ActualizarOrdenGruDesdeEstadoOrden(OrdenGru pOrden) { return Recuperar(pOrden); }
    public static OrdenRec ActualizarOrdenRecDesdeEstadoOrden(OrdenRec pOrden) { return Recuperar(pOrden); }
    public static OrdenTax ActualizarOrdenTaxDesdeEstadoOrden(OrdenTax pOrden) { return Recuperar(pOrden); }

    /** Drops the records of the orders that are no longer held. */
    public static void LimpiarEstadoOrden() {
        ArrayList<EstadoOrdenes> Vigentes = new ArrayList<>();
        // Keeps a record only while GesMsg finds its order (an index other than -1); with no
        // GesMsg, every record is dropped.
        for (EstadoOrdenes Eo : EstadosOrdenes)
            if (mGesMsg != null && mGesMsg.BuscarOrdenPorOrdenId(Eo.OrdenId) != -1) Vigentes.add(Eo);
        EstadosOrdenes = Vigentes;
        GuardarEstados();
    }

    public static void PonerFechaLocalizado(String ordenId, Date pFecha) {
        EstadoOrdenes Eo = GetEstadoOrden(ordenId);
        if (Eo == null) {
            Eo = new EstadoOrdenes(ordenId);
            EstadosOrdenes.add(Eo);
        }
        // Creates the record if needed, so the date can be stored before the order's own state has
        // been saved; Recuperar later copies it into feclocalizado.
        Eo.FechaLocalizado = pFecha;
        GuardarEstados();
    }

    public static void EliminarPdfParteDescriptivo(String path) {
        // The result of delete is ignored, so a missing file causes no error.
        new File(path).delete();
    }

    public static String SerializarJSON(Object[] pLineas) {
        // Gson writes the array as a JSON array, one element per entry of pLineas.
        return new Gson().toJson(pLineas);
    }
}
