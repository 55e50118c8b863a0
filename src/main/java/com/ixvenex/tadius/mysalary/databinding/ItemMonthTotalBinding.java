/*
 * Inflates the item_month_total layout and binds a month name text and a sum text under a
 * LinearLayout root. The inflate overloads produce an unattached tree, add it to the parent when
 * requested, then pass it to bind. bind checks the two children in order and converts the first
 * missing ID into an exception with the resource name.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemMonthTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMonthName;

  @NonNull
  public final TextView tvMonthSumm;

  private ItemMonthTotalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMonthName,
      @NonNull TextView tvMonthSumm) {
    this.rootView = rootView;
    this.tvMonthName = tvMonthName;
    this.tvMonthSumm = tvMonthSumm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The override narrows the return type from View to LinearLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemMonthTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attachment is done
    // explicitly below so bind always gets the item root.
    View root = inflater.inflate(R.layout.item_month_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthTotalBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      // tvMonthName is checked before tvMonthSumm, so when both are missing the exception names
      // tvMonthName.
      TextView tvMonthName = ViewBindings.findChildViewById(rootView, R.id.tvMonthName);
      if (tvMonthName == null) {
        id = R.id.tvMonthName;
        break missingId;
      }

      TextView tvMonthSumm = ViewBindings.findChildViewById(rootView, R.id.tvMonthSumm);
      if (tvMonthSumm == null) {
        id = R.id.tvMonthSumm;
        break missingId;
      }

      // The root is cast only after both children exist; a non-LinearLayout root throws
      // ClassCastException at this point.
      return new ItemMonthTotalBinding((LinearLayout) rootView, tvMonthName, tvMonthSumm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
