/*
 * Gives typed access to the three TextViews of the header_view_lista_jornadas layout, which is
 * rooted in a ConstraintLayout. The inflate overloads create the view tree and delegate to bind.
 * bind finds LblInicio, textView13 and textView14 under the root and throws, naming the first one
 * that is absent.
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

/**
 * Binding para el layout header_view_lista_jornadas.xml.
 *
 * Proporciona acceso a los textos declarados en el layout XML.
 */
public final class HeaderViewListaJornadasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView LblInicio;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Private; bind is the only path that builds an instance.
   */
  private HeaderViewListaJornadasBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView LblInicio, @NonNull TextView textView13, @NonNull TextView textView14) {
    this.rootView = rootView;
    this.LblInicio = LblInicio;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewListaJornadasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewListaJornadasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the view is added
    // explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_view_lista_jornadas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewListaJornadasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the missing view's id.
    missingId: {
      id = R.id.LblInicio;
      TextView LblInicio = ViewBindings.findChildViewById(rootView, id);
      if (LblInicio == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise this cast throws.
      return new HeaderViewListaJornadasBinding((ConstraintLayout) rootView, LblInicio, textView13,
          textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if textView13 is absent, LblInicio is found, the second lookup breaks out, and the
    // message ends with the resource name of textView13; textView14 is not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
