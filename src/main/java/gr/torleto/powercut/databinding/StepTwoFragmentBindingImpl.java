/*
 * Concrete binding for step_two_fragment. At construction it walks the inflated tree once,
 * collecting every view whose id appears in sViewsWithIds into a 17-slot array, then hands those
 * views to the parent constructor in its parameter order. Slot 0, the root LinearLayout, is kept
 * in a private field. No variables or observable fields are bound, so mDirtyFlags is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package gr.torleto.powercut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import gr.torleto.powercut.R;

public class StepTwoFragmentBindingImpl extends StepTwoFragmentBinding {

    /**
     * Null, so mapBindings fills slots from sViewsWithIds alone, with no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 1 to 16 are used and slot 0
        // holds the root, so the array built in the constructor needs 17 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleConstraint, 1);
        sViewsWithIds.put(R.id.supplyIcon, 2);
        sViewsWithIds.put(R.id.supplyNumberTitle, 3);
        sViewsWithIds.put(R.id.separatorContainer, 4);
        sViewsWithIds.put(R.id.supplyIdLayout, 5);
        sViewsWithIds.put(R.id.supplyId, 6);
        sViewsWithIds.put(R.id.searchSupplyId, 7);
        // Snake-case ids still land in camel-case fields because only the slot number links them:
        // slot 8 feeds spaceScrollUnderneath.
        sViewsWithIds.put(R.id.space_scroll_underneath, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.bodyConstraint, 10);
        sViewsWithIds.put(R.id.ProgressBar, 11);
        sViewsWithIds.put(R.id.supply_id_validation, 12);
        sViewsWithIds.put(R.id.supply_user_label, 13);
        sViewsWithIds.put(R.id.user_of_supply_switch_button, 14);
        sViewsWithIds.put(R.id.pgTwoNextBtn, 15);
        sViewsWithIds.put(R.id.deddieLogo, 16);
    }
    /**
     * Root view taken from slot 0; the parent class declares no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StepTwoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one more than the highest slot, 16, so every mapped view has a place in the array
        // that mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StepTwoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields are observed. Each cast picks a slot by its sViewsWithIds number, in the
        // parent's parameter order: bindings[11] is the ProgressBar, bindings[10] bodyConstraint
        // and bindings[1] titleConstraint.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Switch) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root so it can
        // be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so that the pass it schedules sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and any non-zero value counts as pending. The field starts
                // with all bits set, so a pass is pending from creation.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass rather than running it here, so hasPendingBindings
        // stays true until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that guards the writes, because a plain long may be written
            // in two halves across threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only clears the dirty state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
