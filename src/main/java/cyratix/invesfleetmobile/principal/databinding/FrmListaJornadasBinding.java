/*
 * Binds the frm_lista_jornadas layout, whose ConstraintLayout root holds a TabLayout and a
 * ViewPager. inflate builds the tree and calls bind, which requires both children and throws a
 * NullPointerException naming the first one absent.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import cyratix.invesfleetmobile.principal.R;

public final class FrmListaJornadasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout TbyJornada;

  /**
   * The field shares its name with its type ViewPager. Java resolves each use by context, so the
   * local declaration in bind compiles, but inside this class an expression such as
   * ViewPager.something resolves to the field, not the class.
   */
  @NonNull
  public final ViewPager ViewPager;

  private FrmListaJornadasBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout TbyJornada,
      @NonNull ViewPager ViewPager) {
    this.rootView = rootView;
    this.TbyJornada = TbyJornada;
    this.ViewPager = ViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmListaJornadasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmListaJornadasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frm_lista_jornadas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmListaJornadasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // TbyJornada is checked first, so when both views are missing the reported id is
      // TbyJornada's.
      id = R.id.TbyJornada;
      TabLayout TbyJornada = ViewBindings.findChildViewById(rootView, id);
      if (TbyJornada == null) {
        break missingId;
      }

      id = R.id.ViewPager;
      ViewPager ViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ViewPager == null) {
        break missingId;
      }

      // Both children were found at this point, and the cast requires the root to be a
      // ConstraintLayout.
      return new FrmListaJornadasBinding((ConstraintLayout) rootView, TbyJornada, ViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
