/*
 * Binds the activity_ddetalle_jornada layout: a ConstraintLayout root with thirteen required
 * descendants, among them a tab bar, a ViewPager, three buttons, several text views, an image and
 * two nested ConstraintLayouts. Both inflate methods lead into bind, which looks up every child in
 * the order the fields are declared and builds the holder only when all thirteen are found. If any
 * lookup fails, bind stops at that point and throws NullPointerException naming the ID. The root
 * itself is kept privately and is reached through getRoot.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityDdetalleJornadaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by ID; it is a different view from the private root.
   */
  @NonNull
  public final ConstraintLayout ClyObservaciones;

  @NonNull
  public final TabLayout TbyJornada;

  @NonNull
  public final TextView TxtEstadoJornada;

  @NonNull
  public final TextView TxtFechaJornada;

  @NonNull
  public final TextView TxtJornadaModificada;

  @NonNull
  public final TextView TxtObservaciones;

  /**
   * This field shares its name with the ViewPager class. Type positions still resolve to the
   * androidx class, while expressions that use the simple name refer to this field or the local
   * variable in bind.
   */
  @NonNull
  public final ViewPager ViewPager;

  @NonNull
  public final Button btnAceptarJornada;

  @NonNull
  public final Button btnMostrarOriginal;

  @NonNull
  public final Button btnRechazarJornada;

  /**
   * A second nested ConstraintLayout, found by ID below the root like ClyObservaciones.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView11;

  private ActivityDdetalleJornadaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ClyObservaciones, @NonNull TabLayout TbyJornada,
      @NonNull TextView TxtEstadoJornada, @NonNull TextView TxtFechaJornada,
      @NonNull TextView TxtJornadaModificada, @NonNull TextView TxtObservaciones,
      @NonNull ViewPager ViewPager, @NonNull Button btnAceptarJornada,
      @NonNull Button btnMostrarOriginal, @NonNull Button btnRechazarJornada,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView,
      @NonNull TextView textView11) {
    this.rootView = rootView;
    this.ClyObservaciones = ClyObservaciones;
    this.TbyJornada = TbyJornada;
    this.TxtEstadoJornada = TxtEstadoJornada;
    this.TxtFechaJornada = TxtFechaJornada;
    this.TxtJornadaModificada = TxtJornadaModificada;
    this.TxtObservaciones = TxtObservaciones;
    this.ViewPager = ViewPager;
    this.btnAceptarJornada = btnAceptarJornada;
    this.btnMostrarOriginal = btnMostrarOriginal;
    this.btnRechazarJornada = btnRechazarJornada;
    this.constraintLayout2 = constraintLayout2;
    this.imageView = imageView;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDdetalleJornadaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDdetalleJornadaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater uses parent only to build layout params, and attaching
    // is done by addView. A true attachToParent with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.activity_ddetalle_jornada, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDdetalleJornadaBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view not found.
    int id;
    missingId: {
      // There are thirteen lookups in declaration order, and the first that fails ends the search.
      // For example, if TbyJornada and textView11 are both absent, only TbyJornada is reported,
      // and ClyObservaciones, found first, is discarded.
      id = R.id.ClyObservaciones;
      ConstraintLayout ClyObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (ClyObservaciones == null) {
        break missingId;
      }

      id = R.id.TbyJornada;
      // findChildViewById is generic, so the cast happens on assignment: a view with this ID that
      // is not a TabLayout throws ClassCastException instead of the missing-ID error.
      TabLayout TbyJornada = ViewBindings.findChildViewById(rootView, id);
      if (TbyJornada == null) {
        break missingId;
      }

      id = R.id.TxtEstadoJornada;
      TextView TxtEstadoJornada = ViewBindings.findChildViewById(rootView, id);
      if (TxtEstadoJornada == null) {
        break missingId;
      }

      id = R.id.TxtFechaJornada;
      TextView TxtFechaJornada = ViewBindings.findChildViewById(rootView, id);
      if (TxtFechaJornada == null) {
        break missingId;
      }

      id = R.id.TxtJornadaModificada;
      TextView TxtJornadaModificada = ViewBindings.findChildViewById(rootView, id);
      if (TxtJornadaModificada == null) {
        break missingId;
      }

      id = R.id.TxtObservaciones;
      TextView TxtObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (TxtObservaciones == null) {
        break missingId;
      }

      id = R.id.ViewPager;
      // Once this local is declared, the simple name ViewPager in an expression means this
      // variable, which is why the constructor call below passes it by that name.
      ViewPager ViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ViewPager == null) {
        break missingId;
      }

      id = R.id.btnAceptarJornada;
      Button btnAceptarJornada = ViewBindings.findChildViewById(rootView, id);
      if (btnAceptarJornada == null) {
        break missingId;
      }

      id = R.id.btnMostrarOriginal;
      Button btnMostrarOriginal = ViewBindings.findChildViewById(rootView, id);
      if (btnMostrarOriginal == null) {
        break missingId;
      }

      id = R.id.btnRechazarJornada;
      Button btnRechazarJornada = ViewBindings.findChildViewById(rootView, id);
      if (btnRechazarJornada == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has already succeeded.
      return new ActivityDdetalleJornadaBinding((ConstraintLayout) rootView, ClyObservaciones,
          TbyJornada, TxtEstadoJornada, TxtFechaJornada, TxtJornadaModificada, TxtObservaciones,
          ViewPager, btnAceptarJornada, btnMostrarOriginal, btnRechazarJornada, constraintLayout2,
          imageView, textView11);
    }
    // id holds the ID of the failed lookup, so a missing textView11 gives a message ending in
    // id/textView11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
