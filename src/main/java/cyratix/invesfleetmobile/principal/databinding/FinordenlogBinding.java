/*
 * Binds the finordenlog layout to typed references: a LinearLayout root with three Buttons, one
 * ImageView and five EditTexts. Both inflate overloads inflate the layout and hand its root to
 * bind. bind finds the nine views in a fixed order and either returns a binding holding them all
 * or throws a NullPointerException naming the first id it could not find.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Instances exist only through bind, so every public field of an instance refers to a view that
 * was found.
 */
public final class FinordenlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonFinalizar;

  @NonNull
  public final Button BotonImprimir;

  @NonNull
  public final Button BotonVolver;

  @NonNull
  public final ImageView ImgEstado;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtObservaciones;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText Txtdp;

  private FinordenlogBinding(@NonNull LinearLayout rootView, @NonNull Button BotonFinalizar,
      @NonNull Button BotonImprimir, @NonNull Button BotonVolver, @NonNull ImageView ImgEstado,
      @NonNull EditText TxtDireccion, @NonNull EditText TxtObservaciones,
      @NonNull EditText TxtPoblacion, @NonNull EditText TxtProvincia, @NonNull EditText Txtdp) {
    this.rootView = rootView;
    this.BotonFinalizar = BotonFinalizar;
    this.BotonImprimir = BotonImprimir;
    this.BotonVolver = BotonVolver;
    this.ImgEstado = ImgEstado;
    this.TxtDireccion = TxtDireccion;
    this.TxtObservaciones = TxtObservaciones;
    this.TxtPoblacion = TxtPoblacion;
    this.TxtProvincia = TxtProvincia;
    this.Txtdp = Txtdp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static FinordenlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinordenlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's root; parent, if given, only
    // supplies layout params. Attaching happens below when attachToParent is true, and that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.finordenlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind comes after the root was already added to parent when attachToParent
    // is true.
    return bind(root);
  }

  @NonNull
  public static FinordenlogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in id.
    int id;
    // The nine lookups run in field order, so with Txtdp and BotonVolver both missing, the break
    // fires at BotonVolver and that id is the one reported.
    missingId: {
      id = R.id.BotonFinalizar;
      Button BotonFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (BotonFinalizar == null) {
        break missingId;
      }

      id = R.id.BotonImprimir;
      Button BotonImprimir = ViewBindings.findChildViewById(rootView, id);
      if (BotonImprimir == null) {
        break missingId;
      }

      id = R.id.BotonVolver;
      Button BotonVolver = ViewBindings.findChildViewById(rootView, id);
      if (BotonVolver == null) {
        break missingId;
      }

      id = R.id.ImgEstado;
      ImageView ImgEstado = ViewBindings.findChildViewById(rootView, id);
      if (ImgEstado == null) {
        break missingId;
      }

      id = R.id.TxtDireccion;
      EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccion == null) {
        break missingId;
      }

      id = R.id.TxtObservaciones;
      EditText TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (TxtObservaciones == null) {
        break missingId;
      }

      id = R.id.TxtPoblacion;
      EditText TxtPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (TxtPoblacion == null) {
        break missingId;
      }

      id = R.id.TxtProvincia;
      EditText TxtProvincia = ViewBindings.findChildViewById(rootView, id);
      if (TxtProvincia == null) {
        break missingId;
      }

      id = R.id.Txtdp;
      EditText Txtdp = ViewBindings.findChildViewById(rootView, id);
      if (Txtdp == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the supplied root to be a
      // LinearLayout, else ClassCastException is thrown.
      return new FinordenlogBinding((LinearLayout) rootView, BotonFinalizar, BotonImprimir,
          BotonVolver, ImgEstado, TxtDireccion, TxtObservaciones, TxtPoblacion, TxtProvincia,
          Txtdp);
    }
    // getResourceName converts the id left by the break into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
