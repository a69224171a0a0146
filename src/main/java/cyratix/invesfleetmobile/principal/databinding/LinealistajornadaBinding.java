/*
 * Wraps one inflated linealistajornada layout and holds typed references to its eleven named
 * views, so callers can fill a row without repeated lookups. Both inflate overloads end in bind,
 * which can also be called on a view inflated elsewhere. bind finds each view under the root and
 * passes all of them to the private constructor. Every reference is fixed at construction, so a
 * binding stays tied to the one view tree it was built from. If any looked-up view is absent, bind
 * throws rather than return a partial binding.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LinealistajornadaBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and every public view field below are set once by the constructor and are non-null
   * whenever a binding exists, because bind builds one only after every lookup succeeds.
   */
  @NonNull
  public final Button BtnAceptarJornada;

  @NonNull
  public final ImageButton BtnMenu;

  @NonNull
  public final ImageView LineaListaJornadaIcono;

  @NonNull
  public final TextView TxtLineaListaJornadaAceptadaRechazada;

  @NonNull
  public final TextView TxtLineaListaJornadaDuracion;

  @NonNull
  public final TextView txtLineaListaJornadaDescanso;

  @NonNull
  public final TextView txtLineaListaJornadaDescansoHoras;

  @NonNull
  public final TextView txtLineaListaJornadaDuracionHoras;

  @NonNull
  public final TextView txtLineaListaJornadaFechaJornada;

  @NonNull
  public final TextView txtLineaListaJornadaTrabajadas;

  @NonNull
  public final TextView txtLineaListaJornadaTrabajadasHoras;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private LinealistajornadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button BtnAceptarJornada, @NonNull ImageButton BtnMenu,
      @NonNull ImageView LineaListaJornadaIcono,
      @NonNull TextView TxtLineaListaJornadaAceptadaRechazada,
      @NonNull TextView TxtLineaListaJornadaDuracion,
      @NonNull TextView txtLineaListaJornadaDescanso,
      @NonNull TextView txtLineaListaJornadaDescansoHoras,
      @NonNull TextView txtLineaListaJornadaDuracionHoras,
      @NonNull TextView txtLineaListaJornadaFechaJornada,
      @NonNull TextView txtLineaListaJornadaTrabajadas,
      @NonNull TextView txtLineaListaJornadaTrabajadasHoras) {
    this.rootView = rootView;
    this.BtnAceptarJornada = BtnAceptarJornada;
    this.BtnMenu = BtnMenu;
    this.LineaListaJornadaIcono = LineaListaJornadaIcono;
    this.TxtLineaListaJornadaAceptadaRechazada = TxtLineaListaJornadaAceptadaRechazada;
    this.TxtLineaListaJornadaDuracion = TxtLineaListaJornadaDuracion;
    this.txtLineaListaJornadaDescanso = txtLineaListaJornadaDescanso;
    this.txtLineaListaJornadaDescansoHoras = txtLineaListaJornadaDescansoHoras;
    this.txtLineaListaJornadaDuracionHoras = txtLineaListaJornadaDuracionHoras;
    this.txtLineaListaJornadaFechaJornada = txtLineaListaJornadaFechaJornada;
    this.txtLineaListaJornadaTrabajadas = txtLineaListaJornadaTrabajadas;
    this.txtLineaListaJornadaTrabajadasHoras = txtLineaListaJornadaTrabajadasHoras;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view the lookups searched under; callers add this view to a screen or list,
    // while the fields are used to fill it.
    return rootView;
  }

  @NonNull
  public static LinealistajornadaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinealistajornadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: LayoutInflater then uses the parent, when given, only to
    // build layout params and returns the layout's own root, so bind never receives the parent
    // instead; attaching is done by hand below.
    View root = inflater.inflate(R.layout.linealistajornada, parent, false);
    // When true, parent must be the container to attach to; the root is appended as its last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views by R.id in a fixed order, searching below rootView, and stops at the first
   * one not found; on success the root and all eleven views reach the constructor in field order.
   */
  @NonNull
  public static LinealistajornadaBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Labeled block: the only way to reach the code after it is a break, so that code runs just
    // when a view is missing.
    missingId: {
      // id is set before every lookup so that on break it still names the failed view; for
      // example, if BtnAceptarJornada is found but BtnMenu is not, id holds R.id.BtnMenu when the
      // block exits.
      id = R.id.BtnAceptarJornada;
      Button BtnAceptarJornada = ViewBindings.findChildViewById(rootView, id);
      if (BtnAceptarJornada == null) {
        break missingId;
      }

      id = R.id.BtnMenu;
      ImageButton BtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (BtnMenu == null) {
        break missingId;
      }

      id = R.id.LineaListaJornadaIcono;
      ImageView LineaListaJornadaIcono = ViewBindings.findChildViewById(rootView, id);
      if (LineaListaJornadaIcono == null) {
        break missingId;
      }

      id = R.id.TxtLineaListaJornadaAceptadaRechazada;
      TextView TxtLineaListaJornadaAceptadaRechazada = ViewBindings.findChildViewById(rootView, id);
      if (TxtLineaListaJornadaAceptadaRechazada == null) {
        break missingId;
      }

      id = R.id.TxtLineaListaJornadaDuracion;
      TextView TxtLineaListaJornadaDuracion = ViewBindings.findChildViewById(rootView, id);
      if (TxtLineaListaJornadaDuracion == null) {
        break missingId;
      }

      id = R.id.txtLineaListaJornadaDescanso;
      TextView txtLineaListaJornadaDescanso = ViewBindings.findChildViewById(rootView, id);
      if (txtLineaListaJornadaDescanso == null) {
        break missingId;
      }

      id = R.id.txtLineaListaJornadaDescansoHoras;
      TextView txtLineaListaJornadaDescansoHoras = ViewBindings.findChildViewById(rootView, id);
      if (txtLineaListaJornadaDescansoHoras == null) {
        break missingId;
      }

      id = R.id.txtLineaListaJornadaDuracionHoras;
      TextView txtLineaListaJornadaDuracionHoras = ViewBindings.findChildViewById(rootView, id);
      if (txtLineaListaJornadaDuracionHoras == null) {
        break missingId;
      }

      id = R.id.txtLineaListaJornadaFechaJornada;
      TextView txtLineaListaJornadaFechaJornada = ViewBindings.findChildViewById(rootView, id);
      if (txtLineaListaJornadaFechaJornada == null) {
        break missingId;
      }

      id = R.id.txtLineaListaJornadaTrabajadas;
      TextView txtLineaListaJornadaTrabajadas = ViewBindings.findChildViewById(rootView, id);
      if (txtLineaListaJornadaTrabajadas == null) {
        break missingId;
      }

      id = R.id.txtLineaListaJornadaTrabajadasHoras;
      TextView txtLineaListaJornadaTrabajadasHoras = ViewBindings.findChildViewById(rootView, id);
      if (txtLineaListaJornadaTrabajadasHoras == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new LinealistajornadaBinding((ConstraintLayout) rootView, BtnAceptarJornada, BtnMenu,
          LineaListaJornadaIcono, TxtLineaListaJornadaAceptadaRechazada, TxtLineaListaJornadaDuracion,
          txtLineaListaJornadaDescanso, txtLineaListaJornadaDescansoHoras,
          txtLineaListaJornadaDuracionHoras, txtLineaListaJornadaFechaJornada,
          txtLineaListaJornadaTrabajadas, txtLineaListaJornadaTrabajadasHoras);
    }
    // getResourceName turns the int id into its package:type/name form, so in the example above
    // the message ends with id/BtnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
