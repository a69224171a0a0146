/*
 * Inflates or wraps the lyregistrarautorizacion layout, whose LinearLayout root must contain three
 * EditTexts: TxtCodAuto, TxtDestino and TxtKms. Both inflate overloads pass the root to bind,
 * which checks the fields in that order. bind returns the binding only when all three are present
 * and otherwise throws naming the first one missing.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LyregistrarautorizacionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText TxtCodAuto;

  @NonNull
  public final EditText TxtDestino;

  @NonNull
  public final EditText TxtKms;

  /**
   * Private and reached only from bind, after all three EditTexts were found.
   */
  private LyregistrarautorizacionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText TxtCodAuto, @NonNull EditText TxtDestino, @NonNull EditText TxtKms) {
    this.rootView = rootView;
    this.TxtCodAuto = TxtCodAuto;
    this.TxtDestino = TxtDestino;
    this.TxtKms = TxtKms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyregistrarautorizacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyregistrarautorizacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the LinearLayout root; a non-null parent is required
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.lyregistrarautorizacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyregistrarautorizacionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The block ends either in the return below or in a break that leaves id at the first absent
    // EditText.
    missingId: {
      id = R.id.TxtCodAuto;
      EditText TxtCodAuto = ViewBindings.findChildViewById(rootView, id);
      if (TxtCodAuto == null) {
        break missingId;
      }

      id = R.id.TxtDestino;
      EditText TxtDestino = ViewBindings.findChildViewById(rootView, id);
      if (TxtDestino == null) {
        break missingId;
      }

      id = R.id.TxtKms;
      EditText TxtKms = ViewBindings.findChildViewById(rootView, id);
      if (TxtKms == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new LyregistrarautorizacionBinding((LinearLayout) rootView, TxtCodAuto, TxtDestino,
          TxtKms);
    }
    // If TxtKms alone is missing, both earlier lookups pass and id is R.id.TxtKms when its
    // resource name is fetched for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
