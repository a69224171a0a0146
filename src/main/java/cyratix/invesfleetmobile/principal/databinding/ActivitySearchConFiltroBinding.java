/*
 * Binds the activity_search_con_filtro layout's root and its two child views, an EditText and a
 * ListView, to typed final fields. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up EditText01 and then Lista, and either builds the object or throws naming the
 * first one absent.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivitySearchConFiltroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EditText01;

  @NonNull
  public final ListView Lista;

  private ActivitySearchConFiltroBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EditText01, @NonNull ListView Lista) {
    this.rootView = rootView;
    this.EditText01 = EditText01;
    this.Lista = Lista;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchConFiltroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchConFiltroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below, so the root itself is
    // bound and returned; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_con_filtro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchConFiltroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If EditText01 is missing, the message names it even when Lista is missing too, because the
    // lookups stop at the first null.
    missingId: {
      id = R.id.EditText01;
      EditText EditText01 = ViewBindings.findChildViewById(rootView, id);
      if (EditText01 == null) {
        break missingId;
      }

      id = R.id.Lista;
      ListView Lista = ViewBindings.findChildViewById(rootView, id);
      if (Lista == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivitySearchConFiltroBinding((LinearLayout) rootView, EditText01, Lista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
