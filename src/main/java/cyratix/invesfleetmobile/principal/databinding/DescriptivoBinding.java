/*
 * Binds the R.layout.descriptivo layout, a LinearLayout root holding four required buttons and an
 * inner LinearLayout. Both inflate methods delegate to bind, which finds each child by id in a
 * fixed order. It constructs the binding only when all five children are present; otherwise it
 * throws a NullPointerException naming the first missing id. The fields are final and set once, so
 * a binding keeps referring to the views found at bind time.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class DescriptivoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button Firmar;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button clear;

  @NonNull
  public final Button getsign;

  /**
   * Found by R.id.linearLayout, so this is a child view, different from the root LinearLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private DescriptivoBinding(@NonNull LinearLayout rootView, @NonNull Button Firmar,
      @NonNull Button cancel, @NonNull Button clear, @NonNull Button getsign,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.Firmar = Firmar;
    this.cancel = cancel;
    this.clear = clear;
    this.getsign = getsign;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptivoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptivoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so the returned binding wraps the inflated root rather than
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.descriptivo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptivoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in the order Firmar, cancel, clear, getsign, linearLayout; if cancel and getsign
    // were both missing, the message would name cancel.
    missingId: {
      id = R.id.Firmar;
      Button Firmar = ViewBindings.findChildViewById(rootView, id);
      if (Firmar == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.getsign;
      Button getsign = ViewBindings.findChildViewById(rootView, id);
      if (getsign == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException.
      return new DescriptivoBinding((LinearLayout) rootView, Firmar, cancel, clear, getsign,
          linearLayout);
    }
    // getResourceName turns the int id into package:id/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
