/*
 * Holds typed references to the two Buttons and the EditText of the nuevomensaje layout, whose
 * root must be a LinearLayout. inflate builds the tree without attaching it, adds it to parent
 * only on request, and passes the root to bind. bind finds the three children in order and builds
 * an instance only if all of them exist.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class NuevomensajeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonResponder;

  @NonNull
  public final Button BotonVolver;

  @NonNull
  public final EditText EdtTextoMensaje;

  private NuevomensajeBinding(@NonNull LinearLayout rootView, @NonNull Button BotonResponder,
      @NonNull Button BotonVolver, @NonNull EditText EdtTextoMensaje) {
    this.rootView = rootView;
    this.BotonResponder = BotonResponder;
    this.BotonVolver = BotonVolver;
    this.EdtTextoMensaje = EdtTextoMensaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuevomensajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuevomensajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.nuevomensaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuevomensajeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below at the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, the message names the first
      // missing view. For example, it names BotonVolver if both BotonVolver and EdtTextoMensaje
      // are absent.
      id = R.id.BotonResponder;
      Button BotonResponder = ViewBindings.findChildViewById(rootView, id);
      if (BotonResponder == null) {
        break missingId;
      }

      id = R.id.BotonVolver;
      Button BotonVolver = ViewBindings.findChildViewById(rootView, id);
      if (BotonVolver == null) {
        break missingId;
      }

      id = R.id.EdtTextoMensaje;
      EditText EdtTextoMensaje = ViewBindings.findChildViewById(rootView, id);
      if (EdtTextoMensaje == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. The cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new NuevomensajeBinding((LinearLayout) rootView, BotonResponder, BotonVolver,
          EdtTextoMensaje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
