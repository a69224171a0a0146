/*
 * Binds the item_message_received layout, rooted in a ConstraintLayout, to three TextViews.
 * inflate builds the tree and calls bind, which resolves the three ids and throws at the first
 * absent one.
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
 * Binding para el layout item_message_received.xml.
 *
 * Proporciona acceso a los textos declarados en el layout XML.
 */
public final class ItemMessageReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camelCase forms of the snake_case ids looked up in bind; for example,
   * text_message_body becomes textMessageBody.
   */
  @NonNull
  public final TextView textMessageBody;

  @NonNull
  public final TextView textMessageName;

  @NonNull
  public final TextView textMessageTime;

  /**
   * Private; only bind creates instances, after checking every view.
   */
  private ItemMessageReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textMessageBody, @NonNull TextView textMessageName,
      @NonNull TextView textMessageTime) {
    this.rootView = rootView;
    this.textMessageBody = textMessageBody;
    this.textMessageName = textMessageName;
    this.textMessageTime = textMessageTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; a true attachToParent then adds the view explicitly and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is body, name, time; id is set before each lookup, so a break leaves it on the
    // missing view.
    missingId: {
      id = R.id.text_message_body;
      TextView textMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (textMessageBody == null) {
        break missingId;
      }

      id = R.id.text_message_name;
      TextView textMessageName = ViewBindings.findChildViewById(rootView, id);
      if (textMessageName == null) {
        break missingId;
      }

      id = R.id.text_message_time;
      TextView textMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (textMessageTime == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
      return new ItemMessageReceivedBinding((ConstraintLayout) rootView, textMessageBody,
          textMessageName, textMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if text_message_time is absent, the first two lookups succeed and the message ends
    // with the full resource name of text_message_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
