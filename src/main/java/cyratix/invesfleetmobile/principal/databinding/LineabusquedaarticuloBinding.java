/*
 * Binds the lineabusquedaarticulo layout: a ConstraintLayout root holding three TextViews,
 * TxtDescripcion, TxtId and TxtPrecio. inflate creates the tree and passes it to bind. bind can
 * also wrap an already inflated row, and returns a binding only when all three TextViews are
 * found.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LineabusquedaarticuloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TxtDescripcion;

  @NonNull
  public final TextView TxtId;

  @NonNull
  public final TextView TxtPrecio;

  /**
   * Only bind calls this, after confirming all three TextViews exist.
   */
  private LineabusquedaarticuloBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TxtDescripcion, @NonNull TextView TxtId, @NonNull TextView TxtPrecio) {
    this.rootView = rootView;
    this.TxtDescripcion = TxtDescripcion;
    this.TxtId = TxtId;
    this.TxtPrecio = TxtPrecio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineabusquedaarticuloBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root layout_ attributes yield no LayoutParams until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineabusquedaarticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the row root for bind. Passing parent still
    // gives it parent-style LayoutParams.
    View root = inflater.inflate(R.layout.lineabusquedaarticulo, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineabusquedaarticuloBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checked in the order TxtDescripcion, TxtId, TxtPrecio. If TxtId and TxtPrecio are both
      // missing, the error names TxtId.
      id = R.id.TxtDescripcion;
      TextView TxtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (TxtDescripcion == null) {
        break missingId;
      }

      id = R.id.TxtId;
      TextView TxtId = ViewBindings.findChildViewById(rootView, id);
      if (TxtId == null) {
        break missingId;
      }

      id = R.id.TxtPrecio;
      TextView TxtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (TxtPrecio == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new LineabusquedaarticuloBinding((ConstraintLayout) rootView, TxtDescripcion, TxtId,
          TxtPrecio);
    }
    // For example, when only TxtPrecio is missing, the first two lookups pass and the message ends
    // in id/TxtPrecio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
