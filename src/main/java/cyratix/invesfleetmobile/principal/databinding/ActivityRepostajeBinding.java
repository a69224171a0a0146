/*
 * Binds the views of the activity_repostaje layout to typed final fields, so callers can use them
 * without looking them up. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up all thirteen child views by id and stops at the first one that is absent, throwing
 * with that view's resource name. Otherwise it passes all of them, with the root, to the private
 * constructor. After that the object only hands out the same views and holds no other state.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityRepostajeBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one or that cast fails.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button BotonCancelar;

  @NonNull
  public final Button BotonCrear;

  @NonNull
  public final EditText EdtImporte;

  @NonNull
  public final EditText EdtKmsVehiculo;

  @NonNull
  public final EditText EdtLitros;

  @NonNull
  public final ImageButton ImageBotonBuscarVehiculo;

  @NonNull
  public final LinearLayout LinearLayoutImporte;

  @NonNull
  public final Spinner SpinnerSurtidores;

  @NonNull
  public final Spinner SpinnerTipoCombustible;

  @NonNull
  public final EditText TxtFecha;

  @NonNull
  public final TextView TxtMarcaModelo;

  @NonNull
  public final TextView TxtMatricula;

  @NonNull
  public final EditText idVehiculo;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present; none of the fields can therefore be null.
   */
  private ActivityRepostajeBinding(@NonNull LinearLayout rootView, @NonNull Button BotonCancelar,
      @NonNull Button BotonCrear, @NonNull EditText EdtImporte, @NonNull EditText EdtKmsVehiculo,
      @NonNull EditText EdtLitros, @NonNull ImageButton ImageBotonBuscarVehiculo,
      @NonNull LinearLayout LinearLayoutImporte, @NonNull Spinner SpinnerSurtidores,
      @NonNull Spinner SpinnerTipoCombustible, @NonNull EditText TxtFecha,
      @NonNull TextView TxtMarcaModelo, @NonNull TextView TxtMatricula, @NonNull EditText idVehiculo) {
    this.rootView = rootView;
    this.BotonCancelar = BotonCancelar;
    this.BotonCrear = BotonCrear;
    this.EdtImporte = EdtImporte;
    this.EdtKmsVehiculo = EdtKmsVehiculo;
    this.EdtLitros = EdtLitros;
    this.ImageBotonBuscarVehiculo = ImageBotonBuscarVehiculo;
    this.LinearLayoutImporte = LinearLayoutImporte;
    this.SpinnerSurtidores = SpinnerSurtidores;
    this.SpinnerTipoCombustible = SpinnerTipoCombustible;
    this.TxtFecha = TxtFecha;
    this.TxtMarcaModelo = TxtMarcaModelo;
    this.TxtMatricula = TxtMatricula;
    this.idVehiculo = idVehiculo;
  }

  /**
   * Returns the exact view bind received, which is what a caller shows or adds to a container to
   * display these fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityRepostajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepostajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. Attaching is left
    // false here and done by hand below, so the inflated root, not the parent, is what reaches
    // bind.
    View root = inflater.inflate(R.layout.activity_repostaje, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is then called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepostajeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before its lookup. When a lookup returns null and breaks out
    // of this block, id still names the missing view for the error below.
    missingId: {
      id = R.id.BotonCancelar;
      Button BotonCancelar = ViewBindings.findChildViewById(rootView, id);
      if (BotonCancelar == null) {
        break missingId;
      }

      id = R.id.BotonCrear;
      Button BotonCrear = ViewBindings.findChildViewById(rootView, id);
      if (BotonCrear == null) {
        break missingId;
      }

      id = R.id.EdtImporte;
      EditText EdtImporte = ViewBindings.findChildViewById(rootView, id);
      if (EdtImporte == null) {
        break missingId;
      }

      id = R.id.EdtKmsVehiculo;
      EditText EdtKmsVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (EdtKmsVehiculo == null) {
        break missingId;
      }

      id = R.id.EdtLitros;
      EditText EdtLitros = ViewBindings.findChildViewById(rootView, id);
      if (EdtLitros == null) {
        break missingId;
      }

      id = R.id.ImageBotonBuscarVehiculo;
      ImageButton ImageBotonBuscarVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (ImageBotonBuscarVehiculo == null) {
        break missingId;
      }

      id = R.id.LinearLayoutImporte;
      LinearLayout LinearLayoutImporte = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutImporte == null) {
        break missingId;
      }

      id = R.id.SpinnerSurtidores;
      Spinner SpinnerSurtidores = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerSurtidores == null) {
        break missingId;
      }

      id = R.id.SpinnerTipoCombustible;
      Spinner SpinnerTipoCombustible = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerTipoCombustible == null) {
        break missingId;
      }

      id = R.id.TxtFecha;
      EditText TxtFecha = ViewBindings.findChildViewById(rootView, id);
      if (TxtFecha == null) {
        break missingId;
      }

      id = R.id.TxtMarcaModelo;
      TextView TxtMarcaModelo = ViewBindings.findChildViewById(rootView, id);
      if (TxtMarcaModelo == null) {
        break missingId;
      }

      id = R.id.TxtMatricula;
      TextView TxtMatricula = ViewBindings.findChildViewById(rootView, id);
      if (TxtMatricula == null) {
        break missingId;
      }

      id = R.id.idVehiculo;
      EditText idVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (idVehiculo == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new ActivityRepostajeBinding((LinearLayout) rootView, BotonCancelar, BotonCrear,
          EdtImporte, EdtKmsVehiculo, EdtLitros, ImageBotonBuscarVehiculo, LinearLayoutImporte,
          SpinnerSurtidores, SpinnerTipoCombustible, TxtFecha, TxtMarcaModelo, TxtMatricula,
          idVehiculo);
    }
    // Example: if TxtFecha is absent, the nine earlier lookups succeed and id is R.id.TxtFecha at
    // the break. The message then ends with its full resource name in package:type/entry form, and
    // the last three ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
