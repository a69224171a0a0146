/*
 * Binds the linealistavehiculo layout, a LinearLayout root also exposed as LayoutPrincipal, to
 * typed references for four text views and one image. inflate creates the view tree and passes its
 * root to bind, which can also wrap a view inflated elsewhere. bind takes LayoutPrincipal from the
 * root and looks up the five other views. It builds the binding only when all five exist and
 * otherwise throws naming the first one missing.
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

public final class LinealistavehiculoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; no child lookup is made for it.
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
  public final TextView LineaListaOrdenRecogida;

  @NonNull
  public final TextView TextoEstado;

  /**
   * Private; bind calls it only after every lookup has returned a view.
   */
  private LinealistavehiculoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LayoutPrincipal, @NonNull TextView LineaListaOrdenCompania,
      @NonNull TextView LineaListaOrdenFecha, @NonNull ImageView LineaListaOrdenIcono,
      @NonNull TextView LineaListaOrdenRecogida, @NonNull TextView TextoEstado) {
    this.rootView = rootView;
    this.LayoutPrincipal = LayoutPrincipal;
    this.LineaListaOrdenCompania = LineaListaOrdenCompania;
    this.LineaListaOrdenFecha = LineaListaOrdenFecha;
    this.LineaListaOrdenIcono = LineaListaOrdenIcono;
    this.LineaListaOrdenRecogida = LineaListaOrdenRecogida;
    this.TextoEstado = TextoEstado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinealistavehiculoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinealistavehiculoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.linealistavehiculo, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks five children in a fixed order and stops at the first one not found.
   */
  @NonNull
  public static LinealistavehiculoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a non-LinearLayout root fails with ClassCastException before
      // missing children are checked.
      LinearLayout LayoutPrincipal = (LinearLayout) rootView;

      // Each id is stored before its lookup so that a break leaves the failed view's id behind.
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

      id = R.id.LineaListaOrdenRecogida;
      TextView LineaListaOrdenRecogida = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaOrdenRecogida == null) {
        break missingId;
      }

      // Checked last; a layout lacking TextoEstado and LineaListaOrdenFecha would report
      // LineaListaOrdenFecha.
      id = R.id.TextoEstado;
      TextView TextoEstado = ViewBindings.findChildViewById(rootView, id);
      if (TextoEstado == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as LayoutPrincipal.
      return new LinealistavehiculoBinding((LinearLayout) rootView, LayoutPrincipal,
          LineaListaOrdenCompania, LineaListaOrdenFecha, LineaListaOrdenIcono,
          LineaListaOrdenRecogida, TextoEstado);
    }
    // getResourceName yields the package:id/name form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
