/*
 * Binds the item_color layout, a CardView root with one child View under the vColor id. inflate
 * builds the tree and bind returns the typed wrapper, or throws when vColor is absent.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View vColor;

  private ItemColorBinding(@NonNull CardView rootView, @NonNull View vColor) {
    this.rootView = rootView;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block, so the missing case throws directly. vColor
    // is kept as a plain View, so any view class is accepted.
    View vColor = ViewBindings.findChildViewById(rootView, R.id.vColor);
    if (vColor == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.vColor)));
    }

    // The CardView cast runs after the lookup, and a root of another class throws
    // ClassCastException.
    return new ItemColorBinding((CardView) rootView, vColor);
  }
}
