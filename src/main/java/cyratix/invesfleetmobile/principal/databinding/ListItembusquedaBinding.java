/*
 * Binds layout list_itembusqueda, whose LinearLayout root holds two TextViews and an ImageView.
 * Inflation goes through inflate, which hands the new tree to bind. bind resolves the three
 * children in order and builds the binding only when none is missing; otherwise it throws with the
 * name of the first absent id.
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

public final class ListItembusquedaBinding implements ViewBinding {
  /**
   * Cast target in bind; the bound root must be a LinearLayout or the cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView CodigoItem;

  @NonNull
  public final ImageView Icono;

  @NonNull
  public final TextView NombreItem;

  private ListItembusquedaBinding(@NonNull LinearLayout rootView, @NonNull TextView CodigoItem,
      @NonNull ImageView Icono, @NonNull TextView NombreItem) {
    this.rootView = rootView;
    this.CodigoItem = CodigoItem;
    this.Icono = Icono;
    this.NombreItem = NombreItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItembusquedaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItembusquedaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params; attaching is a separate addView that runs
    // only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_itembusqueda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItembusquedaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Lookup order CodigoItem, Icono, NombreItem decides which id is reported when several are
      // missing: with Icono and NombreItem both absent, the message names Icono.
      id = R.id.CodigoItem;
      TextView CodigoItem = ViewBindings.findChildViewById(rootView, id);
      if (CodigoItem == null) {
        break missingId;
      }

      id = R.id.Icono;
      ImageView Icono = ViewBindings.findChildViewById(rootView, id);
      if (Icono == null) {
        break missingId;
      }

      id = R.id.NombreItem;
      TextView NombreItem = ViewBindings.findChildViewById(rootView, id);
      if (NombreItem == null) {
        break missingId;
      }

      return new ListItembusquedaBinding((LinearLayout) rootView, CodigoItem, Icono, NombreItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
