package cyratix.invesfleetmobile.principal;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Target for notification taps. It finishes at once, so nothing is shown.
 */
public class IntentNotificacion extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);    // Obligatoria, no quitar.
        // Cerramos la activity y devolvemos el control a la activity en la que estuviese el usuario
        finish();
    }
}
