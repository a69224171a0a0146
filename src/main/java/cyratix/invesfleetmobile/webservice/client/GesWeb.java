/*
 * Wraps the SOAP operations the mobile client calls on the fleet web services. Each public method
 * builds a SOAP 1.1 envelope with dotNet set, hands it to a new GestorEnviosWebServices worker
 * thread and blocks until that worker ends. Operations ending in _json authenticate with an
 * AuthenticationHeader built from the service credentials plus the operario and usuario ids, while
 * PJSON operations carry a username and password in the request body. The worker cuts the JSON
 * object out of the raw SOAP response and exposes it both as text and as a JSONObject, which
 * callers turn into result types or a success flag. Login and vehicle-assignment answers are
 * cached in fields and persisted to the Config preferences, and the endpoint fields set by Set_Url
 * or Set_UrlCalls must be in place before any call.
 */
package cyratix.invesfleetmobile.webservice.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import cyratix.invesfleetmobile.principal.Config;
import cyratix.invesfleetmobile.principal.InvesService;
import cyratix.invesfleetmobile.principal.InvesSocketGps;
import cyratix.invesfleetmobile.principal.Utils;
import cyratix.invesfleetmobile.principal.main;
import cyratix.invesfleetmobile.webservice.xsds.AsignacionVehiculoResult;
import cyratix.invesfleetmobile.webservice.xsds.CheckData;
import cyratix.invesfleetmobile.webservice.xsds.LineaOrden;
import cyratix.invesfleetmobile.webservice.xsds.ListarJornadasResult;
import cyratix.invesfleetmobile.webservice.xsds.LoginResult;
import cyratix.invesfleetmobile.webservice.xsds.LoginResultCalls;
import cyratix.invesfleetmobile.webservice.xsds.LoginResultUsuario;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGru;
import cyratix.invesfleetmobile.webservice.xsds.OrdenGruBase;
import cyratix.invesfleetmobile.webservice.xsds.OrdenLog;
import cyratix.invesfleetmobile.webservice.xsds.OrdenRec;
import cyratix.invesfleetmobile.webservice.xsds.OrdenTax;
import cyratix.invesfleetmobile.webservice.xsds.PosicionGps;
import cyratix.invesfleetmobile.webservice.xsds.TablaJson;
import cyratix.invesfleetmobile.webservice.xsds.TipoRespuesta;
import cyratix.invesfleetmobile.webservice.xsds.UbicacionVehiculos;
import cyratix.invesfleetmobile.webservice.xsds.dataFileOrden;
import cyratix.invesfleetmobile.webservice.xsds.objetoMovilSelect;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds per-instance endpoint, credential and session state that every request reads at the moment
 * its envelope is built, so a Set_ method or a login takes effect from the next call onward and
 * never changes a request already sent.
 */
public class GesWeb {

	/**
	 * Action prefix for main-service operations; each method appends its operation name, and
	 * Set_Url replaces the prefix with the configured URL plus a trailing slash.
	 */
	private String SOAP_ACTION = "http://www.fleetvendor.example/fleet/ws/";
	/**
	 * Namespace for main-service request objects and for every AuthenticationHeader element;
	 * Get_Url returns it unchanged.
	 */
	private String NAMESPACE = "http://www.fleetvendor.example/fleet/ws";
	/**
	 * Action prefix for operations sent to the calls service; after Set_Url it is the calls
	 * namespace plus a slash, after Set_UrlCalls it is HostCalls plus a slash.
	 */
	private String SOAP_ACTIONCALLS = "http://www.fleetvendor.example/fleet/";
	private String NAMESPACECALLS = "http://www.fleetvendor.example/fleet";
	/**
	 * Endpoint mCall uses for non-calls requests; only L, D and S builds use mCall, while every
	 * other build takes host and path from InvesService.mConfig in mCallHttps and ignores this
	 * value.
	 */
	private String URL = "http://www.fleetvendor.example/fleet/ws/invesfleetmobile.asmx";
	/**
	 * Calls endpoint mCall uses when the worker's EsCalls flag is set.
	 */
	private String URLCALLS = "http://www.fleetvendor.example/fleet/ws/invesfleetcalls.asmx";

	/**
	 * Service-level credentials written into the AuthenticationHeader of every
	 * header-authenticated request; they stay empty until Set_CredencialesWs runs, and empty
	 * values still produce header elements.
	 */
	private String _UsuarioWs = "";
	private String _PasswordWs = "";
	/**
	 * Sent as operarioId in every header; filled by a successful Login, by SetDatosLogin or by
	 * SetDatosOperarioFlota.
	 */
	private String _operarioId = "";
	/**
	 * Sent as usuarioId in every header; only a successful LoginUsuario fills it.
	 */
	private String _UsuarioId = "";

	/**
	 * Cached login answers; when null, the operario and usuario getters try to rebuild them from
	 * the JSON text stored in preferences.
	 */
	private LoginResult _LoginResult = null;
	private LoginResultUsuario _LoginResultUsuario = null;
	private LoginResultCalls _LoginResultCalls = null;
	/**
	 * Last vehicle-assignment answer, cached by AsignarFlotaaOperario and rebuildable from the
	 * AsignarFlotaaOperarioResult preference.
	 */
	private AsignacionVehiculoResult _AsignarFlotaaOperarioResult = null;
	/**
	 * Most recent server answer; most methods overwrite it only when a reply parsed, so after a
	 * call with no reply it still holds an earlier answer and should be read right after the call
	 * of interest.
	 */
	private TipoRespuesta _TipoRespuestaResult = null;

	/**
	 * Set to true by any successful login or by SetDatosLogin; nothing in this class sets it back
	 * to false, Logout included.
	 */
	private boolean _LogadoEnSistema = false;
	/**
	 * Body credentials for PJSON requests on the main namespace; set by Set_Credenciales, by
	 * SetDatosLogin, or by Login and LoginUsuario only when the server reports success.
	 */
	private String _Usuario = "";
	private String _Password = "";
	/**
	 * Body credentials for requests sent to the calls namespace; set by Set_CredencialesUsuario or
	 * by a LoginUsuarioCalls that returns errorCode 0.
	 */
	private String _UsuarioCalls = "";
	private String _PasswordCalls = "";
	/**
	 * Helper used to turn dates into request text in the order and GPS methods.
	 */
	private Utils Util = new Utils();
	private Context _Context;

	/**
	 * Preferences file named Config opened in mode 0 (private); login and assignment answers are
	 * stored there as raw JSON text.
	 */
	public SharedPreferences settings;
	/**
	 * Editor shared by the persisting methods, each of which commits right after putting its value
	 * so the text is written before the answer is parsed.
	 */
	public SharedPreferences.Editor editor;
	/**
	 * Last JSON text cut from any reply on this instance; it is written from worker threads, so it
	 * reflects whichever call finished its extraction most recently.
	 */
	public String RespuestaWebString = "";

	/**
	 * Keeps the context only to open the Config preferences; no network work happens until a call
	 * method runs.
	 */
	public GesWeb(Context pContext) {
		_Context = pContext;

		// Indicamos el uso de las preferencias de la aplicacion.
		settings = _Context.getSharedPreferences("Config", 0);
		editor = settings.edit();

	}

	/**
	 * Returns the answer of the last LoginUsuarioCalls that got JSON back; unlike the other login
	 * getters it never falls back to preferences.
	 */
	public LoginResultCalls Get_LoginResultCalls(){
		return _LoginResultCalls;
	}
	public boolean Get_LogadoEnSistema() {
		return _LogadoEnSistema;
	}

	public TipoRespuesta Get_TipoRespuesta() {
		return _TipoRespuestaResult;
	}

