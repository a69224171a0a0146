/*
 * Inflates or wraps the lysolicitarkms layout, whose LinearLayout root must contain the Spinner
 * SpTipoDestino and the EditTexts TxtDestino and TxtKms. Both inflate overloads end in bind. bind
 * looks the three views up in that order and returns a binding only when all are present,
 * otherwise it throws with the first missing id's resource name.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LysolicitarkmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain reference; the selectable items come from whatever adapter the caller gives
   * it.
   */
  @NonNull
  public final Spinner SpTipoDestino;

  @NonNull
  public final EditText TxtDestino;

  @NonNull
  public final EditText TxtKms;

  private LysolicitarkmsBinding(@NonNull LinearLayout rootView, @NonNull Spinner SpTipoDestino,
      @NonNull EditText TxtDestino, @NonNull EditText TxtKms) {
    this.rootView = rootView;
    this.SpTipoDestino = SpTipoDestino;
    this.TxtDestino = TxtDestino;
    this.TxtKms = TxtKms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LysolicitarkmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LysolicitarkmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the LinearLayout root is what bind receives; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.lysolicitarkms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LysolicitarkmsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Each failed lookup breaks here with id set to the view just tried, so a missing
    // SpTipoDestino stops the search before TxtDestino and TxtKms are checked.
    missingId: {
      id = R.id.SpTipoDestino;
      Spinner SpTipoDestino = ViewBindings.findChildViewById(rootView, id);
      if (SpTipoDestino == null) {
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

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new LysolicitarkmsBinding((LinearLayout) rootView, SpTipoDestino, TxtDestino, TxtKms);
    }
    // getResourceName turns the numeric id into its name in package:id/entry form, for example the
    // entry TxtKms when only that EditText is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
