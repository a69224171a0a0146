/*
 * Runs the app's periodic GPS work. A java.util.Timer ticks once a second, counts ticks toward two
 * intervals and posts message 27 (send the vehicle position) or 29 (check distance to order pickup
 * points) to GesGpsHandler, which calls ProcesarMensaje on the looper of the thread that built the
 * object. Nothing is done until EnviarCoordenadas is true. Positions go out through
 * InvesService.mGesMsg.mGesWeb as a real fix or an all-zero empty one. Proximity checks compare
 * the last known GPS fix with each order's pickup coordinates and send one event per order for the
 * general and the insurer thresholds. The login result from mGesWeb supplies the switches, the
 * thresholds and the default vehicle.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cyratix.invesfleetmobile.webservice.xsds.Aseguradora;
import cyratix.invesfleetmobile.webservice.xsds.Cliente;
import cyratix.invesfleetmobile.webservice.xsds.ListaClientesEmpresa;
import cyratix.invesfleetmobile.webservice.xsds.Orden;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenLog;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.Vehiculo;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Although it extends Thread, run() only creates the listener and the timer and then returns; the
 * repeating work then runs on the Timer's own background thread and on GesGpsHandler's looper.
 */
public class GesGps extends Thread {
    //region Variables
    public LocationManager mLocationManager;
    /**
     * Used to get the location service, show the GPS-off toast and check the fine-location
     * permission.
     */
    public Context mContext;
    /**
     * Cleared only by DetenerGPS; while false, ProcesarMensaje skips the work for messages 27 and
     * 29 and leaves that counter paused.
     */
    public boolean running = true;
    /**
     * Receives message 5555 from ObtenerPosicion when GPS is off and forzargps is set; it is null
     * until SetHandler runs, so reaching that branch earlier throws NullPointerException.
     */
    public Handler GpsHandler;
    /**
     * Master switch for ProcesarMensaje: while false, every timer message is ignored, so no
     * positions are sent, no proximity check runs and the listener is neither started nor stopped.
     */
    public boolean EnviarCoordenadas = false;
    /**
     * Built in run(); it only stores each new fix in mLocation.
     */
    public LocationListener locationListener = null;
    public Location mLocation = null; // Última localización recibida por el listener; se resetea tras enviar la coordenada.
    /**
     * Lets IniciarLecturasGps register the listener at most once and DetenerLecturas unregister it
     * only when registered.
     */
    public boolean ListenerGpsIniciado = false;
    /**
     * Counted in the one-second ticks of timerPosiciones; reaching it posts message 27.
     */
    public int IntervaloLecturas = 40; //cada 40 segundos.
    /**
     * Also counted in one-second ticks, so 20 means a proximity check (message 29) every 20
     * seconds.
     */
    public int IntervaloComprobarLocalizacionAutomatica = 20;
    /**
     * Cached default vehicle, refreshed by ComprobarVehiculo when the default vehicle id changes.
     */
    private Vehiculo oVehiculoActual = null;
    /**
     * Set while message 27 is handled so the timer stops counting; it stays set if running is
     * false.
     */
    private boolean TimerEnvioPosicionesPaused = false;
    /**
     * Incremented and zeroed on the Timer thread, and also zeroed by ResetEnvioPosiciones on the
     * handler's thread.
     */
    private int CntTimerEnvioPosiciones = 0;
    private boolean TimerEnvioLocalizacionAutomaticaPaused = false;
    private int CntTimerEnvioLocalizacionAutomatica = 0;
    /**
     * Replaced by a new Timer in run() and cancelled by DetenerGPS; a cancelled Timer cannot take
     * new tasks.
     */
    private Timer timerPosiciones = new Timer();
//endregion

    //region Consturctor
    public GesGps(Context pContext) {
        // Only stores the context; mLocationManager stays null until run() executes, so the GPS
        // methods need the thread started first.
        mContext = pContext;
    }


    /**
     * Guarda el manejador al que se avisa cuando el GPS está apagado y se obliga a usarlo.
     * @param pHandler Manejador que recibe los avisos del GPS
     * */
    public void SetHandler(Handler pHandler) {
        GpsHandler = pHandler;
    }


