/*
 * Binds the historico_fragment layout, rooted in a FrameLayout, to its button, two spinners, two
 * ConstraintLayouts, a list and a progress bar. inflate creates the tree from
 * R.layout.historico_fragment and hands it to bind. bind can also wrap a view inflated elsewhere.
 * All seven children must be present or bind throws, so every field of a built binding is
 * non-null.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

/**
 * Binding para el layout historico_fragment.xml.
 *
 * Proporciona acceso tipado a vistas declaradas en el XML sin necesidad de usar
 * findViewById().
 */
public final class HistoricoFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller places on screen, and the other fields lie
   * beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button BtnActualizar;

  @NonNull
  public final Spinner SpnAno;

  @NonNull
  public final Spinner SpnMes;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ListView lvjornadashistorico;

  @NonNull
  public final ProgressBar progressBar3;

  /**
   * Private; bind is the only path that builds an instance, and only after all seven lookups
   * succeed.
   */
  private HistoricoFragmentBinding(@NonNull FrameLayout rootView, @NonNull Button BtnActualizar,
      @NonNull Spinner SpnAno, @NonNull Spinner SpnMes,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ListView lvjornadashistorico, @NonNull ProgressBar progressBar3) {
    this.rootView = rootView;
    this.BtnActualizar = BtnActualizar;
    this.SpnAno = SpnAno;
    this.SpnMes = SpnMes;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout5 = constraintLayout5;
    this.lvjornadashistorico = lvjornadashistorico;
    this.progressBar3 = progressBar3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps attachment under the control of
    // attachToParent; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.historico_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before its lookup, so a break leaves id pointing at the first missing
    // child in this order.
    missingId: {
      id = R.id.BtnActualizar;
      Button BtnActualizar = ViewBindings.findChildViewById(rootView, id);
      if (BtnActualizar == null) {
        break missingId;
      }

      id = R.id.SpnAno;
      Spinner SpnAno = ViewBindings.findChildViewById(rootView, id);
      if (SpnAno == null) {
        break missingId;
      }

      id = R.id.SpnMes;
      Spinner SpnMes = ViewBindings.findChildViewById(rootView, id);
      if (SpnMes == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.lvjornadashistorico;
      ListView lvjornadashistorico = ViewBindings.findChildViewById(rootView, id);
      if (lvjornadashistorico == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout, or this cast throws ClassCastException.
      return new HistoricoFragmentBinding((FrameLayout) rootView, BtnActualizar, SpnAno, SpnMes,
          constraintLayout3, constraintLayout5, lvjornadashistorico, progressBar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if progressBar3 is the only absent view, the six earlier lookups succeed and the
    // message names progressBar3.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
