/*
 * Binds the leermensaje layout, exposing its LinearLayout root with four Buttons, an EditText and
 * a TextView as final fields. Both inflate paths feed bind. bind looks up the six ids in a fixed
 * order and builds the binding only if all exist. The instance is immutable after construction, so
 * every reference stays tied to the view tree it was bound from.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LeermensajeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named BtnAceptarUbicaciN, while the resource id it is bound from is
   * BtnAceptarUbicación. Code using R.id must use the accented name.
   */
  @NonNull
  public final Button BtnAceptarUbicaciN;

  @NonNull
  public final Button ButtonAnterior;

  @NonNull
  public final Button ButtonResponder;

  @NonNull
  public final Button ButtonSiguiente;

  @NonNull
  public final EditText EdtMensaje;

  @NonNull
  public final TextView TxtDe;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private LeermensajeBinding(@NonNull LinearLayout rootView,
      @NonNull Button BtnAceptarUbicaciN, @NonNull Button ButtonAnterior,
      @NonNull Button ButtonResponder, @NonNull Button ButtonSiguiente,
      @NonNull EditText EdtMensaje, @NonNull TextView TxtDe) {
    this.rootView = rootView;
    this.BtnAceptarUbicaciN = BtnAceptarUbicaciN;
    this.ButtonAnterior = ButtonAnterior;
    this.ButtonResponder = ButtonResponder;
    this.ButtonSiguiente = ButtonSiguiente;
    this.EdtMensaje = EdtMensaje;
    this.TxtDe = TxtDe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeermensajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeermensajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, and parent still provides matching
    // LayoutParams. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.leermensaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeermensajeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Six lookups follow in this order, and a null at any step skips the remaining ones. For
      // example, a missing ButtonResponder is reported even if EdtMensaje is also absent.
      id = R.id.BtnAceptarUbicación;
      Button BtnAceptarUbicaciN = ViewBindings.findChildViewById(rootView, id);
      if (BtnAceptarUbicaciN == null) {
        break missingId;
      }

      id = R.id.ButtonAnterior;
      Button ButtonAnterior = ViewBindings.findChildViewById(rootView, id);
      if (ButtonAnterior == null) {
        break missingId;
      }

      id = R.id.ButtonResponder;
      Button ButtonResponder = ViewBindings.findChildViewById(rootView, id);
      if (ButtonResponder == null) {
        break missingId;
      }

      id = R.id.ButtonSiguiente;
      Button ButtonSiguiente = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSiguiente == null) {
        break missingId;
      }

      id = R.id.EdtMensaje;
      // The lookup result is cast to EditText on assignment, so any other view type here throws
      // ClassCastException.
      EditText EdtMensaje = ViewBindings.findChildViewById(rootView, id);
      if (EdtMensaje == null) {
        break missingId;
      }

      id = R.id.TxtDe;
      TextView TxtDe = ViewBindings.findChildViewById(rootView, id);
      if (TxtDe == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LeermensajeBinding((LinearLayout) rootView, BtnAceptarUbicaciN, ButtonAnterior,
          ButtonResponder, ButtonSiguiente, EdtMensaje, TxtDe);
    }
    // id is the first id that failed. getResourceName turns it into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
