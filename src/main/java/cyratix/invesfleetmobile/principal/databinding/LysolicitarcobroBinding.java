/*
 * Inflates or wraps the lysolicitarcobro layout, which has a ConstraintLayout root holding two
 * labels, a Spinner and an EditText. inflate produces the root and bind finds the four children by
 * id in field order. bind throws on the first one that is missing, so a returned binding always
 * has all four.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LysolicitarcobroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView LblFormaCobro;

  @NonNull
  public final TextView LblImporteCobrado;

  /**
   * Only the view reference is held here; the items shown by the Spinner come from whatever the
   * caller sets on it.
   */
  @NonNull
  public final Spinner SpinnerCobradoEn;

  @NonNull
  public final EditText TxtImporteCobrado;

  private LysolicitarcobroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView LblFormaCobro, @NonNull TextView LblImporteCobrado,
      @NonNull Spinner SpinnerCobradoEn, @NonNull EditText TxtImporteCobrado) {
    this.rootView = rootView;
    this.LblFormaCobro = LblFormaCobro;
    this.LblImporteCobrado = LblImporteCobrado;
    this.SpinnerCobradoEn = SpinnerCobradoEn;
    this.TxtImporteCobrado = TxtImporteCobrado;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LysolicitarcobroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LysolicitarcobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root is returned; with attachToParent true the
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.lysolicitarcobro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LysolicitarcobroBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The two TextViews are checked before the input views, so a layout missing both LblFormaCobro
    // and SpinnerCobradoEn reports LblFormaCobro.
    missingId: {
      id = R.id.LblFormaCobro;
      TextView LblFormaCobro = ViewBindings.findChildViewById(rootView, id);
      if (LblFormaCobro == null) {
        break missingId;
      }

      id = R.id.LblImporteCobrado;
      TextView LblImporteCobrado = ViewBindings.findChildViewById(rootView, id);
      if (LblImporteCobrado == null) {
        break missingId;
      }

      id = R.id.SpinnerCobradoEn;
      Spinner SpinnerCobradoEn = ViewBindings.findChildViewById(rootView, id);
      if (SpinnerCobradoEn == null) {
        break missingId;
      }

      id = R.id.TxtImporteCobrado;
      EditText TxtImporteCobrado = ViewBindings.findChildViewById(rootView, id);
      if (TxtImporteCobrado == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all four lookups succeed; any other root type
      // throws ClassCastException.
      return new LysolicitarcobroBinding((ConstraintLayout) rootView, LblFormaCobro,
          LblImporteCobrado, SpinnerCobradoEn, TxtImporteCobrado);
    }
    // Example: if SpinnerCobradoEn is absent, id is R.id.SpinnerCobradoEn, TxtImporteCobrado is
    // never looked up, and the exception names the spinner's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
