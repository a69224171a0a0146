/*
 * Binds the activity_cambio_password layout: a LinearLayout root that holds two buttons, a nested
 * LinearLayout and two EditText fields. Both inflate methods lead into bind, which looks up the
 * five children in a fixed order and builds the holder only if all of them exist; otherwise it
 * throws with the first absent ID. The holder only keeps references and reads no field contents.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityCambioPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BtnCambiar;

  @NonNull
  public final Button BtnCancelar;

  /**
   * A nested LinearLayout found by ID below the root. It is a different view from the root
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout LinearLayoutUsuario;

  @NonNull
  public final EditText TxtPassword;

  @NonNull
  public final EditText TxtPasswordR;

  private ActivityCambioPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnCambiar, @NonNull Button BtnCancelar,
      @NonNull LinearLayout LinearLayoutUsuario, @NonNull EditText TxtPassword,
      @NonNull EditText TxtPasswordR) {
    this.rootView = rootView;
    this.BtnCambiar = BtnCambiar;
    this.BtnCancelar = BtnCancelar;
    this.LinearLayoutUsuario = LinearLayoutUsuario;
    this.TxtPassword = TxtPassword;
    this.TxtPasswordR = TxtPasswordR;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCambioPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCambioPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the view its layout params, and addView attaches it
    // afterwards. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cambio_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCambioPasswordBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view not found.
    int id;
    missingId: {
      // The five lookups run in this order, so if BtnCancelar and TxtPasswordR are both absent,
      // only BtnCancelar is reported.
      id = R.id.BtnCambiar;
      Button BtnCambiar = ViewBindings.findChildViewById(rootView, id);
      if (BtnCambiar == null) {
        break missingId;
      }

      id = R.id.BtnCancelar;
      Button BtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancelar == null) {
        break missingId;
      }

      id = R.id.LinearLayoutUsuario;
      LinearLayout LinearLayoutUsuario = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutUsuario == null) {
        break missingId;
      }

      // TxtPassword and TxtPasswordR are two separate EditText views, and bind checks only that
      // both exist, not anything about what they contain.
      id = R.id.TxtPassword;
      EditText TxtPassword = ViewBindings.findChildViewById(rootView, id);
      if (TxtPassword == null) {
        break missingId;
      }

      id = R.id.TxtPasswordR;
      EditText TxtPasswordR = ViewBindings.findChildViewById(rootView, id);
      if (TxtPasswordR == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when all five children exist.
      return new ActivityCambioPasswordBinding((LinearLayout) rootView, BtnCambiar, BtnCancelar,
          LinearLayoutUsuario, TxtPassword, TxtPasswordR);
    }
    // For a missing TxtPasswordR the message ends in id/TxtPasswordR, because id was set just
    // before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
