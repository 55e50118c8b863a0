/*
 * Binds the item_filter_plan_fact layout, a FrameLayout root holding one CheckBox. The root is
 * also exposed as flPlanFact. inflate forwards to bind, which needs only cbItem to be found by id.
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

public final class ItemFilterPlanFactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbItem;

  @NonNull
  public final FrameLayout flPlanFact;

  private ItemFilterPlanFactBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbItem,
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
  public static ItemFilterPlanFactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterPlanFactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and addView needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_plan_fact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterPlanFactBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cbItem;
      CheckBox cbItem = ViewBindings.findChildViewById(rootView, id);
      if (cbItem == null) {
        break missingId;
      }

      // flPlanFact is the root itself, so it is cast rather than searched for, and flPlanFact and
      // getRoot() are the same FrameLayout. A root of another class throws ClassCastException
      // here.
      FrameLayout flPlanFact = (FrameLayout) rootView;

      return new ItemFilterPlanFactBinding((FrameLayout) rootView, cbItem, flPlanFact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With one required child, the message can only name cbItem.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
