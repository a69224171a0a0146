/*
 * Wraps the frmavisar layout, whose LinearLayout root must contain one button with id
 * BtnOrdenAnuladaAceptar. The inflate overloads create the tree and pass it to bind, which either
 * returns a binding holding that button or throws a NullPointerException naming the id.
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

public final class FrmavisarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnOrdenAnuladaAceptar;

  private FrmavisarBinding(@NonNull LinearLayout rootView,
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
  public static FrmavisarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmavisarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. With attachToParent true, addView adds it to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.frmavisar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmavisarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same id constant is looked up by the bindings of frmavisarnuevaorden and
      // frmavisarmodificacionorden, and each resolves it only within its own tree.
      id = R.id.BtnOrdenAnuladaAceptar;
      Button BtnOrdenAnuladaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BtnOrdenAnuladaAceptar == null) {
        break missingId;
      }

      return new FrmavisarBinding((LinearLayout) rootView, BtnOrdenAnuladaAceptar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
