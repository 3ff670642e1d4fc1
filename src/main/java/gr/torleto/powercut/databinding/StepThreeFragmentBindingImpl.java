/*
 * Fills StepThreeFragmentBinding's 27 view fields from the inflated step three layout and binds no
 * data to them. The static id table decides each view's slot in the array that mapBindings builds,
 * and the private constructor routes those slots into the superclass in its parameter order.
 * Afterwards only the dirty-flag word changes: it is set to 0x1 when a rebind is requested and
 * cleared to 0 when executeBindings runs.
 */
package gr.torleto.powercut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.torleto.powercut.R;

public class StepThreeFragmentBindingImpl extends StepThreeFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 to 27 with none skipped, and slot 0 holds the root, so 27 + 1 = 28 is
        // the size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleConstraint, 1);
        sViewsWithIds.put(R.id.thunderIcon, 2);
        sViewsWithIds.put(R.id.faultDetailsTitle, 3);
        sViewsWithIds.put(R.id.separatorContainer, 4);
        sViewsWithIds.put(R.id.space_scroll_underneath, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.bodyConstraint, 7);
        sViewsWithIds.put(R.id.image_buttons, 8);
        sViewsWithIds.put(R.id.image_buttons_constraint, 9);
        sViewsWithIds.put(R.id.many_appliances_btn, 10);
        sViewsWithIds.put(R.id.danger_btn, 11);
        sViewsWithIds.put(R.id.comments, 12);
        sViewsWithIds.put(R.id.time_occurred, 13);
        sViewsWithIds.put(R.id.consumption_type, 14);
        sViewsWithIds.put(R.id.low_high_voltage_label, 15);
        sViewsWithIds.put(R.id.voltageRadio, 16);
        sViewsWithIds.put(R.id.low_voltage_btn, 17);
        sViewsWithIds.put(R.id.high_voltage_btn, 18);
        sViewsWithIds.put(R.id.do_not_know_btn, 19);
        sViewsWithIds.put(R.id.partial_failure_label, 20);
        sViewsWithIds.put(R.id.partialPowerRadio, 21);
        sViewsWithIds.put(R.id.yes_power_btn, 22);
        sViewsWithIds.put(R.id.no_power_btn, 23);
        sViewsWithIds.put(R.id.do_not_know_btn2, 24);
        sViewsWithIds.put(R.id.pgThreeNextBtn, 25);
        sViewsWithIds.put(R.id.deddieLogo, 26);
        sViewsWithIds.put(R.id.whiteSpace, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StepThreeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An id absent from the inflated tree leaves its slot null, and that null passes through
        // the casts into the matching field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private StepThreeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are consumed out of order to match the superclass parameters. For example, the
        // seventh argument, doNotKnowBtn2, is bindings[24] because R.id.do_not_know_btn2 maps to
        // 24. Editing either the table or this list alone misroutes views, and a mix-up between
        // two RadioButtons would not even fail the cast.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.Button) bindings[10]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.Button) bindings[25]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RadioButton) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root LinearLayout is kept only in mboundView0, and its tag is cleared once mapping
        // is finished.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the requested rebind finds the binding fully built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by the same lock as hasPendingBindings and executeBindings, so a reader
                // never sees a half-written update to the 64-bit field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This class stores no variables, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated or written to views; the rebind consists only of clearing the
            // flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
