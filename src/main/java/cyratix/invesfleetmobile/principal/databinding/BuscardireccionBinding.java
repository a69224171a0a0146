/*
 * Holds direct references to every view of the R.layout.buscardireccion layout, so callers can
 * reach its buttons, spinners, text fields, containers, progress bar and scroll view without
 * repeated lookups. Callers either inflate the layout through one of the inflate methods or pass
 * an already inflated view to bind. Both paths end in bind, which looks up each of the 28 required
 * children by id in a fixed order and builds the binding only when all of them are found. The
 * constructor is private and only bind calls it, so every field of an instance refers to a view
 * that existed at binding time.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class BuscardireccionBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to ConstraintLayout; it is exposed through
   * getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor; it is non-null because
   * bind throws before constructing an instance if any lookup fails.
   */
  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final Button BotonGuardar;

  /**
   * An AutoCompleteTextView that is a separate view from the TxtPoblacion EditText; the layout
   * must contain both for bind to succeed.
   */
  @NonNull
  public final AutoCompleteTextView EdtaPoblacion;

  @NonNull
  public final ImageButton ImageBotonBuscarBase;

  @NonNull
  public final ImageButton ImageBotonBuscarDireccion;

  @NonNull
  public final ImageButton ImageBotonBuscarTaller;

  @NonNull
  public final LinearLayout LinearLayoutBase;

  @NonNull
  public final LinearLayout LinearLayoutEntregadoEn;

  @NonNull
  public final LinearLayout LinearLayoutTaller;

  @NonNull
  public final LinearLayout LinearLayoutTipoDestino;

  @NonNull
  public final Spinner SpinnerBase;

  @NonNull
  public final Spinner SpinnerEntregadoEn;

  @NonNull
  public final Spinner SpinnerTipoDestino;

  @NonNull
  public final Spinner SpinnerTipoEntrega;

  @NonNull
  public final EditText TxtBase;

  @NonNull
  public final EditText TxtDireccion;

  @NonNull
  public final EditText TxtDp;

  @NonNull
  public final EditText TxtObservaciones;

  @NonNull
  public final EditText TxtPoblacion;

  @NonNull
  public final EditText TxtProvincia;

  @NonNull
  public final EditText TxtTaller;

  /**
   * Looked up by R.id.botonGuardar, an id distinct from R.id.BotonGuardar, so the layout must
   * contain both buttons; the two fields differ only in letter case.
   */
  @NonNull
  public final Button botonGuardar;

  @NonNull
  public final TextView lblPoblacion;

  @NonNull
  public final LinearLayout lyMotivoTipoEntrega;

  @NonNull
  public final LinearLayout lyObservaciones;

  @NonNull
  public final LinearLayout lyPoblacion;

  @NonNull
  public final ProgressBar progressBarPoblacion;

  @NonNull
  public final ScrollView svedicionorden;

  /**
   * Parameter order matches the field order and the argument order in bind, so adding or removing
   * a view means changing all three together.
   */
  private BuscardireccionBinding(@NonNull ConstraintLayout rootView, @NonNull Button BotonCancelar,
      @NonNull Button BotonGuardar, @NonNull AutoCompleteTextView EdtaPoblacion,
      @NonNull ImageButton ImageBotonBuscarBase, @NonNull ImageButton ImageBotonBuscarDireccion,
      @NonNull ImageButton ImageBotonBuscarTaller, @NonNull LinearLayout LinearLayoutBase,
      @NonNull LinearLayout LinearLayoutEntregadoEn, @NonNull LinearLayout LinearLayoutTaller,
      @NonNull LinearLayout LinearLayoutTipoDestino, @NonNull Spinner SpinnerBase,
      @NonNull Spinner SpinnerEntregadoEn, @NonNull Spinner SpinnerTipoDestino,
      @NonNull Spinner SpinnerTipoEntrega, @NonNull EditText TxtBase, @NonNull EditText TxtDireccion,
      @NonNull EditText TxtDp, @NonNull EditText TxtObservaciones, @NonNull EditText TxtPoblacion,
      @NonNull EditText TxtProvincia, @NonNull EditText TxtTaller, @NonNull Button botonGuardar,
      @NonNull TextView lblPoblacion, @NonNull LinearLayout lyMotivoTipoEntrega,
      @NonNull LinearLayout lyObservaciones, @NonNull LinearLayout lyPoblacion,
      @NonNull ProgressBar progressBarPoblacion, @NonNull ScrollView svedicionorden) {
    this.rootView = rootView;
    this.BotonCancelar = BotonCancelar;
    this.BotonGuardar = BotonGuardar;
    this.EdtaPoblacion = EdtaPoblacion;
    this.ImageBotonBuscarBase = ImageBotonBuscarBase;
    this.ImageBotonBuscarDireccion = ImageBotonBuscarDireccion;
    this.ImageBotonBuscarTaller = ImageBotonBuscarTaller;
    this.LinearLayoutBase = LinearLayoutBase;
    this.LinearLayoutEntregadoEn = LinearLayoutEntregadoEn;
    this.LinearLayoutTaller = LinearLayoutTaller;
    this.LinearLayoutTipoDestino = LinearLayoutTipoDestino;
    this.SpinnerBase = SpinnerBase;
    this.SpinnerEntregadoEn = SpinnerEntregadoEn;
    this.SpinnerTipoDestino = SpinnerTipoDestino;
    this.SpinnerTipoEntrega = SpinnerTipoEntrega;
    this.TxtBase = TxtBase;
    this.TxtDireccion = TxtDireccion;
    this.TxtDp = TxtDp;
    this.TxtObservaciones = TxtObservaciones;
    this.TxtPoblacion = TxtPoblacion;
    this.TxtProvincia = TxtProvincia;
    this.TxtTaller = TxtTaller;
    this.botonGuardar = botonGuardar;
    this.lblPoblacion = lblPoblacion;
    this.lyMotivoTipoEntrega = lyMotivoTipoEntrega;
    this.lyObservaciones = lyObservaciones;
    this.lyPoblacion = lyPoblacion;
    this.progressBarPoblacion = progressBarPoblacion;
    this.svedicionorden = svedicionorden;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuscardireccionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuscardireccionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout parameters;
    // attaching is done separately below so that the inflated root, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.buscardireccion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuscardireccionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the id that failed. Because lookups run in a fixed order, only the first missing
    // view is reported: with TxtDp and TxtTaller both absent, the message names TxtDp.
    missingId: {
      id = R.id.BotonCancelar;
      // findChildViewById searches the views inside rootView and returns null when none has this
      // id; a view of another class with this id surfaces as a ClassCastException at this
      // assignment rather than as null.
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
        break missingId;
      }

      id = R.id.BotonGuardar;
      Button BotonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (BotonGuardar == null) {
        break missingId;
      }

      id = R.id.EdtaPoblacion;
      AutoCompleteTextView EdtaPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (EdtaPoblacion == null) {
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

      id = R.id.LinearLayoutEntregadoEn;
      LinearLayout LinearLayoutEntregadoEn = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutEntregadoEn == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTaller;
      LinearLayout LinearLayoutTaller = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTaller == null) {
        break missingId;
      }

      id = R.id.LinearLayoutTipoDestino;
      LinearLayout LinearLayoutTipoDestino = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutTipoDestino == null) {
        break missingId;
      }

      id = R.id.SpinnerBase;
      Spinner SpinnerBase = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerBase == null) {
        break missingId;
      }

      id = R.id.SpinnerEntregadoEn;
      Spinner SpinnerEntregadoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerEntregadoEn == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoDestino;
      Spinner SpinnerTipoDestino = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoDestino == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoEntrega;
      Spinner SpinnerTipoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoEntrega == null) {
        break missingId;
      }

      id = R.id.TxtBase;
      EditText TxtBase = ViewBindings.findChildViewById(rootView, id);
      if (TxtBase == null) {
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

      id = R.id.TxtTaller;
      EditText TxtTaller = ViewBindings.findChildViewById(rootView, id);
      if (TxtTaller == null) {
        break missingId;
      }

      id = R.id.botonGuardar;
      Button botonGuardar = ViewBindings.findChildViewById(rootView, id);
      if (botonGuardar == null) {
        break missingId;
      }

      id = R.id.lblPoblacion;
      TextView lblPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (lblPoblacion == null) {
        break missingId;
      }

      id = R.id.lyMotivoTipoEntrega;
      LinearLayout lyMotivoTipoEntrega = ViewBindings.findChildViewById(rootView, id);
      if (lyMotivoTipoEntrega == null) {
        break missingId;
      }

      id = R.id.lyObservaciones;
      LinearLayout lyObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (lyObservaciones == null) {
        break missingId;
      }

      id = R.id.lyPoblacion;
      LinearLayout lyPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (lyPoblacion == null) {
        break missingId;
      }

      id = R.id.progressBarPoblacion;
      ProgressBar progressBarPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPoblacion == null) {
        break missingId;
      }

      id = R.id.svedicionorden;
      ScrollView svedicionorden = ViewBindings.findChildViewById(rootView, id);
      if (svedicionorden == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast assumes the layout's top-level
      // element is a ConstraintLayout.
      return new BuscardireccionBinding((ConstraintLayout) rootView, BotonCancelar, BotonGuardar,
          EdtaPoblacion, ImageBotonBuscarBase, ImageBotonBuscarDireccion, ImageBotonBuscarTaller,
          LinearLayoutBase, LinearLayoutEntregadoEn, LinearLayoutTaller, LinearLayoutTipoDestino,
          SpinnerBase, SpinnerEntregadoEn, SpinnerTipoDestino, SpinnerTipoEntrega, TxtBase,
          TxtDireccion, TxtDp, TxtObservaciones, TxtPoblacion, TxtProvincia, TxtTaller, botonGuardar,
          lblPoblacion, lyMotivoTipoEntrega, lyObservaciones, lyPoblacion, progressBarPoblacion,
          svedicionorden);
    }
    // Converts the numeric id into its full resource name in package:id/entry form, so the message
    // names the view, such as id/TxtDp, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
