/*
 * Binds layout listaordenesitem, whose LinearLayout root holds a Button, a ListView and a
 * TextView. Both inflate overloads produce the tree and delegate to bind. bind resolves the three
 * children in order and throws, naming the first missing id, instead of returning a partial
 * binding.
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

public final class ListaordenesitemBinding implements ViewBinding {
  /**
   * Root as received by bind; the cast there means it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonVolver;

  @NonNull
  public final ListView Lista;

  @NonNull
  public final TextView empty;

  private ListaordenesitemBinding(@NonNull LinearLayout rootView, @NonNull Button BotonVolver,
      @NonNull ListView Lista, @NonNull TextView empty) {
    this.rootView = rootView;
    this.BotonVolver = BotonVolver;
    this.Lista = Lista;
    this.empty = empty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaordenesitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaordenesitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually means parent only supplies layout
    // params unless attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.listaordenesitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaordenesitemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // If BotonVolver is present but Lista is missing, the break leaves id at R.id.Lista and
      // empty is never searched.
      id = R.id.BotonVolver;
      Button BotonVolver = ViewBindings.findChildViewById(rootView, id);
      if (BotonVolver == null) {
        break missingId;
      }

      id = R.id.Lista;
      ListView Lista = ViewBindings.findChildViewById(rootView, id);
      if (Lista == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      return new ListaordenesitemBinding((LinearLayout) rootView, BotonVolver, Lista, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
