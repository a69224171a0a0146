package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Binding para el layout icono_badge.xml.
 *
 * Proporciona acceso tipado a vistas declaradas en el XML (imagen y texto) sin
 * necesidad de usar findViewById().
 */
public final class IconoBadgeBinding implements ViewBinding {
  /**
   * The bind() argument cast to RelativeLayout; returned as-is by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icono;

  @NonNull
  public final TextView textOne;

  private IconoBadgeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icono,
      @NonNull TextView textOne) {
    this.rootView = rootView;
    this.icono = icono;
    this.textOne = textOne;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconoBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconoBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The view is attached below, so bind() always sees the
    // layout root.
    View root = inflater.inflate(R.layout.icono_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconoBadgeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Both views are required. The first missing one leaves its ID in id for the message.
    missingId: {
      id = R.id.icono;
      ImageView icono = ViewBindings.findChildViewById(rootView, id);
      if (icono == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new IconoBadgeBinding((RelativeLayout) rootView, icono, textOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing badge text reports, for example, package:id/textOne.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
