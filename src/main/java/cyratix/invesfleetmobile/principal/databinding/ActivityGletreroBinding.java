/*
 * Binds the activity_gletrero layout: a RelativeLayout root with eleven required descendants,
 * namely two buttons, three radio buttons, a preview text, two nested LinearLayouts, a ScrollView
 * and two spinners. Both inflate methods lead into bind, which looks up each child in field order
 * and builds the holder only when all of them exist. The first absent ID stops the search, and
 * bind throws NullPointerException naming it. The holder keeps only references, and selection and
 * spinner contents are handled elsewhere.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivityGletreroBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button BtnActualizarLetrero;

  /**
   * This is an ImageButton, while BtnActualizarLetrero is a plain Button, so code that uses them
   * must treat them as different widget types.
   */
  @NonNull
  public final ImageButton BtnBorrar;

  @NonNull
  public final RadioButton RbMsgCompania;

  @NonNull
  public final RadioButton RbMsgDefecto;

  @NonNull
  public final RadioButton RbMsgPredefinido;

  @NonNull
  public final TextView TxtVistaPrevia;

  /**
   * The two nested LinearLayouts are looked up by ID and are different views from the
   * RelativeLayout root.
   */
  @NonNull
  public final LinearLayout lyCompania;

  @NonNull
  public final LinearLayout lyMensajeDefecto;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerCompanias;

  @NonNull
  public final Spinner spinnerPredef;

  private ActivityGletreroBinding(@NonNull RelativeLayout rootView,
      @NonNull Button BtnActualizarLetrero, @NonNull ImageButton BtnBorrar,
      @NonNull RadioButton RbMsgCompania, @NonNull RadioButton RbMsgDefecto,
      @NonNull RadioButton RbMsgPredefinido, @NonNull TextView TxtVistaPrevia,
      @NonNull LinearLayout lyCompania, @NonNull LinearLayout lyMensajeDefecto,
      @NonNull ScrollView scrollView, @NonNull Spinner spinnerCompanias,
      @NonNull Spinner spinnerPredef) {
    this.rootView = rootView;
    this.BtnActualizarLetrero = BtnActualizarLetrero;
    this.BtnBorrar = BtnBorrar;
    this.RbMsgCompania = RbMsgCompania;
    this.RbMsgDefecto = RbMsgDefecto;
    this.RbMsgPredefinido = RbMsgPredefinido;
    this.TxtVistaPrevia = TxtVistaPrevia;
    this.lyCompania = lyCompania;
    this.lyMensajeDefecto = lyMensajeDefecto;
    this.scrollView = scrollView;
    this.spinnerCompanias = spinnerCompanias;
    this.spinnerPredef = spinnerPredef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGletreroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGletreroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the view layout params without attaching it, and addView attaches it
    // afterwards. A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_gletrero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGletreroBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view not found.
    int id;
    missingId: {
      // The eleven lookups run in this order. If both RbMsgDefecto and spinnerPredef are absent,
      // the message names RbMsgDefecto, and the two buttons found earlier are discarded.
      id = R.id.BtnActualizarLetrero;
      Button BtnActualizarLetrero = ViewBindings.findChildViewById(rootView, id);
      if (BtnActualizarLetrero == null) {
        break missingId;
      }

      id = R.id.BtnBorrar;
      // findChildViewById is generic, so the type is checked here: a view with this ID that is not
      // an ImageButton throws ClassCastException, not the missing-ID error.
      ImageButton BtnBorrar = ViewBindings.findChildViewById(rootView, id);
      if (BtnBorrar == null) {
        break missingId;
      }

      // bind only requires all three radio buttons to exist; whether they are grouped, and which
      // one is checked, is not examined here.
      id = R.id.RbMsgCompania;
      RadioButton RbMsgCompania = ViewBindings.findChildViewById(rootView, id);
      if (RbMsgCompania == null) {
        break missingId;
      }

      id = R.id.RbMsgDefecto;
      RadioButton RbMsgDefecto = ViewBindings.findChildViewById(rootView, id);
      if (RbMsgDefecto == null) {
        break missingId;
      }

      id = R.id.RbMsgPredefinido;
      RadioButton RbMsgPredefinido = ViewBindings.findChildViewById(rootView, id);
      if (RbMsgPredefinido == null) {
        break missingId;
      }

      id = R.id.TxtVistaPrevia;
      TextView TxtVistaPrevia = ViewBindings.findChildViewById(rootView, id);
      if (TxtVistaPrevia == null) {
        break missingId;
      }

      id = R.id.lyCompania;
      LinearLayout lyCompania = ViewBindings.findChildViewById(rootView, id);
      if (lyCompania == null) {
        break missingId;
      }

      id = R.id.lyMensajeDefecto;
      LinearLayout lyMensajeDefecto = ViewBindings.findChildViewById(rootView, id);
      if (lyMensajeDefecto == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinnerCompanias;
      Spinner spinnerCompanias = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCompanias == null) {
        break missingId;
      }

      id = R.id.spinnerPredef;
      Spinner spinnerPredef = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPredef == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // even after all eleven lookups succeed.
      return new ActivityGletreroBinding((RelativeLayout) rootView, BtnActualizarLetrero, BtnBorrar,
          RbMsgCompania, RbMsgDefecto, RbMsgPredefinido, TxtVistaPrevia, lyCompania,
          lyMensajeDefecto, scrollView, spinnerCompanias, spinnerPredef);
    }
    // The message takes the resource name of the failed ID, so a missing spinnerPredef gives a
    // message ending in id/spinnerPredef.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
