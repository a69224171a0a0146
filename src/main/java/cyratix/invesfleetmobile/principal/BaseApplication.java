/*
 * Shows a floating no-connection warning over whichever activity is in the foreground. Lifecycle
 * callbacks keep actividadActual pointing at the resumed activity. A default-network callback
 * flips tieneInternet and asks that activity's UI thread to add or remove the warning. Only one
 * warning view exists at a time, held in burbujaInternet; mostrarAvisoSinInternet creates and
 * attaches it, and ocultarAviso detaches it and clears the field.
 */
package cyratix.invesfleetmobile.principal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseApplication extends Application {

    private Activity actividadActual = null;
    private View burbujaInternet = null;
    private boolean tieneInternet = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // 1. Rastrear la Actividad actual para dibujar en ella
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Re-shows the warning on each resume while offline, because pausing the previous
                // activity removed it.
                actividadActual = activity;
                if (!tieneInternet) {
                    mostrarAvisoSinInternet(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // The reference is only cleared if the paused activity is still the tracked one,
                // so a newer activity that already replaced it is kept.
                ocultarAviso(activity);
                if (actividadActual == activity) {
                    actividadActual = null;
                }
            }

            @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}
            @Override public void onActivityStarted(@NonNull Activity activity) {}
            @Override public void onActivityStopped(@NonNull Activity activity) {}
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
            @Override public void onActivityDestroyed(@NonNull Activity activity) {}
        });

        // 2. Iniciar el monitoreo de red estricto
        registrarMonitoreoDeRed();
    }

    private void registrarMonitoreoDeRed() {
        // ConnectivityManager delivers these callbacks off the main thread, which is why both
        // handlers post view work through runOnUiThread.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    tieneInternet = true;
                    final Activity actividad = actividadActual;
                    if (actividad != null) {
                        actividad.runOnUiThread(() -> {
                            // The lambda uses the activity captured when the callback ran, because
                            // the field may be null or a different activity by then.
                            ocultarAviso(actividad);
                            Toast.makeText(actividad, "Conexión restablecida", Toast.LENGTH_SHORT).show();
                        });
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    // The flag is set even with no activity in the foreground, so the next
                    // onActivityResumed can show the warning.
                    tieneInternet = false;
                    if (actividadActual != null) {
                        actividadActual.runOnUiThread(() -> {
                            mostrarAvisoSinInternet(actividadActual);
                        });
                    }
                }
            });
        }
    }

    private void mostrarAvisoSinInternet(Activity activity) {
        if (activity == null) return;

        ViewGroup rootView = activity.findViewById(android.R.id.content);
        if (rootView != null) {
            // Previene que se dibujen dos burbujas una encima de otra si el sistema parpadea
            if (burbujaInternet != null && burbujaInternet.getParent() == rootView) {
                return;
            }

            // A bubble still attached to another activity's content view is detached first, since
            // the single field can track only one view.
            if (burbujaInternet != null) { // Seguridad extra: Limpia cualquier rastro huérfano
                ocultarAviso(activity);
            }

            TextView tvAviso = new TextView(activity);
            tvAviso.setText("⚠️ Sin conexión a internet");
            tvAviso.setTextColor(Color.WHITE);
            tvAviso.setTypeface(null, Typeface.BOLD);
            tvAviso.setTextSize(13);
            tvAviso.setGravity(android.view.Gravity.CENTER);

            // Sizes are given in dp and scaled by screen density; for example, density 2.0 gives
            // 32 px side padding and 16 px top and bottom.
            int paddingPixel = (int) (16 * activity.getResources().getDisplayMetrics().density);
            int paddingAltoPixel = (int) (8 * activity.getResources().getDisplayMetrics().density);
            tvAviso.setPadding(paddingPixel, paddingAltoPixel, paddingPixel, paddingAltoPixel);

            GradientDrawable fondoBurbuja = new GradientDrawable();
            // A radius larger than half the view height rounds the ends fully, giving a pill
            // shape.
            fondoBurbuja.setCornerRadius(100f);
            fondoBurbuja.setColor(Color.parseColor("#D32F2F")); // Rojo alerta
            fondoBurbuja.setStroke(2, Color.WHITE); // Borde blanco
            tvAviso.setBackground(fondoBurbuja);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The view is added to the android.R.id.content frame, so FrameLayout gravity places
            // it bottom-centre, 100 dp above the edge.
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = (int) (100 * activity.getResources().getDisplayMetrics().density);
            tvAviso.setLayoutParams(params);

            // --- MOVIMIENTO MANUAL (DRAG & DROP) ---
            tvAviso.setOnTouchListener(new View.OnTouchListener() {
                private float dX, dY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: // El usuario toca la pantalla
                            // Touch-down stores the offset between the view's position and the
                            // finger's screen position, and each move puts the view at finger plus
                            // offset, so it follows without jumping; for example, view x 200 and
                            // finger 250 give dX −50, and a finger at 300 moves the view to 250.
                            dX = v.getX() - event.getRawX();
                            dY = v.getY() - event.getRawY();
                            // Consuming ACTION_DOWN is what makes the view receive the following
                            // ACTION_MOVE events.
                            return true;

                        case MotionEvent.ACTION_MOVE: // El usuario arrastra el dedo
                            v.setX(event.getRawX() + dX);
                            v.setY(event.getRawY() + dY);
                            return true;
                    }
                    // Other actions such as ACTION_UP are not consumed, and the view stays where
                    // it was dropped.
                    return false;
                }
            });
            // ----------------------------------------------------

            burbujaInternet = tvAviso;
            rootView.addView(burbujaInternet);
        }
    }

    /**
     * The activity argument is not used; the view is removed from whatever parent it has, and the
     * field is cleared so the next show builds a fresh view.
     */
    private void ocultarAviso(Activity activity) {
        if (burbujaInternet != null) {
            ViewGroup rootView = (ViewGroup) burbujaInternet.getParent();
            if (rootView != null) {
                rootView.removeView(burbujaInternet);
            }
            burbujaInternet = null;
        }
    }
}
