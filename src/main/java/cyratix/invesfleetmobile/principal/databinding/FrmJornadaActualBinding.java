/*
 * Gives typed, non-null access to the fourteen child views of the frm_jornada_actual layout, whose
 * root is a ConstraintLayout. inflate creates the view tree from that layout and forwards its root
 * to bind. bind finds every required child by id, fails with a NullPointerException naming the
 * first one absent, and otherwise passes them all to the private constructor. getRoot then hands
 * back the root for display, while the public fields reach the five buttons, five text views, the
 * image and three nested ConstraintLayouts.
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

import cyratix.invesfleetmobile.principal.R;

public final class FrmJornadaActualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BtnAceptarUbicaciN;

  @NonNull
  public final Button BtnFinalizarJornada;

  @NonNull
  public final Button BtnIniciarJornada;

  @NonNull
  public final Button BtnReIniciarJornada;

  @NonNull
  public final Button BtnVisualizarJornada;

  @NonNull
  public final TextView TxtDirecciNJornada;

  @NonNull
  public final TextView TxtFechaJornada;

  @NonNull
  public final TextView TxtHoraJornada;

  @NonNull
  public final TextView TxtJornada;

  /**
   * clyAviso, clyDatosJornada and constraintLayout are ConstraintLayouts nested inside the root
   * and are distinct objects from rootView. The field named constraintLayout refers to the child
   * with that id, not to the root.
   */
  @NonNull
  public final ConstraintLayout clyAviso;

  @NonNull
  public final ConstraintLayout clyDatosJornada;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivJornada;

  @NonNull
  public final TextView textView8;

  /**
   * Only bind calls this constructor, and only after every reference has been checked against
   * null.
   */
  private FrmJornadaActualBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button BtnAceptarUbicaciN, @NonNull Button BtnFinalizarJornada,
      @NonNull Button BtnIniciarJornada, @NonNull Button BtnReIniciarJornada,
      @NonNull Button BtnVisualizarJornada, @NonNull TextView TxtDirecciNJornada,
      @NonNull TextView TxtFechaJornada, @NonNull TextView TxtHoraJornada,
      @NonNull TextView TxtJornada, @NonNull ConstraintLayout clyAviso,
      @NonNull ConstraintLayout clyDatosJornada, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView ivJornada, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.BtnAceptarUbicaciN = BtnAceptarUbicaciN;
    this.BtnFinalizarJornada = BtnFinalizarJornada;
    this.BtnIniciarJornada = BtnIniciarJornada;
    this.BtnReIniciarJornada = BtnReIniciarJornada;
    this.BtnVisualizarJornada = BtnVisualizarJornada;
    this.TxtDirecciNJornada = TxtDirecciNJornada;
    this.TxtFechaJornada = TxtFechaJornada;
    this.TxtHoraJornada = TxtHoraJornada;
    this.TxtJornada = TxtJornada;
    this.clyAviso = clyAviso;
    this.clyDatosJornada = clyDatosJornada;
    this.constraintLayout = constraintLayout;
    this.ivJornada = ivJornada;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmJornadaActualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmJornadaActualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so layout parameters fit it, but attaching is left to the following check.
    // As a result, attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.frm_jornada_actual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmJornadaActualBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so breaking out on a null result leaves id
    // pointing at the missing view for the message below.
    missingId: {
      // The resource id carries an accented letter while the field and local are named
      // BtnAceptarUbicaciN, so code reaching this view through the binding must use the field's
      // spelling.
      id = R.id.BtnAceptarUbicación;
      Button BtnAceptarUbicaciN = ViewBindings.findChildViewById(rootView, id);
      if (BtnAceptarUbicaciN == null) {
        break missingId;
      }

      id = R.id.BtnFinalizarJornada;
      Button BtnFinalizarJornada = ViewBindings.findChildViewById(rootView, id);
      if (BtnFinalizarJornada == null) {
        break missingId;
      }

      id = R.id.BtnIniciarJornada;
      Button BtnIniciarJornada = ViewBindings.findChildViewById(rootView, id);
      if (BtnIniciarJornada == null) {
        break missingId;
      }

      id = R.id.BtnReIniciarJornada;
      Button BtnReIniciarJornada = ViewBindings.findChildViewById(rootView, id);
      if (BtnReIniciarJornada == null) {
        break missingId;
      }

      id = R.id.BtnVisualizarJornada;
      Button BtnVisualizarJornada = ViewBindings.findChildViewById(rootView, id);
      if (BtnVisualizarJornada == null) {
        break missingId;
      }

      // The same spelling split applies here: the id TxtDirecciónJornada is reached through the
      // field TxtDirecciNJornada.
      id = R.id.TxtDirecciónJornada;
      TextView TxtDirecciNJornada = ViewBindings.findChildViewById(rootView, id);
      if (TxtDirecciNJornada == null) {
        break missingId;
      }

      id = R.id.TxtFechaJornada;
      TextView TxtFechaJornada = ViewBindings.findChildViewById(rootView, id);
      if (TxtFechaJornada == null) {
        break missingId;
      }

      id = R.id.TxtHoraJornada;
      TextView TxtHoraJornada = ViewBindings.findChildViewById(rootView, id);
      if (TxtHoraJornada == null) {
        break missingId;
      }

      id = R.id.TxtJornada;
      TextView TxtJornada = ViewBindings.findChildViewById(rootView, id);
      if (TxtJornada == null) {
        break missingId;
      }

      // ConstraintLayout children are looked up the same way as widgets. The search runs below
      // rootView, so these nested containers must be descendants of the root, not the root itself.
      id = R.id.clyAviso;
      ConstraintLayout clyAviso = ViewBindings.findChildViewById(rootView, id);
      if (clyAviso == null) {
        break missingId;
      }

      id = R.id.clyDatosJornada;
      ConstraintLayout clyDatosJornada = ViewBindings.findChildViewById(rootView, id);
      if (clyDatosJornada == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ivJornada;
      ImageView ivJornada = ViewBindings.findChildViewById(rootView, id);
      if (ivJornada == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // This runs only after all fourteen lookups return non-null. The cast assumes the layout's
      // root is a ConstraintLayout and throws ClassCastException otherwise.
      return new FrmJornadaActualBinding((ConstraintLayout) rootView, BtnAceptarUbicaciN,
          BtnFinalizarJornada, BtnIniciarJornada, BtnReIniciarJornada, BtnVisualizarJornada,
          TxtDirecciNJornada, TxtFechaJornada, TxtHoraJornada, TxtJornada, clyAviso,
          clyDatosJornada, constraintLayout, ivJornada, textView8);
    }
    // The numeric id from the failed lookup is turned into its resource name so the exception
    // states which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
