/*
 * Wraps the activity_aviso_gps_obligatorio layout, whose only bound view is its LinearLayout root.
 * The root is stored twice: privately as the result of getRoot and publicly as rootView. inflate
 * builds the view and passes it to bind, which checks it and casts it.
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

public final class ActivityAvisoGpsObligatorioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  private ActivityAvisoGpsObligatorioBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout rootView) {
    this.root = root;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAvisoGpsObligatorioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvisoGpsObligatorioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_aviso_gps_obligatorio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvisoGpsObligatorioBinding bind(@NonNull View rootView) {
    // No child is searched here, so bind can fail in only two ways: a null argument, reported as
    // NullPointerException with the message rootView, or a root that is not a LinearLayout, which
    // fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearLayout = (LinearLayout) rootView;

    return new ActivityAvisoGpsObligatorioBinding((LinearLayout) rootView, linearLayout);
  }
}
