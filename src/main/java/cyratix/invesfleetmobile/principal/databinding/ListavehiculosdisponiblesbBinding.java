/*
 * Binds layout listavehiculosdisponiblesb, whose LinearLayout root holds a Button, a TextView and
 * a ListView. Either inflate overload creates the tree and hands it to bind. bind resolves the
 * three children in a fixed order and builds the binding only when none is missing; otherwise it
 * throws a NullPointerException with the name of the first missing id.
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

public final class ListavehiculosdisponiblesbBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts its argument to that class; any other root fails the
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final TextView Vacio;

  @NonNull
  public final ListView list;

  private ListavehiculosdisponiblesbBinding(@NonNull LinearLayout rootView,
      @NonNull Button BotonCancelar, @NonNull TextView Vacio, @NonNull ListView list) {
    this.rootView = rootView;
    this.BotonCancelar = BotonCancelar;
    this.Vacio = Vacio;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListavehiculosdisponiblesbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListavehiculosdisponiblesbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so attaching is done only by the addView below. That call runs
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.listavehiculosdisponiblesb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListavehiculosdisponiblesbBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // For example, if BotonCancelar is found but Vacio is not, id holds R.id.Vacio at the break
      // and list is not searched.
      id = R.id.BotonCancelar;
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
        break missingId;
      }

      id = R.id.Vacio;
      TextView Vacio = ViewBindings.findChildViewById(rootView, id);
      if (Vacio == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ListavehiculosdisponiblesbBinding((LinearLayout) rootView, BotonCancelar, Vacio,
          list);
    }
    // Maps the id left at the break to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
