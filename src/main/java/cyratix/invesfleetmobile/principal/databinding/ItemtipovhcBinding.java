/*
 * Binds the itemtipovhc layout: a LinearLayout root with two TextViews, tvDescripcion and tvId.
 * inflate builds the tree and delegates to bind. bind also accepts an existing view such as a
 * reused row, and returns a binding only when both TextViews are found.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ItemtipovhcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvId;

  /**
   * Private so that instances come only from bind with both views present.
   */
  private ItemtipovhcBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDescripcion,
      @NonNull TextView tvId) {
    this.rootView = rootView;
    this.tvDescripcion = tvDescripcion;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemtipovhcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemtipovhcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the row root and still gives it
    // parent-compatible LayoutParams. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.itemtipovhc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemtipovhcBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // tvDescripcion is checked before tvId. If both are missing, the error names tvDescripcion.
      id = R.id.tvDescripcion;
      TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcion == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemtipovhcBinding((LinearLayout) rootView, tvDescripcion, tvId);
    }
    // For example, a layout lacking tvId reaches here with id equal to R.id.tvId, and the message
    // ends in id/tvId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
