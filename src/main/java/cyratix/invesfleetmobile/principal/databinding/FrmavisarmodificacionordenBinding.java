/*
 * Binds the frmavisarmodificacionorden layout: a LinearLayout root holding a button, a text view
 * and a nested LinearLayout. inflate produces the tree and forwards it to bind. bind requires all
 * three children and reports the first one missing through a NullPointerException. Otherwise it
 * builds the binding that getRoot and the public fields expose.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class FrmavisarmodificacionordenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnOrdenAnuladaAceptar;

  @NonNull
  public final TextView TxtMensajeModificacion;

  /**
   * This LinearLayout sits below the root and is distinct from rootView, even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout lyMensajeModificacion;

  private FrmavisarmodificacionordenBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnOrdenAnuladaAceptar, @NonNull TextView TxtMensajeModificacion,
      @NonNull LinearLayout lyMensajeModificacion) {
    this.rootView = rootView;
    this.BtnOrdenAnuladaAceptar = BtnOrdenAnuladaAceptar;
    this.TxtMensajeModificacion = TxtMensajeModificacion;
    this.lyMensajeModificacion = lyMensajeModificacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmavisarmodificacionordenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmavisarmodificacionordenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frmavisarmodificacionorden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmavisarmodificacionordenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is button, then text view, then inner layout. Only the first absent id in
      // this order reaches the error message; for example, with the text view and the inner layout
      // both missing, TxtMensajeModificacion is named.
      id = R.id.BtnOrdenAnuladaAceptar;
      Button BtnOrdenAnuladaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BtnOrdenAnuladaAceptar == null) {
        break missingId;
      }

      id = R.id.TxtMensajeModificacion;
      TextView TxtMensajeModificacion = ViewBindings.findChildViewById(rootView, id);
      if (TxtMensajeModificacion == null) {
        break missingId;
      }

      id = R.id.lyMensajeModificacion;
      LinearLayout lyMensajeModificacion = ViewBindings.findChildViewById(rootView, id);
      if (lyMensajeModificacion == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only if the layout's root element is one; otherwise a
      // ClassCastException replaces the missing-view error.
      return new FrmavisarmodificacionordenBinding((LinearLayout) rootView, BtnOrdenAnuladaAceptar,
          TxtMensajeModificacion, lyMensajeModificacion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
