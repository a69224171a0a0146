/*
 * Binds the linealistaordennew layout, whose ConstraintLayout root is also exposed as
 * LayoutPrincipal, to typed references for four text views and two images. Either inflate overload
 * builds the view tree and hands its root to bind, which can also wrap a view inflated elsewhere.
 * bind looks up the six children by id and returns a binding only when all are found. On a missing
 * child it throws with that child's resource name.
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

public final class LinealistaordennewBinding implements ViewBinding {
  /**
   * Root view; bind passes this same object as LayoutPrincipal.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Obtained by casting the root, not by searching for a child, so it cannot be missing once
   * binding succeeds.
   */
  @NonNull
  public final ConstraintLayout LayoutPrincipal;

  @NonNull
  public final TextView LineaListaOrdenCompania;

  @NonNull
  public final TextView LineaListaOrdenFecha;

  @NonNull
  public final ImageView LineaListaOrdenIcono;

  @NonNull
  public final ImageView LineaListaOrdenImagenProgramada;

  @NonNull
  public final TextView LineaListaOrdenRecogida;

  @NonNull
  public final TextView TxtTextoEstado;

  /**
   * Private so that every instance comes from bind with all references checked for null.
   */
  private LinealistaordennewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout LayoutPrincipal, @NonNull TextView LineaListaOrdenCompania,
      @NonNull TextView LineaListaOrdenFecha, @NonNull ImageView LineaListaOrdenIcono,
      @NonNull ImageView LineaListaOrdenImagenProgramada,
      @NonNull TextView LineaListaOrdenRecogida, @NonNull TextView TxtTextoEstado) {
    this.rootView = rootView;
    this.LayoutPrincipal = LayoutPrincipal;
    this.LineaListaOrdenCompania = LineaListaOrdenCompania;
    this.LineaListaOrdenFecha = LineaListaOrdenFecha;
    this.LineaListaOrdenIcono = LineaListaOrdenIcono;
    this.LineaListaOrdenImagenProgramada = LineaListaOrdenImagenProgramada;
    this.LineaListaOrdenRecogida = LineaListaOrdenRecogida;
    this.TxtTextoEstado = TxtTextoEstado;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root, the view a caller places in a list or screen.
    return rootView;
  }

  @NonNull
  public static LinealistaordennewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinealistaordennewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root rather than the parent; the
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.linealistaordennew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the child lookups in field order and reports only the first that fails.
   */
  @NonNull
  public static LinealistaordennewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Cast happens before any lookup: a root that is not a ConstraintLayout throws
      // ClassCastException here, ahead of any missing-view error.
      ConstraintLayout LayoutPrincipal = (ConstraintLayout) rootView;

      // Setting id before the lookup lets a break report exactly this view.
      id = R.id.LineaListaOrdenCompania;
      TextView LineaListaOrdenCompania = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaOrdenCompania == null) {
        break missingId;
      }

      id = R.id.LineaListaOrdenFecha;
      TextView LineaListaOrdenFecha = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaOrdenFecha == null) {
        break missingId;
      }

      id = R.id.LineaListaOrdenIcono;
      ImageView LineaListaOrdenIcono = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaOrdenIcono == null) {
        break missingId;
      }

      // For example, if this ImageView is the first view absent, id holds
      // R.id.LineaListaOrdenImagenProgramada at the break and the later lookups never run.
      id = R.id.LineaListaOrdenImagenProgramada;
      ImageView LineaListaOrdenImagenProgramada = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaOrdenImagenProgramada == null) {
        break missingId;
      }

      id = R.id.LineaListaOrdenRecogida;
      TextView LineaListaOrdenRecogida = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaOrdenRecogida == null) {
        break missingId;
      }

      id = R.id.TxtTextoEstado;
      TextView TxtTextoEstado = ViewBindings.findChildViewById(rootView, id);
      if (TxtTextoEstado == null) {
        break missingId;
      }

      // Both rootView and LayoutPrincipal receive the root.
      return new LinealistaordennewBinding((ConstraintLayout) rootView, LayoutPrincipal,
          LineaListaOrdenCompania, LineaListaOrdenFecha, LineaListaOrdenIcono,
          LineaListaOrdenImagenProgramada, LineaListaOrdenRecogida, TxtTextoEstado);
    }
    // Converts the failed id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
