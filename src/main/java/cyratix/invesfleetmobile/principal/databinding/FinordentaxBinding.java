/*
 * Holds typed references to the views of the finordentax layout so callers need neither
 * findViewById nor casts. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each of the seventeen required child views by id and only then runs the private
 * constructor; it can also be called directly on a tree inflated elsewhere. Once built, the object
 * never changes: getRoot returns the LinearLayout root to place on screen, and the public final
 * fields expose the buttons, spinners, image, text view and text inputs.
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

public final class FinordentaxBinding implements ViewBinding {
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
  public final Spinner SpinnerResultado;

  @NonNull
  public final Spinner SpinnerTipoServicio;

  @NonNull
  public final EditText TxtDescripcionGasto1;

  @NonNull
  public final EditText TxtDescripcionGasto2;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtImporteGasto1;

  @NonNull
  public final EditText TxtImporteGasto2;

  @NonNull
  public final EditText TxtKilometrosRecorridos;

  @NonNull
  public final EditText TxtObservaciones;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText Txtdp;

  /**
   * The constructor is private so instances come only from bind, which has already checked every
   * argument against null.
   */
  private FinordentaxBinding(@NonNull LinearLayout rootView, @NonNull Button BotonFinalizar,
      @NonNull Button BotonImprimir, @NonNull Button BotonVolver, @NonNull ImageView ImgEstado,
      @NonNull TextView LblTitulo, @NonNull Spinner SpinnerResultado,
      @NonNull Spinner SpinnerTipoServicio, @NonNull EditText TxtDescripcionGasto1,
      @NonNull EditText TxtDescripcionGasto2, @NonNull EditText TxtDireccion,
      @NonNull EditText TxtImporteGasto1, @NonNull EditText TxtImporteGasto2,
      @NonNull EditText TxtKilometrosRecorridos, @NonNull EditText TxtObservaciones,
      @NonNull EditText TxtPoblacion, @NonNull EditText TxtProvincia, @NonNull EditText Txtdp) {
    this.rootView = rootView;
    this.BotonFinalizar = BotonFinalizar;
    this.BotonImprimir = BotonImprimir;
    this.BotonVolver = BotonVolver;
    this.ImgEstado = ImgEstado;
    this.LblTitulo = LblTitulo;
    this.SpinnerResultado = SpinnerResultado;
    this.SpinnerTipoServicio = SpinnerTipoServicio;
    this.TxtDescripcionGasto1 = TxtDescripcionGasto1;
    this.TxtDescripcionGasto2 = TxtDescripcionGasto2;
    this.TxtDireccion = TxtDireccion;
    this.TxtImporteGasto1 = TxtImporteGasto1;
    this.TxtImporteGasto2 = TxtImporteGasto2;
    this.TxtKilometrosRecorridos = TxtKilometrosRecorridos;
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
   * No parent is given and nothing is attached, so the root's layout parameters are not resolved
   * against any container and the caller must add getRoot to one itself.
   */
  @NonNull
  public static FinordentaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinordentaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater build layout parameters suited to parent without
    // adding the view, so attaching is left to the explicit step below and one path serves both
    // cases.
    View root = inflater.inflate(R.layout.finordentax, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException. The root is added before bind runs, so a missing child then fails
    // after the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinordentaxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every missing view. Each lookup first stores its
    // id in id, so when a lookup returns null and breaks out, id still names the view that was not
    // found, and the code after the block reports it.
    missingId: {
      id = R.id.BotonFinalizar;
      // Lookups run in a fixed order, and if several views are missing only the first in this
      // order is reported. For example, with both BotonImprimir and Txtdp absent, the error names
      // BotonImprimir.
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

      id = R.id.SpinnerResultado;
      Spinner SpinnerResultado = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerResultado == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoServicio;
      Spinner SpinnerTipoServicio = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoServicio == null) {
        break missingId;
      }

      id = R.id.TxtDescripcionGasto1;
      EditText TxtDescripcionGasto1 = ViewBindings.findChildViewById(rootView, id);
      if (TxtDescripcionGasto1 == null) {
        break missingId;
      }

      id = R.id.TxtDescripcionGasto2;
      EditText TxtDescripcionGasto2 = ViewBindings.findChildViewById(rootView, id);
      if (TxtDescripcionGasto2 == null) {
        break missingId;
      }

      id = R.id.TxtDireccion;
      EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccion == null) {
        break missingId;
      }

      id = R.id.TxtImporteGasto1;
      EditText TxtImporteGasto1 = ViewBindings.findChildViewById(rootView, id);
      if (TxtImporteGasto1 == null) {
        break missingId;
      }

      id = R.id.TxtImporteGasto2;
      EditText TxtImporteGasto2 = ViewBindings.findChildViewById(rootView, id);
      if (TxtImporteGasto2 == null) {
        break missingId;
      }

      id = R.id.TxtKilometrosRecorridos;
      EditText TxtKilometrosRecorridos = ViewBindings.findChildViewById(rootView, id);
      if (TxtKilometrosRecorridos == null) {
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

      // This line is reached only when all seventeen lookups succeeded. The cast requires the
      // layout's root to be a LinearLayout; otherwise a ClassCastException is thrown here instead
      // of the missing-view error.
      return new FinordentaxBinding((LinearLayout) rootView, BotonFinalizar, BotonImprimir,
          BotonVolver, ImgEstado, LblTitulo, SpinnerResultado, SpinnerTipoServicio,
          TxtDescripcionGasto1, TxtDescripcionGasto2, TxtDireccion, TxtImporteGasto1,
          TxtImporteGasto2, TxtKilometrosRecorridos, TxtObservaciones, TxtPoblacion, TxtProvincia,
          Txtdp);
    }
    // getResourceName turns the numeric id into its package, type and entry name so the message is
    // readable. The local may reuse the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
