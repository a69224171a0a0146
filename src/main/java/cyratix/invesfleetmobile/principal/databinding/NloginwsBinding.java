/*
 * Gives typed access to the R.layout.nloginws layout: a ConstraintLayout root with two Buttons, an
 * ImageView, three TextViews, two Material TextInputEditText fields and two TextInputLayouts. Both
 * inflate overloads end in bind, which looks up all ten children in field order and throws on the
 * first one not found. The constructor is private and only bind calls it, so every field of a
 * built instance is non-null even though it is marked @Nullable. Naming in the layout is mixed,
 * with capitalised and lower-case ids side by side, and each field keeps its id's exact spelling.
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

public final class NloginwsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Button BtnAceptar;

  @Nullable
  public final ImageView ImgCyratix;

  @Nullable
  public final TextView LblTipoCompilacion;

  @Nullable
  public final TextInputEditText TxtPasswordWs;

  @Nullable
  public final TextInputEditText TxtUsuarioWs;

  @Nullable
  public final Button botonCancelar;

  /**
   * textInputLayout2 and textInputLayoutUsuario are bound by their own ids. Nothing here ties them
   * to TxtPasswordWs or TxtUsuarioWs, so any nesting comes from the layout file alone.
   */
  @Nullable
  public final TextInputLayout textInputLayout2;

  @Nullable
  public final TextInputLayout textInputLayoutUsuario;

  @Nullable
  public final TextView txtContacto;

  @Nullable
  public final TextView txtVersion;

  private NloginwsBinding(@NonNull ConstraintLayout rootView, @Nullable Button BtnAceptar,
      @Nullable ImageView ImgCyratix, @Nullable TextView LblTipoCompilacion,
      @Nullable TextInputEditText TxtPasswordWs, @Nullable TextInputEditText TxtUsuarioWs,
      @Nullable Button botonCancelar, @Nullable TextInputLayout textInputLayout2,
      @Nullable TextInputLayout textInputLayoutUsuario, @Nullable TextView txtContacto,
      @Nullable TextView txtVersion) {
    this.rootView = rootView;
    this.BtnAceptar = BtnAceptar;
    this.ImgCyratix = ImgCyratix;
    this.LblTipoCompilacion = LblTipoCompilacion;
    this.TxtPasswordWs = TxtPasswordWs;
    this.TxtUsuarioWs = TxtUsuarioWs;
    this.botonCancelar = botonCancelar;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayoutUsuario = textInputLayoutUsuario;
    this.txtContacto = txtContacto;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NloginwsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NloginwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root; whether the root is added to it depends
    // on attachToParent below.
    View root = inflater.inflate(R.layout.nloginws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NloginwsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // The checks run in this order and stop at the first null. If BtnAceptar through botonCancelar
    // are all found but textInputLayout2 is not, id holds R.id.textInputLayout2 at the break and
    // the last three lookups never run.
    missingId: {
      id = R.id.BtnAceptar;
      Button BtnAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BtnAceptar == null) {
        break missingId;
      }

      id = R.id.ImgCyratix;
      ImageView ImgCyratix = ViewBindings.findChildViewById(rootView, id);
      if (ImgCyratix == null) {
        break missingId;
      }

      id = R.id.LblTipoCompilacion;
      TextView LblTipoCompilacion = ViewBindings.findChildViewById(rootView, id);
      if (LblTipoCompilacion == null) {
        break missingId;
      }

      id = R.id.TxtPasswordWs;
      TextInputEditText TxtPasswordWs = ViewBindings.findChildViewById(rootView, id);
      if (TxtPasswordWs == null) {
        break missingId;
      }

      id = R.id.TxtUsuarioWs;
      TextInputEditText TxtUsuarioWs = ViewBindings.findChildViewById(rootView, id);
      if (TxtUsuarioWs == null) {
        break missingId;
      }

      id = R.id.botonCancelar;
      Button botonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (botonCancelar == null) {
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

      id = R.id.txtContacto;
      TextView txtContacto = ViewBindings.findChildViewById(rootView, id);
      if (txtContacto == null) {
        break missingId;
      }

      // This is the last check; past it all ten children are known to exist and the constructor
      // below gets only non-null views.
      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout, or this cast throws ClassCastException
      // even though every child was found.
      return new NloginwsBinding((ConstraintLayout) rootView, BtnAceptar, ImgCyratix,
          LblTipoCompilacion, TxtPasswordWs, TxtUsuarioWs, botonCancelar, textInputLayout2,
          textInputLayoutUsuario, txtContacto, txtVersion);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows
    // which of the ten views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
