/*
 * Binds the R.layout.custom_spinner_layout_normal layout, whose whole content is a single TextView
 * root; it exposes no child fields, only getRoot. Both inflate methods end in bind, which checks
 * for null and casts.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cyratix.invesfleetmobile.principal.R;

public final class CustomSpinnerLayoutNormalBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CustomSpinnerLayoutNormalBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerLayoutNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerLayoutNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.custom_spinner_layout_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerLayoutNormalBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    return new CustomSpinnerLayoutNormalBinding((TextView) rootView);
  }
}
