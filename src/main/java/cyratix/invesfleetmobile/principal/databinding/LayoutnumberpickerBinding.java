/*
 * Binds the layoutnumberpicker layout, exposing a LinearLayout root, a nested LinearLayout, a
 * NumberPicker, a Spinner and a TextView. inflate builds the tree and hands it to bind. bind
 * checks the four ids in turn and constructs the binding only when every one resolves. Callers
 * then work with the widgets directly through the public final fields.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LayoutnumberpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found inside the root, not the root itself, which is kept privately
   * and returned by getRoot.
   */
  @NonNull
  public final LinearLayout LyMotivo;

  @NonNull
  public final NumberPicker NumberPickerMinutos;

  @NonNull
  public final Spinner SpnMotivo;

  @NonNull
  public final TextView TxtMotivo;

  /**
   * Reached only from bind after all four lookups returned non-null views.
   */
  private LayoutnumberpickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LyMotivo,
      @NonNull NumberPicker NumberPickerMinutos, @NonNull Spinner SpnMotivo,
      @NonNull TextView TxtMotivo) {
    this.rootView = rootView;
    this.LyMotivo = LyMotivo;
    this.NumberPickerMinutos = NumberPickerMinutos;
    this.SpnMotivo = SpnMotivo;
    this.TxtMotivo = TxtMotivo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutnumberpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutnumberpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layoutnumberpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutnumberpickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null stops the rest. For
      // example, if SpnMotivo and TxtMotivo are both absent, only SpnMotivo is reported.
      id = R.id.LyMotivo;
      LinearLayout LyMotivo = ViewBindings.findChildViewById(rootView, id);
      if (LyMotivo == null) {
        break missingId;
      }

      id = R.id.NumberPickerMinutos;
      // Each typed local is assigned from a generic lookup, so a view of the wrong class under the
      // id throws ClassCastException at that assignment.
      NumberPicker NumberPickerMinutos = ViewBindings.findChildViewById(rootView, id);
      if (NumberPickerMinutos == null) {
        break missingId;
      }

      id = R.id.SpnMotivo;
      Spinner SpnMotivo = ViewBindings.findChildViewById(rootView, id);
      if (SpnMotivo == null) {
        break missingId;
      }

      id = R.id.TxtMotivo;
      TextView TxtMotivo = ViewBindings.findChildViewById(rootView, id);
      if (TxtMotivo == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new LayoutnumberpickerBinding((LinearLayout) rootView, LyMotivo, NumberPickerMinutos,
          SpnMotivo, TxtMotivo);
    }
    // id holds the last id tried, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
