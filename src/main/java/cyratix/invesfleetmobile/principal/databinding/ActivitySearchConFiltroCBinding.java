/*
 * Binds the activity_search_con_filtro_c layout's root and five child views to typed final fields:
 * an EditText, a RadioGroup, two RadioButtons and a ListView. Both inflate overloads end in bind.
 * bind checks the ids in the fixed order EditText01, RgFiltro, lista, rbFiltro1, rbFiltro2 and
 * throws a NullPointerException naming the first one not found. Only bind can call the private
 * constructor, so every field of a built object is set.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class ActivitySearchConFiltroCBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText EditText01;

  @NonNull
  public final RadioGroup RgFiltro;

  /**
   * Lowercase lista, unlike Lista in the binding above, because each field takes the name of its
   * view id, here R.id.lista.
   */
  @NonNull
  public final ListView lista;

  @NonNull
  public final RadioButton rbFiltro1;

  @NonNull
  public final RadioButton rbFiltro2;

  private ActivitySearchConFiltroCBinding(@NonNull LinearLayout rootView,
      @NonNull EditText EditText01, @NonNull RadioGroup RgFiltro, @NonNull ListView lista,
      @NonNull RadioButton rbFiltro1, @NonNull RadioButton rbFiltro2) {
    this.rootView = rootView;
    this.EditText01 = EditText01;
    this.RgFiltro = RgFiltro;
    this.lista = lista;
    this.rbFiltro1 = rbFiltro1;
    this.rbFiltro2 = rbFiltro2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchConFiltroCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchConFiltroCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached by the inflater, so the view returned
    // is the layout root. Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_con_filtro_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchConFiltroCBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with rbFiltro1 absent, the first three lookups succeed and id is left at
    // R.id.rbFiltro1, so the thrown message names that id. rbFiltro2 is never looked up.
    missingId: {
      id = R.id.EditText01;
      EditText EditText01 = ViewBindings.findChildViewById(rootView, id);
      if (EditText01 == null) {
        break missingId;
      }

      id = R.id.RgFiltro;
      RadioGroup RgFiltro = ViewBindings.findChildViewById(rootView, id);
      if (RgFiltro == null) {
        break missingId;
      }

      id = R.id.lista;
      ListView lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.rbFiltro1;
      RadioButton rbFiltro1 = ViewBindings.findChildViewById(rootView, id);
      if (rbFiltro1 == null) {
        break missingId;
      }

      id = R.id.rbFiltro2;
      RadioButton rbFiltro2 = ViewBindings.findChildViewById(rootView, id);
      if (rbFiltro2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here.
      return new ActivitySearchConFiltroCBinding((LinearLayout) rootView, EditText01, RgFiltro,
          lista, rbFiltro1, rbFiltro2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
