/*
 * Wraps the predefined-messages list layout, whose root is a LinearLayout, in typed fields for its
 * button, label and list. Both inflate overloads build the view tree and hand it to bind, which
 * finds the three children by id and stores them in final fields. An instance exists only when all
 * three are found, so callers can use every field without null checks.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Binding para el layout frmlistamensajespredefinidos.xml.
 *
 * Proporciona acceso al botón, la lista y el texto declarados en el layout XML.
 */
public final class FrmlistamensajespredefinidosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonVolver;

  @NonNull
  public final TextView LblSinMensajes;

  @NonNull
  public final ListView LstItems;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private FrmlistamensajespredefinidosBinding(@NonNull LinearLayout rootView,
      @NonNull Button BotonVolver, @NonNull TextView LblSinMensajes, @NonNull ListView LstItems) {
    this.rootView = rootView;
    this.BotonVolver = BotonVolver;
    this.LblSinMensajes = LblSinMensajes;
    this.LstItems = LstItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmlistamensajespredefinidosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmlistamensajespredefinidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view; attaching is done explicitly below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frmlistamensajespredefinidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmlistamensajespredefinidosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so when a break leaves the block, id names the
    // first view that was not found.
    missingId: {
      id = R.id.BotonVolver;
      Button BotonVolver = ViewBindings.findChildViewById(rootView, id);
      if (BotonVolver == null) {
        break missingId;
      }

      id = R.id.LblSinMensajes;
      TextView LblSinMensajes = ViewBindings.findChildViewById(rootView, id);
      if (LblSinMensajes == null) {
        break missingId;
      }

      id = R.id.LstItems;
      ListView LstItems = ViewBindings.findChildViewById(rootView, id);
      if (LstItems == null) {
        break missingId;
      }

      return new FrmlistamensajespredefinidosBinding((LinearLayout) rootView, BotonVolver,
          LblSinMensajes, LstItems);
    }
    // Example: if BotonVolver is found but LblSinMensajes is absent, id is R.id.LblSinMensajes,
    // and the message ends with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
