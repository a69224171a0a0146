/*
 * Binds the lineadetallejornada layout, exposing a ConstraintLayout root with one ImageView and
 * four TextViews. inflate builds the tree and delegates to bind. bind resolves the five ids in
 * sequence and constructs the binding only if none is missing. Because the fields are final and
 * set once, a binding must be recreated with bind if a row is given a new view tree.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LineadetallejornadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this is typed and bound as an ImageView, so only ImageView and View APIs are
   * available on it.
   */
  @NonNull
  public final ImageView BtnObservaciones;

  @NonNull
  public final TextView TxtDuracion;

  @NonNull
  public final TextView TxtEstado;

  @NonNull
  public final TextView TxtHoraFin;

  @NonNull
  public final TextView TxtHoraInicio;

  /**
   * Private, so all instances come from bind with every view resolved.
   */
  private LineadetallejornadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView BtnObservaciones, @NonNull TextView TxtDuracion,
      @NonNull TextView TxtEstado, @NonNull TextView TxtHoraFin, @NonNull TextView TxtHoraInicio) {
    this.rootView = rootView;
    this.BtnObservaciones = BtnObservaciones;
    this.TxtDuracion = TxtDuracion;
    this.TxtEstado = TxtEstado;
    this.TxtHoraFin = TxtHoraFin;
    this.TxtHoraInicio = TxtHoraInicio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineadetallejornadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineadetallejornadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the row root is returned. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.lineadetallejornada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineadetallejornadaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The five lookups run in this order and stop at the first null. For example, if TxtEstado
      // and TxtHoraInicio are both absent, only TxtEstado is reported.
      id = R.id.BtnObservaciones;
      // The result is cast to ImageView on assignment, so a different view type under this id
      // throws ClassCastException.
      ImageView BtnObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (BtnObservaciones == null) {
        break missingId;
      }

      id = R.id.TxtDuracion;
      TextView TxtDuracion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDuracion == null) {
        break missingId;
      }

      id = R.id.TxtEstado;
      TextView TxtEstado = ViewBindings.findChildViewById(rootView, id);
      if (TxtEstado == null) {
        break missingId;
      }

      id = R.id.TxtHoraFin;
      TextView TxtHoraFin = ViewBindings.findChildViewById(rootView, id);
      if (TxtHoraFin == null) {
        break missingId;
      }

      id = R.id.TxtHoraInicio;
      TextView TxtHoraInicio = ViewBindings.findChildViewById(rootView, id);
      if (TxtHoraInicio == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout.
      return new LineadetallejornadaBinding((ConstraintLayout) rootView, BtnObservaciones,
          TxtDuracion, TxtEstado, TxtHoraFin, TxtHoraInicio);
    }
    // id holds the id of the failed lookup, which getResourceName turns into a package:id/name
    // string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
