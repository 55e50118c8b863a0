/*
 * Binds the edit-type layout into an object whose final fields point at the type name input, the
 * colour card, the save and delete buttons and the toolbar. Both inflate overloads inflate the
 * layout and delegate to bind. bind resolves each child by ID and builds the instance, or throws
 * before construction, so the fields are never null.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

/** Edit type screen: type name, colour, save and delete actions. */
public final class FragmentEditTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteType;

  @NonNull
  public final Button btnSaveType;

  @NonNull
  public final CardView cvColor;

  @NonNull
  public final EditText etTypeName;

  @NonNull
  public final Toolbar toolbar;

  private FragmentEditTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteType,
      @NonNull Button btnSaveType, @NonNull CardView cvColor, @NonNull EditText etTypeName,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDeleteType = btnDeleteType;
    this.btnSaveType = btnSaveType;
    this.cvColor = cvColor;
    this.etTypeName = etTypeName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself; attaching by hand
    // follows.
    View root = inflater.inflate(R.layout.fragment_edit_type, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in order of ID name, btnDeleteType first and toolbar last, so with btnSaveType
      // and toolbar both absent only btnSaveType is reported.
      id = R.id.btnDeleteType;
      Button btnDeleteType = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteType == null) {
        break missingId;
      }

      id = R.id.btnSaveType;
      Button btnSaveType = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveType == null) {
        break missingId;
      }

      id = R.id.cvColor;
      CardView cvColor = ViewBindings.findChildViewById(rootView, id);
      if (cvColor == null) {
        break missingId;
      }

      id = R.id.etTypeName;
      EditText etTypeName = ViewBindings.findChildViewById(rootView, id);
      if (etTypeName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root view is cast only after all five children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new FragmentEditTypeBinding((LinearLayout) rootView, btnDeleteType, btnSaveType,
          cvColor, etTypeName, toolbar);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName turns it into the
    // full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
