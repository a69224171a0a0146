/*
 * Binds layout list_vehiculos, whose TableLayout root holds two TextViews and a RadioButton. Both
 * inflate overloads create the tree and pass it to bind. bind checks each required child in a
 * fixed order and returns a binding only when all three exist; otherwise it throws naming the
 * first missing id.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ListVehiculosBinding implements ViewBinding {
  /**
   * Held as a TableLayout because bind casts the incoming root to that type; any other root type
   * fails the cast.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView CodigoItem;

  @NonNull
  public final TextView NombreItem;

  @NonNull
  public final RadioButton radiobutton;

  private ListVehiculosBinding(@NonNull TableLayout rootView, @NonNull TextView CodigoItem,
      @NonNull TextView NombreItem, @NonNull RadioButton radiobutton) {
    this.rootView = rootView;
    this.CodigoItem = CodigoItem;
    this.NombreItem = NombreItem;
    this.radiobutton = radiobutton;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVehiculosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVehiculosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_vehiculos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVehiculosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // If CodigoItem is found but NombreItem is not, id already holds R.id.NombreItem when the
      // break runs, and radiobutton is never looked up.
      id = R.id.CodigoItem;
      TextView CodigoItem = ViewBindings.findChildViewById(rootView, id);
      if (CodigoItem == null) {
        break missingId;
      }

      id = R.id.NombreItem;
      TextView NombreItem = ViewBindings.findChildViewById(rootView, id);
      if (NombreItem == null) {
        break missingId;
      }

      id = R.id.radiobutton;
      RadioButton radiobutton = ViewBindings.findChildViewById(rootView, id);
      if (radiobutton == null) {
        break missingId;
      }

      return new ListVehiculosBinding((TableLayout) rootView, CodigoItem, NombreItem, radiobutton);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
