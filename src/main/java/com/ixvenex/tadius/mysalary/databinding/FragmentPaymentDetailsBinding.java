/*
 * Gives typed access to the views of the fragment_payment_details layout: delete and edit buttons,
 * a guideline, a toolbar, ten value and label text pairs, and two color views. Both inflate
 * overloads end in bind, which can also wrap a root inflated elsewhere. bind resolves the
 * twenty-six child ids in a fixed order, then casts the root to LinearLayout; it returns a binding
 * with every field set or throws, so no instance holds a null reference. Callers reach the views
 * through these public final fields; the class keeps no other state.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; typed as LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are typed as Button, so the views under btnDelete and btnEdit must be Button or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  /**
   * Typed as the ConstraintLayout Guideline class, so the view under the middle id must be one for
   * the cast in bind to hold.
   */
  @NonNull
  public final Guideline middle;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar; a platform toolbar under this id
   * would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Text fields come in pairs, each value view next to its Label view, and bind looks them up in
   * the same pair order, value first.
   */
  @NonNull
  public final TextView tvCash;

  @NonNull
  public final TextView tvCashLabel;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentLabel;

  @NonNull
  public final TextView tvDateOfCreating;

  @NonNull
  public final TextView tvDateOfCreatingLabel;

  @NonNull
  public final TextView tvDateOfPayment;

  @NonNull
  public final TextView tvDateOfPaymentLabel;

  @NonNull
  public final TextView tvForMonth;

  @NonNull
  public final TextView tvForMonthLabel;

  @NonNull
  public final TextView tvForYear;

  @NonNull
  public final TextView tvForYearLabel;

  @NonNull
  public final TextView tvIncomeSource;

  @NonNull
  public final TextView tvIncomeSourceLabel;

  @NonNull
  public final TextView tvPlanFact;

  @NonNull
  public final TextView tvPlanFactLabel;

  @NonNull
  public final TextView tvSummOfPayment;

  @NonNull
  public final TextView tvSummOfPaymentLabel;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvTypeLabel;

  /**
   * Declared as plain View, so any widget class under vIncomeSourceColor and vTypeColor satisfies
   * bind.
   */
  @NonNull
  public final View vIncomeSourceColor;

  @NonNull
  public final View vTypeColor;

  /**
   * Private, so the only way in is bind, after every argument has passed its null check.
   */
  private FragmentPaymentDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull Guideline middle, @NonNull Toolbar toolbar,
      @NonNull TextView tvCash, @NonNull TextView tvCashLabel, @NonNull TextView tvComment,
      @NonNull TextView tvCommentLabel, @NonNull TextView tvDateOfCreating,
      @NonNull TextView tvDateOfCreatingLabel, @NonNull TextView tvDateOfPayment,
      @NonNull TextView tvDateOfPaymentLabel, @NonNull TextView tvForMonth,
      @NonNull TextView tvForMonthLabel, @NonNull TextView tvForYear,
      @NonNull TextView tvForYearLabel, @NonNull TextView tvIncomeSource,
      @NonNull TextView tvIncomeSourceLabel, @NonNull TextView tvPlanFact,
      @NonNull TextView tvPlanFactLabel, @NonNull TextView tvSummOfPayment,
      @NonNull TextView tvSummOfPaymentLabel, @NonNull TextView tvType,
      @NonNull TextView tvTypeLabel, @NonNull View vIncomeSourceColor, @NonNull View vTypeColor) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.middle = middle;
    this.toolbar = toolbar;
    this.tvCash = tvCash;
    this.tvCashLabel = tvCashLabel;
    this.tvComment = tvComment;
    this.tvCommentLabel = tvCommentLabel;
    this.tvDateOfCreating = tvDateOfCreating;
    this.tvDateOfCreatingLabel = tvDateOfCreatingLabel;
    this.tvDateOfPayment = tvDateOfPayment;
    this.tvDateOfPaymentLabel = tvDateOfPaymentLabel;
    this.tvForMonth = tvForMonth;
    this.tvForMonthLabel = tvForMonthLabel;
    this.tvForYear = tvForYear;
    this.tvForYearLabel = tvForYearLabel;
    this.tvIncomeSource = tvIncomeSource;
    this.tvIncomeSourceLabel = tvIncomeSourceLabel;
    this.tvPlanFact = tvPlanFact;
    this.tvPlanFactLabel = tvPlanFactLabel;
    this.tvSummOfPayment = tvSummOfPayment;
    this.tvSummOfPaymentLabel = tvSummOfPaymentLabel;
    this.tvType = tvType;
    this.tvTypeLabel = tvTypeLabel;
    this.vIncomeSourceColor = vIncomeSourceColor;
    this.vTypeColor = vTypeColor;
  }

  /**
   * Returns the root object handed to bind itself, the same LinearLayout the child lookups ran
   * against.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: nothing is attached and the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the call returns the inflated root and not parent;
    // passing parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    // With attachToParent true the caller must supply parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so a layout missing a required child throws while the
    // root already sits in parent.
    return bind(root);
  }

  /**
   * Two failure paths: NullPointerException naming the first missing id in lookup order, or
   * ClassCastException when a child has the wrong class for its field or rootView is not a
   * LinearLayout.
   */
  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view found
      // missing; e.g. with both buttons present and middle absent, id ends as R.id.middle.
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        // Breaking out of the labeled block skips all later lookups and the constructor and goes
        // straight to building the error message.
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // Lookup order decides the reported id: with toolbar and tvType both absent, only toolbar is
      // named, and once toolbar is present tvType is reported next.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCash;
      TextView tvCash = ViewBindings.findChildViewById(rootView, id);
      if (tvCash == null) {
        break missingId;
      }

      id = R.id.tvCashLabel;
      TextView tvCashLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCashLabel == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentLabel;
      TextView tvCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLabel == null) {
        break missingId;
      }

      id = R.id.tvDateOfCreating;
      TextView tvDateOfCreating = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfCreating == null) {
        break missingId;
      }

      id = R.id.tvDateOfCreatingLabel;
      TextView tvDateOfCreatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfCreatingLabel == null) {
        break missingId;
      }

      id = R.id.tvDateOfPayment;
      TextView tvDateOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfPayment == null) {
        break missingId;
      }

      id = R.id.tvDateOfPaymentLabel;
      TextView tvDateOfPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOfPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tvForMonth;
      TextView tvForMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvForMonth == null) {
        break missingId;
      }

      id = R.id.tvForMonthLabel;
      TextView tvForMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvForMonthLabel == null) {
        break missingId;
      }

      id = R.id.tvForYear;
      TextView tvForYear = ViewBindings.findChildViewById(rootView, id);
      if (tvForYear == null) {
        break missingId;
      }

      id = R.id.tvForYearLabel;
      TextView tvForYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvForYearLabel == null) {
        break missingId;
      }

      id = R.id.tvIncomeSource;
      TextView tvIncomeSource = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeSource == null) {
        break missingId;
      }

      id = R.id.tvIncomeSourceLabel;
      TextView tvIncomeSourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeSourceLabel == null) {
        break missingId;
      }

      id = R.id.tvPlanFact;
      TextView tvPlanFact = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanFact == null) {
        break missingId;
      }

      id = R.id.tvPlanFactLabel;
      TextView tvPlanFactLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanFactLabel == null) {
        break missingId;
      }

      id = R.id.tvSummOfPayment;
      TextView tvSummOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSummOfPayment == null) {
        break missingId;
      }

      id = R.id.tvSummOfPaymentLabel;
      TextView tvSummOfPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSummOfPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvTypeLabel;
      TextView tvTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeLabel == null) {
        break missingId;
      }

      id = R.id.vIncomeSourceColor;
      View vIncomeSourceColor = ViewBindings.findChildViewById(rootView, id);
      if (vIncomeSourceColor == null) {
        break missingId;
      }

      // Last check; reaching the return means all twenty-six child lookups found a view.
      id = R.id.vTypeColor;
      View vTypeColor = ViewBindings.findChildViewById(rootView, id);
      if (vTypeColor == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a root of the wrong class surfaces
      // here as ClassCastException rather than a missing-view error.
      return new FragmentPaymentDetailsBinding((LinearLayout) rootView, btnDelete, btnEdit, middle,
          toolbar, tvCash, tvCashLabel, tvComment, tvCommentLabel, tvDateOfCreating,
          tvDateOfCreatingLabel, tvDateOfPayment, tvDateOfPaymentLabel, tvForMonth, tvForMonthLabel,
          tvForYear, tvForYearLabel, tvIncomeSource, tvIncomeSourceLabel, tvPlanFact,
          tvPlanFactLabel, tvSummOfPayment, tvSummOfPaymentLabel, tvType, tvTypeLabel,
          vIncomeSourceColor, vTypeColor);
    }
    // The message holds the full resource name, e.g. "Missing required view with ID:
    // com.ixvenex.tadius.mysalary:id/tvType".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, but it reports a layout lacking a required
    // child, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
