/*
 * Inflates or wraps one R.layout.item_type row and exposes its type name text and colour view.
 * bind looks up tvTypeName and then vColor below the root, throwing a NullPointerException with
 * the resource name of the first one missing, and otherwise casts the root to ConstraintLayout.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Holds one R.layout.item_type row: the type name and its colour mark. */
public final class ItemTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Typed as plain View, so any view class in the layout is accepted under this id.
   */
  @NonNull
  public final View vColor;

  private ItemTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTypeName,
      @NonNull View vColor) {
    this.rootView = rootView;
    this.tvTypeName = tvTypeName;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attachToParent true adds the row afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // If tvTypeName was found but this lookup fails, id stays at R.id.vColor and the error names
      // vColor.
      id = R.id.vColor;
      View vColor = ViewBindings.findChildViewById(rootView, id);
      if (vColor == null) {
        break missingId;
      }

      return new ItemTypeBinding((ConstraintLayout) rootView, tvTypeName, vColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
