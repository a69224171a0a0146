/*
 * Binds the linearesumenjornada layout, a ConstraintLayout root with two required TextViews,
 * TxtDescripcion and TxtTiempo. Either inflate overload passes the inflated root to bind. bind
 * finds both views by id and builds the binding only when both exist, throwing otherwise.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LinearesumenjornadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtDescripcion;

  @NonNull
  public final TextView TxtTiempo;

  /**
   * Private; bind calls it only once both text views have been found.
   */
  private LinearesumenjornadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtDescripcion, @NonNull TextView TxtTiempo) {
    this.rootView = rootView;
    this.TxtDescripcion = TxtDescripcion;
    this.TxtTiempo = TxtTiempo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearesumenjornadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearesumenjornadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root rather than the parent; the parent
    // only shapes layout params.
    View root = inflater.inflate(R.layout.linearesumenjornada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearesumenjornadaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // TxtDescripcion is checked first, so if both views are missing the error names
    // TxtDescripcion.
    missingId: {
      id = R.id.TxtDescripcion;
      TextView TxtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDescripcion == null) {
        break missingId;
      }

      id = R.id.TxtTiempo;
      TextView TxtTiempo = ViewBindings.findChildViewById(rootView, id);
      if (TxtTiempo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed; any other root type
      // throws ClassCastException.
      return new LinearesumenjornadaBinding((ConstraintLayout) rootView, TxtDescripcion, TxtTiempo);
    }
    // Uses the id left by the failed lookup, in its package:id/name form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
