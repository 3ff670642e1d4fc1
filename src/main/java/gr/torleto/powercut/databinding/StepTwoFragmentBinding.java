/*
 * Holds typed references to the views of the step_two_fragment layout, plus static factories that
 * either inflate that layout or attach to a view already inflated from it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.step_two_fragment. The
 * views then reach the final fields through the protected constructor, which
 * StepTwoFragmentBindingImpl calls. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import gr.torleto.powercut.R;

/**
 * Abstract, so instances come only from the factories below, which produce a subclass that
 * supplies the views found in the inflated tree.
 */
public abstract class StepTwoFragmentBinding extends ViewDataBinding {
  /**
   * Every field is final and non-null, and is assigned once in the constructor from the view the
   * subclass found for the matching layout id.
   */
  @NonNull
  public final ProgressBar ProgressBar;

  @NonNull
  public final ConstraintLayout bodyConstraint;

  @NonNull
  public final ImageView deddieLogo;

  @NonNull
  public final Button pgTwoNextBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton searchSupplyId;

  @NonNull
  public final LinearLayout separatorContainer;

  @NonNull
  public final TextView spaceScrollUnderneath;

  @NonNull
  public final ImageView supplyIcon;

  /**
   * Callers read the typed text straight from this EditText; this binding neither copies it into a
   * variable nor observes it.
   */
  @NonNull
  public final EditText supplyId;

  @NonNull
  public final LinearLayout supplyIdLayout;

  @NonNull
  public final TextView supplyIdValidation;

  @NonNull
  public final TextView supplyNumberTitle;

  @NonNull
  public final TextView supplyUserLabel;

  @NonNull
  public final ConstraintLayout titleConstraint;

  @NonNull
  public final Switch userOfSupplySwitchButton;

  /**
   * Parameter order must match the order in which StepTwoFragmentBindingImpl casts its bindings
   * entries. Swapping two of the same type, such as the two ConstraintLayouts or the two
   * LinearLayouts, still compiles but puts the wrong view in each field. _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected StepTwoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar ProgressBar, ConstraintLayout bodyConstraint, ImageView deddieLogo,
      Button pgTwoNextBtn, ScrollView scrollView, ImageButton searchSupplyId,
      LinearLayout separatorContainer, TextView spaceScrollUnderneath, ImageView supplyIcon,
      EditText supplyId, LinearLayout supplyIdLayout, TextView supplyIdValidation,
      TextView supplyNumberTitle, TextView supplyUserLabel, ConstraintLayout titleConstraint,
      Switch userOfSupplySwitchButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ProgressBar = ProgressBar;
    this.bodyConstraint = bodyConstraint;
    this.deddieLogo = deddieLogo;
    this.pgTwoNextBtn = pgTwoNextBtn;
    this.scrollView = scrollView;
    this.searchSupplyId = searchSupplyId;
    this.separatorContainer = separatorContainer;
    this.spaceScrollUnderneath = spaceScrollUnderneath;
    this.supplyIcon = supplyIcon;
    this.supplyId = supplyId;
    this.supplyIdLayout = supplyIdLayout;
    this.supplyIdValidation = supplyIdValidation;
    this.supplyNumberTitle = supplyNumberTitle;
    this.supplyUserLabel = supplyUserLabel;
    this.titleConstraint = titleConstraint;
    this.userOfSupplySwitchButton = userOfSupplySwitchButton;
  }

  @NonNull
  public static StepTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was set through DataBindingUtil; when none was set this is null and
    // the binding works without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it; with true it is added as a child.
    return ViewDataBinding.<StepTwoFragmentBinding>inflateInternal(inflater, R.layout.step_two_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static StepTwoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the new view has no parent layout
    // params until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StepTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated tree is returned detached; the caller must place
    // binding.getRoot() into a container itself.
    return ViewDataBinding.<StepTwoFragmentBinding>inflateInternal(inflater, R.layout.step_two_fragment, null, false, component);
  }

  /**
   * No inflation happens here: the view must already be the root of a step_two_fragment tree.
   */
  public static StepTwoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepTwoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns the general ViewDataBinding type, so the result is cast down to
    // this class.
    return (StepTwoFragmentBinding)bind(component, view, R.layout.step_two_fragment);
  }
}
