/*
 * Inflates the item_payment layout and binds eleven child views plus the ConstraintLayout root,
 * which is also published as llPaymentContainer. Each inflate overload creates the tree
 * unattached, adds it to the parent when asked, then hands it to bind. bind casts the root first
 * and then looks up the children in declaration order, leaving the labelled block with the ID of
 * the first one it cannot find. The shared tail turns that ID into an exception, so a caller
 * either gets a binding with every field non-null or gets no binding.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llPaymentContainer;

  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDateOfPayment;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view with this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvForMonth;

  @NonNull
  public final TextView tvPlanExpiredDays;

  /**
   * Like tvForMonth, this requires an AppCompatTextView; a plain TextView under this ID fails the
   * cast during bind.
   */
  @NonNull
  public final AppCompatTextView tvSummOfPayment;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vColor;

  @NonNull
  public final View vDividerLineBottom;

  @NonNull
  public final View vTypeColor;

  @NonNull
  public final View view2;

  /**
   * The constructor is private, so bind is the only way to build a binding and all twelve public
   * views are known to be non-null.
   */
  private ItemPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llPaymentContainer, @NonNull TextView tvCash,
      @NonNull TextView tvComment, @NonNull TextView tvDateOfPayment,
      @NonNull AppCompatTextView tvForMonth, @NonNull TextView tvPlanExpiredDays,
      @NonNull AppCompatTextView tvSummOfPayment, @NonNull TextView tvType, @NonNull View vColor,
      @NonNull View vDividerLineBottom, @NonNull View vTypeColor, @NonNull View view2) {
    this.rootView = rootView;
    this.llPaymentContainer = llPaymentContainer;
    this.tvCash = tvCash;
    this.tvComment = tvComment;
    this.tvDateOfPayment = tvDateOfPayment;
    this.tvForMonth = tvForMonth;
    this.tvPlanExpiredDays = tvPlanExpiredDays;
    this.tvSummOfPayment = tvSummOfPayment;
    this.tvType = tvType;
    this.vColor = vColor;
    this.vDividerLineBottom = vDividerLineBottom;
    this.vTypeColor = vTypeColor;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object as llPaymentContainer, because bind uses the root for both.
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    // A true attachToParent requires a non-null parent; the one-argument overload passes false and
    // never gets here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // Remembers the ID of the first missing view and reports it after the block.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if child views are missing too.
      ConstraintLayout llPaymentContainer = (ConstraintLayout) rootView;

      TextView tvCash = ViewBindings.findChildViewById(rootView, R.id.tvCash);
      if (tvCash == null) {
        id = R.id.tvCash;
        break missingId;
      }

      TextView tvComment = ViewBindings.findChildViewById(rootView, R.id.tvComment);
      if (tvComment == null) {
        id = R.id.tvComment;
        break missingId;
      }

      TextView tvDateOfPayment = ViewBindings.findChildViewById(rootView, R.id.tvDateOfPayment);
      if (tvDateOfPayment == null) {
        id = R.id.tvDateOfPayment;
        break missingId;
      }

      // The assignment casts the found view to AppCompatTextView; a view with this ID of another
      // class throws ClassCastException, not the missing-view exception.
      AppCompatTextView tvForMonth = ViewBindings.findChildViewById(rootView, R.id.tvForMonth);
      if (tvForMonth == null) {
        id = R.id.tvForMonth;
        break missingId;
      }

      TextView tvPlanExpiredDays = ViewBindings.findChildViewById(rootView, R.id.tvPlanExpiredDays);
      if (tvPlanExpiredDays == null) {
        id = R.id.tvPlanExpiredDays;
        break missingId;
      }

      // The same type rule as tvForMonth applies: the view must be an AppCompatTextView, or the
      // assignment throws ClassCastException.
      AppCompatTextView tvSummOfPayment = ViewBindings.findChildViewById(rootView, R.id.tvSummOfPayment);
      if (tvSummOfPayment == null) {
        id = R.id.tvSummOfPayment;
        break missingId;
      }

      TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tvType);
      if (tvType == null) {
        id = R.id.tvType;
        break missingId;
      }

      View vColor = ViewBindings.findChildViewById(rootView, R.id.vColor);
      if (vColor == null) {
        id = R.id.vColor;
        break missingId;
      }

      View vDividerLineBottom = ViewBindings.findChildViewById(rootView, R.id.vDividerLineBottom);
      if (vDividerLineBottom == null) {
        id = R.id.vDividerLineBottom;
        break missingId;
      }

      View vTypeColor = ViewBindings.findChildViewById(rootView, R.id.vTypeColor);
      if (vTypeColor == null) {
        id = R.id.vTypeColor;
        break missingId;
      }

      // view2 is the last of the eleven lookups, so a missing view2 is reported only when every
      // earlier child was found.
      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
      if (view2 == null) {
        id = R.id.view2;
        break missingId;
      }

      // The root is cast a second time for the rootView field; both fields refer to the same
      // ConstraintLayout.
      return new ItemPaymentBinding((ConstraintLayout) rootView, llPaymentContainer, tvCash,
          tvComment, tvDateOfPayment, tvForMonth, tvPlanExpiredDays, tvSummOfPayment, tvType, vColor,
          vDividerLineBottom, vTypeColor, view2);
    }
    // For example, if tvComment and vColor are both missing, the tvComment check breaks first and
    // the message names tvComment, while vColor is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
