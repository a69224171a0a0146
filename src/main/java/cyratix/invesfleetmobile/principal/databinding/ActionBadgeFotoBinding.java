/*
 * Holds typed references to the views of the action_badge_foto layout: an icon image, a badge
 * count text and the FrameLayout root. Both inflate methods end in bind, and bind can also be
 * called directly on a view that is already inflated. bind looks up each required child in a fixed
 * order and builds the holder only when every child is found; otherwise it throws and names the
 * first ID that is absent.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActionBadgeFotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgFotoIcon;

  @NonNull
  public final FrameLayout layoutBadgeFoto;

  @NonNull
  public final TextView txtBadgeCount;

  private ActionBadgeFotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgFotoIcon,
      @NonNull FrameLayout layoutBadgeFoto, @NonNull TextView txtBadgeCount) {
    this.rootView = rootView;
    this.imgFotoIcon = imgFotoIcon;
    this.layoutBadgeFoto = layoutBadgeFoto;
    this.txtBadgeCount = txtBadgeCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBadgeFotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBadgeFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent,
    // while the addView below does the attaching. A true attachToParent therefore needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.action_badge_foto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBadgeFotoBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view not found.
    int id;
    missingId: {
      id = R.id.img_foto_icon;
      ImageView imgFotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgFotoIcon == null) {
        break missingId;
      }

      // The badge layout is the root itself, so it is cast instead of looked up, because
      // findChildViewById skips the view it is given.
      FrameLayout layoutBadgeFoto = (FrameLayout) rootView;

      id = R.id.txt_badge_count;
      TextView txtBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgeCount == null) {
        break missingId;
      }

      return new ActionBadgeFotoBinding((FrameLayout) rootView, imgFotoIcon, layoutBadgeFoto,
          txtBadgeCount);
    }
    // If txt_badge_count is absent, id still holds R.id.txt_badge_count, so the message ends in
    // id/txt_badge_count. The icon found before it is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
