package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Binding para el layout item_image.xml.
 *
 * Proporciona acceso tipado a vistas declaradas en el XML (casilla e imagen) sin
 * necesidad de usar findViewById().
 */
public final class ItemImageBinding implements ViewBinding {
  /**
   * The bind() argument cast to FrameLayout, returned unchanged by getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkBoxSelect;

  @NonNull
  public final ImageView imageViewPreview;

  private ItemImageBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkBoxSelect,
      @NonNull ImageView imageViewPreview) {
    this.rootView = rootView;
    this.checkBoxSelect = checkBoxSelect;
    this.imageViewPreview = imageViewPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens afterwards, so bind() receives
    // the item's own root.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checkbox is looked up first, so if both views are missing only checkBoxSelect is
    // reported.
    missingId: {
      id = R.id.checkBoxSelect;
      CheckBox checkBoxSelect = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelect == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      ImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the item root is not a FrameLayout.
      return new ItemImageBinding((FrameLayout) rootView, checkBoxSelect, imageViewPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message gives the full resource name, e.g. package:id/imageViewPreview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
