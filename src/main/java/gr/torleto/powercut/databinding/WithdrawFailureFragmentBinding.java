/*
 * Holds typed references to the views of the withdraw_failure_fragment layout, plus static
 * factories that inflate that layout or attach to an already inflated root. Every factory passes
 * R.layout.withdraw_failure_fragment to ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * WithdrawFailureFragmentBindingImpl then calls the protected constructor with the views it
 * located, and the constructor stores them in 23 final fields. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones that
 * take one explicitly.
 */
package gr.torleto.powercut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gr.torleto.powercut.R;

/**
 * Abstract, so callers obtain instances only through inflate or bind, which return the concrete
 * subclass holding the located views.
 */
public abstract class WithdrawFailureFragmentBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null and is set once in the constructor; none of them is replaced
   * later.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final ConstraintLayout bodyConstraint;

  @NonNull
  public final ImageView cancelIcon;

  /**
   * cellphone, failureId, pinNumber and supplyId are four separate EditTexts. Nothing here links
   * or validates them, and callers read each one directly.
   */
  @NonNull
  public final EditText cellphone;

  @NonNull
  public final ImageView deddieLogo;

  @NonNull
  public final EditText failureId;

  @NonNull
  public final TextView failureIdValidation;

  @NonNull
  public final Button issueWithdrawBtn;

  @NonNull
  public final TextView phoneVerificationText;

  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final EditText pinNumber;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton searchSupplyId;

  @NonNull
  public final Button sendOtpBtn;

  @NonNull
  public final LinearLayout separatorContainer;

  @NonNull
  public final TextView spaceScrollUnderneath;

  /**
   * successfulOtp and failureIdValidation are plain TextViews. Any text or visibility they show is
   * set by code outside this binding.
   */
  @NonNull
  public final TextView successfulOtp;

  @NonNull
  public final EditText supplyId;

  @NonNull
  public final LinearLayout supplyIdLayout;

  @NonNull
  public final TextView termsUseText;

  @NonNull
  public final ConstraintLayout titleConstraint;

  @NonNull
  public final TextView whiteSpace;

  @NonNull
  public final TextView withdrawFailureTitle;

  /**
   * Argument order must match the order in which WithdrawFailureFragmentBindingImpl casts its
   * bindings entries. Because four EditTexts, two Buttons and several TextViews share types, a
   * swap compiles but wires the wrong view; cellphone must stay fourth and failureId sixth.
   */
  protected WithdrawFailureFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar ProgressBar, ConstraintLayout bodyConstraint,
      ImageView cancelIcon, EditText cellphone, ImageView deddieLogo, EditText failureId,
      TextView failureIdValidation, Button issueWithdrawBtn, TextView phoneVerificationText,
      LinearLayout pinLayout, EditText pinNumber, ScrollView scrollView,
      ImageButton searchSupplyId, Button sendOtpBtn, LinearLayout separatorContainer,
      TextView spaceScrollUnderneath, TextView successfulOtp, EditText supplyId,
      LinearLayout supplyIdLayout, TextView termsUseText, ConstraintLayout titleConstraint,
      TextView whiteSpace, TextView withdrawFailureTitle) {
    // The superclass constructor must run before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ProgressBar = ProgressBar;
    this.bodyConstraint = bodyConstraint;
    this.cancelIcon = cancelIcon;
    this.cellphone = cellphone;
    this.deddieLogo = deddieLogo;
    this.failureId = failureId;
    this.failureIdValidation = failureIdValidation;
    this.issueWithdrawBtn = issueWithdrawBtn;
    this.phoneVerificationText = phoneVerificationText;
    this.pinLayout = pinLayout;
    this.pinNumber = pinNumber;
    this.scrollView = scrollView;
    this.searchSupplyId = searchSupplyId;
    this.sendOtpBtn = sendOtpBtn;
    this.separatorContainer = separatorContainer;
    this.spaceScrollUnderneath = spaceScrollUnderneath;
    this.successfulOtp = successfulOtp;
    this.supplyId = supplyId;
    this.supplyIdLayout = supplyIdLayout;
    this.termsUseText = termsUseText;
    this.titleConstraint = titleConstraint;
    this.whiteSpace = whiteSpace;
    this.withdrawFailureTitle = withdrawFailureTitle;
  }

  @NonNull
  public static WithdrawFailureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which is null when none has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawFailureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; the inflated view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<WithdrawFailureFragmentBinding>inflateInternal(inflater, R.layout.withdraw_failure_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WithdrawFailureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach binding.getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WithdrawFailureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated tree is returned detached and without parent
    // layout params.
    return ViewDataBinding.<WithdrawFailureFragmentBinding>inflateInternal(inflater, R.layout.withdraw_failure_fragment, null, false, component);
  }

  /**
   * Expects a view that is already the root of a withdraw_failure_fragment tree; nothing is
   * inflated.
   */
  public static WithdrawFailureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WithdrawFailureFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the library's general ViewDataBinding result to this class.
    return (WithdrawFailureFragmentBinding)bind(component, view, R.layout.withdraw_failure_fragment);
  }
}
