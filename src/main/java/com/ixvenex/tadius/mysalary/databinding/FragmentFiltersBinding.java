/*
 * Holds typed references to the views of the fragment_filters layout so callers never look them up
 * by id themselves. The two inflate overloads build the view tree from that layout and hand its
 * root to bind. bind finds each required id beneath the root, wraps the six included item views in
 * their own binding classes, and passes everything to the private constructor. Every field is
 * final and set once, so a binding always reflects the tree it was made from. If any required view
 * is absent, bind throws instead of returning a partial binding.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/**
 * Implements ViewBinding so generic code can reach the layout's root through getRoot; instances
 * come only from the static factories because the constructor is private.
 */
public final class FragmentFiltersBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the incoming view to LinearLayout, so a root of any
   * other type fails with ClassCastException before this field is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btFiltersOk;

  /**
   * Holds the object built by ItemFilterPlanFactBinding.bind over the view found under this id,
   * not the raw view, so the item's inner widgets are reached through it.
   */
  @NonNull
  public final ItemFilterPlanFactBinding cbFilterFact;

  @NonNull
  public final ItemFilterPlanFactBinding cbFilterPlan;

  /**
   * Same wrapping as the plan/fact items but through ItemFilterPresentationBinding; each of the
   * four fields of this type wraps a separate included view found under its own id.
   */
  @NonNull
  public final ItemFilterPresentationBinding cbFilterPlanExpiredDays;

  @NonNull
  public final ItemFilterPresentationBinding cbFilterSumExtended;

  @NonNull
  public final ItemFilterPresentationBinding cbIncludePlanIntoTotalSum;

  @NonNull
  public final ItemFilterPresentationBinding cbShowComment;

  @NonNull
  public final ConstraintLayout clFilters;

  @NonNull
  public final RadioButton rbByDateOfPayment;

  @NonNull
  public final RadioButton rbByMonthOfPayment;

  /**
   * The RadioGroup and the two RadioButtons are bound as independent fields; bind checks each id
   * on its own and does not relate them to one another.
   */
  @NonNull
  public final RadioGroup rgFilterComposition;

  /**
   * Only the list widget is bound here; bind sets no adapter or layout manager on either
   * RecyclerView, so the caller supplies them.
   */
  @NonNull
  public final RecyclerView rvFilterIncomeSources;

  @NonNull
  public final RecyclerView rvFilterTypes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFilterCompositionTitle;

  @NonNull
  public final TextView tvFilterIncomeSourcesTitle;

  @NonNull
  public final TextView tvFilterPlanFactTitle;

  @NonNull
  public final TextView tvFilterTypesTitle;

  @NonNull
  public final TextView tvVisualisationTitle;

  /**
   * Divider and clickable views are held as plain View, so any view class under these ids
   * satisfies bind; only their presence is checked.
   */
  @NonNull
  public final View vDividerForMonth;

  @NonNull
  public final View vDividerIncludePlanIntoTotalSum;

  @NonNull
  public final View vDividerPlanExpiredDays;

  @NonNull
  public final View vDividerPlanFact;

  @NonNull
  public final View vDividerSumExtended;

  @NonNull
  public final View vPlanFactClickable;

  @NonNull
  public final View vPlanFactVisualisationClickable;

  private FragmentFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button btFiltersOk,
      @NonNull ItemFilterPlanFactBinding cbFilterFact, @NonNull ItemFilterPlanFactBinding cbFilterPlan,
      @NonNull ItemFilterPresentationBinding cbFilterPlanExpiredDays,
      @NonNull ItemFilterPresentationBinding cbFilterSumExtended,
      @NonNull ItemFilterPresentationBinding cbIncludePlanIntoTotalSum,
      @NonNull ItemFilterPresentationBinding cbShowComment, @NonNull ConstraintLayout clFilters,
      @NonNull RadioButton rbByDateOfPayment, @NonNull RadioButton rbByMonthOfPayment,
      @NonNull RadioGroup rgFilterComposition, @NonNull RecyclerView rvFilterIncomeSources,
      @NonNull RecyclerView rvFilterTypes, @NonNull Toolbar toolbar,
      @NonNull TextView tvFilterCompositionTitle, @NonNull TextView tvFilterIncomeSourcesTitle,
      @NonNull TextView tvFilterPlanFactTitle, @NonNull TextView tvFilterTypesTitle,
      @NonNull TextView tvVisualisationTitle, @NonNull View vDividerForMonth,
      @NonNull View vDividerIncludePlanIntoTotalSum, @NonNull View vDividerPlanExpiredDays,
      @NonNull View vDividerPlanFact, @NonNull View vDividerSumExtended,
      @NonNull View vPlanFactClickable, @NonNull View vPlanFactVisualisationClickable) {
    this.rootView = rootView;
    this.btFiltersOk = btFiltersOk;
    this.cbFilterFact = cbFilterFact;
    this.cbFilterPlan = cbFilterPlan;
    this.cbFilterPlanExpiredDays = cbFilterPlanExpiredDays;
    this.cbFilterSumExtended = cbFilterSumExtended;
    this.cbIncludePlanIntoTotalSum = cbIncludePlanIntoTotalSum;
    this.cbShowComment = cbShowComment;
    this.clFilters = clFilters;
    this.rbByDateOfPayment = rbByDateOfPayment;
    this.rbByMonthOfPayment = rbByMonthOfPayment;
    this.rgFilterComposition = rgFilterComposition;
    this.rvFilterIncomeSources = rvFilterIncomeSources;
    this.rvFilterTypes = rvFilterTypes;
    this.toolbar = toolbar;
    this.tvFilterCompositionTitle = tvFilterCompositionTitle;
    this.tvFilterIncomeSourcesTitle = tvFilterIncomeSourcesTitle;
    this.tvFilterPlanFactTitle = tvFilterPlanFactTitle;
    this.tvFilterTypesTitle = tvFilterTypesTitle;
    this.tvVisualisationTitle = tvVisualisationTitle;
    this.vDividerForMonth = vDividerForMonth;
    this.vDividerIncludePlanIntoTotalSum = vDividerIncludePlanIntoTotalSum;
    this.vDividerPlanExpiredDays = vDividerPlanExpiredDays;
    this.vDividerPlanFact = vDividerPlanFact;
    this.vDividerSumExtended = vDividerSumExtended;
    this.vPlanFactClickable = vPlanFactClickable;
    this.vPlanFactVisualisationClickable = vPlanFactVisualisationClickable;
  }

  /**
   * Returns the exact view that bind received, not a copy, so changes made through it affect the
   * live tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and is not
   * attached anywhere; use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to the
    // parent without adding the view; the add happens below only if requested.
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    // Precondition: parent must be non-null when attachToParent is true. For example,
    // inflate(inflater, null, true) inflates the layout and then throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the exception comes from bind with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout. The root must be a LinearLayout, and
   * every id below must exist among its descendants.
   */
  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, so when several views are missing, only the earliest one
    // in this sequence is reported.
    missingId: {
      id = R.id.btFiltersOk;
      // findChildViewById is generic, so a view of another class under this id fails at this
      // assignment with ClassCastException rather than taking the missing-view path.
      Button btFiltersOk = ViewBindings.findChildViewById(rootView, id);
      if (btFiltersOk == null) {
        break missingId;
      }

      id = R.id.cbFilterFact;
      // Included item roots are fetched as plain View and then wrapped, so the item's own binding
      // class decides how that view's contents are read.
      View cbFilterFact = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterFact == null) {
        break missingId;
      }
      ItemFilterPlanFactBinding binding_cbFilterFact = ItemFilterPlanFactBinding.bind(cbFilterFact);

      id = R.id.cbFilterPlan;
      View cbFilterPlan = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterPlan == null) {
        break missingId;
      }
      ItemFilterPlanFactBinding binding_cbFilterPlan = ItemFilterPlanFactBinding.bind(cbFilterPlan);

      id = R.id.cbFilterPlanExpiredDays;
      View cbFilterPlanExpiredDays = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterPlanExpiredDays == null) {
        break missingId;
      }
      ItemFilterPresentationBinding binding_cbFilterPlanExpiredDays =
          ItemFilterPresentationBinding.bind(cbFilterPlanExpiredDays);

      id = R.id.cbFilterSumExtended;
      View cbFilterSumExtended = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterSumExtended == null) {
        break missingId;
      }
      ItemFilterPresentationBinding binding_cbFilterSumExtended =
          ItemFilterPresentationBinding.bind(cbFilterSumExtended);

      id = R.id.cbIncludePlanIntoTotalSum;
      View cbIncludePlanIntoTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (cbIncludePlanIntoTotalSum == null) {
        break missingId;
      }
      ItemFilterPresentationBinding binding_cbIncludePlanIntoTotalSum =
          ItemFilterPresentationBinding.bind(cbIncludePlanIntoTotalSum);

      id = R.id.cbShowComment;
      View cbShowComment = ViewBindings.findChildViewById(rootView, id);
      if (cbShowComment == null) {
        break missingId;
      }
      ItemFilterPresentationBinding binding_cbShowComment =
          ItemFilterPresentationBinding.bind(cbShowComment);

      id = R.id.clFilters;
      // ConstraintLayout is typed, so the view under this id must be a ConstraintLayout or a
      // subclass of it.
      ConstraintLayout clFilters = ViewBindings.findChildViewById(rootView, id);
      if (clFilters == null) {
        break missingId;
      }

      id = R.id.rbByDateOfPayment;
      RadioButton rbByDateOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (rbByDateOfPayment == null) {
        break missingId;
      }

      id = R.id.rbByMonthOfPayment;
      RadioButton rbByMonthOfPayment = ViewBindings.findChildViewById(rootView, id);
      if (rbByMonthOfPayment == null) {
        break missingId;
      }

      id = R.id.rgFilterComposition;
      RadioGroup rgFilterComposition = ViewBindings.findChildViewById(rootView, id);
      if (rgFilterComposition == null) {
        break missingId;
      }

      id = R.id.rvFilterIncomeSources;
      RecyclerView rvFilterIncomeSources = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterIncomeSources == null) {
        break missingId;
      }

      id = R.id.rvFilterTypes;
      RecyclerView rvFilterTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterTypes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Toolbar is the androidx.appcompat class; a platform android.widget.Toolbar under this id
      // would not match the type and would throw at the assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFilterCompositionTitle;
      TextView tvFilterCompositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCompositionTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterIncomeSourcesTitle;
      TextView tvFilterIncomeSourcesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterIncomeSourcesTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterPlanFactTitle;
      TextView tvFilterPlanFactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterPlanFactTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterTypesTitle;
      TextView tvFilterTypesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTypesTitle == null) {
        break missingId;
      }

      id = R.id.tvVisualisationTitle;
      TextView tvVisualisationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisualisationTitle == null) {
        break missingId;
      }

      id = R.id.vDividerForMonth;
      View vDividerForMonth = ViewBindings.findChildViewById(rootView, id);
      if (vDividerForMonth == null) {
        break missingId;
      }

      id = R.id.vDividerIncludePlanIntoTotalSum;
      View vDividerIncludePlanIntoTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (vDividerIncludePlanIntoTotalSum == null) {
        break missingId;
      }

      id = R.id.vDividerPlanExpiredDays;
      View vDividerPlanExpiredDays = ViewBindings.findChildViewById(rootView, id);
      if (vDividerPlanExpiredDays == null) {
        break missingId;
      }

      id = R.id.vDividerPlanFact;
      View vDividerPlanFact = ViewBindings.findChildViewById(rootView, id);
      if (vDividerPlanFact == null) {
        break missingId;
      }

      id = R.id.vDividerSumExtended;
      View vDividerSumExtended = ViewBindings.findChildViewById(rootView, id);
      if (vDividerSumExtended == null) {
        break missingId;
      }

      id = R.id.vPlanFactClickable;
      View vPlanFactClickable = ViewBindings.findChildViewById(rootView, id);
      if (vPlanFactClickable == null) {
        break missingId;
      }

      id = R.id.vPlanFactVisualisationClickable;
      View vPlanFactVisualisationClickable = ViewBindings.findChildViewById(rootView, id);
      if (vPlanFactVisualisationClickable == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view. The argument order has to match the
      // constructor's parameters, and same-typed pairs such as the two plan/fact bindings or the
      // two RadioButtons would still compile if swapped.
      return new FragmentFiltersBinding((LinearLayout) rootView, btFiltersOk, binding_cbFilterFact,
          binding_cbFilterPlan, binding_cbFilterPlanExpiredDays, binding_cbFilterSumExtended,
          binding_cbIncludePlanIntoTotalSum, binding_cbShowComment, clFilters, rbByDateOfPayment,
          rbByMonthOfPayment, rgFilterComposition, rvFilterIncomeSources, rvFilterTypes, toolbar,
          tvFilterCompositionTitle, tvFilterIncomeSourcesTitle, tvFilterPlanFactTitle,
          tvFilterTypesTitle, tvVisualisationTitle, vDividerForMonth,
          vDividerIncludePlanIntoTotalSum, vDividerPlanExpiredDays, vDividerPlanFact,
          vDividerSumExtended, vPlanFactClickable, vPlanFactVisualisationClickable);
    }
    // id still holds the last value assigned before the break, which is the first missing view in
    // lookup order. For example, if btFiltersOk and all six items are present but clFilters is
    // absent, the message names clFilters even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it. It means the inflated tree lacks an id
    // that this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
