/*
 * Binds the item_message_separador_nuevos layout: a ConstraintLayout root with a single TextView
 * reached through textMessageSeparador. The shape matches ItemMessageSeparadorBinding, but the
 * binding inflates a different layout resource. Both inflate overloads end in bind, which either
 * returns a complete binding or throws.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ItemMessageSeparadorNuevosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textMessageSeparador;

  /**
   * Private so that every instance comes from bind with a non-null TextView.
   */
  private ItemMessageSeparadorNuevosBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textMessageSeparador) {
    this.rootView = rootView;
    this.textMessageSeparador = textMessageSeparador;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSeparadorNuevosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSeparadorNuevosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the item root is returned, then adds it only on request. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_separador_nuevos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSeparadorNuevosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The id name is shared with the separador layout, but the search covers only rootView's
      // subtree, so it finds this layout's view.
      id = R.id.text_message_separador;
      TextView textMessageSeparador = ViewBindings.findChildViewById(rootView, id);
      if (textMessageSeparador == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for any root other than ConstraintLayout.
      return new ItemMessageSeparadorNuevosBinding((ConstraintLayout) rootView,
          textMessageSeparador);
    }
    // Only text_message_separador can be reported, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
