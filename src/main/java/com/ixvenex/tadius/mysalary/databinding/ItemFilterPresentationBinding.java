/*
 * Inflates the item_filter_presentation layout and gives typed access to its checkbox and its root
 * frame. Both inflate overloads end in bind, which looks up the checkbox by ID and throws if it is
 * absent, so any binding that is returned holds non-null views.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemFilterPresentationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbItem;

  @NonNull
  public final FrameLayout flPlanFact;

  private ItemFilterPresentationBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbItem,
      @NonNull FrameLayout flPlanFact) {
    this.rootView = rootView;
    this.cbItem = cbItem;
    this.flPlanFact = flPlanFact;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterPresentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterPresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters,
    // and attaching separately below keeps bind working on the item root instead of the parent.
    View root = inflater.inflate(R.layout.item_filter_presentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterPresentationBinding bind(@NonNull View rootView) {
    CheckBox cbItem = ViewBindings.findChildViewById(rootView, R.id.cbItem);
    if (cbItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.cbItem);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // flPlanFact is the root itself, so getRoot and flPlanFact return the same object, and a root
    // that is not a FrameLayout fails here with ClassCastException.
    FrameLayout flPlanFact = (FrameLayout) rootView;

    return new ItemFilterPresentationBinding((FrameLayout) rootView, cbItem, flPlanFact);
  }
}
