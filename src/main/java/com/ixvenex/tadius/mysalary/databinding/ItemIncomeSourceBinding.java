/*
 * Inflates the item_income_source layout and binds its name text and colour view to a
 * ConstraintLayout root. The inflate overloads create the tree unattached, optionally add it to
 * the given parent, and then delegate to bind. bind checks each required child in turn and turns
 * the first missing ID into an exception naming that resource.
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

public final class ItemIncomeSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vColor;

  private ItemIncomeSourceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName,
      @NonNull View vColor) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIncomeSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIncomeSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here; actual attachment happens in
    // the next step so bind sees the item root.
    View root = inflater.inflate(R.layout.item_income_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIncomeSourceBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: with tvName and vColor both absent, the message
      // names tvName.
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        id = R.id.tvName;
        break missingId;
      }

      View vColor = ViewBindings.findChildViewById(rootView, R.id.vColor);
      if (vColor == null) {
        id = R.id.vColor;
        break missingId;
      }

      // The cast runs only after both children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing-view error.
      return new ItemIncomeSourceBinding((ConstraintLayout) rootView, tvName, vColor);
    }
    // Reached only through a break, so id always holds the ID of the view that failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
