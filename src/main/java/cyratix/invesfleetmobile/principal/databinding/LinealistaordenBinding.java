/*
 * Binds the linealistaorden layout, whose LinearLayout root is also exposed as LayoutPrincipal, to
 * typed references for four text views and two images. inflate builds the view tree and hands its
 * root to bind. bind takes LayoutPrincipal from the root itself and looks up the six remaining
 * children by id. It returns a binding only when every child is present and otherwise throws
 * naming the first missing id.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LinealistaordenBinding implements ViewBinding {
  /**
   * Same object as LayoutPrincipal, since bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root by cast rather than by lookup, so the layout needs no child with this id
   * for binding to succeed.
   */
  @NonNull
  public final LinearLayout LayoutPrincipal;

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
   * Private; bind is the sole caller and has already confirmed each child view exists.
   */
  private LinealistaordenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutPrincipal, @NonNull TextView LineaListaOrdenCompania,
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinealistaordenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinealistaordenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this layout's root and uses the parent
    // only for layout params; attaching, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.linealistaorden, parent, false);
    // With attachToParent true the parent must be non-null; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs six child lookups in field order and stops at the first miss; the root itself is never
   * looked up.
   */
  @NonNull
  public static LinealistaordenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before a missing child could be reported.
      LinearLayout LayoutPrincipal = (LinearLayout) rootView;

      // id is assigned ahead of each lookup so a break leaves it naming the view that was not
      // found.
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

      // Last lookup: if only TxtTextoEstado is absent, every earlier view was found and the
      // message names TxtTextoEstado.
      id = R.id.TxtTextoEstado;
      TextView TxtTextoEstado = ViewBindings.findChildViewById(rootView, id);
      if (TxtTextoEstado == null) {
        break missingId;
      }

      // rootView and LayoutPrincipal are passed as the same reference.
      return new LinealistaordenBinding((LinearLayout) rootView, LayoutPrincipal,
          LineaListaOrdenCompania, LineaListaOrdenFecha, LineaListaOrdenIcono,
          LineaListaOrdenImagenProgramada, LineaListaOrdenRecogida, TxtTextoEstado);
    }
    // getResourceName gives the package:id/name form of the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
