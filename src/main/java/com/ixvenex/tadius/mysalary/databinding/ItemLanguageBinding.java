/*
 * Inflates the item_language layout and binds its flag image and language name text under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which fetches the two children by ID
 * and throws an exception naming the first absent one. A binding is therefore only handed out when
 * both views exist with the expected types.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvLanguageName;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFlag,
      @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that bind received; the override narrows the return type so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language, parent, false);
    // attachToParent true assumes parent is non-null; the one-argument inflate passes null with
    // false and so skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      // The assignment casts the found view to ImageView, so a view with this ID but another type
      // throws ClassCastException instead of the missing-view exception.
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, R.id.ivFlag);
      if (ivFlag == null) {
        id = R.id.ivFlag;
        break missingId;
      }

      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, R.id.tvLanguageName);
      if (tvLanguageName == null) {
        id = R.id.tvLanguageName;
        break missingId;
      }

      return new ItemLanguageBinding((ConstraintLayout) rootView, ivFlag, tvLanguageName);
    }
    // For example, a layout lacking tvLanguageName passes the ivFlag check, breaks with id set to
    // tvLanguageName, and the exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
