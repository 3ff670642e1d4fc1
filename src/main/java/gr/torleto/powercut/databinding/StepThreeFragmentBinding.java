/*
 * Declares typed handles for the views of the step_three_fragment layout, which include two
 * RadioGroups, six RadioButtons, three EditTexts and three Buttons, plus static inflate and bind
 * entry points. Fields are final and set once by the protected constructor from views a subclass
 * has already mapped. The inflate overloads all reach ViewDataBinding.inflateInternal with the
 * layout id, and the bind overloads reach ViewDataBinding.bind with that same id.
 */
package gr.torleto.powercut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class StepThreeFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout bodyConstraint;
    public final EditText comments;
    public final EditText consumptionType;
    public final Button dangerBtn;
    public final ImageView deddieLogo;
    public final RadioButton doNotKnowBtn;
    public final RadioButton doNotKnowBtn2;
    public final TextView faultDetailsTitle;
    public final RadioButton highVoltageBtn;
    public final LinearLayout imageButtons;
    public final ConstraintLayout imageButtonsConstraint;
    public final TextView lowHighVoltageLabel;
    public final RadioButton lowVoltageBtn;
    public final Button manyAppliancesBtn;
    public final RadioButton noPowerBtn;
    public final TextView partialFailureLabel;
    public final RadioGroup partialPowerRadio;
    public final Button pgThreeNextBtn;
    public final ScrollView scrollView;
    public final LinearLayout separatorContainer;
    public final TextView spaceScrollUnderneath;
    public final ImageView thunderIcon;
    public final EditText timeOccurred;
    public final ConstraintLayout titleConstraint;
    public final RadioGroup voltageRadio;
    public final TextView whiteSpace;
    public final RadioButton yesPowerBtn;

    /**
     * Takes 27 views in alphabetical order of their field names, and a subclass must supply them
     * in exactly this order. Same-typed parameters such as doNotKnowBtn and doNotKnowBtn2 sit side
     * by side, so swapping two still compiles but hands the wrong view to a field.
     */
    protected StepThreeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout bodyConstraint, EditText comments, EditText consumptionType
        , Button dangerBtn, ImageView deddieLogo, RadioButton doNotKnowBtn
        , RadioButton doNotKnowBtn2, TextView faultDetailsTitle, RadioButton highVoltageBtn
        , LinearLayout imageButtons, ConstraintLayout imageButtonsConstraint
        , TextView lowHighVoltageLabel, RadioButton lowVoltageBtn, Button manyAppliancesBtn
        , RadioButton noPowerBtn, TextView partialFailureLabel, RadioGroup partialPowerRadio
        , Button pgThreeNextBtn, ScrollView scrollView, LinearLayout separatorContainer
        , TextView spaceScrollUnderneath, ImageView thunderIcon, EditText timeOccurred
        , ConstraintLayout titleConstraint, RadioGroup voltageRadio, TextView whiteSpace
        , RadioButton yesPowerBtn
        ) {
        // Passes the binding component, root view and local field count to ViewDataBinding. The
        // view fields that follow are final, so they cannot change after this constructor.
        super( _bindingComponent, _root, _localFieldCount);
        this.bodyConstraint = bodyConstraint;
        this.comments = comments;
        this.consumptionType = consumptionType;
        this.dangerBtn = dangerBtn;
        this.deddieLogo = deddieLogo;
        this.doNotKnowBtn = doNotKnowBtn;
        this.doNotKnowBtn2 = doNotKnowBtn2;
        this.faultDetailsTitle = faultDetailsTitle;
        this.highVoltageBtn = highVoltageBtn;
        this.imageButtons = imageButtons;
        this.imageButtonsConstraint = imageButtonsConstraint;
        this.lowHighVoltageLabel = lowHighVoltageLabel;
        this.lowVoltageBtn = lowVoltageBtn;
        this.manyAppliancesBtn = manyAppliancesBtn;
        this.noPowerBtn = noPowerBtn;
        this.partialFailureLabel = partialFailureLabel;
        this.partialPowerRadio = partialPowerRadio;
        this.pgThreeNextBtn = pgThreeNextBtn;
        this.scrollView = scrollView;
        this.separatorContainer = separatorContainer;
        this.spaceScrollUnderneath = spaceScrollUnderneath;
        this.thunderIcon = thunderIcon;
        this.timeOccurred = timeOccurred;
        this.titleConstraint = titleConstraint;
        this.voltageRadio = voltageRadio;
        this.whiteSpace = whiteSpace;
        this.yesPowerBtn = yesPowerBtn;
    }

    @NonNull
    public static StepThreeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StepThreeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates step_three_fragment into root, attaching it only when attachToRoot is true.
        // With a null root the layout has no parent to take layout params from.
        return (StepThreeFragmentBinding)ViewDataBinding.inflateInternal(inflater, gr.torleto.powercut.R.layout.step_three_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StepThreeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the deprecated two-argument form with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StepThreeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Always inflates detached, with no parent and attachToRoot false, so the caller places
        // the returned root view.
        return (StepThreeFragmentBinding)ViewDataBinding.inflateInternal(inflater, gr.torleto.powercut.R.layout.step_three_fragment, null, false, bindingComponent);
    }
    public static StepThreeFragmentBinding bind(@NonNull View view) {
        // Meant for a view already inflated from step_three_fragment, with the default component
        // supplied here.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StepThreeFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for the view. The cast fails with
        // ClassCastException if that id yields a different binding class.
        return (StepThreeFragmentBinding)bind(bindingComponent, view, gr.torleto.powercut.R.layout.step_three_fragment);
    }
}
