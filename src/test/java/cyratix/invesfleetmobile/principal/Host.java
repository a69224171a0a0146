/*
 * Runs the app's screens and services on one test thread. A stack holds the screens with their
 * request codes, and a list holds the created services. paso does one unit of pending work in a
 * fixed order: main-looper tasks, a service start, a service stop, the top screen finishing, then
 * a new screen. The hasta methods repeat paso, sleeping 50 ms when nothing is pending, until a
 * condition holds or a deadline passes.
 */
package cyratix.invesfleetmobile.principal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the app under Robolectric: builds each activity and service the app
 * starts, hands results back to the activity that asked for them and binds the services that are
 * running. Used by the tests and by the start command.
 */
public class Host {
    /**
     * One stacked screen: its controller, the request code it was started with (-1 when no result
     * is wanted) and its starting intent, which goes back to the caller with the result.
     */
    private static class Pantalla {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Intent intent;
        Pantalla(ActivityController<? extends Activity> c, int r, Intent i) { controller = c; requestCode = r; intent = i; }
    }

    private final Deque<Pantalla> pila = new ArrayDeque<>();
    /**
     * One controller per service class, found again by class name on later starts and stops.
     */
    private final List<ServiceController<? extends Service>> servicios = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /** Receives the description of each new screen (the start command prints it). */
    public java.util.function.Consumer<Activity> alMostrar = a -> { };

    /**
     * Runs the whole setup lifecycle of the new screen before pausing the current top. It stacks
     * the screen with code -1, so finishing it returns no result.
     */
    public <T extends Activity> T lanzar(Class<T> clase, Intent intent) {
        if (intent == null) intent = new Intent(app, clase);
        ActivityController<T> c = Robolectric.buildActivity(clase, intent).setup();
        if (!pila.isEmpty()) pila.peek().controller.pause();
        pila.push(new Pantalla(c, -1, intent));
        alMostrar.accept(c.get());
        return c.get();
    }

    public Activity arriba() {
        return pila.isEmpty() ? null : pila.peek().controller.get();
    }

