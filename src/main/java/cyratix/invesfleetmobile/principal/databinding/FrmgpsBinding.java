/*
 * Binds the frmgps layout, a LinearLayout root holding the btsearch button and the text views
 * outlat and outlong. inflate creates the tree and hands it to bind. bind looks up each of the
 * three in order and throws a NullPointerException naming the first absent one. Otherwise it
 * returns a binding whose fields stay fixed for its lifetime.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class FrmgpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btsearch;

  @NonNull
  public final TextView outlat;

  @NonNull
  public final TextView outlong;

  private FrmgpsBinding(@NonNull LinearLayout rootView, @NonNull Button btsearch,
      @NonNull TextView outlat, @NonNull TextView outlong) {
    this.rootView = rootView;
    this.btsearch = btsearch;
    this.outlat = outlat;
    this.outlong = outlong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrmgpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrmgpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while fixing attachment at false lets the root receive parent-suited layout
    // parameters, while the check below decides whether to attach it.
    View root = inflater.inflate(R.layout.frmgps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrmgpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it identifies the view that was not
      // found; with outlat and outlong both absent, outlat is reported.
      id = R.id.btsearch;
      Button btsearch = ViewBindings.findChildViewById(rootView, id);
      if (btsearch == null) {
        break missingId;
      }

      id = R.id.outlat;
      TextView outlat = ViewBindings.findChildViewById(rootView, id);
      if (outlat == null) {
        break missingId;
      }

      id = R.id.outlong;
      TextView outlong = ViewBindings.findChildViewById(rootView, id);
      if (outlong == null) {
        break missingId;
      }

      return new FrmgpsBinding((LinearLayout) rootView, btsearch, outlat, outlong);
    }
    // Turns the integer id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
