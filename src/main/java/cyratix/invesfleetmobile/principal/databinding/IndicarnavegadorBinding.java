/*
 * Binds the indicarnavegador layout, rooted in a LinearLayout, to a RadioGroup, two RadioButtons
 * and a CheckBox. Both inflate overloads build the tree and pass it to bind. bind finds the four
 * children in order and throws at the first one that is missing.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Binding para el layout indicarnavegador.xml.
 *
 * Proporciona acceso tipado a vistas declaradas en el XML (selector, opciones y
 * casilla) sin necesidad de usar findViewById().
 */
public final class IndicarnavegadorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group and its two buttons are resolved separately by id; the binding does not link them,
   * and that relation comes only from the layout tree.
   */
  @NonNull
  public final RadioGroup SelectorNavegador;

  @NonNull
  public final CheckBox chkNoPreguntar;

  @NonNull
  public final RadioButton googleMaps;

  @NonNull
  public final RadioButton waze;

  /**
   * Private; reached only from bind, once all four views are non-null.
   */
  private IndicarnavegadorBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup SelectorNavegador, @NonNull CheckBox chkNoPreguntar,
      @NonNull RadioButton googleMaps, @NonNull RadioButton waze) {
    this.rootView = rootView;
    this.SelectorNavegador = SelectorNavegador;
    this.chkNoPreguntar = chkNoPreguntar;
    this.googleMaps = googleMaps;
    this.waze = waze;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicarnavegadorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicarnavegadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it supplies layout params only; attaching happens under
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.indicarnavegador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicarnavegadorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so on a break it identifies the view that could not be
    // found.
    missingId: {
      id = R.id.SelectorNavegador;
      RadioGroup SelectorNavegador = ViewBindings.findChildViewById(rootView, id);
      if (SelectorNavegador == null) {
        break missingId;
      }

      id = R.id.chkNoPreguntar;
      CheckBox chkNoPreguntar = ViewBindings.findChildViewById(rootView, id);
      if (chkNoPreguntar == null) {
        break missingId;
      }

      id = R.id.googleMaps;
      RadioButton googleMaps = ViewBindings.findChildViewById(rootView, id);
      if (googleMaps == null) {
        break missingId;
      }

      id = R.id.waze;
      RadioButton waze = ViewBindings.findChildViewById(rootView, id);
      if (waze == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new IndicarnavegadorBinding((LinearLayout) rootView, SelectorNavegador, chkNoPreguntar,
          googleMaps, waze);
    }
    // Example: if googleMaps is absent, SelectorNavegador and chkNoPreguntar are found, the third
    // lookup breaks, and the message names googleMaps; waze is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
