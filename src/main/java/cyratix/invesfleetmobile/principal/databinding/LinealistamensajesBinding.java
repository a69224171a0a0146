/*
 * Holds typed references to the three named views of the linealistamensajes layout: a
 * LinearLayout, a TextView and a RadioButton under a LinearLayout root. Both inflate overloads
 * lead into bind, which finds each view under the root and builds the binding only when all three
 * exist, throwing otherwise.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LinealistamensajesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout FondoImagen;

  @NonNull
  public final TextView LineaMensajesPredefinidosTextoEstado;

  @NonNull
  public final RadioButton radio;

  /**
   * Private; only bind creates instances, after every argument has been found non-null.
   */
  private LinealistamensajesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout FondoImagen,
      @NonNull TextView LineaMensajesPredefinidosTextoEstado, @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.FondoImagen = FondoImagen;
    this.LineaMensajesPredefinidosTextoEstado = LineaMensajesPredefinidosTextoEstado;
    this.radio = radio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinealistamensajesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinealistamensajesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; attachToRoot stays false so the returned view is
    // this layout's root, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.linealistamensajes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinealistamensajesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup sets id first, and the block is left by break at the first missing view, so the
    // code after it knows which one failed.
    missingId: {
      id = R.id.FondoImagen;
      LinearLayout FondoImagen = ViewBindings.findChildViewById(rootView, id);
      if (FondoImagen == null) {
        break missingId;
      }

      id = R.id.LineaMensajesPredefinidosTextoEstado;
      TextView LineaMensajesPredefinidosTextoEstado = ViewBindings.findChildViewById(rootView, id);
      if (LineaMensajesPredefinidosTextoEstado == null) {
        break missingId;
      }

      // Checked last, so a layout missing both FondoImagen and radio reports FondoImagen.
      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after all three lookups succeed; any other root type
      // throws ClassCastException here.
      return new LinealistamensajesBinding((LinearLayout) rootView, FondoImagen,
          LineaMensajesPredefinidosTextoEstado, radio);
    }
    // Converts the failed id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
