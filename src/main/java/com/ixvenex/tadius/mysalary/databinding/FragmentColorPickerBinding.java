/*
 * Inflates or wraps R.layout.fragment_color_picker, whose FrameLayout root holds the colour
 * RecyclerView. bind looks up rvColors below the root and throws a NullPointerException naming it
 * if absent, otherwise casts the root to FrameLayout and builds the binding.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Holds the views of R.layout.fragment_color_picker, whose FrameLayout root has one child. */
public final class FragmentColorPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null once bind returns, so readers need no null check.
   */
  @NonNull
  public final RecyclerView rvColors;

  private FragmentColorPickerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvColors) {
    this.rootView = rootView;
    this.rvColors = rvColors;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root fitting layout params; the root is only added to it when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorPickerBinding bind(@NonNull View rootView) {
    // With a single required child, the error is thrown directly without a labelled block.
    RecyclerView rvColors = ViewBindings.findChildViewById(rootView, R.id.rvColors);
    if (rvColors == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.rvColors)));
    }

    // A root of any type other than FrameLayout fails this cast with ClassCastException.
    return new FragmentColorPickerBinding((FrameLayout) rootView, rvColors);
  }
}
