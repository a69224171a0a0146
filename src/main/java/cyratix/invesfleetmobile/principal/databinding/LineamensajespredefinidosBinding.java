/*
 * Binds the lineamensajespredefinidos layout, a LinearLayout root holding one required TextView.
 * Either inflate overload passes the new root to bind. bind finds that text view by id and builds
 * the binding, or throws naming the id if the view is absent.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LineamensajespredefinidosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView LineaMensajesPredefinidosTextoMensaje;

  /**
   * Private; only bind creates instances, after finding the text view.
   */
  private LineamensajespredefinidosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView LineaMensajesPredefinidosTextoMensaje) {
    this.rootView = rootView;
    this.LineaMensajesPredefinidosTextoMensaje = LineaMensajesPredefinidosTextoMensaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineamensajespredefinidosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineamensajespredefinidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; the parent, when given,
    // only supplies layout params, and addView below attaches it.
    View root = inflater.inflate(R.layout.lineamensajespredefinidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineamensajespredefinidosBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // With a single lookup, a break always leaves id as
    // R.id.LineaMensajesPredefinidosTextoMensaje.
    missingId: {
      id = R.id.LineaMensajesPredefinidosTextoMensaje;
      TextView LineaMensajesPredefinidosTextoMensaje = ViewBindings.findChildViewById(rootView, id);
      if (LineaMensajesPredefinidosTextoMensaje == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the text view is found, so a missing view is
      // reported before a wrong root type.
      return new LineamensajespredefinidosBinding((LinearLayout) rootView,
          LineaMensajesPredefinidosTextoMensaje);
    }
    // getResourceName turns the id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
