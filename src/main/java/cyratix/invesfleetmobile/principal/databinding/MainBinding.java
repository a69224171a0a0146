/*
 * Gives typed access to the R.layout.main layout: a LinearLayout root with two ImageViews, a
 * nested LinearLayout, a ListView and two TextViews. Both inflate overloads end in bind, which
 * looks up the six children in a fixed order and fails on the first one absent. The root is stored
 * twice, once privately for getRoot and once in the public rootView field. Only bind calls the
 * private constructor, so no field of a built instance is null.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @Nullable
  public final ImageView ImagenConexion;

  @Nullable
  public final ImageView ImagenMenu;

  @Nullable
  public final LinearLayout LinearLayoutConexion;

  @Nullable
  public final ListView LstItems;

  @Nullable
  public final TextView TxtConductor;

  @Nullable
  public final TextView TxtEmpresa;

  /**
   * Holds the same object as rootLayout, because bind casts the one view it was given and passes
   * that object for both.
   */
  @NonNull
  public final LinearLayout rootView;

  private MainBinding(@NonNull LinearLayout rootLayout, @Nullable ImageView ImagenConexion,
      @Nullable ImageView ImagenMenu, @Nullable LinearLayout LinearLayoutConexion,
      @Nullable ListView LstItems, @Nullable TextView TxtConductor, @Nullable TextView TxtEmpresa,
      @NonNull LinearLayout rootView) {
    this.rootLayout = rootLayout;
    this.ImagenConexion = ImagenConexion;
    this.ImagenMenu = ImagenMenu;
    this.LinearLayoutConexion = LinearLayoutConexion;
    this.LstItems = LstItems;
    this.TxtConductor = TxtConductor;
    this.TxtEmpresa = TxtEmpresa;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; adding the root to it is left to the attachToParent
    // branch.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    // Lookups run in field order, and the first null ends them. For example, if both images are
    // found but LinearLayoutConexion is not, id holds R.id.LinearLayoutConexion at the break and
    // the other three are never searched for, so only that one name reaches the message.
    missingId: {
      id = R.id.ImagenConexion;
      ImageView ImagenConexion = ViewBindings.findChildViewById(rootView, id);
      if (ImagenConexion == null) {
        break missingId;
      }

      id = R.id.ImagenMenu;
      ImageView ImagenMenu = ViewBindings.findChildViewById(rootView, id);
      if (ImagenMenu == null) {
        break missingId;
      }

      id = R.id.LinearLayoutConexion;
      LinearLayout LinearLayoutConexion = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutConexion == null) {
        break missingId;
      }

      id = R.id.LstItems;
      ListView LstItems = ViewBindings.findChildViewById(rootView, id);
      if (LstItems == null) {
        break missingId;
      }

      id = R.id.TxtConductor;
      TextView TxtConductor = ViewBindings.findChildViewById(rootView, id);
      if (TxtConductor == null) {
        break missingId;
      }

      id = R.id.TxtEmpresa;
      TextView TxtEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (TxtEmpresa == null) {
        break missingId;
      }

      // This cast and the one in the call below act on the same view, so getRoot() and the
      // rootView field return one identical LinearLayout; a root of another type throws
      // ClassCastException here.
      LinearLayout rootView1 = (LinearLayout) rootView;

      return new MainBinding((LinearLayout) rootView, ImagenConexion, ImagenMenu,
          LinearLayoutConexion, LstItems, TxtConductor, TxtEmpresa, rootView1);
    }
    // getResourceName turns the int id into its package:type/entry name so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
