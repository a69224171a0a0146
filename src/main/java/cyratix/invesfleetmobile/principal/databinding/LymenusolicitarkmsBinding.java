/*
 * Inflates or wraps the lymenusolicitarkms layout: a RadioGroup root that must contain three
 * RadioButtons. The inflate overloads feed the new root to bind, which finds rbAutorizacion,
 * rbAutorizacionTelefonica and rbEnviarNota in that order. It throws on the first one that is
 * absent and otherwise returns an instance holding the group and all three buttons.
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

public final class LymenusolicitarkmsBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  /**
   * The three buttons are separate references into the same group, which getRoot returns.
   */
  @NonNull
  public final RadioButton rbAutorizacion;

  @NonNull
  public final RadioButton rbAutorizacionTelefonica;

  @NonNull
  public final RadioButton rbEnviarNota;

  private LymenusolicitarkmsBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton rbAutorizacion, @NonNull RadioButton rbAutorizacionTelefonica,
      @NonNull RadioButton rbEnviarNota) {
    this.rootView = rootView;
    this.rbAutorizacion = rbAutorizacion;
    this.rbAutorizacionTelefonica = rbAutorizacionTelefonica;
    this.rbEnviarNota = rbEnviarNota;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LymenusolicitarkmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LymenusolicitarkmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RadioGroup root itself because attachToRoot is false; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.lymenusolicitarkms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LymenusolicitarkmsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order, and id is updated before each one, so a break carries the id of
    // the button that was not found.
    missingId: {
      id = R.id.rbAutorizacion;
      RadioButton rbAutorizacion = ViewBindings.findChildViewById(rootView, id);
      if (rbAutorizacion == null) {
        break missingId;
      }

      id = R.id.rbAutorizacionTelefonica;
      RadioButton rbAutorizacionTelefonica = ViewBindings.findChildViewById(rootView, id);
      if (rbAutorizacionTelefonica == null) {
        break missingId;
      }

      id = R.id.rbEnviarNota;
      RadioButton rbEnviarNota = ViewBindings.findChildViewById(rootView, id);
      if (rbEnviarNota == null) {
        break missingId;
      }

      // The cast to RadioGroup happens only here, after all three buttons are found; a root of
      // another type throws ClassCastException.
      return new LymenusolicitarkmsBinding((RadioGroup) rootView, rbAutorizacion,
          rbAutorizacionTelefonica, rbEnviarNota);
    }
    // Example: rbAutorizacion is found but rbAutorizacionTelefonica is not, so id is
    // R.id.rbAutorizacionTelefonica and rbEnviarNota is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
