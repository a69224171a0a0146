/*
 * Binds the frmpinicio layout, whose root is a LinearLayout, to typed fields for two buttons, an
 * image, two labels, a nested LinearLayout and two TextInputEditText fields. Callers either
 * inflate through one of the inflate overloads or pass an existing view to bind; both paths end in
 * bind. bind looks up the eight children in a fixed order and builds the binding only if all of
 * them are present. The fields are final and set once, so a binding keeps pointing at the views of
 * the tree it was built from.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import cyratix.invesfleetmobile.principal.R;

/**
 * Binding para el layout frmpinicio.xml.
 *
 * Proporciona acceso tipado a vistas declaradas en el XML (botones, campos de texto,
 * imágenes, etc.) sin necesidad de usar findViewById().
 */
public final class FrmpinicioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonAceptar;

  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final ImageView ImgCyratix;

  @NonNull
  public final TextView LblTipoCompilacion;

  @NonNull
  public final LinearLayout LinearLayoutUsuario;

  @NonNull
  public final TextView TxtContacto;

  /**
   * The lookup result is cast to TextInputEditText on assignment, so the layout must declare these
   * ids with that class or a subclass.
   */
  @NonNull
  public final TextInputEditText TxtPasswordWs;

  @NonNull
  public final TextInputEditText TxtUsuarioWs;

  /**
   * Private: instances come only from bind, after each of the eight views has been checked
   * non-null.
   */
  private FrmpinicioBinding(@NonNull LinearLayout rootView, @NonNull Button BotonAceptar,
      @NonNull Button BotonCancelar, @NonNull ImageView ImgCyratix,
      @NonNull TextView LblTipoCompilacion, @NonNull LinearLayout LinearLayoutUsuario,
      @NonNull TextView TxtContacto, @NonNull TextInputEditText TxtPasswordWs,
      @NonNull TextInputEditText TxtUsuarioWs) {
    this.rootView = rootView;
    this.BotonAceptar = BotonAceptar;
    this.BotonCancelar = BotonCancelar;
    this.ImgCyratix = ImgCyratix;
    this.LblTipoCompilacion = LblTipoCompilacion;
    this.LinearLayoutUsuario = LinearLayoutUsuario;
    this.TxtContacto = TxtContacto;
    this.TxtPasswordWs = TxtPasswordWs;
    this.TxtUsuarioWs = TxtUsuarioWs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmpinicioBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so no container supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmpinicioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent, when given, only supplies layout params; adding to
    // it happens below, and attachToParent true with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.frmpinicio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmpinicioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order and stop at the first absent view; id always holds the id
    // last tried, which is what the failure message reports.
    missingId: {
      id = R.id.BotonAceptar;
      Button BotonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BotonAceptar == null) {
        break missingId;
      }

      id = R.id.BotonCancelar;
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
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

      id = R.id.LinearLayoutUsuario;
      LinearLayout LinearLayoutUsuario = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutUsuario == null) {
        break missingId;
      }

      id = R.id.TxtContacto;
      TextView TxtContacto = ViewBindings.findChildViewById(rootView, id);
      if (TxtContacto == null) {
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

      // The root must itself be a LinearLayout; otherwise this cast throws ClassCastException,
      // even when all the children were found.
      return new FrmpinicioBinding((LinearLayout) rootView, BotonAceptar, BotonCancelar, ImgCyratix,
          LblTipoCompilacion, LinearLayoutUsuario, TxtContacto, TxtPasswordWs, TxtUsuarioWs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null field. Example: if only
    // TxtUsuarioWs is absent, all seven earlier lookups succeed and the message names
    // TxtUsuarioWs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
