/*
 * Binds the activity_aviso_uso_gps layout: a ConstraintLayout root that holds a checkbox, a text
 * view and two buttons. Both inflate methods lead into bind, which looks up the four children in a
 * fixed order and builds the holder only when all of them are present; otherwise it throws with
 * the first absent ID. The root reaches the constructor twice, as the private root returned by
 * getRoot and as the public rootView field, so the two fields hold the same view.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityAvisoUsoGpsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox ChkNoMostrar;

  @NonNull
  public final TextView TxtPolitica;

  @NonNull
  public final Button btnPolitica;

  @NonNull
  public final Button btnSeleccionar;

  /**
   * The same object as root, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ActivityAvisoUsoGpsBinding(@NonNull ConstraintLayout root,
      @NonNull CheckBox ChkNoMostrar, @NonNull TextView TxtPolitica, @NonNull Button btnPolitica,
      @NonNull Button btnSeleccionar, @NonNull ConstraintLayout rootView) {
    this.root = root;
    this.ChkNoMostrar = ChkNoMostrar;
    this.TxtPolitica = TxtPolitica;
    this.btnPolitica = btnPolitica;
    this.btnSeleccionar = btnSeleccionar;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAvisoUsoGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvisoUsoGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view, and attaching is left to
    // addView. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_aviso_uso_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvisoUsoGpsBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view not found.
    int id;
    missingId: {
      // The lookups run in this order, so if several IDs are absent the message names the earliest
      // one; for example, ChkNoMostrar is reported before btnSeleccionar.
      id = R.id.ChkNoMostrar;
      CheckBox ChkNoMostrar = ViewBindings.findChildViewById(rootView, id);
      if (ChkNoMostrar == null) {
        break missingId;
      }

      id = R.id.TxtPolitica;
      TextView TxtPolitica = ViewBindings.findChildViewById(rootView, id);
      if (TxtPolitica == null) {
        break missingId;
      }

      id = R.id.btnPolitica;
      Button btnPolitica = ViewBindings.findChildViewById(rootView, id);
      if (btnPolitica == null) {
        break missingId;
      }

      id = R.id.btnSeleccionar;
      Button btnSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (btnSeleccionar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails with
      // ClassCastException instead of the missing-ID error.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new ActivityAvisoUsoGpsBinding((ConstraintLayout) rootView, ChkNoMostrar, TxtPolitica,
          btnPolitica, btnSeleccionar, rootView_);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message, for
    // example ending in id/btnPolitica.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
