/*
 * Binds the item_message_separador layout, whose root must be a ConstraintLayout holding one
 * TextView. Both inflate overloads route through bind, which looks up that TextView and fails with
 * the missing id's resource name if it is absent.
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

public final class ItemMessageSeparadorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textMessageSeparador;

  /**
   * Reached only from bind, after the lookup has returned a non-null view.
   */
  private ItemMessageSeparadorBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemMessageSeparadorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSeparadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, and parent still supplies
    // the LayoutParams type. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_separador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSeparadorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The same id name is bound by ItemMessageSeparadorNuevosBinding from its own layout. Each
      // lookup searches only the tree under rootView, so the two never collide.
      id = R.id.text_message_separador;
      TextView textMessageSeparador = ViewBindings.findChildViewById(rootView, id);
      if (textMessageSeparador == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemMessageSeparadorBinding((ConstraintLayout) rootView, textMessageSeparador);
    }
    // With only one lookup, any failure here names text_message_separador.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