    @Override
    public void run() {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // ObtenerPosicion reads getLastKnownLocation rather than mLocation, so registering this
        // listener keeps the GPS provider producing the fixes that call returns.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                mLocation = location;
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        // Zero delay and a 1000 ms period, so the first tick fires at once; scheduleAtFixedRate
        // also catches up on late ticks, so counts follow elapsed seconds.
        timerPosiciones = new Timer();
        timerPosiciones.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                onTimerTick();
            }}, 0, 1000L);
    }

    //region TIMER_HANDLERS
    //Cada segundo se va a lanzar este evento, que se encargará de comprobar si enviar una posición o no.
    private void onTimerTick() {
        // Runs on the Timer thread and only counts and posts messages; all work with orders,
        // location and the network happens later in ProcesarMensaje on GesGpsHandler's looper.
        try {
            // Posted on every tick; ProcesarMensaje has no branch for 55555 and does nothing with
            // it.
            GesGpsHandler.obtainMessage(55555, -1, -1).sendToTarget();

            if (!TimerEnvioPosicionesPaused) {
                CntTimerEnvioPosiciones++;
                // Example with IntervaloLecturas 40: ticks 1 to 39 only count, tick 40 zeroes the
                // counter and posts 27; with >=, lowering the interval below the current count
                // fires on the next tick.
                if (CntTimerEnvioPosiciones >= IntervaloLecturas) {
                    Log.i("TimerTickPosiciones", "Timer Posiciones Funciona.");
                    CntTimerEnvioPosiciones = 0;
                    GesGpsHandler.obtainMessage(27, -1, -1).sendToTarget();
                }
            }

            // Same pattern with its own counter and pause flag, so the two intervals run
            // independently; with the defaults 29 is posted every 20 ticks and 27 every 40.
            if (!TimerEnvioLocalizacionAutomaticaPaused) {
                CntTimerEnvioLocalizacionAutomatica++;
                if (CntTimerEnvioLocalizacionAutomatica >= IntervaloComprobarLocalizacionAutomatica) {
                    Log.i("TimerLocAuto", "Timer ComprobarLocalizacón automatica Funciona.");
                    CntTimerEnvioLocalizacionAutomatica = 0;
                    GesGpsHandler.obtainMessage(29, -1, -1).sendToTarget();
                }
            }

        } catch (Throwable t) {
            // Catching Throwable keeps one failing tick from ending the Timer thread, which would
            // stop every later tick.
            Log.e("TimerTickPosiciones", "Timer Tick Failed.", t);
        }
    }

    /**
     * ProcesarMensaje uses these pause, reset and resume pairs so counting stops while a check
     * runs and restarts from zero after it.
     */
    public void PausarComprobarEnvioAutomaticoLocalizado() {
        TimerEnvioLocalizacionAutomaticaPaused = true;
    }

    public void ReanudarComprobarEnvioAutomaticoLocalizado() {
        TimerEnvioLocalizacionAutomaticaPaused = false;
    }

    public void ResetComprobarEnvioAutomaticoLocalizado() {
        CntTimerEnvioLocalizacionAutomatica = 0;
    }

    public void PausarEnvioPosiciones() {
        TimerEnvioPosicionesPaused = true;
    }
    public void ReanudarEnvioPosiciones() {
        TimerEnvioPosicionesPaused = false;
    }
    public void ResetEnvioPosiciones() {
        CntTimerEnvioPosiciones = 0;
    }

    /**
     * Created by the no-argument Handler constructor while the object is constructed, so it binds
     * to the constructing thread's Looper; that thread must have one, and every ProcesarMensaje
     * call runs there.
     */
    public final Handler GesGpsHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            ProcesarMensaje(msg);
        }
    };

    public void ProcesarMensaje(android.os.Message msg) {
        if (EnviarCoordenadas) {
            //Si tenemos que enviar posiciones tendremos que comprobar tanto la técnica como la automática
            if (msg.what == 27) { //Refresco envio coordenadas con intervalos
                // Pausing before the work and resetting after it makes the next interval count
                // from the end of this check, not from the tick that posted it.
                PausarEnvioPosiciones();
                if (running) {
                    ComprobarEnvioCoordenada();
                    ResetEnvioPosiciones();
                    ReanudarEnvioPosiciones();
                }
            } else if (msg.what == 29) {
                //Estamos cada xxx segundos preguntando si tenemos que enviar el localización automatica
                //Si distancia < x se envia la locación al backend
                PausarComprobarEnvioAutomaticoLocalizado();
                // Runs before the running test: it registers or unregisters the listener to match
                // the current settings and pending orders.
                ComprobarListener();
                if (running) {
                    ComprobarEnvíoLocalizadoAutomatico();
                    ResetComprobarEnvioAutomaticoLocalizado();
                    ReanudarComprobarEnvioAutomaticoLocalizado();
                }
            }
        }
    }

    /**
     * Each order can get two separate events: the general one uses the login threshold and the
     * AutomaticLocationSentMobile flag, the insurer one uses the client's insurer threshold and
     * its own flag.
     */
    public void ComprobarEnvíoLocalizadoAutomatico() {
        //Comprobar si hay alguna orden con minDistancia
        if (HayOrdenesPendientesEnvioLocalizadoAutomatico()) {
            // The pre-check accepts an order when either threshold is set or either flag is
            // unsent, so this loop tests each event again with its own threshold and flag.
            for (int ind = 0; ind < InvesService.mGesMsg.Ordenes.size(); ind++) {
                Orden oOrden = (Orden) InvesService.mGesMsg.Ordenes.get(ind);
                if (oOrden.RecogidaGeolocalizada()) {
                    //Si esta geolocalizada comprobar la distancia
                    //Si el cliente es de aseguradora
                    if (!oOrden.AutomaticLocationSentMobile() && oOrden.estadoSecuencia >= 4) {
                        // A threshold of 0 means that event is off, so no position is read for it;
                        // orders before sequence state 4 never get an event.
                        if (ObtenerMinDistanceAutomaticLocationSent(oOrden) != 0) {
                            ComprobarEnvioLocalizadoOrden(oOrden, ind);
                        }
                    }
                    // Checked independently of the general event, so an order may send one, both
                    // or neither.
                    if (!oOrden.AutomaticLocationSentMobileAseguradora() && oOrden.estadoSecuencia >= 4) {
                        if (ObtenerMinDistanceAutomaticLocationSentAseguradora(oOrden) != 0) {
                            ComprobarEnvioLocalizadoOrdenAseguradora(oOrden, ind);
                        }
                    }
                }
            }
        }
    }

    /**
     * The result depends only on the login result's setting, in the meters distanceTo gives; 0
     * means the general event is off.
     */
    public int ObtenerMinDistanceAutomaticLocationSent(Orden pOrden) {
        int MinDistance = 0;

        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().MinDistanceAutomaticLocationSent != 0) {
            MinDistance = InvesService.mGesMsg.mGesWeb.Get_LoginResult().MinDistanceAutomaticLocationSent;
        }

        return MinDistance;
    }

    /**
     * Threshold from the insurer of the order's client, parsed from text: no insurer or an empty
     * string gives 0, and non-numeric text makes Integer.parseInt throw NumberFormatException out
     * of this method.
     */
    public int ObtenerMinDistanceAutomaticLocationSentAseguradora(Orden pOrden) {
        int MinDistance = 0;

        //1) Obtener aseguradora.
        Aseguradora oAseg = ObtenerAseguradora(pOrden);

        if (oAseg != null && oAseg.MinDistanceAutomaticLocationSent.isEmpty() == false) {
            if (Integer.parseInt(oAseg.MinDistanceAutomaticLocationSent) != 0) {
                MinDistance = Integer.parseInt(oAseg.MinDistanceAutomaticLocationSent);
            }
        }

        return MinDistance;
    }

    /**
     * Returns false for a null or empty order list and stops at the first order that could still
     * need either event; the short-circuit || skips the insurer lookup when the general threshold
     * is already set.
     */
    private boolean HayOrdenesPendientesEnvioLocalizadoAutomatico() {
        boolean BuscarOrdenesPendientesEnvioLocalizadoAutomatico = false;
        if (InvesService.mGesMsg.Ordenes != null && InvesService.mGesMsg.Ordenes.size() != 0) {
            for (int ind = 0; ind < InvesService.mGesMsg.Ordenes.size(); ind++) {
                Orden oOrden = (Orden) InvesService.mGesMsg.Ordenes.get(ind);
                if (oOrden.RecogidaGeolocalizada()) {
                    //Si esta geolocalizada comprobar la distancia
                    //Si el cliente es de aseguradora
                    if (oOrden.estadoSecuencia >= 4) { //Solo a partir del estado de secuencia 4.
                        if (ObtenerMinDistanceAutomaticLocationSent(oOrden) != 0 || ObtenerMinDistanceAutomaticLocationSentAseguradora(oOrden) != 0) {
                            if (!oOrden.AutomaticLocationSentMobile() || !oOrden.AutomaticLocationSentMobileAseguradora()) {
                                BuscarOrdenesPendientesEnvioLocalizadoAutomatico = true;
                            }
                        }
                    }
                }
                if (BuscarOrdenesPendientesEnvioLocalizadoAutomatico == true) { //Si ya hemos encontrado una orden que cumpla los requisitos dejamos de buscar.
                    break;
                }
            }
        }
        return BuscarOrdenesPendientesEnvioLocalizadoAutomatico;
    }

    /**
     * Linear search for the company entry whose trimmed idEmpresa equals the order's idempresa,
     * then for the client with the order's trimmed idcliente. With no match it returns a new empty
     * Cliente, never null. The break leaves only the inner loop, so a later company entry with the
     * same ids would replace an earlier match.
     */
    public Cliente ObtenerCliente(Orden pOrden) {
        Cliente poCliente = new Cliente();
        ListaClientesEmpresa oListaClientesEmpresa = new ListaClientesEmpresa();

        for (int ind = 0; ind < InvesService.Tablas.ListaClientes.toArray().length; ind++) {
            oListaClientesEmpresa = (ListaClientesEmpresa) InvesService.Tablas.ListaClientes.get(ind);
            if (oListaClientesEmpresa.idEmpresa.trim().equals(pOrden.idempresa.trim())) {
                for (int indClientes = 0; indClientes < oListaClientesEmpresa.Clientes.length; indClientes++) {
                    if (oListaClientesEmpresa.Clientes[indClientes].id.trim().equals(pOrden.idcliente.trim())) {
                        poCliente = oListaClientesEmpresa.Clientes[indClientes];
                        break; //Salimos del bucle Clientes
                    }
                }
            }
        }
        return poCliente;
    }

    /**
     * Yields null when the client's AseguradoraId is empty or BuscarAseguradora finds nothing;
     * callers treat null as threshold 0.
     */
    public Aseguradora ObtenerAseguradora(Orden poOrden) {
        Aseguradora oAseg = null;
        Cliente oCli = ObtenerCliente(poOrden);
        if (oCli != null && oCli.AseguradoraId.isEmpty() == false) {
            oAseg = InvesService.Tablas.BuscarAseguradora(oCli.AseguradoraId);
        }
        return oAseg;
    }

    /**
     * Sends a position only when the login result enables GPS and the default vehicle's
     * tipolocalizacion contains "PDA"; any exception is printed and swallowed so the handler keeps
     * working, and the result is always true.
     */
    private boolean ComprobarEnvioCoordenada() {
        if (EnviarCoordenadas) {
            try {
                Vehiculo oVehiculo = Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos, InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);

                //Comprobar que el vehículo tenga el geolocalizador a PDA
                if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().activargps && (oVehiculo != null && (oVehiculo.tipolocalizacion.contains("PDA")))) {
                    Log.i("GesGps", "Enviaría posición");
                    EnviarCoordenada();
                } else {
                    Log.i("GesGps", "No enviaría posición");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
    //endregion

    private void ComprobarVehiculo() {
        // Searches again only when nothing is cached or the default vehicle id has changed, so a
        // vehicle switch after login is seen at the next check.
        if (oVehiculoActual == null || (oVehiculoActual != null && oVehiculoActual.id != InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet)) {
            oVehiculoActual = Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos, InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);
        }
    }

    /**
     * GPS stays registered while position sending is set for a PDA vehicle or some order still
     * waits for a proximity event; otherwise readings stop. Both paths return false.
     */
    private boolean ComprobarListener() {
        ComprobarVehiculo();
        //Si la aplicación (Configuración remota) indica que tenemos que enviar posiciones o hay ordenes con localizado automatico y
        // tenemos el listener apagado Prendemos el gps.
        if ((InvesService.mGesMsg.mGesWeb.Get_LoginResult().activargps && (oVehiculoActual != null && (oVehiculoActual.tipolocalizacion.contains("PDA")))) || HayOrdenesPendientesEnvioLocalizadoAutomatico() == true) {
            //Encender LocationListener
            if (ListenerGpsIniciado == false) {
                IniciarLecturasGps();
            }

        } else {
            //Apagar LocationListener
            DetenerLecturas();
            return false;
        }
        return false;
    }

    /**
     * Accepts a sentence only if it starts with '$', has a '*' and the XOR of the bytes between
     * them equals the hex number after '*'. Example: "$AB*03" gives 'A' 0x41 XOR 'B' 0x42 = 0x03,
     * which matches 03. A missing '$' or '*' returns false without parsing; an empty string throws
     * from charAt(0), and non-hex text after '*' throws NumberFormatException.
     */
    private boolean isValidForNmea(String pNmeaSentence) {
        byte sum = 0;
        byte[] sentence = pNmeaSentence.getBytes();
        int checksumPosition = pNmeaSentence.indexOf("*");
        boolean nmeaSentenceValid = pNmeaSentence.charAt(0) == '$' && checksumPosition != -1;

        if (nmeaSentenceValid) { // extract NMEA sentence checksum
            int checksum = Integer.parseInt(pNmeaSentence.substring(checksumPosition + 1, pNmeaSentence.length()).trim(), 16); // calculate own checksum
            for (int i = 1; i < checksumPosition; i++) {
                sum ^= sentence[i];
            }
            if (checksum != sum) {
                return false;
            }
        }
        return nmeaSentenceValid;
    }

    //region GPS_METODOS

    public void IniciarLecturasGps() {
        // With GPS off it only shows a toast and leaves ListenerGpsIniciado false, so the next
        // message-29 check tries again. A minimum time and distance of 0 request every fix; this
        // overload without a Looper argument needs a Looper thread, and the handler's thread
        // supplies one.
        try {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
                Toast.makeText(mContext, "GPS APAGADO. Compruebe el estado del GPS", Toast.LENGTH_LONG).show();
            } else {
                ListenerGpsIniciado = true;
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DetenerLecturas() {
        // Repeated calls do nothing once the flag is false.
        try {
            if (ListenerGpsIniciado == true) {
                mLocationManager.removeUpdates(locationListener);
                ListenerGpsIniciado = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears running first, then cancels the timer so no new ticks post messages, then unregisters
     * the listener.
     */
    public void DetenerGPS() {
        running = false;
        timerPosiciones.cancel();
        DetenerLecturas();

    }

    /**
     * Builds an iLocation from the GPS provider's last known fix, with three outcomes. It is
     * filled when a fix exists. EnviarVacia is set when GPS is off without forzargps, the
     * permission is missing or there is no fix. With GPS off and forzargps, neither happens and
     * message 5555 goes to GpsHandler.
     */
    public iLocation ObtenerPosicion() {
        iLocation miLocation = new iLocation();

        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
            if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().forzargps) {
                GpsHandler.obtainMessage(5555, -1, -1).sendToTarget();
            } else {
                miLocation.EnviarVacia = true;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                miLocation.oLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            }
            if (miLocation.oLocation != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    // Operaciones para API17+
                    long ElapsedRealtimeDifference = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                    long GPSTimeInMilliSeconds = ElapsedRealtimeDifference + miLocation.oLocation.getElapsedRealtimeNanos() / 1000000;
                    miLocation.Fecha = new Date(GPSTimeInMilliSeconds);
                } else {
                    // Operaciones para API16-
                    miLocation.Fecha = new Date(miLocation.oLocation.getTime());
                }

                try {
                    miLocation.Velocidad = 0;
                    if (miLocation.oLocation.hasSpeed()) {
                        // Converts m/s to km/h, then rounds to one decimal. Example: 4.2 m/s gives
                        // 15.12, times 10 is 151.2, rounded 151, so 15.1; 1.2 m/s gives 4.3, which
                        // the next check sets to 0.
                        miLocation.Velocidad = ((miLocation.oLocation.getSpeed() * 3600) / 1000);
                        miLocation.Velocidad = Math.round(miLocation.Velocidad * 10) / 10.0F;
                    }

                    //Si la velocidad es menor de 5 km/hr se pone a cero
                    if (miLocation.Velocidad < 5) {
                        miLocation.Velocidad = 0; //km/H
                    }
                    // getExtras may return null; the resulting exception is caught here, leaving
                    // Satelites at 0 while Velocidad keeps its computed value.
                    miLocation.Satelites = miLocation.oLocation.getExtras().getInt("satellites");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else{
                miLocation.EnviarVacia = true;
            }
        }
        return miLocation;
    }

    /**
     * Measures the straight-line distance in meters from the fix to the order's pickup point,
     * stores it on the order for display and compares it with the login threshold. Example:
     * threshold 200, distance 150.4 sends the event; 250.0 is only logged. Without a fix nothing
     * is stored or sent.
     */
    public void ComprobarEnvioLocalizadoOrden(Orden pOrden, int pIndOrden) {
        iLocation oiLocation = ObtenerPosicion();
        if (oiLocation != null && oiLocation.oLocation != null) {
            int minDistanceAutomaticLocationSent = ObtenerMinDistanceAutomaticLocationSent(pOrden);
            Location loc = new Location("");

            loc.setLatitude(pOrden.datosRecogida.latitud);
            loc.setLongitude(pOrden.datosRecogida.longitud);

            float distance = oiLocation.oLocation.distanceTo(loc);
            //Establecemos la distancia de la orden para que se cargue en la interficie.
            EstablecerDistanciaOrden(pIndOrden, distance);

            if (distance <= minDistanceAutomaticLocationSent) {//Enviar Localizado automatico.
                // Here the order is marked only if the server accepted the event, so a failed send
                // is retried on a later check. The insurer branch below does the same.
                if (enviarAvisoProximidad(oiLocation, pOrden, distance)) {
                    EstablecerAutomaticLocationSentMobile(pIndOrden);
                }
                Log.i("EnviarLocAuto", "Ya estamos a " + String.valueOf(distance) + " metros");
            } else {
                Log.i("EnviarLocAuto", "Distancia actual: " + String.valueOf(distance) + " metros, distancia requerida: " + String.valueOf(minDistanceAutomaticLocationSent));
            }

        } else {
            Log.i("EnviarLocAuto", "No me esta dando posición.");
        }
    }

    /**
     * Same flow with the insurer threshold and flag; it reads its own position, so an order
     * checked for both events reads the location twice and stores its distance twice.
     */
    public void ComprobarEnvioLocalizadoOrdenAseguradora(Orden pOrden, int pIndOrden) {
        iLocation oiLocation = ObtenerPosicion();
        if (oiLocation != null && oiLocation.oLocation != null) {
            int minDistanceAutomaticLocationSentAseguradora = ObtenerMinDistanceAutomaticLocationSentAseguradora(pOrden);
            Location loc = new Location("");

            loc.setLatitude(pOrden.datosRecogida.latitud);
            loc.setLongitude(pOrden.datosRecogida.longitud);

            float distance = oiLocation.oLocation.distanceTo(loc);

            //Establecemos la distancia de la orden para que se cargue en la interficie.
            EstablecerDistanciaOrden(pIndOrden, distance);

            if (distance <= minDistanceAutomaticLocationSentAseguradora) //Enviar Localizado automatico.
            {
                if (enviarAvisoProximidadAseguradora(oiLocation, pOrden, distance)) {
                    EstablecerAutomaticLocationSentMobileAseguradora(pIndOrden);
                }
                Log.i("EnviarLocAutoAseg", "Ya estamos a " + String.valueOf(distance) + " metros");
            } else {
                Log.i("EnviarLocAutoAseg", "Distancia actual: " + String.valueOf(distance) + " metros, distancia requerida: " + String.valueOf(minDistanceAutomaticLocationSentAseguradora));
            }

        } else {
            Log.i("EnviarLocAutoAseg", "No me esta dando posición.");
        }
    }

    /**
     * Casts the order to the subclass for the login sector (GRU, TAX, LOG or REC) to write
     * DistanciaRecogida; other sector ids leave the order as it is, and an order of another
     * subclass raises ClassCastException.
     */
    public void EstablecerDistanciaOrden(int pIndOrden, float pDistancia) {
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
            OrdenGru oOrdenGru = (OrdenGru) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenGru.DistanciaRecogida = pDistancia;
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenGru);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("TAX")) {
            OrdenTax oOrdenTAX = (OrdenTax) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenTAX.DistanciaRecogida = pDistancia;
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenTAX);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("LOG")) {
            OrdenLog oOrdenLOG = (OrdenLog) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenLOG.DistanciaRecogida = pDistancia;
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenLOG);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("REC")) {
            OrdenRec oOrdenREC = (OrdenRec) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenREC.DistanciaRecogida = pDistancia;
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenREC);
        }
    }

    /**
     * Marks the general event as sent through the same sector dispatch, so the pending check and
     * the proximity loop skip this event for the order from then on.
     */
    public void EstablecerAutomaticLocationSentMobile(int pIndOrden) {
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
            OrdenGru oOrdenGru = (OrdenGru) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenGru.SetAutomaticLocationSentMobile();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenGru);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("TAX")) {
            OrdenTax oOrdenTAX = (OrdenTax) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenTAX.SetAutomaticLocationSentMobile();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenTAX);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("LOG")) {
            OrdenLog oOrdenLOG = (OrdenLog) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenLOG.SetAutomaticLocationSentMobile();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenLOG);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("REC")) {
            OrdenRec oOrdenREC = (OrdenRec) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenREC.SetAutomaticLocationSentMobile();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenREC);
        }
    }

    /**
     * Insurer counterpart: sets the insurer flag, which makes the loop skip the insurer event for
     * this order.
     */
    public void EstablecerAutomaticLocationSentMobileAseguradora(int pIndOrden) {
        if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("GRU")) {
            OrdenGru oOrdenGru = (OrdenGru) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenGru.SetAutomaticLocationSentMobileAseguradora();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenGru);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("TAX")) {
            OrdenTax oOrdenTAX = (OrdenTax) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenTAX.SetAutomaticLocationSentMobileAseguradora();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenTAX);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("LOG")) {
            OrdenLog oOrdenLOG = (OrdenLog) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenLOG.SetAutomaticLocationSentMobileAseguradora();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenLOG);
        } else if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().sectorId.equals("REC")) {
            OrdenRec oOrdenREC = (OrdenRec) InvesService.mGesMsg.Ordenes.get(pIndOrden);
            oOrdenREC.SetAutomaticLocationSentMobileAseguradora();
            InvesService.mGesMsg.Ordenes.set(pIndOrden, oOrdenREC);
        }
    }

    /**
     * Returns whether the service accepted the event; an IOException is printed and reported as
     * false, so the caller tries again on a later check. Other exceptions propagate.
     */
    public boolean enviarAvisoProximidad(iLocation pLocation, Orden pOrden, float pDistanciaActual){
        boolean EnvioEvento = false;
        try {
            float Accurrency = pLocation.oLocation.getAccuracy();
            EnvioEvento = InvesService.mGesMsg.mGesWeb.enviarEventoProximidad(pOrden.ordenid, pLocation.Fecha, pLocation.oLocation.getLatitude(), pLocation.oLocation.getLongitude(), pLocation.oLocation.getAltitude(),
                    pLocation.oLocation.getBearing(), pLocation.Satelites, pLocation.Velocidad, 15, Accurrency, pDistanciaActual, pOrden.datosRecogida.latitud, pOrden.datosRecogida.longitud);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return  EnvioEvento;
    }

    /**
     * Insurer counterpart with the same arguments and the same false result on IOException.
     */
    public boolean enviarAvisoProximidadAseguradora(iLocation pLocation, Orden pOrden, float pDistanciaActual){
        boolean EnvioEvento = false;
        try {
            float Accurrency = pLocation.oLocation.getAccuracy();
            EnvioEvento = InvesService.mGesMsg.mGesWeb.enviarEventoProximidadAseguradora(pOrden.ordenid, pLocation.Fecha, pLocation.oLocation.getLatitude(), pLocation.oLocation.getLongitude(), pLocation.oLocation.getAltitude(),
                    pLocation.oLocation.getBearing(), pLocation.Satelites, pLocation.Velocidad, 15, Accurrency, pDistanciaActual, pOrden.datosRecogida.latitud, pOrden.datosRecogida.longitud);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return  EnvioEvento;
    }

    /**
     * With EnviarVacia it sends a zero coordinate so the server knows there is no position; a null
     * fix without EnviarVacia (the forced-GPS case) sends nothing. The socket path is chosen when
     * the login mode text is "1" or the vehicle's mode is 1.
     */
    public void EnviarCoordenada() {
        iLocation oiLocation = ObtenerPosicion();
        if(oiLocation.EnviarVacia){
            EnviarCoordenadaVacia();
        }else if (oiLocation.oLocation != null) {
            Vehiculo oVehiculo = null;

            try {
                oVehiculo = Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos, InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);

                // When the login mode is not "1", oVehiculo is read; its caller in this class has
                // already checked that the vehicle exists.
                if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().modoEnvioPosicionesAppMobile.equals("1") || oVehiculo.modoEnvioPosicionesAppMobile == 1) {
                    InvesService.mGesMsg.mGesWeb.SetInfoGpsSocket(oiLocation.Fecha, oiLocation.oLocation.getLatitude(), oiLocation.oLocation.getLongitude(), oiLocation.oLocation.getAltitude(),
                            oiLocation.oLocation.getBearing(), oiLocation.Satelites, oiLocation.Velocidad, 15);
                } else {
                    InvesService.mGesMsg.mGesWeb.SetInfoGps(oiLocation.Fecha, oiLocation.oLocation.getLatitude(), oiLocation.oLocation.getLongitude(), oiLocation.oLocation.getAltitude(),
                            oiLocation.oLocation.getBearing(), oiLocation.Satelites, oiLocation.Velocidad, 15);
                }

                mLocation = null;// Liberamos por si se llegó a crear.

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the current time with zero coordinates, speed and satellites; unlike EnviarCoordenada,
     * the transport depends only on the login mode, not on the vehicle.
     */
    public void EnviarCoordenadaVacia() {

            try {
                Vehiculo.BuscarVehiculo(InvesService.mGesMsg.mGesWeb.Get_LoginResult().ListVehiculos, InvesService.mGesMsg.mGesWeb.Get_LoginResult().VehiculoIdPredet);

                if (InvesService.mGesMsg.mGesWeb.Get_LoginResult().modoEnvioPosicionesAppMobile.equals("1")) {
                    InvesService.mGesMsg.mGesWeb.SetInfoGpsSocket(new Date(System.currentTimeMillis()),0, 0, 0,0,0, 0, 15);
                } else {
                    InvesService.mGesMsg.mGesWeb.SetInfoGps(new Date(System.currentTimeMillis()),0, 0, 0,0,0, 0, 15);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    //endregion

    public class iLocation {
        /**
         * Null when no fix was read; EnviarVacia then tells EnviarCoordenada whether to send an
         * empty coordinate.
         */
        public Location oLocation;
        /**
         * In km/h, rounded to one decimal and set to 0 below 5.
         */
        public float Velocidad = 0;
        public int Satelites = 0;
        /**
         * Fix time, from elapsed realtime on API 17 and later and from getTime() before that.
         */
        public Date Fecha;
        public boolean EnviarVacia = false; //En caso de que no tengamos datos enviarla vacia para que sepa que no hay posición.
    }

}
