/*
 * Wraps the LinearLayout root of the seleccionarvehiculo layout. Callers can inflate that layout
 * or bind a view that is already inflated, then read the root back through getRoot. No child views
 * are exposed, so bind only checks for null and casts.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyratix.invesfleetmobile.principal.R;

public final class SeleccionarvehiculoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SeleccionarvehiculoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeleccionarvehiculoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeleccionarvehiculoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params even though attachment is passed as false
    // here. Attaching happens by hand below, so a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.seleccionarvehiculo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeleccionarvehiculoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SeleccionarvehiculoBinding((LinearLayout) rootView);
  }
}
