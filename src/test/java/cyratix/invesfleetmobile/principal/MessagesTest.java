/*
 * Robolectric tests of the messaging screens, each run against the server that ConServidor
 * provides. Each test drives the app's views, reads its toasts and notifications, then checks the
 * server's own record of the messages. delServidor parses a fresh JSON dump of servidor.state and
 * keeps one operator's messages. enServidor looks in that list for a given text and read flag.
 * Each host.hasta call names a condition the test waits on, so results that the app and the server
 * produce later are checked only once they appear.
 */
package cyratix.invesfleetmobile.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyratix.invesfleetmobile.webservice.xsds.Mensaje;

/** The chat, received messages with the new-message notice, predefined and free-text messages. */
public class MessagesTest extends ConServidor {

    /** An operator with no orders waiting, so that only the messages raise notices. */
    private static final String LOGISTICA = "log1", LOGISTICA_ID = "OP-3";

    /** The server's messages of an operator, sent or received. */
    private List<JsonObject> delServidor(String id) {
        List<JsonObject> l = new ArrayList<>();
        // The dump is parsed again on every call, so a call inside a waiting lambda sees the
        // server's latest state; the kept messages stay in the dump's order.
        for (JsonElement e : JsonParser.parseString(servidor.state.dump()).getAsJsonObject().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            // A message belongs to the operator whether it sent it or received it, so one list
            // holds both the base's message and the operator's reply.
            if (m.get("RemitenteId").getAsString().equals(id) || m.get("DestinatarioId").getAsString().equals(id)) l.add(m);
        }
        return l;
    }

    /**
     * True when any of the operator's messages has exactly this text and this ConfLectura value;
     * for example, the base's message is looked for with true (read) and the operator's reply with
     * false.
     */
    private boolean enServidor(String id, String texto, boolean leido) {
        for (JsonObject m : delServidor(id))
            if (m.get("Mensaje").getAsString().equals(texto) && m.get("ConfLectura").getAsBoolean() == leido) return true;
        return false;
    }

    /** A message of the base waiting at login is counted on the menu; the chat shows it, gives it as read and sends the reply; a send that fails says so. */
    @Test
    public void chatDelMenuMuestraElMensajeDeBaseLoDaPorLeidoYEnviaLaRespuesta() {
        // Posted before login, so the message is already waiting when the menu is built and option
        // 2 counts it as "1".
        servidor.postMessage(LOGISTICA, "Acude a la calle Mayor 5");
        main menu = entrarAlMenu(LOGISTICA, "log1pw");
        assertEquals("1", opcion(menu, 2).Nro);
        pulsar(menu, 2);
        MessageListActivity chat = host.hastaPantalla(MessageListActivity.class);
        // With the box still empty, the send is refused at once with a toast, so no wait is needed
        // before the check.
        chat.findViewById(R.id.button_chatbox_send).performClick();
        assertEquals("El mensaje está vacío.", ShadowToast.getTextOfLatestToast());
        host.hasta("burbuja del mensaje", () -> Host.textos(chat).contains("Acude a la calle Mayor 5"));
        // Opening the chat is what makes the server hold the base's message with ConfLectura set
        // to true.
        host.hasta("leído en el servidor", () -> enServidor(LOGISTICA_ID, "Acude a la calle Mayor 5", true));
        ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText("Voy para allá");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        // The reply reaches the server unread, with ConfLectura false.
        host.hasta("respuesta en el servidor", () -> enServidor(LOGISTICA_ID, "Voy para allá", false));
        host.hasta("burbuja de la respuesta", () -> Host.textos(chat).contains("Voy para allá"));
        servidor.stop();   // the server out of reach: the send that fails says so
        ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText("¿Me recibís?");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        // Unlike the empty-text refusal, the failed send is reported later, so the toast is waited
        // for rather than asserted right after the click.
        host.hasta("aviso", () -> "Error al enviar el mensaje.".equals(ShadowToast.getTextOfLatestToast()));
        chat.finish();
        // After the chat finishes, the test waits until it is unlinked and then checks that its
        // text-to-speech engine was shut down.
        host.hasta("sin enlace", () -> sinEnlace(MessageListActivity.class));
        assertTrue(shadowOf(chat.ttobj).isShutdown());
    }

