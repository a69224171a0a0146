/*
 * Binds the R.layout.dropdown_text_twoline layout: a LinearLayout root with two required
 * TextViews, txtPoblacion and txtProvincia. Both inflate methods end in bind, which looks up the
 * two views in that order and builds the binding only if both exist. A missing view ends in a
 * NullPointerException whose message carries the resource name of the first id not found.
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

public final class DropdownTextTwolineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPoblacion;

  @NonNull
  public final TextView txtProvincia;

  /**
   * bind is the only caller, so both text fields are non-null in any instance.
   */
  private DropdownTextTwolineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtPoblacion, @NonNull TextView txtProvincia) {
    this.rootView = rootView;
    this.txtPoblacion = txtPoblacion;
    this.txtProvincia = txtProvincia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownTextTwolineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownTextTwolineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the view that gets bound; attaching to parent, if
    // asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.dropdown_text_twoline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownTextTwolineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If both views are missing, txtPoblacion is reported because it is checked first.
    missingId: {
      id = R.id.txtPoblacion;
      TextView txtPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (txtPoblacion == null) {
        break missingId;
      }

      id = R.id.txtProvincia;
      TextView txtProvincia = ViewBindings.findChildViewById(rootView, id);
      if (txtProvincia == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DropdownTextTwolineBinding((LinearLayout) rootView, txtPoblacion, txtProvincia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
