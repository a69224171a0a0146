package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import cyratix.invesfleetmobile.webservice.xsds.LoginResult;

/** J1 splash, J2 web-service credentials, J4 operator login, J8 main menu, from the launcher. */
public class InicioTest extends ConServidor {

    @Test
    public void delLanzadorAlMenuConConductorYEmpresa() {
        main menu = host.lanzar(main.class, null);
        FrmLoginWs ws = host.hastaPantalla(FrmLoginWs.class);
        ((EditText) ws.findViewById(R.id.TxtUsuarioWs)).setText(USUARIO_WS);
        ((EditText) ws.findViewById(R.id.TxtPasswordWs)).setText(PASSWORD_WS);
        ws.findViewById(R.id.BtnAceptar).performClick();
        Login login = host.hastaPantalla(Login.class);
        ((EditText) login.findViewById(R.id.TxtUsuario)).setText(OPERARIO);
        ((EditText) login.findViewById(R.id.TxtPassword)).setText(PASSWORD);
        login.findViewById(R.id.BtnIniciar).performClick();
        host.hastaPantalla(main.class);
        LoginResult oLogin = InvesService.mGesMsg.mGesWeb.Get_LoginResult();
        host.hasta("menu", () -> ((TextView) menu.findViewById(R.id.TxtConductor)).getText().length() > 0);
        assertEquals(oLogin.NombreOperario, ((TextView) menu.findViewById(R.id.TxtConductor)).getText().toString());
        assertEquals(oLogin.NombreEmpresa, ((TextView) menu.findViewById(R.id.TxtEmpresa)).getText().toString());
        assertTrue(Host.textos(menu).contains("Ordenes"));
    }
}
