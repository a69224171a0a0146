/*
 * Binds the finordenrec layout to typed references: a LinearLayout root with three Buttons, one
 * ImageView, one TextView, four Spinners and eight EditTexts. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the seventeen views in a fixed order. It either
 * builds a binding holding them all or throws a NullPointerException with the resource name of the
 * first missing id. The references are set once in final fields, so a binding keeps pointing at
 * the view tree it was built from.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Only the private constructor builds instances, and only bind calls it, so an instance never
 * holds a null view reference.
 */
public final class FinordenrecBinding implements ViewBinding {
  /**
   * Declared as LinearLayout to match the cast bind applies to the root it is given.
   */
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
  public final TextView LblTitulo;

  @NonNull
  public final Spinner SpinnerBasculaBruto;

  @NonNull
  public final Spinner SpinnerBasculaTara;

  @NonNull
  public final Spinner SpinnerTipoServicio;

  @NonNull
  public final Spinner SpinnerZonaDescarga;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtNumPrecinto;

  @NonNull
  public final EditText TxtObservaciones;

  @NonNull
  public final EditText TxtPesoBruto;

  @NonNull
  public final EditText TxtPesoTara;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText Txtdp;

  /**
   * Stores the seventeen views and the root unchanged; it does no checking of its own.
   */
  private FinordenrecBinding(@NonNull LinearLayout rootView, @NonNull Button BotonFinalizar,
      @NonNull Button BotonImprimir, @NonNull Button BotonVolver, @NonNull ImageView ImgEstado,
      @NonNull TextView LblTitulo, @NonNull Spinner SpinnerBasculaBruto,
      @NonNull Spinner SpinnerBasculaTara, @NonNull Spinner SpinnerTipoServicio,
      @NonNull Spinner SpinnerZonaDescarga, @NonNull EditText TxtDireccion,
      @NonNull EditText TxtNumPrecinto, @NonNull EditText TxtObservaciones,
      @NonNull EditText TxtPesoBruto, @NonNull EditText TxtPesoTara, @NonNull EditText TxtPoblacion,
      @NonNull EditText TxtProvincia, @NonNull EditText Txtdp) {
    this.rootView = rootView;
    this.BotonFinalizar = BotonFinalizar;
    this.BotonImprimir = BotonImprimir;
    this.BotonVolver = BotonVolver;
    this.ImgEstado = ImgEstado;
    this.LblTitulo = LblTitulo;
    this.SpinnerBasculaBruto = SpinnerBasculaBruto;
    this.SpinnerBasculaTara = SpinnerBasculaTara;
    this.SpinnerTipoServicio = SpinnerTipoServicio;
    this.SpinnerZonaDescarga = SpinnerZonaDescarga;
    this.TxtDireccion = TxtDireccion;
    this.TxtNumPrecinto = TxtNumPrecinto;
    this.TxtObservaciones = TxtObservaciones;
    this.TxtPesoBruto = TxtPesoBruto;
    this.TxtPesoTara = TxtPesoTara;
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
   * Delegates with a null parent and attachToParent false, leaving the inflated view detached.
   */
  @NonNull
  public static FinordenrecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinordenrecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root, not parent;
    // parent, when non-null, only lends its layout params.
    View root = inflater.inflate(R.layout.finordenrec, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing view still leaves it inside parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Expects the root of a finordenrec layout. A root from another layout fails with a
   * NullPointerException at the first id it lacks, or with ClassCastException if all ids exist but
   * the root is not a LinearLayout.
   */
  @NonNull
  public static FinordenrecBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in id.
    int id;
    // Order matters only for the error: with TxtPesoTara and Txtdp both absent, the break after
    // TxtPesoTara fires first, id keeps R.id.TxtPesoTara, and the remaining lookups are skipped.
    missingId: {
      id = R.id.BotonFinalizar;
      // The result is cast to the declared type on assignment, so a view with this id of an
      // unrelated class throws ClassCastException rather than yielding null.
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

      id = R.id.LblTitulo;
      TextView LblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (LblTitulo == null) {
        break missingId;
      }

      id = R.id.SpinnerBasculaBruto;
      Spinner SpinnerBasculaBruto = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBasculaBruto == null) {
        break missingId;
      }

      id = R.id.SpinnerBasculaTara;
      Spinner SpinnerBasculaTara = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBasculaTara == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoServicio;
      Spinner SpinnerTipoServicio = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoServicio == null) {
        break missingId;
      }

      id = R.id.SpinnerZonaDescarga;
      Spinner SpinnerZonaDescarga = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerZonaDescarga == null) {
        break missingId;
      }

      id = R.id.TxtDireccion;
      EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccion == null) {
        break missingId;
      }

      id = R.id.TxtNumPrecinto;
      EditText TxtNumPrecinto = ViewBindings.findChildViewById(rootView, id);
      if (TxtNumPrecinto == null) {
        break missingId;
      }

      id = R.id.TxtObservaciones;
      EditText TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (TxtObservaciones == null) {
        break missingId;
      }

      id = R.id.TxtPesoBruto;
      EditText TxtPesoBruto = ViewBindings.findChildViewById(rootView, id);
      if (TxtPesoBruto == null) {
        break missingId;
      }

      id = R.id.TxtPesoTara;
      EditText TxtPesoTara = ViewBindings.findChildViewById(rootView, id);
      if (TxtPesoTara == null) {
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

      // Reached only when every lookup returned non-null, so all seventeen arguments are real
      // views.
      return new FinordenrecBinding((LinearLayout) rootView, BotonFinalizar, BotonImprimir,
          BotonVolver, ImgEstado, LblTitulo, SpinnerBasculaBruto, SpinnerBasculaTara,
          SpinnerTipoServicio, SpinnerZonaDescarga, TxtDireccion, TxtNumPrecinto,
          TxtObservaciones, TxtPesoBruto, TxtPesoTara, TxtPoblacion, TxtProvincia, Txtdp);
    }
    // Reached only through a break; getResourceName maps the id held in id to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
