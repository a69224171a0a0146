/*
 * Inflates or wraps the lymenusolicitarcambiodestinoasitur layout, whose root is a RadioGroup that
 * must contain the RadioButton rbAutorizacion. inflate produces the root and bind looks up the
 * button; only when the button is found does bind cast the root and build the instance, otherwise
 * it throws with the id's resource name.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LymenusolicitarcambiodestinoasiturBinding implements ViewBinding {
  /**
   * Typed as RadioGroup, so getRoot returns the group itself and callers can read its checked
   * state without casting.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbAutorizacion;

  private LymenusolicitarcambiodestinoasiturBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton rbAutorizacion) {
    this.rootView = rootView;
    this.rbAutorizacion = rbAutorizacion;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LymenusolicitarcambiodestinoasiturBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LymenusolicitarcambiodestinoasiturBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the RadioGroup root is returned; if attachToParent is true, the
    // parent passed in must be non-null.
    View root = inflater.inflate(R.layout.lymenusolicitarcambiodestinoasitur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LymenusolicitarcambiodestinoasiturBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rbAutorizacion;
      RadioButton rbAutorizacion = ViewBindings.findChildViewById(rootView, id);
      if (rbAutorizacion == null) {
        break missingId;
      }

      // A root that is not a RadioGroup throws ClassCastException here, after the button lookup
      // has succeeded.
      return new LymenusolicitarcambiodestinoasiturBinding((RadioGroup) rootView, rbAutorizacion);
    }
    // Only one lookup exists, so this path always reports R.id.rbAutorizacion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
