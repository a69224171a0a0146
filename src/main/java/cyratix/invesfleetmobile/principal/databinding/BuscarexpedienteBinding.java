/*
 * Binds the R.layout.buscarexpediente layout, whose ConstraintLayout root holds one required
 * EditText, TxtExpediente. Both inflate methods end in bind, which looks the field up by id and
 * either builds the binding or throws a NullPointerException that names the missing id.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class BuscarexpedienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText TxtExpediente;

  /**
   * Only bind calls this, after confirming that TxtExpediente exists.
   */
  private BuscarexpedienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText TxtExpediente) {
    this.rootView = rootView;
    this.TxtExpediente = TxtExpediente;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuscarexpedienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuscarexpedienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; the root is attached below when requested, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.buscarexpediente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuscarexpedienteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // With a single lookup, a failure can only report TxtExpediente.
    missingId: {
      id = R.id.TxtExpediente;
      EditText TxtExpediente = ViewBindings.findChildViewById(rootView, id);
      if (TxtExpediente == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BuscarexpedienteBinding((ConstraintLayout) rootView, TxtExpediente);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
