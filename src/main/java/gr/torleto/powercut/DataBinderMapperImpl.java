/*
 * Turns a layout resource id and the tag on that layout's root view into the matching binding
 * object, and turns a root tag back into its layout id, for seven layouts. getDataBinder first
 * maps the resource id to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, which the
 * static block fills once. It then checks the tag against the one string that layout must carry
 * before it builds the layout's *BindingImpl. getLayoutId is the reverse table, so a tag added to
 * one switch has to be added to the other with the same spelling.
 */
package gr.torleto.powercut;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import gr.torleto.powercut.databinding.ActivityMainBindingImpl;
import gr.torleto.powercut.databinding.LandingFragmentBindingImpl;
import gr.torleto.powercut.databinding.StepFourFragmentBindingImpl;
import gr.torleto.powercut.databinding.StepOneFragmentBindingImpl;
import gr.torleto.powercut.databinding.StepThreeFragmentBindingImpl;
import gr.torleto.powercut.databinding.StepTwoFragmentBindingImpl;
import gr.torleto.powercut.databinding.WithdrawFailureFragmentBindingImpl;

/**
 * Maps each binding layout to its *BindingImpl. The root view of a binding layout carries the tag
 * layout/<layout name>_0, and a view with another tag is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
     * kept to mean the id is not one of these layouts.
     */
    private static final int LAYOUT_ACTIVITYMAIN = 1;
    private static final int LAYOUT_LANDINGFRAGMENT = 2;
    private static final int LAYOUT_STEPONEFRAGMENT = 3;
    private static final int LAYOUT_STEPTWOFRAGMENT = 4;
    private static final int LAYOUT_STEPTHREEFRAGMENT = 5;
    private static final int LAYOUT_STEPFOURFRAGMENT = 6;
    private static final int LAYOUT_WITHDRAWFAILUREFRAGMENT = 7;

    /**
     * Seven is the initial capacity for the seven entries below; the array still grows if more are
     * put.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.landing_fragment, LAYOUT_LANDINGFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.step_one_fragment, LAYOUT_STEPONEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.step_two_fragment, LAYOUT_STEPTWOFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.step_three_fragment, LAYOUT_STEPTHREEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.step_four_fragment, LAYOUT_STEPFOURFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.withdraw_failure_fragment, LAYOUT_WITHDRAWFAILUREFRAGMENT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.step_two_fragment gives 4 and goes to that case, while any other
        // id gives 0 and falls through to return null without touching the view.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // A known layout whose root has no tag is an error, not a miss: it throws instead of
            // returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYMAIN: {
                    // equals is called on the constant, so a tag that is not this exact String,
                    // including the tag of another of these layouts, reaches the throw below with
                    // the received value in its message.
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_LANDINGFRAGMENT: {
                    if ("layout/landing_fragment_0".equals(tag)) {
                        return new LandingFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for landing_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_STEPONEFRAGMENT: {
                    if ("layout/step_one_fragment_0".equals(tag)) {
                        return new StepOneFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for step_one_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_STEPTWOFRAGMENT: {
                    if ("layout/step_two_fragment_0".equals(tag)) {
                        return new StepTwoFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for step_two_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_STEPTHREEFRAGMENT: {
                    if ("layout/step_three_fragment_0".equals(tag)) {
                        return new StepThreeFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for step_three_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_STEPFOURFRAGMENT: {
                    if ("layout/step_four_fragment_0".equals(tag)) {
                        return new StepFourFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for step_four_fragment is invalid. Received: " + tag);
                }
                case LAYOUT_WITHDRAWFAILUREFRAGMENT: {
                    if ("layout/withdraw_failure_fragment_0".equals(tag)) {
                        return new WithdrawFailureFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for withdraw_failure_fragment is invalid. Received: " + tag);
                }
            }
        }
        // null means this mapper has no binding for the id.
        return null;
    }

    /**
     * No binding layout has a merge root, so there is never more than one root view to bind.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // In Java a switch on a null String throws NullPointerException, so null is turned into 0
        // first.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/landing_fragment_0": return R.layout.landing_fragment;
            case "layout/step_one_fragment_0": return R.layout.step_one_fragment;
            case "layout/step_two_fragment_0": return R.layout.step_two_fragment;
            case "layout/step_three_fragment_0": return R.layout.step_three_fragment;
            case "layout/step_four_fragment_0": return R.layout.step_four_fragment;
            case "layout/withdraw_failure_fragment_0": return R.layout.withdraw_failure_fragment;
            // 0 is the same no-layout answer that the lookup gives for an unknown id.
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here, _all; every other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
