/*
 * Binds the frmavisarnuevaorden layout, a LinearLayout root that must contain a button with id
 * BtnOrdenAnuladaAceptar. inflate builds the tree, and bind fetches that button, returning the
 * binding or throwing a NullPointerException with the id's resource name.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class FrmavisarnuevaordenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnOrdenAnuladaAceptar;

  private FrmavisarnuevaordenBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnOrdenAnuladaAceptar) {
    this.rootView = rootView;
    this.BtnOrdenAnuladaAceptar = BtnOrdenAnuladaAceptar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmavisarnuevaordenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the caller is responsible for placing getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmavisarnuevaordenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frmavisarnuevaorden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmavisarnuevaordenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is shared with other layouts' bindings, but the lookup only searches below
      // rootView, so a button with that id elsewhere on screen is never picked up.
      id = R.id.BtnOrdenAnuladaAceptar;
      Button BtnOrdenAnuladaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BtnOrdenAnuladaAceptar == null) {
        break missingId;
      }

      return new FrmavisarnuevaordenBinding((LinearLayout) rootView, BtnOrdenAnuladaAceptar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
