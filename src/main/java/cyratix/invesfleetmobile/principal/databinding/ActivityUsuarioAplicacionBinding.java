/*
 * Binds the activity_usuario_aplicacion layout, whose root is a ConstraintLayout, to eight typed
 * fields. These are two Buttons, an ImageView, a TextView, two TextInputEditText views and two
 * TextInputLayout views from the Material library. The inflate overloads inflate the layout and
 * pass its root to bind. bind looks each id up in field order and either calls the private
 * constructor with all of them or throws a NullPointerException naming the first absent id. The
 * fields are final and set once, so an object keeps pointing at the same views for its whole life.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityUsuarioAplicacionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout rather than LinearLayout, so getRoot returns that type and bind's
   * cast fails on any other root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BtnAceptar;

  @NonNull
  public final Button BtnCancelar;

  @NonNull
  public final ImageView ImgCyratix;

  @NonNull
  public final TextInputEditText TxtPassword;

  @NonNull
  public final TextInputEditText TxtUsuario;

  @NonNull
  public final TextView lblInfo;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayoutUsuario;

  private ActivityUsuarioAplicacionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button BtnAceptar, @NonNull Button BtnCancelar, @NonNull ImageView ImgCyratix,
      @NonNull TextInputEditText TxtPassword, @NonNull TextInputEditText TxtUsuario,
      @NonNull TextView lblInfo, @NonNull TextInputLayout textInputLayout2,
      @NonNull TextInputLayout textInputLayoutUsuario) {
    this.rootView = rootView;
    this.BtnAceptar = BtnAceptar;
    this.BtnCancelar = BtnCancelar;
    this.ImgCyratix = ImgCyratix;
    this.TxtPassword = TxtPassword;
    this.TxtUsuario = TxtUsuario;
    this.lblInfo = lblInfo;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayoutUsuario = textInputLayoutUsuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsuarioAplicacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsuarioAplicacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout parameters. Attaching is done below by hand, so
    // the inflated root, not the parent, goes to bind; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_usuario_aplicacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsuarioAplicacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. Example: with
    // lblInfo absent, five lookups succeed and the error names lblInfo, while textInputLayout2 and
    // textInputLayoutUsuario are never checked.
    missingId: {
      id = R.id.BtnAceptar;
      Button BtnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BtnAceptar == null) {
        break missingId;
      }

      id = R.id.BtnCancelar;
      Button BtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancelar == null) {
        break missingId;
      }

      id = R.id.ImgCyratix;
      ImageView ImgCyratix = ViewBindings.findChildViewById(rootView, id);
      if (ImgCyratix == null) {
        break missingId;
      }

      id = R.id.TxtPassword;
      TextInputEditText TxtPassword = ViewBindings.findChildViewById(rootView, id);
      if (TxtPassword == null) {
        break missingId;
      }

      id = R.id.TxtUsuario;
      TextInputEditText TxtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (TxtUsuario == null) {
        break missingId;
      }

      id = R.id.lblInfo;
      TextView lblInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInfo == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayoutUsuario;
      TextInputLayout textInputLayoutUsuario = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutUsuario == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityUsuarioAplicacionBinding((ConstraintLayout) rootView, BtnAceptar,
          BtnCancelar, ImgCyratix, TxtPassword, TxtUsuario, lblInfo, textInputLayout2,
          textInputLayoutUsuario);
    }
    // getResourceName gives the full package:type/entry name of the id, which the message appends
    // so the absent view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
