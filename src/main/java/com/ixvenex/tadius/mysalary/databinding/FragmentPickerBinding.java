/*
 * Gives typed access to the submit button and number picker of the fragment_picker layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind
 * finds each child by id and calls the private constructor only when all are present, so an
 * instance never holds a null view. getRoot returns the same root that bind received.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class FragmentPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final NumberPicker nmPicker;

  private FragmentPickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull NumberPicker nmPicker) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.nmPicker = nmPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, and
    // attaching is then done by addView, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickerBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.nmPicker;
      NumberPicker nmPicker = ViewBindings.findChildViewById(rootView, id);
      if (nmPicker == null) {
        break missingId;
      }

      return new FragmentPickerBinding((LinearLayout) rootView, btnSubmit, nmPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the id into its package:id/name form. Only the first absent child is
    // reported, so with both children missing the message names btnSubmit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
