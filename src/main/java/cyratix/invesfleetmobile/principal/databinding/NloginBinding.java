/*
 * Gives typed access to the R.layout.nlogin layout: a LinearLayout root with two Buttons, a
 * CheckBox, two TextViews, a nested LinearLayout, two Material TextInputEditText fields and one
 * TextInputLayout. Both inflate overloads end in bind, which looks up all nine children in a fixed
 * order and throws naming the first one not found. Only bind calls the private constructor, so a
 * built instance never holds a null field despite the @Nullable marks.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cyratix.invesfleetmobile.principal.R;

public final class NloginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final Button BtnCancelar;

  @Nullable
  public final Button BtnIniciar;

  @Nullable
  public final CheckBox ChkRecordar;

  @Nullable
  public final TextView LblTipoCompilacion;

  @Nullable
  public final LinearLayout LinearLayoutUsuario;

  /**
   * TxtPassword and TxtUsuario are found by their own ids, and lyTxtPassword by its id below. The
   * binding does not tie either field to that layout, so any link between them comes from the
   * layout file alone.
   */
  @Nullable
  public final TextInputEditText TxtPassword;

  @Nullable
  public final TextInputEditText TxtUsuario;

  @Nullable
  public final TextView TxtVersion;

  @Nullable
  public final TextInputLayout lyTxtPassword;

  private NloginBinding(@NonNull LinearLayout rootView, @Nullable Button BtnCancelar,
      @Nullable Button BtnIniciar, @Nullable CheckBox ChkRecordar,
      @Nullable TextView LblTipoCompilacion, @Nullable LinearLayout LinearLayoutUsuario,
      @Nullable TextInputEditText TxtPassword, @Nullable TextInputEditText TxtUsuario,
      @Nullable TextView TxtVersion, @Nullable TextInputLayout lyTxtPassword) {
    this.rootView = rootView;
    this.BtnCancelar = BtnCancelar;
    this.BtnIniciar = BtnIniciar;
    this.ChkRecordar = ChkRecordar;
    this.LblTipoCompilacion = LblTipoCompilacion;
    this.LinearLayoutUsuario = LinearLayoutUsuario;
    this.TxtPassword = TxtPassword;
    this.TxtUsuario = TxtUsuario;
    this.TxtVersion = TxtVersion;
    this.lyTxtPassword = lyTxtPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NloginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params for the root; the root joins the parent only through
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.nlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NloginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // Each lookup overwrites id before it searches, so at a break id names the view that failed.
    // If the first eight are found and lyTxtPassword is not, the message names lyTxtPassword.
    missingId: {
      id = R.id.BtnCancelar;
      Button BtnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BtnCancelar == null) {
        break missingId;
      }

      id = R.id.BtnIniciar;
      Button BtnIniciar = ViewBindings.findChildViewById(rootView, id);
      if (BtnIniciar == null) {
        break missingId;
      }

      id = R.id.ChkRecordar;
      CheckBox ChkRecordar = ViewBindings.findChildViewById(rootView, id);
      if (ChkRecordar == null) {
        break missingId;
      }

      id = R.id.LblTipoCompilacion;
      TextView LblTipoCompilacion = ViewBindings.findChildViewById(rootView, id);
      if (LblTipoCompilacion == null) {
        break missingId;
      }

      id = R.id.LinearLayoutUsuario;
      LinearLayout LinearLayoutUsuario = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutUsuario == null) {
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

      id = R.id.TxtVersion;
      TextView TxtVersion = ViewBindings.findChildViewById(rootView, id);
      if (TxtVersion == null) {
        break missingId;
      }

      // This is the last check; passing it means all nine children were found and the return below
      // is reached.
      id = R.id.lyTxtPassword;
      TextInputLayout lyTxtPassword = ViewBindings.findChildViewById(rootView, id);
      if (lyTxtPassword == null) {
        break missingId;
      }

      // The view given to bind must be a LinearLayout, or this cast throws ClassCastException
      // after every lookup has already succeeded.
      return new NloginBinding((LinearLayout) rootView, BtnCancelar, BtnIniciar, ChkRecordar,
          LblTipoCompilacion, LinearLayoutUsuario, TxtPassword, TxtUsuario, TxtVersion,
          lyTxtPassword);
    }
    // Only the first missing id reaches here, because the block is left at the first null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
