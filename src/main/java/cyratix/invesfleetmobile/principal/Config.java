/*
 * Holds the app's login data, switches and web-service addresses, loads them from the default
 * SharedPreferences and writes part of them back. LoadConfig fills the fields, picking URL
 * defaults by InvesService.TIPO_SERVIDOR, and creates a terminal id on first use. The context
 * constructors call it, while the empty constructor leaves every field at its initial value and
 * settings null. The one-letter DestinoWeb code then drives GetServer, GetFile, GetServerCalls and
 * GetFileCalls, which return the host and the .asmx path for the chosen environment. SalvarCambios
 * saves only some of the fields.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

public class Config
{
	public String Usuario = "";
	public String Password = "";
	public String UsuarioWs = "";
	public String PasswordWs = "";
	public String UsuarioCalls = "";
	public String PasswordCalls = "";
	public String descripcionEmpresaMaster = "";
	public boolean GuardarDatos = false;
	public boolean EnviarPosicion = true;
	public boolean ConectarAlIniciar = false;
	public SharedPreferences settings;
	public String UltimoVehiculoUtilizado = "";
	/**
	 * The methods below also use B, M, J, D, S and L; any other code takes the final else branch
	 * in each of them.
	 */
	public String DestinoWeb = "P"; //P=Producer, T=Test
	public String IdTerminal = "";
	public String SectorId = "";
	
	public String wsProduccion="/invesfleet/ws";
	public String wsMobile="/invesfleetmobile/ws";
	public String wsTest="/invesfleettest/ws";
	public String wsBeta="/invesfleetbeta/ws";
	public String wsJMP="/invesfleetjmp/ws";
	public String wsLocal="/ws";
	public String wsDesarrollo="/invesfleet/ws";
	public String wsSandBox="/invesfleet/ws";
	
	public String HostLocal="http://192.168.1.60:45457";
	public String HostDesarrollo="http://dev.acme-soft.example";
	public String HostSandBox="http://sandbox.acme-soft.example";
	public String Host="http://www.acme-soft.example";
	
	public String HostCalls="http://www.acme-calls.example";
	public String HostTest="http://test.acme-calls.example";
	
	/**
	 * These are computed once from the initial host fields when the object is created, and
	 * changing Host later does not update them. LoadConfig overwrites seven of the nine from
	 * preferences; UrlCalls and UrlSandBox keep these values.
	 */
	public String Url=Host+wsProduccion;
	public String UrlCalls=HostCalls+wsProduccion;
	public String UrlMobile=Host+wsMobile;
	public String UrlTest=Host+wsTest;
	public String UrlBeta=Host+wsBeta;
	public String UrlJMP=Host+wsJMP;
	public String UrlDesarrollo=HostDesarrollo+wsDesarrollo; 
	public String UrlSandBox=HostSandBox+wsSandBox;
	public String UrlLocal=HostLocal+wsLocal; 

	
	
	public Config()
	{
		
	}

	public Config(Context context)
	{	
		// Passes the field's initial Host as the host.
		LoadConfig(context, Host);
	}

	public Config(Context context, String pHost)
	{
		LoadConfig(context,pHost);
	}

	public Config(Context context, String pHost, String pDestinoWeb)
	{
		// An empty pHost keeps the initial Host, and pHost must not be null since isEmpty is
		// called on it. DestinoWeb is set here because LoadConfig does not read it.
		if(!pHost.isEmpty()) Host =pHost;
		DestinoWeb=pDestinoWeb;
		LoadConfig(context,Host);
	}

	public String GetServer()
	{
		String Server="";
		if(DestinoWeb.equals("P")) Server=Host.substring("http://".length());
		else if(DestinoWeb.equals("T")) Server=Host.substring("http://".length());
		else if(DestinoWeb.equals("B")) Server=Host.substring("http://".length());
		else if(DestinoWeb.equals("M")) Server=Host.substring("http://".length());
		else if(DestinoWeb.equals("J")) Server=Host.substring("http://".length());
		else if(DestinoWeb.equals("D")) Server=HostDesarrollo.substring("http://".length());
		else if(DestinoWeb.equals("S")) Server=HostSandBox.substring("http://".length());
		else if(DestinoWeb.equals("L")) Server=Url;
		else Server=Host.substring("http://".length());
		return Server;
	}

	/**
	 * Returns the mobile service path for the code; "P" gives wsProduccion plus
	 * /invesfleetmobile.asmx. An unknown code returns the full Url instead of a path.
	 */
	public String GetFile()
	{
		String File="";
		if(DestinoWeb.equals("P")) File=wsProduccion+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("T")) File=wsTest+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("D")) File=wsDesarrollo+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("S")) File=wsSandBox+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("B")) File=wsBeta+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("M")) File=wsMobile+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("J")) File=wsJMP+"/invesfleetmobile.asmx";
		else if(DestinoWeb.equals("L")) File=wsLocal+"/invesfleetmobile.asmx";
		else File=Url;
		return File;
	}

	/**
	 * Same cut as GetServer but for the calls service: D, S and L use the development, sandbox and
	 * local hosts, and all other codes use HostCalls.
	 */
	public String GetServerCalls()
	{
		String Server="";
		if(DestinoWeb.equals("P")) Server=HostCalls.substring("http://".length());
		else if(DestinoWeb.equals("T")) Server=HostCalls.substring("http://".length());
		else if(DestinoWeb.equals("B")) Server=HostCalls.substring("http://".length());
		else if(DestinoWeb.equals("M")) Server=HostCalls.substring("http://".length());
		else if(DestinoWeb.equals("J")) Server=HostCalls.substring("http://".length());
		else if(DestinoWeb.equals("D")) Server=HostDesarrollo.substring("http://".length());
		else if(DestinoWeb.equals("S")) Server=HostSandBox.substring("http://".length());
		else if(DestinoWeb.equals("L")) Server=HostLocal.substring("http://".length());
		else Server=HostCalls.substring("http://".length());
		return Server;
	}

	/**
	 * Same mapping as GetFile with the calls .asmx name, and the same full-Url fallback.
	 */
	public String GetFileCalls()
	{
		String File="";
		if(DestinoWeb.equals("P")) File=wsProduccion+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("T")) File=wsTest+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("D")) File=wsDesarrollo+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("S")) File=wsSandBox+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("B")) File=wsBeta+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("M")) File=wsMobile+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("J")) File=wsJMP+"/invesfleetcalls.asmx";
		else if(DestinoWeb.equals("L")) File=wsLocal+"/invesfleetcalls.asmx";
		else File=Url;
		return File;
	}

	/**
	 * The parameter hides the DestinoWeb field, so the field is ignored; P, L and unknown codes
	 * all give this.Url. Every "/ws" is replaced by "/", so a URL ending in /invesfleet/ws ends in
	 * /invesfleet/.
	 */
	public String GetUrlReport(String DestinoWeb)
	{
		String Url="";
		if(DestinoWeb.equals("P")) Url=this.Url;
		else if(DestinoWeb.equals("T")) Url=UrlTest;
		else if(DestinoWeb.equals("D")) Url=UrlDesarrollo;
		else if(DestinoWeb.equals("S")) Url=UrlSandBox;
		else if(DestinoWeb.equals("B")) Url=UrlBeta;
		else if(DestinoWeb.equals("M")) Url=UrlMobile;
		else if(DestinoWeb.equals("J")) Url=UrlJMP;
		else if(DestinoWeb.equals("L")) Url=this.Url;
		else Url=this.Url;
		return Url.replace("/ws","/");
	}

	/**
	 * Host is set first so the final else branch builds its defaults from pHost. Each URL is read
	 * from preferences, and the branch only picks the default used when nothing is stored.
	 */
	public void LoadConfig(Context context,String pHost)
	{
		Host=pHost;
		settings=PreferenceManager.getDefaultSharedPreferences(context);
		GuardarDatos = settings.getBoolean("GuardarDatos", false);
		// With nothing stored this becomes false, replacing the field's initial true.
		EnviarPosicion = settings.getBoolean("EnviarPosicion", false);
		ConectarAlIniciar = settings.getBoolean("ConectarAlIniciar", false);
		
		Usuario = settings.getString("Usuario", "");
		Password = settings.getString("Password", "");
		UsuarioWs = settings.getString("UsuarioWs", "");
		PasswordWs = settings.getString("PasswordWs", "");
		UsuarioCalls = settings.getString("UsuarioCalls", "");
		PasswordCalls = settings.getString("PasswordCalls", "");
		SectorId = settings.getString("SectorId", "DEF");
		descripcionEmpresaMaster= settings.getString("descripcionEmpresaMaster", "");
		// "FE03" takes defaults from HostTest, "DE" from the development host, "SA" from the
		// sandbox host, and anything else from Host.
		if(InvesService.TIPO_SERVIDOR.equals("FE03")){
			Url = settings.getString("Url", HostTest+wsProduccion);
			UrlMobile= settings.getString("UrlMobile",HostTest+wsMobile);
			UrlTest= settings.getString("UrlTest",HostTest+wsTest);
			UrlBeta = settings.getString("UrlBeta",HostTest+wsBeta);
			UrlJMP = settings.getString("UrlJMP",HostTest+wsJMP);
			UrlDesarrollo = settings.getString("UrlDesarrollo",HostDesarrollo+wsDesarrollo);
		}else if(InvesService.TIPO_SERVIDOR.equals("DE")){
			Url = settings.getString("Url", HostDesarrollo+wsProduccion);
			UrlMobile= settings.getString("UrlMobile",HostDesarrollo+wsMobile);
			UrlTest= settings.getString("UrlTest",HostDesarrollo+wsTest);
			UrlBeta = settings.getString("UrlBeta",HostDesarrollo+wsBeta);
			UrlJMP = settings.getString("UrlJMP",HostDesarrollo+wsJMP);
			UrlDesarrollo = settings.getString("UrlDesarrollo",HostDesarrollo+wsDesarrollo);
		}else if(InvesService.TIPO_SERVIDOR.equals("SA")){
			Url = settings.getString("Url", HostSandBox+wsSandBox);
			UrlMobile= settings.getString("UrlMobile",HostSandBox+wsMobile);
			UrlTest= settings.getString("UrlTest",HostSandBox+wsTest);
			UrlBeta = settings.getString("UrlBeta",HostSandBox+wsBeta);
			UrlJMP = settings.getString("UrlJMP",HostSandBox+wsJMP);
			UrlDesarrollo = settings.getString("UrlDesarrollo",HostSandBox+wsSandBox);
		}else{
			Url = settings.getString("Url", Host+wsProduccion);
			UrlMobile= settings.getString("UrlMobile",Host+wsMobile);
			UrlTest= settings.getString("UrlTest",Host+wsTest);
			UrlBeta = settings.getString("UrlBeta",Host+wsBeta);
			UrlJMP = settings.getString("UrlJMP",Host+wsJMP);
			UrlDesarrollo = settings.getString("UrlDesarrollo",HostDesarrollo+wsDesarrollo);
		}
		UrlLocal = settings.getString("UrlLocal",HostLocal+wsLocal);
		// UrlDesarrollo is read again with the development default. In the SA case with nothing
		// stored, this replaces the sandbox default set in the branch above.
		UrlDesarrollo = settings.getString("UrlDesarrollo",HostDesarrollo+wsDesarrollo);
		UltimoVehiculoUtilizado = settings.getString("UltimoVehiculoUtilizado", "");
		IdTerminal = settings.getString("IdTerminal", "");
		// A blank or missing id is replaced by a random UUID and committed at once, so later loads
		// reuse it.
		if (IdTerminal.trim().length() == 0)
		{
			IdTerminal = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = settings.edit();	
			editor.putString("IdTerminal",IdTerminal);
			editor.commit();
		}
	}
	
	/**
	 * Uses its own editor, so it works even when settings was never set, and commit writes
	 * synchronously. EnviarPosicion, ConectarAlIniciar, the calls credentials, SectorId and the
	 * URLs are not written here.
	 */
	public void SalvarCambios(Context context)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();	
		editor.putBoolean("GuardarDatos", GuardarDatos);
		editor.putString("Usuario", Usuario);
		editor.putString("Password", Password);
		editor.putString("UsuarioWs", UsuarioWs);
		editor.putString("PasswordWs", PasswordWs);
		editor.putString("UltimoVehiculoUtilizado", UltimoVehiculoUtilizado);
		editor.putString("DestinoWeb", DestinoWeb);
		editor.commit();
	}

}
