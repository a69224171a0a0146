/*
 * Inflates or wraps the lyedittexttexto layout, whose ConstraintLayout root must contain the
 * EditText TxtObservaciones. Both inflate overloads end in bind, which returns an instance only
 * when that view is found and otherwise throws with the missing id's resource name.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LyedittexttextoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText TxtObservaciones;

  private LyedittexttextoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText TxtObservaciones) {
    this.rootView = rootView;
    this.TxtObservaciones = TxtObservaciones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyedittexttextoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyedittexttextoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; attaching, when asked, is
    // done below.
    View root = inflater.inflate(R.layout.lyedittexttexto, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyedittexttextoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.TxtObservaciones;
      EditText TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (TxtObservaciones == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so bind on a root of another type throws
      // ClassCastException after the lookup succeeds.
      return new LyedittexttextoBinding((ConstraintLayout) rootView, TxtObservaciones);
    }
    // Reached only when TxtObservaciones is absent, so id is always R.id.TxtObservaciones at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
