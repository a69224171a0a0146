/*
 * Binds the itemmenuprincipal layout, exposing its LinearLayout root plus an ImageView and three
 * TextViews as final fields. inflate creates the tree and passes it to bind. bind checks the four
 * ids one after another and builds the binding only when all are present. A binding therefore
 * never holds a partial set of views.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ItemmenuprincipalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView DescripcionItem;

  @NonNull
  public final ImageView ItemMenuPrincipalIcono;

  @NonNull
  public final TextView ItemMenuPrincipalNombreItem;

  @NonNull
  public final TextView ItemMenuPrincipalNro;

  /**
   * Called only from bind, which guarantees all four arguments are non-null.
   */
  private ItemmenuprincipalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView DescripcionItem, @NonNull ImageView ItemMenuPrincipalIcono,
      @NonNull TextView ItemMenuPrincipalNombreItem, @NonNull TextView ItemMenuPrincipalNro) {
    this.rootView = rootView;
    this.DescripcionItem = DescripcionItem;
    this.ItemMenuPrincipalIcono = ItemMenuPrincipalIcono;
    this.ItemMenuPrincipalNombreItem = ItemMenuPrincipalNombreItem;
    this.ItemMenuPrincipalNro = ItemMenuPrincipalNro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemmenuprincipalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no LayoutParams until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemmenuprincipalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the item root for bind. Passing parent
    // still gives LayoutParams matching that container.
    View root = inflater.inflate(R.layout.itemmenuprincipal, parent, false);
    // addView is invoked on parent, so a true attachToParent must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemmenuprincipalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Views are checked in this fixed order, and the first missing one ends the search. For
      // example, if both DescripcionItem and ItemMenuPrincipalNro are absent, only DescripcionItem
      // is reported.
      id = R.id.DescripcionItem;
      TextView DescripcionItem = ViewBindings.findChildViewById(rootView, id);
      if (DescripcionItem == null) {
        break missingId;
      }

      id = R.id.ItemMenuPrincipalIcono;
      // The generic lookup's result is cast to ImageView on assignment, so a view of another type
      // under this id throws ClassCastException here.
      ImageView ItemMenuPrincipalIcono = ViewBindings.findChildViewById(rootView, id);
      if (ItemMenuPrincipalIcono == null) {
        break missingId;
      }

      id = R.id.ItemMenuPrincipalNombreItem;
      TextView ItemMenuPrincipalNombreItem = ViewBindings.findChildViewById(rootView, id);
      if (ItemMenuPrincipalNombreItem == null) {
        break missingId;
      }

      id = R.id.ItemMenuPrincipalNro;
      TextView ItemMenuPrincipalNro = ViewBindings.findChildViewById(rootView, id);
      if (ItemMenuPrincipalNro == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemmenuprincipalBinding((LinearLayout) rootView, DescripcionItem,
          ItemMenuPrincipalIcono, ItemMenuPrincipalNombreItem, ItemMenuPrincipalNro);
    }
    // id holds the last id assigned before the break, which is exactly the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
