/*
 * Binds layout listalineasorden, whose LinearLayout root holds a Button, a ListView and two
 * TextViews. inflate builds the tree and passes it to bind. bind resolves the four children by id
 * in a fixed order and returns a binding only when all are present; a missing one ends the search
 * and is reported by name.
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

public final class ListalineasordenBinding implements ViewBinding {
  /**
   * Stored after bind casts its argument to LinearLayout, so binding a root of another type fails
   * at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonAceptar;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewSumaTotal;

  private ListalineasordenBinding(@NonNull LinearLayout rootView, @NonNull Button BotonAceptar,
      @NonNull ListView list, @NonNull TextView textView2, @NonNull TextView textViewSumaTotal) {
    this.rootView = rootView;
    this.BotonAceptar = BotonAceptar;
    this.list = list;
    this.textView2 = textView2;
    this.textViewSumaTotal = textViewSumaTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListalineasordenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListalineasordenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; parent contributes layout params only. The
    // explicit addView below runs when attachToParent is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.listalineasorden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListalineasordenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Order matters for the report: with both list and textView2 absent, id ends as R.id.list,
      // since the break happens there and textView2 is never looked up.
      id = R.id.BotonAceptar;
      Button BotonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BotonAceptar == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewSumaTotal;
      TextView textViewSumaTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewSumaTotal == null) {
        break missingId;
      }

      return new ListalineasordenBinding((LinearLayout) rootView, BotonAceptar, list, textView2,
          textViewSumaTotal);
    }
    // Looks up the name of the id held at the break for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