    /** Does one piece of Android's work; false when there was nothing to do. */
    public boolean paso() {
        // Tasks due on the main thread run first, whoever posted them, before any queued start or
        // stop is handled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent servicio = shadowApp.getNextStartedService();
        if (servicio != null) {
            ServiceController<? extends Service> s = buscarServicio(servicio.getComponent());
            if (s == null) s = crearServicio(servicio);
            // A service already created only gets another start command. The start id passed is
            // the number of services held, for example 1 while it is the only one.
            s.withIntent(servicio).startCommand(0, servicios.size());
            return true;
        }
        Intent parado = shadowApp.getNextStoppedService();
        if (parado != null) {
            ServiceController<? extends Service> s = buscarServicio(parado.getComponent());
            if (s != null) {
                s.destroy();
                servicios.remove(s);
            }
            return true;
        }
        Activity top = arriba();
        if (top != null && top.isFinishing()) {
            // Its shadow is kept so that the result set before finishing can still be read after
            // the teardown.
            Pantalla p = pila.pop();
            ShadowActivity sa = shadowOf(top);
            p.controller.pause().stop().destroy();
            Activity debajo = arriba();
            if (debajo != null) {
                // A result goes only to a screen that was started for one, with the intent it
                // asked with. The screen beneath then resumes and is announced again.
                if (p.requestCode >= 0) shadowOf(debajo).receiveResult(p.intent, sa.getResultCode(), sa.getResultIntent());
                pila.peek().controller.resume();
                alMostrar.accept(debajo);
            }
            return true;
        }
        Intent siguiente = shadowApp.getNextStartedActivity();
        if (siguiente != null) {
            int request = -1;
            if (top != null) {
                ShadowActivity.IntentForResult r = shadowOf(top).peekNextStartedActivityForResult();
                // The pending for-result request is consumed only when it matches this intent by
                // filterEquals, which keeps both queues in step. Otherwise the new screen gets -1.
                if (r != null && r.intent.filterEquals(siguiente)) {
                    shadowOf(top).getNextStartedActivityForResult();
                    request = r.requestCode;
                }
            }
            // An intent without a component is dropped after any matching for-result request was
            // already consumed, so no result ever comes back for it.
            if (siguiente.getComponent() == null) return true; // an outside app (navigation, dialer, viewer)
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(siguiente.getComponent().getClassName());
                ActivityController<? extends Activity> c = Robolectric.buildActivity(clase, siguiente);
                if (top != null) pila.peek().controller.pause();
                // Unlike lanzar, this stacks the screen before setup, so arriba already returns it
                // while its lifecycle runs.
                pila.push(new Pantalla(c, request, siguiente));
                c.setup();
                alMostrar.accept(c.get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        return false;
    }

    private ServiceController<? extends Service> buscarServicio(ComponentName nombre) {
        for (ServiceController<? extends Service> s : servicios)
            if (s.get().getClass().getName().equals(nombre.getClassName())) return s;
        return null;
    }

    private ServiceController<? extends Service> crearServicio(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Service> clase = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> s = Robolectric.buildService(clase, intent).create();
            servicios.add(s);
            // onBind runs once, at creation. Its binder is registered for that component, so later
            // bindService calls by the app receive it.
            shadowApp.setComponentNameAndServiceForBindService(intent.getComponent(), s.get().onBind(intent));
            return s;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Works until the condition holds (Android's work and the app's threads), or fails after 30 s. */
    public void hasta(String que, BooleanSupplier condicion) {
        hasta(que, 30, condicion);
    }

    /** The same, failing after that many seconds (for the app's longer timers). */
    public void hasta(String que, int segundos, BooleanSupplier condicion) {
        // The condition is tested before each step, so one that is already true returns at once,
        // after the final idle.
        long fin = System.currentTimeMillis() + segundos * 1000L;
        while (!condicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) throw new AssertionError("Not reached: " + que + " (screen " + arriba() + ")");
            // Sleeping only when paso found nothing lets queued work run back to back, while the
            // sleeps give the app's own threads time.
            if (!paso()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Runs the main-thread tasks the last step left posted, so the caller sees their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Works for that many milliseconds, whatever happens meanwhile (for the app's own timers). */
    public void esperar(long ms) {
        long fin = System.currentTimeMillis() + ms;
        // The timeout is the wait plus 5 s, so the wait itself never fails: 23000 ms gives 28 s. A
        // negative wait returns after one check.
        hasta(ms + " ms", (int) (Math.max(ms, 0) / 1000) + 5, () -> System.currentTimeMillis() > fin);
    }

    /** Works until the screen on top is of that class. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T hastaPantalla(Class<T> clase) {
        hasta(clase.getSimpleName(), () -> clase.isInstance(arriba()));
        return (T) arriba();
    }

    /** Ends every screen and service. */
    public void cerrar() {
        while (!pila.isEmpty()) pila.pop().controller.pause().stop().destroy();
        for (ServiceController<? extends Service> s : servicios) s.destroy();
        servicios.clear();
    }

    /** The texts a person sees on the screen, in order. */
    public static List<String> textos(Activity a) {
        List<String> t = new ArrayList<>();
        textos(a.getWindow().getDecorView(), t);
        return t;
    }

    private static void textos(View v, List<String> t) {
        // A view that is not visible hides its whole subtree. The walk is depth-first, parents
        // before children, and skips empty texts.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) t.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), t);
    }

    /** Saves a picture of the screen (needs Robolectric's native graphics). */
    public static void foto(Activity a, File png) throws Exception {
        View v = a.getWindow().getDecorView();
        // Each side is at least 1, because a bitmap cannot have a zero size, as with a view not
        // yet laid out.
        Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
