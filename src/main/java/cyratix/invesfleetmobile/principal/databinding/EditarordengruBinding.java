/*
 * Binds the editarordengru layout to typed, non-null references: a ConstraintLayout root with two
 * Buttons, four ImageButtons, two LinearLayouts, four Spinners, eleven EditTexts and one
 * ScrollView. Both inflate overloads inflate the layout and pass its root to bind, and bind is the
 * only place where instances are built. bind looks up each id in a fixed order. It either returns
 * a binding holding all 24 views or throws, naming the first id it could not find. The views are
 * stored in final fields once and never reassigned, so a binding stays tied to the view tree it
 * was made from.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Only the private constructor creates instances, and only bind calls it, so every view of any
 * instance in hand was present when the instance was built.
 */
public final class EditarordengruBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the supplied root to that class; getRoot returns
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final Button BotonGuardar;

  @NonNull
  public final ImageButton ImageBotonBuscarAveria;

  @NonNull
  public final ImageButton ImageBotonBuscarBase;

  @NonNull
  public final ImageButton ImageBotonBuscarDireccion;

  @NonNull
  public final ImageButton ImageBotonBuscarTaller;

  @NonNull
  public final LinearLayout LinearLayoutBase;

  @NonNull
  public final LinearLayout LinearLayoutTaller;

  @NonNull
  public final Spinner SpinnerBase;

  @NonNull
  public final Spinner SpinnerRecogidoEn;

  @NonNull
  public final Spinner SpinnerTipoIncidencia;

  @NonNull
  public final Spinner SpinnerTipoVehiculo;

  @NonNull
  public final EditText TxtAveria;

  @NonNull
  public final EditText TxtBase;

  @NonNull
  public final EditText TxtColor;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtDp;

  @NonNull
  public final EditText TxtMarca;

  @NonNull
  public final EditText TxtMatricula;

  @NonNull
  public final EditText TxtModelo;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText TxtTaller;

  @NonNull
  public final ScrollView svedicionorden;

  /**
   * Assigns each argument to its field as is, with no checks of its own; the values are non-null
   * because bind never reaches this call when a lookup fails.
   */
  private EditarordengruBinding(@NonNull ConstraintLayout rootView, @NonNull Button BotonCancelar,
      @NonNull Button BotonGuardar, @NonNull ImageButton ImageBotonBuscarAveria,
      @NonNull ImageButton ImageBotonBuscarBase, @NonNull ImageButton ImageBotonBuscarDireccion,
      @NonNull ImageButton ImageBotonBuscarTaller, @NonNull LinearLayout LinearLayoutBase,
      @NonNull LinearLayout LinearLayoutTaller, @NonNull Spinner SpinnerBase,
      @NonNull Spinner SpinnerRecogidoEn, @NonNull Spinner SpinnerTipoIncidencia,
      @NonNull Spinner SpinnerTipoVehiculo, @NonNull EditText TxtAveria, @NonNull EditText TxtBase,
      @NonNull EditText TxtColor, @NonNull EditText TxtDireccion, @NonNull EditText TxtDp,
      @NonNull EditText TxtMarca, @NonNull EditText TxtMatricula, @NonNull EditText TxtModelo,
      @NonNull EditText TxtPoblacion, @NonNull EditText TxtProvincia, @NonNull EditText TxtTaller,
      @NonNull ScrollView svedicionorden) {
    this.rootView = rootView;
    this.BotonCancelar = BotonCancelar;
    this.BotonGuardar = BotonGuardar;
    this.ImageBotonBuscarAveria = ImageBotonBuscarAveria;
    this.ImageBotonBuscarBase = ImageBotonBuscarBase;
    this.ImageBotonBuscarDireccion = ImageBotonBuscarDireccion;
    this.ImageBotonBuscarTaller = ImageBotonBuscarTaller;
    this.LinearLayoutBase = LinearLayoutBase;
    this.LinearLayoutTaller = LinearLayoutTaller;
    this.SpinnerBase = SpinnerBase;
    this.SpinnerRecogidoEn = SpinnerRecogidoEn;
    this.SpinnerTipoIncidencia = SpinnerTipoIncidencia;
    this.SpinnerTipoVehiculo = SpinnerTipoVehiculo;
    this.TxtAveria = TxtAveria;
    this.TxtBase = TxtBase;
    this.TxtColor = TxtColor;
    this.TxtDireccion = TxtDireccion;
    this.TxtDp = TxtDp;
    this.TxtMarca = TxtMarca;
    this.TxtMatricula = TxtMatricula;
    this.TxtModelo = TxtModelo;
    this.TxtPoblacion = TxtPoblacion;
    this.TxtProvincia = TxtProvincia;
    this.TxtTaller = TxtTaller;
    this.svedicionorden = svedicionorden;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not resolved against any
   * container, and the view is left unattached.
   */
  @NonNull
  public static EditarordengruBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditarordengruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself rather
    // than parent; parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.editarordengru, parent, false);
    // Attaching is done by hand after inflation; attachToParent true requires a non-null parent,
    // since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing view, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout: every id below must be found under it, and it
   * must be a ConstraintLayout for the cast in the constructor call to succeed; otherwise a
   * NullPointerException or ClassCastException results.
   */
  @NonNull
  public static EditarordengruBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id in id.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing view is ever
    // reported: if TxtColor and TxtTaller were both absent, the break after TxtColor leaves id
    // equal to R.id.TxtColor, and TxtTaller is never looked up.
    missingId: {
      id = R.id.BotonCancelar;
      // findChildViewById returns null when no view with the id is found; each check below follows
      // the same pattern.
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
        break missingId;
      }

      id = R.id.BotonGuardar;
      Button BotonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (BotonGuardar == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarAveria;
      ImageButton ImageBotonBuscarAveria = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarAveria == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarBase;
      ImageButton ImageBotonBuscarBase = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarBase == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarDireccion;
      ImageButton ImageBotonBuscarDireccion = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarDireccion == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarTaller;
      ImageButton ImageBotonBuscarTaller = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarTaller == null) {
        break missingId;
      }

      id = R.id.LinearLayoutBase;
      LinearLayout LinearLayoutBase = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutBase == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTaller;
      LinearLayout LinearLayoutTaller = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTaller == null) {
        break missingId;
      }

      id = R.id.SpinnerBase;
      Spinner SpinnerBase = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBase == null) {
        break missingId;
      }

      id = R.id.SpinnerRecogidoEn;
      Spinner SpinnerRecogidoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerRecogidoEn == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoIncidencia;
      Spinner SpinnerTipoIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoIncidencia == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoVehiculo;
      Spinner SpinnerTipoVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoVehiculo == null) {
        break missingId;
      }

      id = R.id.TxtAveria;
      EditText TxtAveria = ViewBindings.findChildViewById(rootView, id);
      if (TxtAveria == null) {
        break missingId;
      }

      id = R.id.TxtBase;
      EditText TxtBase = ViewBindings.findChildViewById(rootView, id);
      if (TxtBase == null) {
        break missingId;
      }

      id = R.id.TxtColor;
      EditText TxtColor = ViewBindings.findChildViewById(rootView, id);
      if (TxtColor == null) {
        break missingId;
      }

      id = R.id.TxtDireccion;
      EditText TxtDireccion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDireccion == null) {
        break missingId;
      }

      id = R.id.TxtDp;
      EditText TxtDp = ViewBindings.findChildViewById(rootView, id);
      if (TxtDp == null) {
        break missingId;
      }

      id = R.id.TxtMarca;
      EditText TxtMarca = ViewBindings.findChildViewById(rootView, id);
      if (TxtMarca == null) {
        break missingId;
      }

      id = R.id.TxtMatricula;
      EditText TxtMatricula = ViewBindings.findChildViewById(rootView, id);
      if (TxtMatricula == null) {
        break missingId;
      }

      id = R.id.TxtModelo;
      EditText TxtModelo = ViewBindings.findChildViewById(rootView, id);
      if (TxtModelo == null) {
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

      id = R.id.TxtTaller;
      EditText TxtTaller = ViewBindings.findChildViewById(rootView, id);
      if (TxtTaller == null) {
        break missingId;
      }

      id = R.id.svedicionorden;
      ScrollView svedicionorden = ViewBindings.findChildViewById(rootView, id);
      if (svedicionorden == null) {
        break missingId;
      }

      // Reached only when no break fired, so all 24 references passed here are non-null.
      return new EditarordengruBinding((ConstraintLayout) rootView, BotonCancelar, BotonGuardar,
          ImageBotonBuscarAveria, ImageBotonBuscarBase, ImageBotonBuscarDireccion,
          ImageBotonBuscarTaller, LinearLayoutBase, LinearLayoutTaller, SpinnerBase,
          SpinnerRecogidoEn, SpinnerTipoIncidencia, SpinnerTipoVehiculo, TxtAveria, TxtBase,
          TxtColor, TxtDireccion, TxtDp, TxtMarca, TxtMatricula, TxtModelo, TxtPoblacion,
          TxtProvincia, TxtTaller, svedicionorden);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message ends with the resource
    // name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
