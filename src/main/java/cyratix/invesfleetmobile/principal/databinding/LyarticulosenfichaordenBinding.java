/*
 * Inflates or wraps the lyarticulosenfichaorden layout and exposes its seven required children,
 * plus the root, as final fields. Each inflate path ends in bind. bind looks the children up by id
 * in a fixed order and fails on the first one that is absent, so a returned instance always has
 * every field set. The root is reachable both through getRoot and through lyArticulos, which are
 * the same object.
 */
package cyratix.invesfleetmobile.principal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cyratix.invesfleetmobile.principal.R;

public final class LyarticulosenfichaordenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView TextViewTotal;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final TextView editTextDescripcion;

  @NonNull
  public final EditText editTextNumber;

  @NonNull
  public final EditText editTextPrecio;

  @NonNull
  public final TextView editTextTextPersonName;

  @NonNull
  public final ConstraintLayout lyArticulos;

  @NonNull
  public final TextView textViewIgual;

  /**
   * Only bind calls this private constructor, and only after all seven lookups succeed.
   */
  private LyarticulosenfichaordenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView TextViewTotal, @NonNull Button buttonDelete,
      @NonNull TextView editTextDescripcion, @NonNull EditText editTextNumber,
      @NonNull EditText editTextPrecio, @NonNull TextView editTextTextPersonName,
      @NonNull ConstraintLayout lyArticulos, @NonNull TextView textViewIgual) {
    this.rootView = rootView;
    this.TextViewTotal = TextViewTotal;
    this.buttonDelete = buttonDelete;
    this.editTextDescripcion = editTextDescripcion;
    this.editTextNumber = editTextNumber;
    this.editTextPrecio = editTextPrecio;
    this.editTextTextPersonName = editTextTextPersonName;
    this.lyArticulos = lyArticulos;
    this.textViewIgual = textViewIgual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyarticulosenfichaordenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyarticulosenfichaordenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the call returns the layout's own root, which bind needs; any
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.lyarticulosenfichaorden, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind checks its children, so a missing view throws
    // while the root is already attached.
    return bind(root);
  }

  @NonNull
  public static LyarticulosenfichaordenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, with id holding
    // the last id tried.
    missingId: {
      id = R.id.TextViewTotal;
      TextView TextViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (TextViewTotal == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.editTextDescripcion;
      TextView editTextDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (editTextDescripcion == null) {
        break missingId;
      }

      id = R.id.editTextNumber;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.editTextPrecio;
      EditText editTextPrecio = ViewBindings.findChildViewById(rootView, id);
      if (editTextPrecio == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      TextView editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      // lyArticulos is the root cast, not a lookup, since findChildViewById does not match
      // rootView itself; a root of another type throws ClassCastException here.
      ConstraintLayout lyArticulos = (ConstraintLayout) rootView;

      id = R.id.textViewIgual;
      TextView textViewIgual = ViewBindings.findChildViewById(rootView, id);
      if (textViewIgual == null) {
        break missingId;
      }

      // rootView and lyArticulos receive the same object.
      return new LyarticulosenfichaordenBinding((ConstraintLayout) rootView, TextViewTotal,
          buttonDelete, editTextDescripcion, editTextNumber, editTextPrecio,
          editTextTextPersonName, lyArticulos, textViewIgual);
    }
    // Example: if editTextNumber is absent, the block exits after four lookups with id equal to
    // R.id.editTextNumber, and that id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
