/*
 * Inflates or wraps the lyarticulostotalenfichaorden layout, a ConstraintLayout root with two
 * required TextViews. Either inflate overload hands the new root to bind, which checks
 * TextViewTotal and then textViewIgual and throws on the first one that is missing. The root field
 * is the same object as lyArticulostotalenfichaorden.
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

public final class LyarticulostotalenfichaordenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TextViewTotal;

  /**
   * Set by casting the root in bind, so it equals rootView.
   */
  @NonNull
  public final ConstraintLayout lyArticulostotalenfichaorden;

  @NonNull
  public final TextView textViewIgual;

  private LyarticulostotalenfichaordenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextViewTotal, @NonNull ConstraintLayout lyArticulostotalenfichaorden,
      @NonNull TextView textViewIgual) {
    this.rootView = rootView;
    this.TextViewTotal = TextViewTotal;
    this.lyArticulostotalenfichaorden = lyArticulostotalenfichaorden;
    this.textViewIgual = textViewIgual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyarticulostotalenfichaordenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyarticulostotalenfichaordenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root even when a parent is
    // supplied for layout params.
    View root = inflater.inflate(R.layout.lyarticulostotalenfichaorden, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyarticulostotalenfichaordenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.TextViewTotal;
      TextView TextViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotal == null) {
        break missingId;
      }

      // Found by casting rather than by lookup, because the search in findChildViewById starts
      // below rootView; a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout lyArticulostotalenfichaorden = (ConstraintLayout) rootView;

      id = R.id.textViewIgual;
      TextView textViewIgual = ViewBindings.findChildViewById(rootView, id);
      if (textViewIgual == null) {
        break missingId;
      }

      // Both lookups succeeded at this point, so neither child field is null.
      return new LyarticulostotalenfichaordenBinding((ConstraintLayout) rootView, TextViewTotal,
          lyArticulostotalenfichaorden, textViewIgual);
    }
    // If only textViewIgual is missing, id is R.id.textViewIgual here and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