    /**
     * A message that arrives after login opens the GMensaje screen and posts a notification; after
     * it is read and answered, the menu counter falls back to "0" and the server holds no news for
     * the operator.
     */
    @Test
    public void mensajeDeBaseAvisaConNotificacionYContadorSeLeeYSeResponde() {
        main menu = entrarAlMenu(LOGISTICA, "log1pw");
        // Posted after login, so it arrives while the menu is open, unlike the first test where it
        // waits at login.
        servidor.postMessage(LOGISTICA, "Llama al cliente antes de llegar");
        GMensaje aviso = host.hastaPantalla(GMensaje.class);
        Notification n = shadowOf((NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Mensaje nuevo de base", shadowOf(n).getContentText().toString());
        // The latest alert dialog is answered with its positive button before the message text is
        // checked on the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText texto = aviso.findViewById(R.id.EdtMensaje);
        host.hasta("texto del mensaje", () -> texto.getText().toString().contains("Mensaje: Llama al cliente antes de llegar"));
        host.hasta("leído en el servidor", () -> enServidor(LOGISTICA_ID, "Llama al cliente antes de llegar", true));
        Dialog espera = ShadowDialog.getLatestDialog(); // "Enviando confirmación..", closed once the app has the answer
        host.hasta("confirmación recibida", () -> !espera.isShowing());
        aviso.findViewById(R.id.ButtonResponder).performClick();
        EnviarMensaje respuesta = host.hastaPantalla(EnviarMensaje.class);
        // The number of the operator's messages is taken before the empty send; the check after it
        // shows that the refused send added none.
        int enviados = delServidor(LOGISTICA_ID).size();
        respuesta.findViewById(R.id.BotonResponder).performClick();
        assertEquals("El mensaje está vacío.", ShadowToast.getTextOfLatestToast());
        assertEquals(enviados, delServidor(LOGISTICA_ID).size());
        ((EditText) respuesta.findViewById(R.id.EdtTextoMensaje)).setText("De acuerdo");
        respuesta.findViewById(R.id.BotonResponder).performClick();
        // A sent reply returns to the GMensaje screen, and by then the server already holds the
        // reply unread.
        host.hastaPantalla(GMensaje.class);
        assertTrue(enServidor(LOGISTICA_ID, "De acuerdo", false));
        aviso.findViewById(R.id.BtnAceptarUbicación).performClick();
        host.hastaPantalla(main.class);
        host.hasta("sin enlace", () -> sinEnlace(GMensaje.class));
        // Once the message has been read, the menu's message counter drops back to "0".
        assertEquals("0", opcion(menu, 2).Nro);
        assertFalse(servidor.state.hasNews(LOGISTICA_ID));
    }

    /**
     * OPERARIO sends the first predefined message from the options menu of the orders list; the
     * server stores it under OP-1, and the toast appears once the list is back on top.
     */
    @Test
    public void mensajePredefinidoDesdeLaListaDeOrdenes() {
        pulsar(entrarAlMenu(OPERARIO, PASSWORD), 1);
        ListaOrdenes ordenes = host.hastaPantalla(ListaOrdenes.class);
        shadowOf(ordenes).clickMenuItem(R.id.EnviarMensajePredefinido);
        MensajesPredefinidos predefinidos = host.hastaPantalla(MensajesPredefinidos.class);
        assertTrue(Host.textos(predefinidos).contains("Vehículo cargado, en camino"));
        ListView lista = predefinidos.findViewById(R.id.LstItems);
        lista.performItemClick(null, 0, 0);
        host.hastaPantalla(ListaOrdenes.class);
        assertEquals("Mensaje enviado...", ShadowToast.getTextOfLatestToast());
        assertTrue(enServidor("OP-1", "Llegando al lugar del servicio", false));
    }

    /** Pulled down, the chat puts the messages older than the 15 loaded at login ahead of them, each once. */
    @Test
    public void historialDelChatAnteponeLosMensajesAnterioresUnaVez() throws Exception {
        for (int i = 1; i <= 16; i++) llamarDesdeOtroDispositivo("OP-1", "enviarMensaje_json", "mensaje", "Aviso " + i);
        pulsar(entrarAlMenu(OPERARIO, PASSWORD), 2);
        MessageListActivity chat = host.hastaPantalla(MessageListActivity.class);
        host.hasta("mensajes de la sesión", () -> InvesService.mGesMsg.Mensajes.size() == 15);
        // SwipeRefreshLayout keeps its listener in a private field, so reflection fetches it and
        // onRefresh is called directly, as a pull-down would.
        Field oyente = SwipeRefreshLayout.class.getDeclaredField("mListener");   // the pull's listener
        oyente.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) oyente.get(chat.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        host.hasta("historial", () -> InvesService.mGesMsg.Mensajes.size() > 15);
        List<String> textos = new ArrayList<>();
        for (Mensaje m : InvesService.mGesMsg.Mensajes) textos.add(m.Mensaje);
        // The two oldest messages followed by "Aviso 1" and "Aviso 2" come first, so the older
        // messages were put ahead of the 15 already loaded.
        assertEquals(Arrays.asList("Buenos días, revisa la orden 24001 antes de salir.", "Recibido, salgo ahora.", "Aviso 1", "Aviso 2"), textos.subList(0, 4));
        // 15 loaded plus 3 older ones makes 18, the server's full count, so no message appears
        // twice.
        assertEquals(18, textos.size());
    }
}
