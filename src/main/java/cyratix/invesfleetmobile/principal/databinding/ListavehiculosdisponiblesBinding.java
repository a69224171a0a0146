/*
 * Binds layout listavehiculosdisponibles, a LinearLayout root with a Button and a ListView.
 * inflate builds the tree and passes it to bind, which needs both children. It returns a binding
 * when both ids resolve and otherwise throws, naming the first one not found.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ListavehiculosdisponiblesBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so that view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final ListView Lista;

  private ListavehiculosdisponiblesBinding(@NonNull LinearLayout rootView,
      @NonNull Button BotonCancelar, @NonNull ListView Lista) {
    this.rootView = rootView;
    this.BotonCancelar = BotonCancelar;
    this.Lista = Lista;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListavehiculosdisponiblesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListavehiculosdisponiblesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the manual addView runs only when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.listavehiculosdisponibles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListavehiculosdisponiblesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // With only two lookups, a missing BotonCancelar is reported even when Lista is absent too,
      // because the break skips the second lookup.
      id = R.id.BotonCancelar;
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
        break missingId;
      }

      id = R.id.Lista;
      ListView Lista = ViewBindings.findChildViewById(rootView, id);
      if (Lista == null) {
        break missingId;
      }

      return new ListavehiculosdisponiblesBinding((LinearLayout) rootView, BotonCancelar, Lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
