/*
 * Binds the views of layout list_expedientes: a ConstraintLayout root holding eight TextViews and
 * one RadioButton. Both inflate overloads build the view tree and hand it to bind. bind looks up
 * each child by id in a fixed order and creates the binding only once all nine are found. Callers
 * already holding an inflated tree can call bind directly.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ListExpedientesBinding implements ViewBinding {
  /**
   * Root passed to bind; bind casts it to ConstraintLayout, so a root of any other type ends in a
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtEstado;

  @NonNull
  public final TextView TxtFecha;

  @NonNull
  public final TextView TxtFechaFin;

  @NonNull
  public final TextView TxtMarca;

  @NonNull
  public final TextView TxtMatricula;

  @NonNull
  public final TextView TxtModelo;

  @NonNull
  public final TextView TxtNombreCliente;

  @NonNull
  public final TextView TxtNombreEmpresa;

  @NonNull
  public final RadioButton radioButton;

  private ListExpedientesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView TxtEstado,
      @NonNull TextView TxtFecha, @NonNull TextView TxtFechaFin, @NonNull TextView TxtMarca,
      @NonNull TextView TxtMatricula, @NonNull TextView TxtModelo,
      @NonNull TextView TxtNombreCliente, @NonNull TextView TxtNombreEmpresa,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.TxtEstado = TxtEstado;
    this.TxtFecha = TxtFecha;
    this.TxtFechaFin = TxtFechaFin;
    this.TxtMarca = TxtMarca;
    this.TxtMatricula = TxtMatricula;
    this.TxtModelo = TxtModelo;
    this.TxtNombreCliente = TxtNombreCliente;
    this.TxtNombreEmpresa = TxtNombreEmpresa;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListExpedientesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and its layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListExpedientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater make layout params for
    // the root from parent without adding it; the add happens below only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_expedientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListExpedientesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // The id is stored before each lookup, so after a break it holds the id that was not found;
      // for example, if TxtEstado and TxtFecha exist but TxtFechaFin does not, id ends as
      // R.id.TxtFechaFin and the remaining six lookups never run.
      id = R.id.TxtEstado;
      TextView TxtEstado = ViewBindings.findChildViewById(rootView, id);
      if (TxtEstado == null) {
        break missingId;
      }

      id = R.id.TxtFecha;
      TextView TxtFecha = ViewBindings.findChildViewById(rootView, id);
      if (TxtFecha == null) {
        break missingId;
      }

      id = R.id.TxtFechaFin;
      TextView TxtFechaFin = ViewBindings.findChildViewById(rootView, id);
      if (TxtFechaFin == null) {
        break missingId;
      }

      id = R.id.TxtMarca;
      TextView TxtMarca = ViewBindings.findChildViewById(rootView, id);
      if (TxtMarca == null) {
        break missingId;
      }

      id = R.id.TxtMatricula;
      TextView TxtMatricula = ViewBindings.findChildViewById(rootView, id);
      if (TxtMatricula == null) {
        break missingId;
      }

      id = R.id.TxtModelo;
      TextView TxtModelo = ViewBindings.findChildViewById(rootView, id);
      if (TxtModelo == null) {
        break missingId;
      }

      id = R.id.TxtNombreCliente;
      TextView TxtNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (TxtNombreCliente == null) {
        break missingId;
      }

      id = R.id.TxtNombreEmpresa;
      TextView TxtNombreEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (TxtNombreEmpresa == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ListExpedientesBinding((ConstraintLayout) rootView, TxtEstado, TxtFecha,
          TxtFechaFin, TxtMarca, TxtMatricula, TxtModelo, TxtNombreCliente, TxtNombreEmpresa,
          radioButton);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
