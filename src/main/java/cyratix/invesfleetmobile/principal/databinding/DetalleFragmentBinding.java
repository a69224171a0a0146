/*
 * Binds the R.layout.detalle_fragment layout: a FrameLayout root with one required ListView,
 * lvdetallejornada. Both inflate methods end in bind, which looks up the list by id and either
 * builds the binding or throws a NullPointerException naming the missing id.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class DetalleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null in any instance, because bind throws before construction if the list is absent.
   */
  @NonNull
  public final ListView lvdetallejornada;

  private DetalleFragmentBinding(@NonNull FrameLayout rootView, @NonNull ListView lvdetallejornada) {
    this.rootView = rootView;
    this.lvdetallejornada = lvdetallejornada;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetalleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container from which to build the root's layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetalleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detalle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetalleFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // There is only one lookup, so a failure here can only report lvdetallejornada.
    missingId: {
      id = R.id.lvdetallejornada;
      ListView lvdetallejornada = ViewBindings.findChildViewById(rootView, id);
      if (lvdetallejornada == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a different root type throws ClassCastException.
      return new DetalleFragmentBinding((FrameLayout) rootView, lvdetallejornada);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
