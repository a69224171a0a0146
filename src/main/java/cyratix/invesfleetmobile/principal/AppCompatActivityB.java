package cyratix.invesfleetmobile.principal;

import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

/**
 * Base of the app's screens.
 */
public class AppCompatActivityB extends AppCompatActivity {

    /** Lays the window's content inside the system bars again (no edge-to-edge drawing). */
    public void DesactivarEdgeToEdge(Window pWindow) {
        // Passing true applies the system bar insets to the content again.
        WindowCompat.setDecorFitsSystemWindows(pWindow, true);
    }
}