	/**
	 * Returns the cached assignment answer, rebuilding it from the stored text when the field is
	 * null. An empty or malformed stored value makes the JSONObject constructor throw, which is
	 * caught, so the method returns null and tries again on its next call.
	 */
	public AsignacionVehiculoResult Get_AsignarFlotaaOperarioResult() {
		if (_AsignarFlotaaOperarioResult == null) {
			String td = settings.getString("AsignarFlotaaOperarioResult", "");
			try {
				JSONObject jtd = new JSONObject(td);
				_AsignarFlotaaOperarioResult = new AsignacionVehiculoResult(jtd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return _AsignarFlotaaOperarioResult;
	}

	/**
	 * Same lazy restore from the LoginResult preference, which Login writes on every attempt;
	 * after a failed login it therefore holds that failed answer's text, or an empty string when
	 * no JSON arrived.
	 */
	public LoginResult Get_LoginResult() {
		if (_LoginResult == null) {
			String td = settings.getString("LoginResult", "");
			try {
				JSONObject jtd = new JSONObject(td);
				_LoginResult = new LoginResult(jtd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return _LoginResult;
	}

	/**
	 * Lazy restore of the usuario login answer from the LoginResultUsuario preference; returns
	 * null while that text is absent or not valid JSON.
	 */
	public LoginResultUsuario Get_LoginResultUsuario() {
		if (_LoginResultUsuario == null) {
			String td = settings.getString("LoginResultUsuario", "");
			try {
				JSONObject jtd = new JSONObject(td);
				_LoginResultUsuario = new LoginResultUsuario(jtd);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return _LoginResultUsuario;
	}

	/**
	 * Derives every main and calls endpoint value from one service URL. pUrl must contain a slash,
	 * and outside L builds the part left after the first cut must contain another, or substring
	 * receives -1 and throws StringIndexOutOfBoundsException.
	 */
	public void Set_Url(String pUrl) {
		// Solo las llamadas usan el host sustituido
		String lUrl;
		// D and S builds keep the URL as given; every other build, L included, passes through the
		// host replacement, which leaves the text unchanged when that host name does not occur in
		// it.
		if ((InvesService.TIPO_COMPILACION.equals("D")) || (InvesService.TIPO_COMPILACION.equals("S"))) {
			lUrl = pUrl;
		} else {
			lUrl = pUrl.replace("fleetvendor.example", "fleetcloud.example");
		}
		// Drops the last path segment: for a URL ending in /app/ws this keeps the part ending in
		// /app.
		String NsCalls = lUrl.substring(0, lUrl.lastIndexOf("/"));

		NAMESPACE = pUrl;
		// L builds keep that one-level cut; the others cut one more segment, so the same URL gives
		// a calls namespace without /app.
		if (InvesService.TIPO_COMPILACION.equals("L")) {
			NAMESPACECALLS = NsCalls;
		} else {
			NAMESPACECALLS = NsCalls.substring(0, NsCalls.lastIndexOf("/"));
		}
		// Both prefixes end in a slash so operation names can be appended directly; the calls
		// prefix follows whichever namespace was chosen just above.
		SOAP_ACTION = pUrl + "/";
		SOAP_ACTIONCALLS = NAMESPACECALLS + "/";

		// These two endpoints are used only by HTTP builds through mCall; HTTPS builds read server
		// and file from InvesService.mConfig.
		URL = pUrl + "/invesfleetmobile.asmx";
		URLCALLS = lUrl + "/invesfleetcalls.asmx";
	}

	/**
	 * Points the calls service at one of the Config URLs chosen by a one-letter destination. The
	 * action prefix is always rebuilt from HostCalls, also for L, whose namespace comes from
	 * HostLocal; any letter other than P, T, B, M or L changes only that prefix and leaves
	 * URLCALLS and NAMESPACECALLS as they were.
	 */
	public void Set_UrlCalls(Config pConfig, String DestinoWeb) {
		SOAP_ACTIONCALLS = pConfig.HostCalls + "/";

		if (DestinoWeb.equals("P")) {
			URLCALLS = pConfig.Url + "/invesfleetcalls.asmx";
			NAMESPACECALLS = pConfig.HostCalls;
		} else if (DestinoWeb.equals("T")) {
			URLCALLS = pConfig.UrlTest + "/invesfleetcalls.asmx";
			NAMESPACECALLS = pConfig.HostCalls;
		} else if (DestinoWeb.equals("B")) {
			URLCALLS = pConfig.UrlBeta + "/invesfleetcalls.asmx";
			NAMESPACECALLS = pConfig.HostCalls;
		} else if (DestinoWeb.equals("M")) {
			URLCALLS = pConfig.UrlMobile + "/invesfleetcalls.asmx";
			NAMESPACECALLS = pConfig.HostCalls;
		} else if (DestinoWeb.equals("L")) {
			URLCALLS = pConfig.UrlLocal + "/invesfleetcalls.asmx";
			NAMESPACECALLS = pConfig.HostLocal;
		}

	}

	/**
	 * Returns the main namespace, which after Set_Url equals the URL it was given.
	 */
	public String Get_Url() {
		return NAMESPACE;
	}

	/**
	 * Stores the credentials placed in every AuthenticationHeader; because each header is built
	 * when its request is made, they must be set before the first header-authenticated call.
	 */
	public void Set_CredencialesWs(String pUsuarioWs, String pPasswordWs) {
		_UsuarioWs = pUsuarioWs;
		_PasswordWs = pPasswordWs;
	}

	/**
	 * Stores the body credentials used by requests on the calls namespace, the same fields a
	 * successful LoginUsuarioCalls sets.
	 */
	public void Set_CredencialesUsuario(String pUsuarioCalls, String pPasswordCalls) {
		_UsuarioCalls = pUsuarioCalls;
		_PasswordCalls = pPasswordCalls;
	}

	/**
	 * Stores the body credentials for PJSON requests on the main namespace without contacting the
	 * server.
	 */
	public void Set_Credenciales(String pUsuario, String pPassword) {
		_Usuario = pUsuario;
		_Password = pPassword;
	}

	/**
	 * Sends a fixed test message through call with the header attached; the reply is discarded and
	 * the method always returns null.
	 */
	public Object TestMensaje2() {
		SoapObject request = new SoapObject(NAMESPACE, "testMensaje2");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("estado", "555");
		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		call(SOAP_ACTION + "testMensaje2", envelope);
		return null;
	}

	/**
	 * Requests one company's active data, each flag being passed as a boolean property. Returns
	 * the parsed reply, or null when no reply arrived within the worker's wait, the reply held no
	 * braces, or the cut text would not parse.
	 */
	public JSONObject getActiveDataP(String idCompany, boolean orders, boolean fleet, boolean operators, boolean messages, boolean alarms,
			boolean notifications) {
		SoapObject request = new SoapObject(NAMESPACE, "getActiveDataPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("idCompany", idCompany);
		request.addProperty("orders", orders);
		request.addProperty("fleet", fleet);
		request.addProperty("operators", operators);
		request.addProperty("messages", messages);
		request.addProperty("alarms", alarms);
		request.addProperty("notifications", notifications);

		envelope.setOutputSoapObject(request);

		// Send-and-wait pattern shared by every method here: the worker thread runs the exchange
		// while this thread polls it every 500 ms, so the caller stays blocked for the whole
		// exchange, up to about the worker's 90 s timeout plus its last one-second step.
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "getActiveDataPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		// isAlive becomes false when the worker's run returns, which happens once the Enviar
		// transport thread finishes or the timeout passes, whichever comes first.
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.JsonResult;

	}

	/**
	 * Lists a company's orders for a date range with server-side sorting by the given field and
	 * order; fromRowVer is passed through as text. Like getActiveDataP it authenticates in the
	 * body, sends no header, and returns the parsed reply or null on any failure.
	 */
	public JSONObject listOrdenesGRUPJSON(int idViewType, String idType, String idCompany, String fromDate, String toDate, String sortField,
			String sortOrder, String fromRowVer) {
		SoapObject request = new SoapObject(NAMESPACE, "listOrdenesGRUPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		request.addProperty("idViewType", idViewType);
		request.addProperty("idType", idType);
		request.addProperty("idCompany", idCompany);

		request.addProperty("fromDate", fromDate);
		request.addProperty("toDate", toDate);
		request.addProperty("sortField", sortField);
		request.addProperty("sortOrder", sortOrder);

		request.addProperty("fromRowVer", fromRowVer);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listOrdenesGRUPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.JsonResult;

	}

	/**
	 * Returns the reply's extracted JSON text instead of an object; the text is empty when no
	 * braces were found, and it can be non-empty even when parsing it failed, because it is stored
	 * before the parse.
	 */
	public String listColoresEstado() {
		SoapObject request = new SoapObject(NAMESPACE, "listColoresEstadoPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listColoresEstadoPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}

	/**
	 * Body-authenticated bases list returning reply text; ListarBases reaches a bases list through
	 * the header-authenticated operation instead.
	 */
	public String listBases() {
		SoapObject request = new SoapObject(NAMESPACE, "listBasesPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listBasesPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}

	/**
	 * Requests extra kilometres for an order and always returns a TipoRespuesta: the server's
	 * answer when JSON came back, which also becomes the stored answer, otherwise a local one with
	 * numero -1 and the raw reply as mensaje. That mensaje is empty when no reply text arrived,
	 * since ErrorResult changes only for a received response without braces.
	 */
	public TipoRespuesta PeticionKmExtraAxa(String pordenId, String pKms, String pDestino, String pTipoDestino) {
		SoapObject request = new SoapObject(NAMESPACE, "PeticionKmExtraAxa_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("tcordenId", pordenId);
		request.addProperty("tckms", pKms);
		request.addProperty("tcDestino", pDestino);
		request.addProperty("tcTipoDestino", pTipoDestino);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "PeticionKmExtraAxa_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		try {
			// join waits for the worker to end directly instead of polling; the outcome matches
			// the sleep loops used elsewhere.
			gestorEnvios.join();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		TipoRespuesta lResult = null;
		if (gestorEnvios.JsonResult != null) {
			lResult = new TipoRespuesta(gestorEnvios.JsonResult);
			_TipoRespuestaResult = lResult;
		} else {
			// Local failure answer; the stored answer is not replaced in this branch, so
			// Get_TipoRespuesta still returns the previous one.
			lResult = new TipoRespuesta();
			lResult.numero = -1;
			lResult.mensaje = gestorEnvios.ErrorResult;
		}
		return lResult;
	}

	/**
	 * Sends a titled note for an order, authenticated in both body and header, with the same
	 * result rules as the extra-kilometre request: server answer on JSON, otherwise numero -1 with
	 * the raw reply text.
	 */
	public TipoRespuesta EnviarNotaAxa(String pordenId, String pTitulo, String pObservaciones) {
		SoapObject request = new SoapObject(NAMESPACE, "EnviarNotaAxa_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("tcordenId", pordenId);
		request.addProperty("tcTitulo", pTitulo);
		request.addProperty("tcObservaciones", pObservaciones);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "EnviarNotaAxa_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		try {
			gestorEnvios.join();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		TipoRespuesta lResult = null;
		if (gestorEnvios.JsonResult != null) {
			lResult = new TipoRespuesta(gestorEnvios.JsonResult);
			_TipoRespuestaResult = lResult;
		} else {
			lResult = new TipoRespuesta();
			lResult.numero = -1;
			lResult.mensaje = gestorEnvios.ErrorResult;
		}
		return lResult;
	}

	/**
	 * Asks the server to change the password, sending the current body credentials with the old
	 * and new values. _Password is left as it was, so later PJSON calls keep sending it until
	 * Set_Credenciales or a new login replaces it.
	 */
	public TipoRespuesta cambiarPassword(String pPasswordOld, String pPasswordNew) {
		SoapObject request = new SoapObject(NAMESPACE, "cambiarPassword_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("passwordOld", pPasswordOld);
		request.addProperty("passwordNew", pPasswordNew);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "cambiarPassword_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		try {
			gestorEnvios.join();
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		TipoRespuesta lResult = null;
		if (gestorEnvios.JsonResult != null) {
			lResult = new TipoRespuesta(gestorEnvios.JsonResult);
			_TipoRespuestaResult = lResult;
		} else {
			lResult = new TipoRespuesta();
			lResult.numero = -1;
			lResult.mensaje = gestorEnvios.ErrorResult;
		}
		return lResult;
	}

	/**
	 * Assigns a vehicle and operario to an order. It goes to the main namespace and endpoint with
	 * the main body credentials, not to the calls service, and returns the extracted JSON text.
	 */
	public String asignarVehiculoOrdenCalls(String ordenId, int tipoAsignacion, String idFlota, String idOperario) {
		SoapObject request = new SoapObject(NAMESPACE, "asignarVehiculoOrdenPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		request.addProperty("ordenId", ordenId);
		request.addProperty("tipoAsignacion", tipoAsignacion);
		request.addProperty("idFlota", idFlota);
		request.addProperty("idOperario", idOperario);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "asignarVehiculoOrdenPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;

	}

	/**
	 * Sets an order's state number through the main service and returns the reply text;
	 * cambiarEstadoOrden reaches a state change through the header-authenticated operation and
	 * returns a success flag instead.
	 */
	public String cambiarEstadoOrdenCalls(String ordenId, int estado) {

		SoapObject request = new SoapObject(NAMESPACE, "cambiarEstadoOrdenPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		request.addProperty("ordenId", ordenId);
		request.addProperty("estado", estado);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "cambiarEstadoOrdenPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;

	}

	/**
	 * Body-authenticated single-argument call on the main service; returns the extracted JSON
	 * text, empty when nothing usable came back.
	 */
	public String EstablecerDemoraVistaCalls(String ordenId) {

		SoapObject request = new SoapObject(NAMESPACE, "setDemoraVistaPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		request.addProperty("ordenId", ordenId);

		envelope.setOutputSoapObject(request);

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "setDemoraVistaPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;

	}

	/**
	 * Sends the on/off choice as a SOAP boolean property and returns the reply text.
	 */
	public String setConexionAseguradoraOnPJSONCalls(boolean pActivar) {
		SoapObject request = new SoapObject(NAMESPACE, "setConexionAseguradoraOnPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("activar", pActivar);

		envelope.setOutputSoapObject(request);

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "setConexionAseguradoraOnPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Body-authenticated request that also sends the assignment type and returns raw JSON text,
	 * whereas listarVehiculosPrioritarios uses the header and parses the reply into an array.
	 */
	public String listarVehiculosPrioritariosCalls(String ordenId, int tipoAsignacion) {
		SoapObject request = new SoapObject(NAMESPACE, "listarVehiculosPrioritariosPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		request.addProperty("ordenId", ordenId);
		request.addProperty("tipoAsignacion", tipoAsignacion);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarVehiculosPrioritariosPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Returns the operario state list as JSON text from the body-authenticated operation;
	 * listarEstadoOperario reaches a state list through the header-authenticated one.
	 */
	public String listEstadosOperario() {
		SoapObject request = new SoapObject(NAMESPACE, "listEstadosOperarioPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listEstadosOperarioPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Company list as JSON text; an empty string means no usable reply.
	 */
	public String listEmpresas() {
		SoapObject request = new SoapObject(NAMESPACE, "listEmpresasPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listEmpresasPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Sends the body credentials and the AuthenticationHeader together, as the jornada, password,
	 * note and extra-kilometre methods also do, and returns the tariff list text for the given
	 * type.
	 */
	public String ListarTarifaProductos(String pTipo) {
		SoapObject request = new SoapObject(NAMESPACE, "listarTarifaProductos_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		request.addProperty("tcTipo", pTipo);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTarifaProductos_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Client tariffs for one company, client and type, authenticated in both body and header;
	 * returns the reply text.
	 */
	public String listarTarifasCliente(String pidEmpresa, String pidCliente, String pTipo) {
		SoapObject request = new SoapObject(NAMESPACE, "listarTarifasCliente_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("tcIdEmpresa", pidEmpresa);
		request.addProperty("tcIdCliente", pidCliente);
		request.addProperty("tcTipo", pTipo);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTarifasCliente_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Current working day, fetched through listJornadas with state 0, second state -1 and empty
	 * month and year.
	 */
	public ListarJornadasResult GetJornadaActual() {
		ListarJornadasResult lResult = new ListarJornadasResult();

		lResult = listJornadas(0, -1, "", "");

		return lResult;
	}
	
	/**
	 * Historic days for a month and year given as text, fetched with state 3 and second state -1.
	 */
	public ListarJornadasResult listJornadasHistorico(String pMes, String pAño) {
		ListarJornadasResult lResult = new ListarJornadasResult();

		lResult = listJornadas(3, -1, pMes, pAño);

		return lResult;
	}
	

	/**
	 * Pending days, fetched with state 2, second state -1 and no month or year.
	 */
	public ListarJornadasResult listJornadasPendientes() {
		ListarJornadasResult lResult = new ListarJornadasResult();

		lResult = listJornadas(2, -1,"","");

		return lResult;
	}

	/**
	 * Fetches with state 1 and second state 4 in the two state fields, with no month or year.
	 */
	public ListarJornadasResult listJornadasPendientesAprobar() {
		ListarJornadasResult lResult = new ListarJornadasResult();

		lResult = listJornadas(1, 4,"","");

		return lResult;
	}

	/**
	 * Query shared by the four wrappers above, authenticated in both body and header. The worker's
	 * JSONObject goes straight into ListarJornadasResult, null included when no usable reply
	 * arrived, so that constructor's handling of null decides what callers see then.
	 */
	public ListarJornadasResult listJornadas(int pEstado, int pEstado2, String pMes, String pAño) {
		SoapObject request = new SoapObject(NAMESPACE, "listarJornadas_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("pEstado", pEstado);
		request.addProperty("pEstado2", pEstado2);
		request.addProperty("pMes", pMes);
		request.addProperty("pAño", pAño);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarJornadas_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = (JSONObject) gestorEnvios.JsonResult;

		ListarJornadasResult lResult = new ListarJornadasResult(lJson);
		return lResult;
	}

	/**
	 * Reactivates the day through a body- and header-authenticated call. The reply goes to the
	 * TipoRespuesta constructor even when it is null, and this method never updates the stored
	 * answer.
	 */
	public TipoRespuesta ReActivarJornada() {

		TipoRespuesta lResult = null;

		SoapObject request = new SoapObject(NAMESPACE, "ReActivarJornada_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "ReActivarJornada_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = (JSONObject) gestorEnvios.JsonResult;

		lResult = new TipoRespuesta(lJson);
		return lResult;
	}

	/**
	 * Ends the day, sending the caller-built day JSON text unchanged; null handling and the
	 * untouched stored answer are as in ReActivarJornada.
	 */
	public TipoRespuesta FinalizarJornada(String JornadaJSON) {
		TipoRespuesta lResult = null;

		SoapObject request = new SoapObject(NAMESPACE, "FinalizarJornada_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("JornadaJSON", JornadaJSON);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "FinalizarJornada_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = (JSONObject) gestorEnvios.JsonResult;

		lResult = new TipoRespuesta(lJson);

		return lResult;

	}

	/**
	 * Starts the day with caller-built JSON text; the reply, possibly null, is handed to
	 * TipoRespuesta as in FinalizarJornada.
	 */
	public TipoRespuesta IniciarJornada(String JornadaJSON) {
		TipoRespuesta lResult = null;

		SoapObject request = new SoapObject(NAMESPACE, "IniciarJornada_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("JornadaJSON", JornadaJSON);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "IniciarJornada_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = (JSONObject) gestorEnvios.JsonResult;

		lResult = new TipoRespuesta(lJson);

		return lResult;

	}

	/**
	 * Company clients as JSON text through the body-authenticated operation; listarClientes
	 * reaches a client list through the header-authenticated one.
	 */
	public String listClientes(String idCompany) {
		SoapObject request = new SoapObject(NAMESPACE, "listClientesPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("idCompany", idCompany);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listClientesPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Turns an order into JSON with Gson, writing null fields as explicit nulls and dates through
	 * the ser adapter instead of Gson's default date text; a new Gson instance is built on each
	 * call.
	 */
	public String Serializar(OrdenGruBase pOrden) {
		Gson gson = new GsonBuilder().serializeNulls().registerTypeAdapter(Date.class, ser).create();
		return gson.toJson(pOrden);
	}

	/**
	 * Creates an order by sending it whole as one JSON string, header-authenticated. Returns true
	 * only when a reply parsed and its numero is 0; any failure returns false and leaves the
	 * stored answer as it was.
	 */
	public boolean CrearOrdenGruNew(OrdenGruBase Orden) throws IOException {

		SoapObject request = new SoapObject(NAMESPACE, "crearOrdenGRUNew_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("ordenJSON", Serializar(Orden));

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "crearOrdenGRUNew_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}
		return lRetorno;
	}
	// Fechas en formato /Date(ms+zona)/
	JsonSerializer<Date> ser = new JsonSerializer<Date>() {  
        @Override  
        public JsonElement serialize(Date arg0, Type arg1, JsonSerializationContext arg2) {  
            // Pattern Z gives a sign and four digits for the device's default time zone, such as
            // +0100, and Locale.US keeps those digits in ASCII.
            SimpleDateFormat df = new SimpleDateFormat("Z", Locale.US);  
            String s =df.format(arg0);  
            // The millisecond count is the absolute epoch value whatever the zone, so a date 1000
            // ms after the epoch on a device at UTC+1 becomes /Date(1000+0100)/.
            String asd = "/Date("+String.valueOf(arg0.getTime())+s+")/";  
            return arg0 == null ? null :new JsonPrimitive(asd);  
  
        }  
    };  
	/**
	 * Creates an order by flattening its fields into separate text properties instead of one JSON
	 * string. datosRecogida and datosEntrega must be non-null, the date goes through
	 * Util.DateToString and numbers through String.valueOf. Returns true only for a parsed reply
	 * with numero 0.
	 */
	public boolean CrearOrdenGru(OrdenGru Orden) throws IOException {

		SoapObject request = new SoapObject(NAMESPACE, "crearOrdenGRU_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcIdEmpresa", Orden.idempresa);
		request.addProperty("tcEstado", Orden.estado);
		request.addProperty("tcIdCliente", Orden.idcliente);
		request.addProperty("tcFecha", Util.DateToString(Orden.fecha));
		request.addProperty("tcExpediente", Orden.expediente);

		request.addProperty("tcNomcontacto", Orden.nomcontacto);
		request.addProperty("tcTfnocontacto", Orden.tfnocontacto);
		request.addProperty("tcMatricula", Orden.matricula);
		request.addProperty("tcMarca", Orden.marca);
		request.addProperty("tcModelo", Orden.modelo);

		request.addProperty("tcColor", Orden.color);
		request.addProperty("tcIdTipoVehiculo", Orden.IdTipoVehiculo);
		request.addProperty("tcIdAveria", Orden.idaveria);
		request.addProperty("tcDescAveria", Orden.descaveria);
		request.addProperty("tcIdAveriaFin", Orden.idaveriafin);
		request.addProperty("tcDescAveriaFin", Orden.descaveriafin);

		request.addProperty("tcTipoRecogida", Orden.tiporecogida);
		request.addProperty("tcIdBaseRec", Orden.idbaserecogida);
		request.addProperty("tcIdTallerRec", Orden.idtallerrecogida);
		request.addProperty("tcDireccionrec", Orden.datosRecogida.direccion);
		request.addProperty("tcPoblacionrec", Orden.datosRecogida.poblacion);
		// Coordinates go out as Java's decimal text: 40.41 stays 40.41, while a magnitude below
		// 0.001 is printed in exponent form, for example 5.0E-4.
		request.addProperty("tcLatitudRec", String.valueOf(Orden.datosRecogida.latitud));
		request.addProperty("tcLongitudRec", String.valueOf(Orden.datosRecogida.longitud));

		request.addProperty("tcTallerRec", Orden.tallerrecogida);
		request.addProperty("tcTipoEntrega", Orden.tipoentrega);
		request.addProperty("tcIdBaseEnt", Orden.idbaseentrega);
		request.addProperty("tcIdTallerEnt", Orden.idtallerentrega);
		request.addProperty("tcDireccionEnt", Orden.datosEntrega.direccion);
		request.addProperty("tcPoblacionEnt", Orden.datosEntrega.poblacion);
		request.addProperty("tcLatitudEnt", String.valueOf(Orden.datosEntrega.latitud));
		request.addProperty("tcLongitudEnt", String.valueOf(Orden.datosEntrega.longitud));
		request.addProperty("tcTallerEnt", Orden.tallerentrega);
		request.addProperty("tcIdFlota", Orden.idFlota);
		request.addProperty("tcKms", String.valueOf(Orden.kms));
		request.addProperty("tcRepInsitu", String.valueOf(Orden.repinsitu));
		request.addProperty("tcObservaciones", Orden.observaciones);
		request.addProperty("tcObservacionesop", Orden.observacionesop);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "crearOrdenGRU_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}
		return lRetorno;
	}

	/**
	 * Reports a position near an order together with the reference point it was measured against,
	 * all as text properties in a header-authenticated request. Returns true only when a parsed
	 * reply carries numero 0, and that reply also becomes the stored answer.
	 */
	public boolean enviarEventoProximidad(String pnOrdenId, Date pdFecha, double pnLatitud, double pnLongitud, double pnAltitud, double pnGrados,
			int pnSatelites, double pnVelocidad, int pnCobertura, float pnExactitud, float pnDistancia, double pnLatitudRef, double pnLongitudRef)
			throws IOException {
		SoapObject request = new SoapObject(NAMESPACE, "enviarEventoProximidad_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		// Each number is converted with String.valueOf, so ints print without a decimal point (7
		// satellites as 7) and floats with float precision (12.5f as 12.5).
		String ltdFecha = Util.DateToString(pdFecha);
		String ltnLatitud = String.valueOf(pnLatitud);
		String ltnLongitud = String.valueOf(pnLongitud);
		String ltnAltitud = String.valueOf(pnAltitud);
		String ltnGrados = String.valueOf(pnGrados);
		String ltnSatelites = String.valueOf(pnSatelites);
		String ltnVelocidad = String.valueOf(pnVelocidad);
		String ltnCobertura = String.valueOf(pnCobertura);
		String ltnExactitud = String.valueOf(pnExactitud);
		String ltnDistancia = String.valueOf(pnDistancia);
		String ltnLatitudRef = String.valueOf(pnLatitudRef);
		String ltnLongitudRef = String.valueOf(pnLongitudRef);

		request.addProperty("tcOrdenId", pnOrdenId);
		request.addProperty("tcFecha", ltdFecha);
		request.addProperty("tcLatitud", ltnLatitud);
		request.addProperty("tcLongitud", ltnLongitud);
		request.addProperty("tcAltitud", ltnAltitud);
		request.addProperty("tcGrados", ltnGrados);
		request.addProperty("tcSatelites", ltnSatelites);
		request.addProperty("tcVelocidad", ltnVelocidad);
		request.addProperty("tcCobertura", ltnCobertura);
		request.addProperty("tcExactitud", ltnExactitud);
		request.addProperty("tcDistancia", ltnDistancia);
		request.addProperty("tcLatitudRef", ltnLatitudRef);
		request.addProperty("tcLongitudRef", ltnLongitudRef);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "enviarEventoProximidad_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Same request body and return rule as enviarEventoProximidad; only the operation name
	 * differs, so a field added to one must be added to the other by hand.
	 */
	public boolean enviarEventoProximidadAseguradora(String pnOrdenId, Date pdFecha, double pnLatitud, double pnLongitud, double pnAltitud,
			double pnGrados, int pnSatelites, double pnVelocidad, int pnCobertura, float pnExactitud, float pnDistancia, double pnLatitudRef,
			double pnLongitudRef) throws IOException {
		SoapObject request = new SoapObject(NAMESPACE, "enviarEventoProximidadAseguradora_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		String ltdFecha = Util.DateToString(pdFecha);
		String ltnLatitud = String.valueOf(pnLatitud);
		String ltnLongitud = String.valueOf(pnLongitud);
		String ltnAltitud = String.valueOf(pnAltitud);
		String ltnGrados = String.valueOf(pnGrados);
		String ltnSatelites = String.valueOf(pnSatelites);
		String ltnVelocidad = String.valueOf(pnVelocidad);
		String ltnCobertura = String.valueOf(pnCobertura);
		String ltnExactitud = String.valueOf(pnExactitud);
		String ltnDistancia = String.valueOf(pnDistancia);
		String ltnLatitudRef = String.valueOf(pnLatitudRef);
		String ltnLongitudRef = String.valueOf(pnLongitudRef);

		request.addProperty("tcOrdenId", pnOrdenId);
		request.addProperty("tcFecha", ltdFecha);
		request.addProperty("tcLatitud", ltnLatitud);
		request.addProperty("tcLongitud", ltnLongitud);
		request.addProperty("tcAltitud", ltnAltitud);
		request.addProperty("tcGrados", ltnGrados);
		request.addProperty("tcSatelites", ltnSatelites);
		request.addProperty("tcVelocidad", ltnVelocidad);
		request.addProperty("tcCobertura", ltnCobertura);
		request.addProperty("tcExactitud", ltnExactitud);
		request.addProperty("tcDistancia", ltnDistancia);
		request.addProperty("tcLatitudRef", ltnLatitudRef);
		request.addProperty("tcLongitudRef", ltnLongitudRef);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "enviarEventoProximidadAseguradora_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Sends one GPS fix through the web service and waits for the reply; returns true only for a
	 * parsed reply with numero 0, which also becomes the stored answer.
	 */
	public boolean SetInfoGps(Date pdFecha, double pnLatitud, double pnLongitud, double pnAltitud, double pnGrados, int pnSatelites,
			double pnVelocidad, int pnCobertura) throws IOException {
		SoapObject request = new SoapObject(NAMESPACE, "setInfoGPS_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		// The fix time goes through Util.DateToString, so its format is that helper's, not the
		// /Date()/ form that Serializar produces.
		String ltdFecha = Util.DateToString(pdFecha);
		String ltnLatitud = String.valueOf(pnLatitud);
		String ltnLongitud = String.valueOf(pnLongitud);
		String ltnAltitud = String.valueOf(pnAltitud);
		String ltnGrados = String.valueOf(pnGrados);
		String ltnSatelites = String.valueOf(pnSatelites);
		String ltnVelocidad = String.valueOf(pnVelocidad);
		String ltnCobertura = String.valueOf(pnCobertura);

		request.addProperty("tcFecha", ltdFecha);
		request.addProperty("tcLatitud", ltnLatitud);
		request.addProperty("tcLongitud", ltnLongitud);
		request.addProperty("tcAltitud", ltnAltitud);
		request.addProperty("tcGrados", ltnGrados);
		request.addProperty("tcSatelites", ltnSatelites);
		request.addProperty("tcVelocidad", ltnVelocidad);
		request.addProperty("tcCobertura", ltnCobertura);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "setInfoGPS_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Hands the same fix to an InvesSocketGps thread and returns true at once; nothing here waits
	 * for the socket or reads its outcome, so the result says nothing about delivery.
	 */
	public boolean SetInfoGpsSocket(Date pdFecha, double pnLatitud, double pnLongitud, double pnAltitud, double pnGrados, int pnSatelites,
			double pnVelocidad, int pnCobertura) throws IOException {

		PosicionGps Posicion = new PosicionGps(pdFecha, pnLatitud, pnLongitud, pnAltitud, pnGrados, pnSatelites, pnVelocidad, pnCobertura);

		new InvesSocketGps(Posicion).start();

		return true;
	}

	/**
	 * Alternative to SetInfoGps that sends the same values with td and tn property names to a
	 * differently cased operation name; the return rule is the same.
	 */
	public boolean SetInfoGps1(Date pdFecha, double pnLatitud, double pnLongitud, double pnAltitud, double pnGrados, int pnSatelites,
			double pnVelocidad, int pnCobertura) {
		SoapObject request = new SoapObject(NAMESPACE, "setInfoGps_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tdFecha", Util.DateToString(pdFecha));
		request.addProperty("tnLatitud", String.valueOf(pnLatitud));
		request.addProperty("tnLongitud", String.valueOf(pnLongitud));
		request.addProperty("tnAltitud", String.valueOf(pnAltitud));
		request.addProperty("tnGrados", String.valueOf(pnGrados));
		request.addProperty("tnSatelites", String.valueOf(pnSatelites));
		request.addProperty("tnVelocidad", String.valueOf(pnVelocidad));
		request.addProperty("tnCobertura", String.valueOf(pnCobertura));

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "setInfoGps_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Returns the vehicles read from the objetomovilselect array of the reply, or null when no
	 * reply parsed or the array is absent, since the JSONException raised by a missing key is
	 * caught.
	 */
	public objetoMovilSelect[] listarVehiculosPrioritarios(String tcOrdenId) {
		SoapObject request = new SoapObject(NAMESPACE, "listarVehiculosPrioritarios_json ");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("tcOrdenId", tcOrdenId);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarVehiculosPrioritarios_json ";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject TipoRespuestaResult = gestorEnvios.JsonResult;

		objetoMovilSelect[] ret = null;

		try {
			if (gestorEnvios.JsonResult != null) {
				gestorEnvios.JsonResult.getJSONArray("objetomovilselect");
				ret = objetoMovilSelect.ObtenerListaobjetoMovilSelect(gestorEnvios.JsonResult.getJSONArray("objetomovilselect"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Vehicle positions read from the reply's data array; null when no reply parsed or that array
	 * is absent.
	 */
	public UbicacionVehiculos[] listarFlota() {
		SoapObject request = new SoapObject(NAMESPACE, "listarFlota_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarFlota_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject TipoRespuestaResult = gestorEnvios.JsonResult;

		UbicacionVehiculos[] ret = null;

		if (gestorEnvios.JsonResult != null)
			try {
				ret = UbicacionVehiculos.ObtenerListaUbicacionVehiculos(gestorEnvios.JsonResult.getJSONArray("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return ret;
	}

	/**
	 * Same parsing as listarFlota against the per-user operation; null on no reply or a missing
	 * data array.
	 */
	public UbicacionVehiculos[] listarFlotaPorUsuario() {
		SoapObject request = new SoapObject(NAMESPACE, "listarFlotaPorUsuario_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarFlotaPorUsuario_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject TipoRespuestaResult = gestorEnvios.JsonResult;

		UbicacionVehiculos[] ret = null;

		if (gestorEnvios.JsonResult != null)
			try {
				ret = UbicacionVehiculos.ObtenerListaUbicacionVehiculos(gestorEnvios.JsonResult.getJSONArray("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return ret;
	}

	/**
	 * Header-authenticated catalog request with no arguments that returns the extracted JSON text,
	 * empty when none; the catalog methods that follow share this shape and differ only in
	 * operation name and arguments.
	 */
	public String ListarBases() {

		SoapObject request = new SoapObject(NAMESPACE, "listarBases_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarBases_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	public String ListarTalleres() {

		SoapObject request = new SoapObject(NAMESPACE, "listarTalleres_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTalleres_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Always sends tcTodos as true, the only argument this catalog request carries.
	 */
	public String listarTiposVhc() {

		SoapObject request = new SoapObject(NAMESPACE, "listarTiposVhc_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcTodos", true);
		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTiposVhc_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Order type catalog as raw JSON text, left for the caller to decode.
	 */
	public String listarTipoOrden() {

		SoapObject request = new SoapObject(NAMESPACE, "listarTipoOrden_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTipoOrden_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Header-authenticated list returned as unparsed text; an empty string means the reply had no
	 * braces or never arrived.
	 */
	public String listarAseguradoras() {

		SoapObject request = new SoapObject(NAMESPACE, "listarAseguradoras_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarAseguradoras_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Fault catalog text, header-authenticated, with no request arguments.
	 */
	public String listarAverias() {

		SoapObject request = new SoapObject(NAMESPACE, "listarAverias_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarAverias_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Solution catalog text; its ids are the ones FinalizarOrdenGru compares against
	 * solucionRisId.
	 */
	public String listarSolucionesRis() {

		SoapObject request = new SoapObject(NAMESPACE, "listarSolucionesRis_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarSolucionesRis_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Fleet type catalog text; the operation name starts with a lower-case tipo, unlike the method
	 * name.
	 */
	public String listarTiposFlota() {

		SoapObject request = new SoapObject(NAMESPACE, "listartipoFlota_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listartipoFlota_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Sub-fleet type catalog text, same request shape as listarTiposFlota.
	 */
	public String listarTiposSubFlota() {

		SoapObject request = new SoapObject(NAMESPACE, "listartipoSubFlota_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listartipoSubFlota_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * End-of-order type catalog text, header-authenticated.
	 */
	public String listarTipoFinOrden() {

		SoapObject request = new SoapObject(NAMESPACE, "listarTipoFinOrden_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTipoFinOrden_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Incident type catalog text, header-authenticated.
	 */
	public String listarTiposIncidencia() {

		SoapObject request = new SoapObject(NAMESPACE, "listarTiposIncidencia_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarTiposIncidencia_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Operario state list through the header-authenticated operation, returned as text.
	 */
	public String listarEstadoOperario() {

		SoapObject request = new SoapObject(NAMESPACE, "listarEstadosOperario_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarEstadosOperario_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Printer list as raw JSON text.
	 */
	public String listarImpresoras() {

		SoapObject request = new SoapObject(NAMESPACE, "listarImpresoras_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarImpresoras_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Employee state group list as raw JSON text.
	 */
	public String listargruposEstadoEmpleado() {

		SoapObject request = new SoapObject(NAMESPACE, "listargruposEstadoEmpleado_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listargruposEstadoEmpleado_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Header-authenticated client list for one company, returned as text.
	 */
	public String listarClientes(String tcIdEmpresa) {
		SoapObject request = new SoapObject(NAMESPACE, "listarClientes_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcIdEmpresa", tcIdEmpresa);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarClientes_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;
	}

	/**
	 * Fetches file data for an order, sent under the property name cOrdenId where most order calls
	 * use tcOrdenId. Returns null when no reply parsed.
	 */
	public dataFileOrden getDataFileOrden(String tcOrdenId) {
		SoapObject request = new SoapObject(NAMESPACE, "getDataFileOrden_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("cOrdenId", tcOrdenId);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "getDataFileOrden_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject JsonResult = gestorEnvios.JsonResult;
		dataFileOrden dataFile = null;
		if (JsonResult != null) {
			dataFile = new dataFileOrden(JsonResult);
		}

		return dataFile;
	}

	/**
	 * Header-authenticated vehicle assignment that reports success as numero 0 in a parsed reply;
	 * on success or server refusal the reply becomes the stored answer.
	 */
	public boolean asignarVehiculoOrden(String pOrdenId, int ptipoAsignacion, String pidFlota, String pidOperario) {
		SoapObject request = new SoapObject(NAMESPACE, "asignarVehiculoOrden_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("ordenId", pOrdenId);
		request.addProperty("tipoAsignacion", ptipoAsignacion);
		request.addProperty("idFlota", pidFlota);
		request.addProperty("idOperario", pidOperario);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "asignarVehiculoOrden_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Changes the vehicle state number; true only for a parsed reply with numero 0.
	 */
	public boolean CambiarEstadoVehiculo(int iEstado) {
		SoapObject request = new SoapObject(NAMESPACE, "cambiarEstadoVehiculo_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("estado", iEstado);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "cambiarEstadoVehiculo_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Sends a free-text message; true only for a parsed reply with numero 0, which also becomes
	 * the stored answer.
	 */
	public boolean EnviarMensaje(String TextoMensaje) {
		SoapObject request = new SoapObject(NAMESPACE, "enviarMensaje_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("mensaje", TextoMensaje);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "enviarMensaje_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Changes a day record's state with an optional rejection reason. Returns the server's answer,
	 * or null when nothing parsed, unlike the extra-kilometre and note methods, which build a
	 * numero -1 answer in that case.
	 */
	public TipoRespuesta CambiarEstadoJornada(int pRegistroJornadaId, int pEstado, String pMotivoRechazo) {
		SoapObject request = new SoapObject(NAMESPACE, "CambiarEstadoJornada_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("registroJornadaId", pRegistroJornadaId);
		request.addProperty("estado", pEstado);
		request.addProperty("motivoRechazo", pMotivoRechazo);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "CambiarEstadoJornada_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta lresult = null;

		if (lJson != null) {
			TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lresult = _TipoRespuestaResult;

		}

		return lresult;
	}

	/**
	 * Header-authenticated order state change returning true only for a parsed reply with numero
	 * 0.
	 */
	public boolean cambiarEstadoOrden(String cOrdenId, int iEstado) {
		SoapObject request = new SoapObject(NAMESPACE, "cambiarEstadoOrden_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("cOrdenId", cOrdenId);
		request.addProperty("estado", iEstado);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "cambiarEstadoOrden_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Same as cambiarEstadoOrden with notes attached under the Observaciones property.
	 */
	public boolean cambiarEstadoOrdenConObs(String cOrdenId, int iEstado, String sObs) {
		SoapObject request = new SoapObject(NAMESPACE, "cambiarEstadoOrdenWithObs_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("cOrdenId", cOrdenId);
		request.addProperty("estado", iEstado);
		request.addProperty("Observaciones", sObs);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "cambiarEstadoOrdenWithObs_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Changes the operario's state; a parsed reply with numero 0 counts as success.
	 */
	public boolean cambiarEstadoOperario(int iEstado) {
		SoapObject request = new SoapObject(NAMESPACE, "cambiarEstadoOperario_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("estado", iEstado);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "cambiarEstadoOperario_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}
		// EstadoActual changes only on success, so a failed call leaves the global state as it
		// was.
		if (lRetorno) {
			InvesService.EstadoActual = iEstado;
		}

		return lRetorno;
	}

	/**
	 * Records a refuelling. Every value arrives already as text and is sent unchanged, so the
	 * caller owns its formatting, such as the decimal separator of amounts and litres.
	 */
	public boolean InsertarFlotaRepostaje(String tcIdFlota, String tcFechaRepostaje, String tcImporteRepostaje, String tcLitrosRepostaje,
			String tcsurtidorId, String tckmsVehiculo, String tcPrecioLitro, String tcTipoCombustible) {
		SoapObject request = new SoapObject(NAMESPACE, "InsertarFlotaRepostaje_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcIdFlota", tcIdFlota);
		request.addProperty("tcFechaRepostaje", tcFechaRepostaje);
		request.addProperty("tcImporteRepostaje", tcImporteRepostaje);
		request.addProperty("tcLitrosRepostaje", tcLitrosRepostaje);
		request.addProperty("tcsurtidorId", tcsurtidorId);
		request.addProperty("tckmsVehiculo", tckmsVehiculo);
		request.addProperty("tcPrecioLitro", tcPrecioLitro);
		request.addProperty("tcTipoCombustible", tcTipoCombustible);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "InsertarFlotaRepostaje_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;

	}

	/**
	 * Sends the order id plus the vehicle, fault and pickup fields; delivery data is not part of
	 * this request, and datosRecogida must be non-null. True only for a parsed reply with numero
	 * 0.
	 */
	public boolean ModificarOrdenGru(OrdenGru oOrden) {
		SoapObject request = new SoapObject(NAMESPACE, "modificarOrdenGRU_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcOrdenId", oOrden.ordenid);

		request.addProperty("tcMatricula", oOrden.matricula);
		request.addProperty("tcMarca", oOrden.marca);
		request.addProperty("tcModelo", oOrden.modelo);

		request.addProperty("tcIdTipovhc", oOrden.IdTipoVhc);

		request.addProperty("tcColor", oOrden.color);
		request.addProperty("tcTipoIncidenciaId", oOrden.tipoIncidenciaId);
		request.addProperty("tcDescaveria", oOrden.descaveria);
		request.addProperty("tcIdAveria", oOrden.idaveria);

		request.addProperty("tcTiporecogida", oOrden.tiporecogida);
		request.addProperty("tcIdBaserecogida", oOrden.idbaserecogida);

		request.addProperty("tcTallerrecogida", oOrden.tallerrecogida);
		request.addProperty("tcIdTallerrecogida", oOrden.idtallerrecogida);

		request.addProperty("tcDireccionrec", oOrden.datosRecogida.direccion);
		request.addProperty("tcPoblacionrec", oOrden.datosRecogida.poblacion);
		request.addProperty("tcCprec", oOrden.datosRecogida.cp);
		request.addProperty("tcProvinciarec", oOrden.datosRecogida.provincia);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "modificarOrdenGRU_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Requests a new delivery destination using the order's current delivery fields, a note and a
	 * destination type, and returns the reply text; datosEntrega must be non-null.
	 */
	public String SolicitarCambioDestinoGru(OrdenGru oOrden, String pObservacionesSolicitud, String pTipoDestino) {
		SoapObject request = new SoapObject(NAMESPACE, "solicitarCambioDestinoGru_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("tcOrdenId", oOrden.ordenid);

		request.addProperty("tcTipoentrega", oOrden.tipoentrega);
		request.addProperty("tcIdBaseentrega", oOrden.idbaseentrega);

		request.addProperty("tcTallerentrega", oOrden.tallerentrega);
		request.addProperty("tcIdTallerentrega", oOrden.idtallerentrega);

		request.addProperty("tcDireccionent", oOrden.datosEntrega.direccion);
		request.addProperty("tcPoblacionent", oOrden.datosEntrega.poblacion);
		request.addProperty("tcCpent", oOrden.datosEntrega.cp);
		request.addProperty("tcProvinciaent", oOrden.datosEntrega.provincia);

		request.addProperty("tcLatitud", String.valueOf(oOrden.datosEntrega.latitud));
		request.addProperty("tcLongitud", String.valueOf(oOrden.datosEntrega.longitud));
		request.addProperty("tcObservacionesSolicitud", pObservacionesSolicitud);
		request.addProperty("tcTipoDestino", pTipoDestino);
		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "solicitarCambioDestinoGru_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}

	/**
	 * Closes a GRU order, sending delivery data, signer details, incident details, extra lines and
	 * the order lines with prices turned into net values. It works on an object built by the
	 * OrdenGru copy constructor, and every field that is trimmed must be non-null or trim throws.
	 * Returns true only for a parsed reply with numero 0.
	 */
	public boolean FinalizarOrdenGru(OrdenGru poOrden) {
		OrdenGru Orden = new OrdenGru(poOrden);

		SoapObject request = new SoapObject(NAMESPACE, "finalizarOrdenGRU_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcOrdenId", Orden.ordenid);
		// Text fields lose surrounding spaces before sending, while cp is sent as it is.
		request.addProperty("direccionEnt", Orden.datosEntrega.direccion.trim());
		request.addProperty("poblacionEnt", Orden.datosEntrega.poblacion.trim());
		request.addProperty("cpEnt", Orden.datosEntrega.cp);
		request.addProperty("provinciaEnt", Orden.datosEntrega.provincia.trim());
		request.addProperty("paisEnt", Orden.datosEntrega.pais.trim());

		request.addProperty("descaveriafin", Orden.descaveriafin.trim());
		request.addProperty("kms", String.valueOf(Orden.kms).trim());
		request.addProperty("tipoEntrega", Orden.tipoentrega);
		request.addProperty("baseEntregaId", Orden.idbaseentrega.trim());

		request.addProperty("tallerEntregaId", Orden.tallerentregaId.trim());
		request.addProperty("tallerEntrega", Orden.tallerentrega.trim());

		request.addProperty("repInsitu", String.valueOf(Orden.repinsitu));
		request.addProperty("nifFirmaRecogida", Orden.nifFirmaRecogida);
		request.addProperty("nifFirmaEntrega", Orden.nifFirmaEntrega);
		request.addProperty("nifFirmaDescriptivo", Orden.nifFirmaDescriptivo);
		request.addProperty("latitudent", String.valueOf(Orden.datosEntrega.latitud));
		request.addProperty("longitudent", String.valueOf(Orden.datosEntrega.longitud));
		// Extra lines are serialized only when present; a null or empty array omits the property
		// instead of sending an empty list.
		if ((Orden.lineasOrdenExtra != null) && (Orden.lineasOrdenExtra.length != 0)) {
			request.addProperty("lineasOrdenExtra_json", InvesService.SerializarJSON(Orden.lineasOrdenExtra));
		}

		request.addProperty("nombreFirmaRecogida", Orden.nomFirmaRecogida);
		request.addProperty("nombreFirmaEntrega", Orden.nomFirmaEntrega);
		request.addProperty("nombreFirmaDescriptivo", Orden.nomFirmaDescriptivo);
		request.addProperty("emailContacto", Orden.emailContacto);

		request.addProperty("tipofinId", Orden.tipofinId);
		request.addProperty("kmsRecorridos", String.valueOf(Orden.kmsRecorridos).toString());
		request.addProperty("tipoIncidenciaFinId", String.valueOf(Orden.tipoIncidenciaFinId).toString());
		request.addProperty("puntuacionCSAT", String.valueOf(Orden.puntuacionCSAT).toString());
		request.addProperty("emailFirmaRecogida", Orden.emailFirmaRecogida);
		request.addProperty("emailFirmaEntrega", Orden.emailFirmaEntrega);

		request.addProperty("averiafinId", Orden.averiaFinId);
		request.addProperty("tcIdTipoVhc", Orden.IdTipoVhc);
		request.addProperty("tcsolucionRisId", Orden.solucionRisId);
		// Resumen de articulos en observaciones para ciertas empresas y soluciones
		String AX = "";
		// The article summary and the net-price conversion both run only when the order has at
		// least one line.
		if ((Orden.lineasOrden != null) && (Orden.lineasOrden.length != 0)) {
			// clone copies the array but not the LineaOrden objects, so the price rewrite below
			// changes the same line objects that Orden.lineasOrden refers to.
			LineaOrden[] linordens = Orden.lineasOrden.clone();
			// The summary applies only to two master companies and two solution ids, compared
			// case-insensitively, and it reads the login answer of the shared
			// InvesService.mGesMsg.mGesWeb instance rather than this instance's.
			if (((InvesService.mGesMsg.mGesWeb.Get_LoginResult().empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A")) || (InvesService.mGesMsg.mGesWeb
					.Get_LoginResult().empresaMasterId.toUpperCase().equals("82B45E13-C6B5-4602-926B-6F4AD1BEC736")))
					&& (!Orden.solucionRisId.isEmpty())
					&& ((Orden.solucionRisId.toUpperCase().equals("193CE0F1-3E36-49D4-B7FA-38A8C058222F")) || (Orden.solucionRisId.toUpperCase()
							.equals("8DF9023A-8E3C-41B0-BEA1-76B43F95A7DA")))) {
				// A leading newline separates the summary from the operator notes only when those
				// notes are not empty.
				AX = (!Orden.observacionesop.isEmpty() ? "\n" : "") + "Articulos:\n";
				double ImportTt = 0;
				for (LineaOrden lord : linordens) {
					// Each summary line holds quantity, id, description and the total; a quantity
					// of exactly 1 drops the quantity prefix, while any other quantity is rounded
					// to two decimals and followed by X.
					AX += (lord.cantidad == 1 ? "" : (Utils.roundStr(lord.cantidad, 2, true) + " X "))
							+ lord.idConcepto.trim() + "-" + lord.descripcion.trim() + "  " + Utils.roundStrEuro(lord.total, 2)
							+ "\n";
					ImportTt += lord.total;
				}
				// The total line is added only for two or more lines and sums the totals as they
				// stand before the net conversion below.
				if (linordens.length > 1)
					AX += "Total : " + Utils.roundStrEuro(ImportTt, 2);
			}

			// Se envian los precios sin impuesto
			for (LineaOrden lord : linordens) {
				// The tax rate arrives as text that may use a decimal comma, so 21,00 becomes
				// 21.0; an empty or non-numeric value makes parseDouble throw, and the method
				// fails before sending anything.
				double PorIiva = Double.parseDouble(lord.ValorImpuesto.replace(",", "."));

				// Strips tax from the unit price and rebuilds the total from it: a price of 121 at
				// 21 becomes 100.00, and 2 units then total 200.00.
				lord.precio = Utils.round(lord.precio / (1 + PorIiva / 100), 2);
				lord.precioSpecified = true;
				lord.total = Utils.round(lord.cantidad * lord.precio, 2);
				lord.totalSpecified = true;
			}
			request.addProperty("lineasOrden_json", InvesService.SerializarJSON(linordens));

		}

		// Notes are trimmed before the summary is appended, so the summary's own leading newline
		// is kept.
		request.addProperty("observacionesop", Orden.observacionesop.trim() + AX);
		request.addProperty("tcnumOcupantes", String.valueOf(Orden.numOcupantes));
		request.addProperty("tcLesionados", String.valueOf(Orden.Lesionados));
		request.addProperty("tcAmbulancia", String.valueOf(Orden.Ambulancia));
		request.addProperty("tcAutoridad", String.valueOf(Orden.Autoridad));
		request.addProperty("tcPruebaAlcohol", String.valueOf(Orden.PruebaAlcohol));
		request.addProperty("tcDanyosTerceros", Orden.DanyosTerceros);
		request.addProperty("tcIndicioFraude", String.valueOf(Orden.IndicioFraude));
		request.addProperty("tcDetalleFraude", Orden.DetalleFraude);

		// clientepagaen is sent one lower than stored and only when positive, so a stored 1 goes
		// out as 0 and a stored 0 sends nothing.
		if (Orden.clientepagaen > 0)
			request.addProperty("tcclientepagaen", (Orden.clientepagaen - 1));
		// The collected amount is sent only when it is non-zero.
		if (Orden.impcobrado != 0)
			request.addProperty("tcimpcobrado", String.valueOf(Orden.impcobrado).toString());

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "finalizarOrdenGRU_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Closes a TAX order with delivery data, kilometres, two expense descriptions with their
	 * amounts and notes; every trimmed text field must be non-null. It shares its operation name
	 * with FinalizarOrdenTax, which sends only the order id.
	 */
	public boolean FinalizarOrdenTaxDatos(OrdenTax oOrden) {

		SoapObject request = new SoapObject(NAMESPACE, "finalizarOrdenTAX_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcOrdenId", oOrden.ordenid);
		request.addProperty("direccionEnt", oOrden.datosEntrega.direccion.trim());
		request.addProperty("poblacionEnt", oOrden.datosEntrega.poblacion.trim());
		request.addProperty("cpEnt", oOrden.datosEntrega.cp);
		request.addProperty("provinciaEnt", oOrden.datosEntrega.provincia.trim());
		request.addProperty("paisEnt", oOrden.datosEntrega.pais.trim());
		request.addProperty("kms", String.valueOf(oOrden.kms).trim());
		request.addProperty("idTipoOrden", oOrden.idTipoOrden.trim());

		request.addProperty("descsuplido1", oOrden.DescripcionGasto1.trim());
		request.addProperty("totalsuplido1", String.valueOf(oOrden.ImporteGasto1).trim());
		request.addProperty("descsuplido2", oOrden.DescripcionGasto2.trim());
		request.addProperty("totalsuplido2", String.valueOf(oOrden.ImporteGasto2).trim());

		request.addProperty("observacionesop", oOrden.observacionesop.trim());

		request.addProperty("latitudent", String.valueOf(oOrden.datosEntrega.latitud));
		request.addProperty("longitudent", String.valueOf(oOrden.datosEntrega.longitud));

		request.addProperty("kmsRecorridos", String.valueOf(oOrden.kmsRecorridos).toString().trim());
		request.addProperty("puntuacionCSAT", String.valueOf(oOrden.puntuacionCSAT).toString());

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "finalizarOrdenTAX_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Closes a REC order with delivery data, notes and the precinto, bascula, peso and zona
	 * fields, each converted to text with String.valueOf. True only for a parsed reply with numero
	 * 0.
	 */
	public boolean FinalizarOrdenRec(OrdenRec oOrden) {

		SoapObject request = new SoapObject(NAMESPACE, "finalizarOrdenREC_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcOrdenId", oOrden.ordenid);
		request.addProperty("direccionEnt", oOrden.datosEntrega.direccion.trim());
		request.addProperty("poblacionEnt", oOrden.datosEntrega.poblacion.trim());
		request.addProperty("cpEnt", oOrden.datosEntrega.cp);
		request.addProperty("provinciaEnt", oOrden.datosEntrega.provincia.trim());
		request.addProperty("paisEnt", oOrden.datosEntrega.pais.trim());

		request.addProperty("idTipoOrden", oOrden.idTipoOrden.trim());

		request.addProperty("observacionesop", oOrden.observacionesop.trim());

		request.addProperty("latitudent", String.valueOf(oOrden.datosEntrega.latitud));
		request.addProperty("longitudent", String.valueOf(oOrden.datosEntrega.longitud));

		request.addProperty("puntuacionCSAT", String.valueOf(oOrden.puntuacionCSAT).toString());

		request.addProperty("tcNumPrecinto", String.valueOf(oOrden.numPrecinto));
		request.addProperty("tcBasculaIdBruto", String.valueOf(oOrden.basculaidbruto));
		request.addProperty("tcPesoBruto", String.valueOf(oOrden.pesobruto));
		request.addProperty("tcBasculaIdTara", String.valueOf(oOrden.basculaidtara));
		request.addProperty("tcPesoTara ", String.valueOf(oOrden.pesotara));
		request.addProperty("tcZonaDescargaId", String.valueOf(oOrden.zonadescargaId));

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "finalizarOrdenREC_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Minimal close of a TAX order that sends only the id to the operation FinalizarOrdenTaxDatos
	 * also uses.
	 */
	public boolean FinalizarOrdenTax(String cOrdenId) {

		SoapObject request = new SoapObject(NAMESPACE, "finalizarOrdenTAX_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcOrdenId", cOrdenId);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "finalizarOrdenTAX_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Closes a LOG order with delivery address, coordinates and notes; here the notes property is
	 * named tcObservacionesop.
	 */
	public boolean FinalizarOrdenLog(OrdenLog oOrden) {

		SoapObject request = new SoapObject(NAMESPACE, "finalizarOrdenLOG_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcOrdenId", oOrden.ordenid);
		request.addProperty("direccionEnt", oOrden.datosEntrega.direccion.trim());
		request.addProperty("poblacionEnt", oOrden.datosEntrega.poblacion.trim());
		request.addProperty("cpEnt", oOrden.datosEntrega.cp);
		request.addProperty("provinciaEnt", oOrden.datosEntrega.provincia.trim());
		request.addProperty("paisEnt", oOrden.datosEntrega.pais.trim());

		request.addProperty("tcObservacionesop", oOrden.observacionesop.trim());

		request.addProperty("latitudent", String.valueOf(oOrden.datosEntrega.latitud));
		request.addProperty("longitudent", String.valueOf(oOrden.datosEntrega.longitud));

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "finalizarOrdenLOG_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		TipoRespuesta tipoRespuesta = new TipoRespuesta(lJson);

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;
	}

	/**
	 * Assigns a vehicle to the current operario, persists the raw reply text before parsing it,
	 * and caches the parsed answer. When no reply parsed it returns null and leaves the cached
	 * field as it was.
	 */
	public AsignacionVehiculoResult AsignarFlotaaOperario(String IdVehiculo) {
		SoapObject request = new SoapObject(NAMESPACE, "asignarFlotaAOperario_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("idFlota", IdVehiculo);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "asignarFlotaAOperario_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Written on every attempt, an empty string included, replacing whatever assignment text
		// was stored before.
		editor.putString("AsignarFlotaaOperarioResult", gestorEnvios.StringResult);
		// Save the values you need from the web page
		editor.commit(); // Commit the edits

		JSONObject AsignacionVehiculoResult = gestorEnvios.JsonResult;

		AsignacionVehiculoResult lResult = null;

		if (AsignacionVehiculoResult != null) {
			lResult = new AsignacionVehiculoResult(AsignacionVehiculoResult);
			_AsignarFlotaaOperarioResult = lResult;
		}

		return lResult;
	}

	/**
	 * Confirms a message as read; true only for a parsed reply with numero 0.
	 */
	public boolean confirmarLecturaMensaje(int MensajeId) {
		SoapObject request = new SoapObject(NAMESPACE, "confirmarLecturaMensaje_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("mensajeId", MensajeId);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "confirmarLecturaMensaje_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}
		return lRetorno;
	}

	/**
	 * Records a file against an order with its path, size, date, position, recovered flag and
	 * signer data, all passed as text. True only for a parsed reply with numero 0, which becomes
	 * the stored answer.
	 */
	public boolean RegistrarFicheroEnviadoAmazon(String tcOrdenId, String tcTipoFichero, String tcRutaFichero, String tcTamanoFichero,
			String tcFechaFichero, String tcLatitud, String tcLongitud, String tcRecuperado, String tcDniFirma, String tcNombreFirma,
			String tcEmailFirma) {
		SoapObject request = new SoapObject(NAMESPACE, "AsignarFicheroAOrdenEnAmazonNew_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("tcOrdenId", tcOrdenId);
		request.addProperty("tcTipoFichero", tcTipoFichero);
		request.addProperty("tcRutaFichero", tcRutaFichero);
		request.addProperty("tcTamanoFichero", tcTamanoFichero);
		request.addProperty("tcFechaFichero", tcFechaFichero);
		request.addProperty("tcLatitud", tcLatitud);
		request.addProperty("tcLongitud", tcLongitud);
		request.addProperty("tcRecuperado", tcRecuperado);
		request.addProperty("tcDniFirma", tcDniFirma);
		request.addProperty("tcNombreFirma", tcNombreFirma);
		request.addProperty("tcEmailFirma", tcEmailFirma);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "AsignarFicheroAOrdenEnAmazonNew_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		boolean lRetorno = false;
		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}
		return lRetorno;
	}

	/**
	 * Confirms a message as received; the same success rule and stored-answer update as
	 * confirmarLecturaMensaje.
	 */
	public boolean confirmarRecepcionMensaje(int MensajeId) {
		SoapObject request = new SoapObject(NAMESPACE, "confirmarRecepcionMensaje_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("mensajeId", MensajeId);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "confirmarRecepcionMensaje_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}
		return lRetorno;
	}

	/**
	 * Requests the session's check data; returns null when no reply parsed.
	 */
	public CheckData ChequearDatos() {
		SoapObject request = new SoapObject(NAMESPACE, "chequearDatos_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "chequearDatos_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		CheckData checkData = null;
		if (lJson != null)
			checkData = new CheckData(lJson);
		return checkData;
	}

	/**
	 * Ends the session on the server and reports the success flag; local credentials, ids and the
	 * logged-in flag are kept, so later calls still send them.
	 */
	public boolean Logout() {
		SoapObject request = new SoapObject(NAMESPACE, "logout_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "logout_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;

		boolean lRetorno = false;

		if (lJson != null) {
			_TipoRespuestaResult = new TipoRespuesta(lJson);
			lRetorno = (_TipoRespuestaResult.numero == 0);
		}

		return lRetorno;

	}

	/**
	 * Searches orders by expediente and wraps the reply in a TablaJson, or returns null when
	 * nothing parsed.
	 */
	public TablaJson BuscarOrdenesPorExpediente_json(String tcExpediente) {
		SoapObject request = new SoapObject(NAMESPACE, "BuscarOrdenesPorExpediente_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("tcExpediente", tcExpediente);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "BuscarOrdenesPorExpediente_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		TablaJson Tabla = null;
		if (lJson != null)
			Tabla = new TablaJson(lJson);
		return Tabla;
	}

	/**
	 * Orders assigned to one vehicle, sent as cIdFlota; null when no reply parsed.
	 */
	public TablaJson listarOrdenesAsignadasVehiculo(String IdFlota) {
		SoapObject request = new SoapObject(NAMESPACE, "listarOrdenesAsignadasVehiculo_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("cIdFlota", IdFlota);

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarOrdenesAsignadasVehiculo_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		TablaJson Tabla = null;
		if (lJson != null)
			Tabla = new TablaJson(lJson);
		return Tabla;
	}

	/**
	 * Files of one order filtered by a type number; properties are added before the envelope
	 * exists, which is fine because the request is attached to it only afterwards.
	 */
	public TablaJson listarOrdenesFiles(String cOrdenId, int iFileType) {
		SoapObject request = new SoapObject(NAMESPACE, "listarOrdenesFiles_json");
		request.addProperty("cOrdenId", cOrdenId);
		request.addProperty("iFileType", iFileType);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarOrdenesFiles_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		TablaJson Tabla = null;
		if (lJson != null)
			Tabla = new TablaJson(lJson);
		return Tabla;

	}

	/**
	 * Chat page request: the last message id and a row count are passed so the server can return
	 * the following messages; null when nothing parsed.
	 */
	public TablaJson listarChat(int pUltMensajeId, int NroRegistros) {
		SoapObject request = new SoapObject(NAMESPACE, "listarChat_json");
		request.addProperty("UltMensajeId", pUltMensajeId);
		request.addProperty("NroRegistros", NroRegistros);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarChat_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		TablaJson Tabla = null;
		if (lJson != null)
			Tabla = new TablaJson(lJson);

		return Tabla;
	}

	/**
	 * Message list as a TablaJson, or null when nothing parsed.
	 */
	public TablaJson listarMensajes() {
		SoapObject request = new SoapObject(NAMESPACE, "listarMensajes_json");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listarMensajes_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject lJson = gestorEnvios.JsonResult;
		TablaJson Tabla = null;
		if (lJson != null)
			Tabla = new TablaJson(lJson);
		return Tabla;

	}

	/**
	 * Logs an operario in, sending the version code prefixed with AND and the Android release. On
	 * Result 0 it stores the body credentials and the operario id for later headers and restores
	 * the previous operario state. The answer is persisted on every attempt and cached whenever
	 * JSON arrived, the global NingunCampoEnBlanco flag is set from the master company, and the
	 * return value tells whether the login succeeded.
	 */
	public boolean Login(String Usuario, String Password) {

		SoapObject request = new SoapObject(NAMESPACE, "login_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("idOperario", Usuario);

		request.addProperty("password", Password);

		request.addProperty("version", "AND" + main.VersionCode);
		request.addProperty("versionSO", android.os.Build.VERSION.RELEASE);

		envelope.setOutputSoapObject(request);
		// The header is built before this login's operario id is known, so it carries whatever id
		// was set earlier, empty by default.
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "login_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject LoginResult = gestorEnvios.JsonResult;
		// Persisted on every attempt, failures and empty replies included, so Get_LoginResult can
		// rebuild the last answer after the field is lost.
		editor.putString("LoginResult", gestorEnvios.StringResult);
		// Save the values you need from the web page
		editor.commit(); // Commit the edits

		boolean lRetorno = false;

		if (LoginResult != null) {
			LoginResult lLogin = new LoginResult(LoginResult);
			if (lLogin.Result == 0) {
				_LogadoEnSistema = true;
				_Usuario = Usuario;
				_Password = Password;
				_operarioId = lLogin.OperarioId;
				lRetorno = true;
				// An empty previous state leaves InvesService.EstadoActual untouched; any other
				// value must be integer text or parseInt throws NumberFormatException out of
				// Login.
				if (lLogin.estadoOperarioIdOld.isEmpty())
					;
				else
					InvesService.EstadoActual = Integer.parseInt(lLogin.estadoOperarioIdOld);

			} else {
				lRetorno = false;
			}

			// The answer is cached whether or not the login succeeded, so Get_LoginResult returns
			// a failed answer too.
			_LoginResult = lLogin;

			// Four master company ids, compared case-insensitively, switch the global
			// NingunCampoEnBlanco flag on; any other id switches it off, also after a failed
			// login.
			if ((_LoginResult.empresaMasterId.toUpperCase().equals("774B63AB-C588-4666-A437-E6819EDF3B28"))
					|| (_LoginResult.empresaMasterId.toUpperCase().equals("82B45E13-C6B5-4602-926B-6F4AD1BEC736"))
					|| (_LoginResult.empresaMasterId.toUpperCase().equals("211F2D7F-B01E-4CB6-9C83-E2A3C9ED477A"))
					|| (_LoginResult.empresaMasterId.toUpperCase().equals("5C76F8F3-5852-4DBD-A8C7-66369E830E5A"))) {
				InvesService.NingunCampoEnBlanco = true;
			} else
				InvesService.NingunCampoEnBlanco = false;

			// The stored answer becomes the one embedded in the login reply; with no parsed reply
			// it is cleared to null.
			_TipoRespuestaResult = lLogin.respuesta;
		} else {
			_TipoRespuestaResult = null;
		}
		return lRetorno;
	}

	/**
	 * Logs in a usuario instead of an operario, with the version code given by the caller. Success
	 * stores the body credentials and the usuario id sent in later headers; the reply text is
	 * persisted on every attempt, the answer is cached whenever JSON arrived, and a missing reply
	 * clears the cached answer.
	 */
	public boolean LoginUsuario(String Usuario, String Password, int VersionCode) {

		SoapObject request = new SoapObject(NAMESPACE, "loginUsuario_json");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("idUsuario", Usuario);

		request.addProperty("password", Password);
		request.addProperty("version", "AND" + String.valueOf(VersionCode));

		envelope.setOutputSoapObject(request);
		envelope.headerOut = ObtenerHeaderOut();

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "loginUsuario_json";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject LoginResultUsuario = gestorEnvios.JsonResult;
		// Stored on every attempt so Get_LoginResultUsuario can rebuild the answer later.
		editor.putString("LoginResultUsuario", gestorEnvios.StringResult);
		// Save the values you need from the web page
		editor.commit(); // Commit the edits

		boolean lRetorno = false;

		if (LoginResultUsuario != null) {
			LoginResultUsuario lLogin = new LoginResultUsuario(LoginResultUsuario);
			if (lLogin.Result == 0) {
				_LogadoEnSistema = true;
				_Usuario = Usuario;
				_Password = Password;
				_UsuarioId = lLogin.UsuarioId;
				lRetorno = true;

			} else {
				lRetorno = false;
			}
			_LoginResultUsuario = lLogin;

		} else {
			_LoginResultUsuario = null;
		}
		return lRetorno;
	}
	
	/**
	 * Logs into the calls service using the calls namespace and prefix, no header, and EsCalls so
	 * the worker uses the calls endpoint. Returns the answer object or null when nothing parsed;
	 * errorCode 0 stores the calls credentials and marks the session as logged in, and nothing is
	 * persisted.
	 */
	public LoginResultCalls LoginUsuarioCalls(String Usuario, String Password, int VersionCode) {

		SoapObject request = new SoapObject(NAMESPACECALLS, "loginPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;

		request.addProperty("username", Usuario);

		request.addProperty("password", Password);
		request.addProperty("version", "AND" + String.valueOf(VersionCode));

		envelope.setOutputSoapObject(request);
		
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTIONCALLS + "loginPJSON";
		gestorEnvios.lenvelope = envelope;
		// Without this flag the worker would send to the main endpoint even though the namespace
		// and action belong to the calls service.
		gestorEnvios.EsCalls = true;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		JSONObject LoginResultUsuario = gestorEnvios.JsonResult;
		LoginResultCalls lLogin = null;
		
		if (LoginResultUsuario != null) {
			lLogin = new LoginResultCalls(LoginResultUsuario);
			_LoginResultCalls= lLogin;
			if (lLogin.errorCode == 0) {
				_LogadoEnSistema = true;
				_UsuarioCalls = Usuario;
				_PasswordCalls = Password;
			}
			
		} else {
			_LoginResultUsuario = null;
		}
		return lLogin;
	}

	/**
	 * Operario list for a view type from the main service with main body credentials, returned as
	 * text.
	 */
	public String listarOperariosCalls(int pidViewType) {
		SoapObject request = new SoapObject(NAMESPACE, "listOperariosPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("idViewType", pidViewType);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listOperariosPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;

	}

	/**
	 * One of the operations actually sent to the calls service: calls namespace, calls prefix,
	 * calls credentials and EsCalls. It passes the assignment state, a rejection id and a delay
	 * value, and returns the reply text.
	 */
	public String cambiarEstadoAsignacionOrdenCalls(String ordenId, int estadoAsignacion, String idRechazo, int tiempoDemora) {
		SoapObject request = new SoapObject(NAMESPACECALLS, "cambiarEstadoAsignacionOrdenPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _UsuarioCalls);
		request.addProperty("password", _PasswordCalls);

		request.addProperty("ordenId", ordenId);
		request.addProperty("estadoAsignacion", estadoAsignacion);
		request.addProperty("idRechazo", idRechazo);
		request.addProperty("tiempoDemora", tiempoDemora);
		envelope.setOutputSoapObject(request);

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTIONCALLS + "cambiarEstadoAsignacionOrdenPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.EsCalls = true;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
		
	}

	/**
	 * Fetches one order as JSON text from the main service with main body credentials.
	 */
	public String getOrdenGRUPCalls(String ordenId) {
		SoapObject request = new SoapObject(NAMESPACE, "getOrdenGRUPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("ordenId", ordenId);
		envelope.setOutputSoapObject(request);

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "getOrdenGRUPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}

	/**
	 * Deletes an order on the calls service with the calls credentials, returning the reply text;
	 * it depends on LoginUsuarioCalls or Set_CredencialesUsuario having run.
	 */
	public String deleteOrdenCalls(String ordenId) {
		SoapObject request = new SoapObject(NAMESPACECALLS, "deleteOrdenPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _UsuarioCalls);
		request.addProperty("password", _PasswordCalls);
		request.addProperty("ordenId", ordenId);
		

		envelope.setOutputSoapObject(request);

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTIONCALLS + "deleteOrdenPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.EsCalls = true;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}
	
	
	/**
	 * Rejection list from the calls service with the calls credentials, returned as text.
	 */
	public String listRechazosAseguradoras() {
		SoapObject request = new SoapObject(NAMESPACECALLS, "listRechazosAseguradorasPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _UsuarioCalls);
		request.addProperty("password", _PasswordCalls);
		envelope.setOutputSoapObject(request);

		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTIONCALLS + "listRechazosAseguradorasPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.EsCalls = true;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}
	
	/**
	 * Workshop list from the main service with main body credentials, returned as text.
	 */
	public String listTalleresCalls() {
		SoapObject request = new SoapObject(NAMESPACE, "listTalleresPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listTalleresPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
		
	}	

	/**
	 * Vehicle list for a view type from the main service with main body credentials, returned as
	 * text.
	 */
	public String listarVehiculosCalls(int pidViewType) {
		SoapObject request = new SoapObject(NAMESPACE, "listFlotaPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("idViewType", pidViewType);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "listFlotaPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;

	}

	/**
	 * Updates an order from caller-serialized JSON, always with sector GRU, on the main service;
	 * returns the reply text.
	 */
	public String ActualizarOrdenCalls(String SvcSerializado) {

		SoapObject request = new SoapObject(NAMESPACE, "updateOrdenGRUPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("sectorId", "GRU");
		request.addProperty("ordenJSON", SvcSerializado);
		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "updateOrdenGRUPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;

	}

	/**
	 * Creates an order from caller-serialized JSON with sector GRU on the main service;
	 * CrearOrdenGruNew instead serializes an OrdenGruBase itself and uses the header.
	 */
	public String CrearOrdenCalls(String SvcSerializado) {

		SoapObject request = new SoapObject(NAMESPACE, "createOrdenPJSON");
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		request.addProperty("username", _Usuario);
		request.addProperty("password", _Password);
		request.addProperty("sectorId", "GRU");
		request.addProperty("ordenJSON", SvcSerializado);

		envelope.setOutputSoapObject(request);
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION + "createOrdenPJSON";
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return gestorEnvios.StringResult;

	}

	/**
	 * Rebuilds a session without contacting the server, taking the body credentials from
	 * InvesService.mConfig and the operario id from the cached or persisted login answer, falling
	 * back to the OperarioId preference when that answer has no id.
	 */
	public void SetDatosLogin() {
		_LogadoEnSistema = true;
		_Usuario = InvesService.mConfig.Usuario;
		_Password = InvesService.mConfig.Password;
		// Get_LoginResult may rebuild the answer from preferences on its first call here; the
		// later calls then reuse the cached object.
		if ((Get_LoginResult() != null) && (Get_LoginResult().OperarioId != null) && (Get_LoginResult().OperarioId.length() != 0))
			_operarioId = Get_LoginResult().OperarioId;
		else
			_operarioId = settings.getString("OperarioId", "");

	}

	/**
	 * Replaces the operario id sent in every later header, without any server call.
	 */
	public void SetDatosOperarioFlota(String pOperarioId) {
		_operarioId = pOperarioId;
	}

	/**
	 * Builds a fresh AuthenticationHeader with username, password, operarioId and usuarioId
	 * children, all in the main namespace and read from the fields at this moment. Empty fields
	 * still produce their elements, with empty text.
	 */
	private Element[] ObtenerHeaderOut() {
		Element[] headerOut = new Element[1];
		headerOut[0] = new Element().createElement(NAMESPACE, "AuthenticationHeader");
		Element usName = new Element().createElement(NAMESPACE, "username");
		usName.addChild(Node.TEXT, _UsuarioWs);
		headerOut[0].addChild(Node.ELEMENT, usName);
		Element uspassword = new Element().createElement(NAMESPACE, "password");
		uspassword.addChild(Node.TEXT, _PasswordWs);
		headerOut[0].addChild(Node.ELEMENT, uspassword);
		Element operarioId = new Element().createElement(NAMESPACE, "operarioId");
		operarioId.addChild(Node.TEXT, _operarioId);
		headerOut[0].addChild(Node.ELEMENT, operarioId);
		Element usuarioId = new Element().createElement(NAMESPACE, "usuarioId");
		usuarioId.addChild(Node.TEXT, _UsuarioId);
		headerOut[0].addChild(Node.ELEMENT, usuarioId);
		return headerOut;
	}

	/**
	 * Generic send-and-wait that returns the parsed reply or null; TestMensaje2 goes through it.
	 */
	public JSONObject call(String SOAP_ACTION, SoapSerializationEnvelope envelope) {
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION;
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.JsonResult;
	}

	/**
	 * Same as call but returns the extracted JSON text, empty when no braces were found.
	 */
	public String callString(String SOAP_ACTION, SoapSerializationEnvelope envelope) {
		GestorEnviosWebServices gestorEnvios = new GestorEnviosWebServices();
		gestorEnvios.lsoapAction = SOAP_ACTION;
		gestorEnvios.lenvelope = envelope;
		gestorEnvios.start();
		while (gestorEnvios.isAlive()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return gestorEnvios.StringResult;
	}

	/**
	 * Worker thread for one SOAP exchange. Its run starts an Enviar thread for the transport and
	 * waits in one-second steps until Enviar clears Corriendo or Timeout seconds pass; the owning
	 * method waits for it to end and then reads JsonResult, StringResult or ErrorResult. Each
	 * instance serves a single request, since a Thread can be started only once.
	 */
	public class GestorEnviosWebServices extends Thread {
		public String lsoapAction = "";
		public SoapSerializationEnvelope lenvelope = null;
		/**
		 * Parsed reply; stays null unless a response containing braces was received and its cut
		 * text parsed.
		 */
		public JSONObject JsonResult = null;
		/**
		 * Raw response text when it held no opening or no closing brace; stays empty otherwise.
		 */
		public String ErrorResult = "";
		/**
		 * JSON text cut from the response; set before parsing, so it survives a parse failure.
		 */
		public String StringResult = "";
		/**
		 * Routes the transport to the calls endpoint or calls server instead of the main ones.
		 */
		public boolean EsCalls = false;
		/**
		 * After this many seconds run stops waiting for the transport; the owning method then
		 * reads the fields as they stand at that moment.
		 */
		public int Timeout = 90; // Timeout para el envio: segundos

		/**
		 * Cleared by Enviar when the transport returns, and by run itself when the timeout ends
		 * the wait.
		 */
		private boolean Corriendo = true;
		private long InicioEnvio = 0;

		public Thread t = new Thread(this);

		GestorEnviosWebServices() {
		}

		@Override
		public void run() {

			ClassLoader ccl2 = t.getContextClassLoader();
			t.setContextClassLoader(ccl2);

			// Start time for the timeout check in the loop below.
			InicioEnvio = System.currentTimeMillis();

			// The transport runs on its own thread so this one can stop waiting after Timeout
			// seconds even if the HTTP call blocks for longer.
			new Enviar().start();

			// Espera a que termine el envio o se agote el timeout
			while (Corriendo && ((System.currentTimeMillis() - InicioEnvio) <= (Timeout * 1000))) {
				try {

					// Checking once a second means a finished transport is noticed up to about one
					// second later.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Also marks the wait as over in the timeout case.
			Corriendo = false;
		}

		/**
		 * Transport thread: chooses HTTP or HTTPS by build type, performs the call and clears
		 * Corriendo when the call returns, whether it produced a result or threw.
		 */
		public class Enviar extends Thread {

			Thread Thr = new Thread(this);

			Enviar() {
			}

			@Override
			public void run() {
				ClassLoader ccl = Thr.getContextClassLoader();
				Thr.setContextClassLoader(ccl);
				try {

					// Las compilaciones L, D y S usan HTTP; el resto HTTPS
					if (InvesService.TIPO_COMPILACION.equals("L") || InvesService.TIPO_COMPILACION.equals("D") || InvesService.TIPO_COMPILACION.equals("S"))
						JsonResult = mCall(lsoapAction, lenvelope);
					else
						JsonResult = mCallHttps(lsoapAction, lenvelope);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try block, so the waiting loop also ends promptly after a
				// failure.
				Corriendo = false;
			}
		}

		/**
		 * Plain HTTP transport to URL, or to URLCALLS when EsCalls is set. debug keeps the raw
		 * response in responseDump, and the JSON is cut from that text by hand instead of being
		 * read from the envelope.
		 */
		public JSONObject mCall(String SOAP_ACTION, SoapSerializationEnvelope envelope) {
			HttpTransportSE androidHttpTransport;
			if (EsCalls)
				androidHttpTransport = new HttpTransportSE(URLCALLS);
			else
				androidHttpTransport = new HttpTransportSE(URL);

			JSONObject JsonResult = null;

			// In ksoap2 responseDump is filled only with debug on; without it every call here
			// would look like a missing reply.
			androidHttpTransport.debug = true;
			try {
				// Transport and XML errors are only printed, and the raw dump is still examined
				// afterwards, so any response text that was read can still be used.
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}

			String respuesta = androidHttpTransport.responseDump;

			if (respuesta != null) {
				// A response without an opening or a closing brace is kept as error text in
				// ErrorResult and logged.
				if (respuesta.indexOf("{") == -1 || respuesta.lastIndexOf("}") == -1) {
					ErrorResult = respuesta;
					Log.e("mCall", respuesta);
				} else {
					try {
						Log.d("mCall", respuesta);
						// Keeps everything from the first opening brace to the last closing brace,
						// so a SOAP body whose result element holds {"numero":0} leaves only that
						// object text and drops the surrounding XML.
						respuesta = respuesta.substring(respuesta.indexOf("{"), respuesta.lastIndexOf("}") + 1);
						RespuestaWebString = respuesta;
						StringResult = respuesta;

						// Invalid cut text makes the JSONObject constructor throw; the exception
						// is caught, JsonResult stays null and StringResult keeps the cut text.
						JsonResult = new JSONObject(respuesta);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return JsonResult;
		}

		/**
		 * HTTPS transport whose server and file come from InvesService.mConfig, using the calls
		 * pair when EsCalls is set. Response handling matches mCall.
		 */
		public JSONObject mCallHttps(String SOAP_ACTION, SoapSerializationEnvelope envelope) {
			String server;
			String file;

			if (EsCalls){
				server = InvesService.mConfig.GetServerCalls();
				file = InvesService.mConfig.GetFileCalls();
			}
			else{
				server = InvesService.mConfig.GetServer();
				file = InvesService.mConfig.GetFile();
			}
			// Port 443 with a 20000 ms transport timeout, shorter than the worker's 90 s wait, so
			// an unanswered request normally ends through this timeout first.
			HttpsTransportSE androidHttpTransport = new HttpsTransportSE(server, 443, file, 20000);

			JSONObject JsonResult = null;

			androidHttpTransport.debug = true;
			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}

			String respuesta = androidHttpTransport.responseDump;

			if (respuesta != null) {
				if (respuesta.indexOf("{") == -1 || respuesta.lastIndexOf("}") == -1) {
					ErrorResult = respuesta;
					Log.e("mCall", respuesta);
				} else {
					try {

						Log.d("mCall", respuesta);
						respuesta = respuesta.substring(respuesta.indexOf("{"), respuesta.lastIndexOf("}") + 1);
						RespuestaWebString = respuesta;
						StringResult = respuesta;
						JsonResult = new JSONObject(respuesta);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return JsonResult;
		}

	}

}
