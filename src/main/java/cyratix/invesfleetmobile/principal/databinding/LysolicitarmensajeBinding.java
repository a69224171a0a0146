/*
 * Gives typed access to the views of the R.layout.lysolicitarmensaje layout: a LinearLayout root
 * holding one required EditText. Both inflate overloads end in bind, which looks up the child and
 * casts the root. The constructor is private and only bind calls it, so every instance holds a
 * non-null EditText even though the field is marked @Nullable.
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

public final class LysolicitarmensajeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final EditText TxtMensaje;

  private LysolicitarmensajeBinding(@NonNull LinearLayout rootView,
      @Nullable EditText TxtMensaje) {
    this.rootView = rootView;
    this.TxtMensaje = TxtMensaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LysolicitarmensajeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent layout params to give the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LysolicitarmensajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params while leaving
    // attachment to the addView below, so the root itself is what gets bound.
    View root = inflater.inflate(R.layout.lysolicitarmensaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LysolicitarmensajeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.TxtMensaje;
      EditText TxtMensaje = ViewBindings.findChildViewById(rootView, id);
      if (TxtMensaje == null) {
        break missingId;
      }

      // The bound view must itself be a LinearLayout, or this cast throws ClassCastException.
      return new LysolicitarmensajeBinding((LinearLayout) rootView, TxtMensaje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
