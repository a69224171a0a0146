/*
 * Binds the layout_menu_checkbox layout: a FrameLayout root wrapping one CheckBox exposed as
 * cbSelectAll. Both inflate overloads finish in bind, which returns the binding or throws when the
 * CheckBox is absent.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LayoutMenuCheckboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  /**
   * Only bind constructs this, passing the located CheckBox and the root.
   */
  private LayoutMenuCheckboxBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbSelectAll) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout itself is returned. attachToParent then controls
    // adding, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_menu_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuCheckboxBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.cbSelectAll;
      // The lookup result is cast to CheckBox on assignment, so a view of another type under this
      // id throws ClassCastException.
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new LayoutMenuCheckboxBinding((FrameLayout) rootView, cbSelectAll);
    }
    // With a single lookup, a failure always names cbSelectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
