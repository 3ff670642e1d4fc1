/*
 * Declares the typed view handles for the step_one_fragment layout and the static entry points
 * that create them. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, and each bind overload ends in ViewDataBinding.bind with the same id. A concrete subclass
 * such as StepOneFragmentBindingImpl fills the final fields through the protected constructor.
 */
package gr.torleto.powercut.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class StepOneFragmentBinding extends ViewDataBinding {

    /**
     * Named the same as its type. Where only a type can appear, Java still reads ProgressBar as
     * the widget class, but in an expression inside this class the name means the field.
     */
    public final ProgressBar ProgressBar;
    public final ConstraintLayout bodyConstraint;
    public final TextView chooseDistrictTitle;
    public final ImageView deddieLogo;
    public final AutoCompleteTextView districtsTextView;
    public final TextView generalOutages;
    public final ImageView locationIcon;
    public final Button pgOneNextBtn;
    public final ScrollView scrollView;
    public final LinearLayout separatorContainer;
    public final ConstraintLayout titleConstraint;
    /**
     * Declared last, but the constructor takes it between generalOutages and locationIcon, so
     * callers must follow the parameter order and not the field order.
     */
    public final TableLayout knownOutages;

    protected StepOneFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar ProgressBar, ConstraintLayout bodyConstraint, TextView chooseDistrictTitle
        , ImageView deddieLogo, AutoCompleteTextView districtsTextView, TextView generalOutages,
                                     TableLayout knownOutages, ImageView locationIcon
        , Button pgOneNextBtn, ScrollView scrollView, LinearLayout separatorContainer
        , ConstraintLayout titleConstraint
        ) {
        // StepOneFragmentBindingImpl passes 0 as the local field count because it observes no
        // fields.
        super( _bindingComponent, _root, _localFieldCount);
        this.ProgressBar = ProgressBar;
        this.bodyConstraint = bodyConstraint;
        this.chooseDistrictTitle = chooseDistrictTitle;
        this.deddieLogo = deddieLogo;
        this.districtsTextView = districtsTextView;
        this.generalOutages = generalOutages;
        this.knownOutages = knownOutages;
        this.locationIcon = locationIcon;
        this.pgOneNextBtn = pgOneNextBtn;
        this.scrollView = scrollView;
        this.separatorContainer = separatorContainer;
        this.titleConstraint = titleConstraint;
    }

    @NonNull
    public static StepOneFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's process-wide default component, then delegates to the
        // four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StepOneFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates step_one_fragment, attaching it to root when attachToRoot is
        // true, and returns the binding for it. The cast throws ClassCastException if that layout
        // maps to some other binding class.
        return (StepOneFragmentBinding)ViewDataBinding.inflateInternal(inflater, gr.torleto.powercut.R.layout.step_one_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StepOneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StepOneFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the layout is inflated detached, so the caller
        // must add the returned root view to a container itself.
        return (StepOneFragmentBinding)ViewDataBinding.inflateInternal(inflater, gr.torleto.powercut.R.layout.step_one_fragment, null, false, bindingComponent);
    }
    public static StepOneFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StepOneFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a step_one_fragment layout, since the layout id passed here
        // picks which binding is built.
        return (StepOneFragmentBinding)bind(bindingComponent, view, gr.torleto.powercut.R.layout.step_one_fragment);
    }
}
