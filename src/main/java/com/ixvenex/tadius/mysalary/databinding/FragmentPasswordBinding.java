/*
 * Gives typed access to the views of the fragment_password layout: four dot views, delete and
 * fingerprint icons, ten digit keys, an exit key and two text lines. Both inflate overloads end in
 * bind, and bind can also wrap a root inflated elsewhere. bind resolves each child id in a fixed
 * order and either builds the binding with all nineteen child references set or throws, so no
 * instance ever carries a null field. The class holds only these final references and no other
 * state.
 */
package com.ixvenex.tadius.mysalary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvenex.tadius.mysalary.R;

public final class FragmentPasswordBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its type is ConstraintLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any widget class under the ids dot1 to dot4 passes bind without a
   * cast failure.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  /**
   * The views under these ids must be ImageView or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView ivKeyDelete;

  @NonNull
  public final ImageView ivKeyFingerprint;

  /**
   * Digit keys tvKey0 to tvKey9 are TextViews, so each key's view must be a TextView or subclass
   * for bind to succeed.
   */
  @NonNull
  public final TextView tvKey0;

  @NonNull
  public final TextView tvKey1;

  @NonNull
  public final TextView tvKey2;

  @NonNull
  public final TextView tvKey3;

  @NonNull
  public final TextView tvKey4;

  @NonNull
  public final TextView tvKey5;

  @NonNull
  public final TextView tvKey6;

  @NonNull
  public final TextView tvKey7;

  @NonNull
  public final TextView tvKey8;

  @NonNull
  public final TextView tvKey9;

  @NonNull
  public final TextView tvKeyExit;

  @NonNull
  public final TextView tvPasswordInvalid;

  @NonNull
  public final TextView tvPasswordTitle;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling here.
   */
  private FragmentPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull View dot4, @NonNull ImageView ivKeyDelete,
      @NonNull ImageView ivKeyFingerprint, @NonNull TextView tvKey0, @NonNull TextView tvKey1,
      @NonNull TextView tvKey2, @NonNull TextView tvKey3, @NonNull TextView tvKey4,
      @NonNull TextView tvKey5, @NonNull TextView tvKey6, @NonNull TextView tvKey7,
      @NonNull TextView tvKey8, @NonNull TextView tvKey9, @NonNull TextView tvKeyExit,
      @NonNull TextView tvPasswordInvalid, @NonNull TextView tvPasswordTitle) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.ivKeyDelete = ivKeyDelete;
    this.ivKeyFingerprint = ivKeyFingerprint;
    this.tvKey0 = tvKey0;
    this.tvKey1 = tvKey1;
    this.tvKey2 = tvKey2;
    this.tvKey3 = tvKey3;
    this.tvKey4 = tvKey4;
    this.tvKey5 = tvKey5;
    this.tvKey6 = tvKey6;
    this.tvKey7 = tvKey7;
    this.tvKey8 = tvKey8;
    this.tvKey9 = tvKey9;
    this.tvKeyExit = tvKeyExit;
    this.tvPasswordInvalid = tvPasswordInvalid;
    this.tvPasswordTitle = tvPasswordTitle;
  }

  /**
   * Returns the same root object that was passed to bind, not a copy or a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until something
   * adds it.
   */
  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root instead of parent;
    // parent is still passed so that root receives layout params fitting it.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since parent.addView would throw
    // NullPointerException on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so when a required child is missing the exception comes with the
    // root already inside parent.
    return bind(root);
  }

  /**
   * Fails in one of two ways: a NullPointerException naming the first absent id, or a
   * ClassCastException if a child or rootView has the wrong class for its type.
   */
  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before every lookup so it still names the view just found missing; e.g.
      // with dot1 to dot4 present and ivKeyDelete absent, the block exits with id equal to
      // R.id.ivKeyDelete.
      id = R.id.dot1;
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        // Leaving the labeled block skips all later lookups and the constructor, so only the throw
        // after the block runs.
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      View dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.ivKeyDelete;
      ImageView ivKeyDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyDelete == null) {
        break missingId;
      }

      id = R.id.ivKeyFingerprint;
      ImageView ivKeyFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyFingerprint == null) {
        break missingId;
      }

      id = R.id.tvKey0;
      TextView tvKey0 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey0 == null) {
        break missingId;
      }

      id = R.id.tvKey1;
      TextView tvKey1 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey1 == null) {
        break missingId;
      }

      id = R.id.tvKey2;
      TextView tvKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey2 == null) {
        break missingId;
      }

      id = R.id.tvKey3;
      TextView tvKey3 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey3 == null) {
        break missingId;
      }

      id = R.id.tvKey4;
      TextView tvKey4 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey4 == null) {
        break missingId;
      }

      id = R.id.tvKey5;
      TextView tvKey5 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey5 == null) {
        break missingId;
      }

      id = R.id.tvKey6;
      TextView tvKey6 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey6 == null) {
        break missingId;
      }

      id = R.id.tvKey7;
      TextView tvKey7 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey7 == null) {
        break missingId;
      }

      id = R.id.tvKey8;
      TextView tvKey8 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey8 == null) {
        break missingId;
      }

      id = R.id.tvKey9;
      TextView tvKey9 = ViewBindings.findChildViewById(rootView, id);
      if (tvKey9 == null) {
        break missingId;
      }

      id = R.id.tvKeyExit;
      TextView tvKeyExit = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyExit == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported: if both tvKey5 and tvPasswordInvalid are
      // absent, the message names tvKey5.
      id = R.id.tvPasswordInvalid;
      TextView tvPasswordInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordInvalid == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      // The cast comes only after all nineteen lookups succeed, so a root of another class throws
      // ClassCastException here rather than a missing-view error.
      return new FragmentPasswordBinding((ConstraintLayout) rootView, dot1, dot2, dot3, dot4,
          ivKeyDelete, ivKeyFingerprint, tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6,
          tvKey7, tvKey8, tvKey9, tvKeyExit, tvPasswordInvalid, tvPasswordTitle);
    }
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.ixvenex.tadius.mysalary:id/dot1".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a required child, not that an argument
    // was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
