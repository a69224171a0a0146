/*
 * Binds layout listalineasorden2: a ConstraintLayout root with a Button, a Spinner, a ListView and
 * three TextViews. inflate creates the tree from the layout resource and passes it to bind, which
 * resolves the six children by id in a fixed order. A binding is built only when every lookup
 * succeeds. The first failure stops the search and becomes a NullPointerException naming that id.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class Listalineasorden2Binding implements ViewBinding {
  /**
   * Root given to bind, cast there to ConstraintLayout; a root of another class fails that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button BotonAceptar;

  @NonNull
  public final TextView LblFormaCobro;

  @NonNull
  public final Spinner SpinnerCobradoEn;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewSumaTotal;

  private Listalineasorden2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button BotonAceptar, @NonNull TextView LblFormaCobro,
      @NonNull Spinner SpinnerCobradoEn, @NonNull ListView list, @NonNull TextView textView2,
      @NonNull TextView textViewSumaTotal) {
    this.rootView = rootView;
    this.BotonAceptar = BotonAceptar;
    this.LblFormaCobro = LblFormaCobro;
    this.SpinnerCobradoEn = SpinnerCobradoEn;
    this.list = list;
    this.textView2 = textView2;
    this.textViewSumaTotal = textViewSumaTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Listalineasorden2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Listalineasorden2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only provides layout params. The addView below
    // attaches the root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listalineasorden2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Listalineasorden2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view so its id can be reported.
    int id;
    missingId: {
      // Each assignment to id precedes its lookup, so a break leaves id on the failing view. For
      // example, with BotonAceptar and LblFormaCobro present but SpinnerCobradoEn absent, id is
      // R.id.SpinnerCobradoEn and list, textView2 and textViewSumaTotal are not searched.
      id = R.id.BotonAceptar;
      Button BotonAceptar = ViewBindings.findChildViewById(rootView, id);
      if (BotonAceptar == null) {
        break missingId;
      }

      id = R.id.LblFormaCobro;
      TextView LblFormaCobro = ViewBindings.findChildViewById(rootView, id);
      if (LblFormaCobro == null) {
        break missingId;
      }

      id = R.id.SpinnerCobradoEn;
      Spinner SpinnerCobradoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCobradoEn == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewSumaTotal;
      TextView textViewSumaTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewSumaTotal == null) {
        break missingId;
      }

      return new Listalineasorden2Binding((ConstraintLayout) rootView, BotonAceptar, LblFormaCobro,
          SpinnerCobradoEn, list, textView2, textViewSumaTotal);
    }
    // Converts the stored id into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
