/*
 * Binds the activity_aviso_uso_gps_new layout: a ConstraintLayout root that holds a checkbox, two
 * text views, two buttons and two images. Both inflate methods lead into bind, which looks up the
 * seven children in declaration order and builds the holder only when all of them are found. No
 * public field repeats the root, so getRoot is the only accessor for it.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityAvisoUsoGpsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ChkNoMostrar;

  @NonNull
  public final TextView TxtPolitica;

  @NonNull
  public final Button btnPolitica;

  @NonNull
  public final Button btnSeleccionar;

  /**
   * Both image views are required like every other field. A layout without either of them makes
   * bind throw instead of leaving this field null.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView;

  private ActivityAvisoUsoGpsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox ChkNoMostrar, @NonNull TextView TxtPolitica, @NonNull Button btnPolitica,
      @NonNull Button btnSeleccionar, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.ChkNoMostrar = ChkNoMostrar;
    this.TxtPolitica = TxtPolitica;
    this.btnPolitica = btnPolitica;
    this.btnSeleccionar = btnSeleccionar;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvisoUsoGpsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvisoUsoGpsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater uses parent only for layout params, and addView does
    // the attaching. A true attachToParent with a null parent fails at addView with
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_aviso_uso_gps_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvisoUsoGpsNewBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view not found.
    int id;
    missingId: {
      // There are seven lookups in this order. If both imageView3 and textView are absent, the
      // message names imageView3, and the five views already found are discarded.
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

      id = R.id.imageView2;
      // findChildViewById is generic, so the type is checked at this assignment: a view with this
      // ID that is not an ImageView raises ClassCastException instead of the missing-ID error.
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all seven children were found.
      return new ActivityAvisoUsoGpsNewBinding((ConstraintLayout) rootView, ChkNoMostrar, TxtPolitica,
          btnPolitica, btnSeleccionar, imageView2, imageView3, textView);
    }
    // id still holds the last ID that was tried, so a missing textView gives a message ending in
    // id/textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
