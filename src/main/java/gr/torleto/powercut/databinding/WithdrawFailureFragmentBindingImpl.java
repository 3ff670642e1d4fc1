/*
 * Concrete binding for withdraw_failure_fragment. The constructor maps the inflated tree once into
 * a 24-slot array, using the id-to-slot table built in the static block. It then passes slots 1 to
 * 23 to the parent constructor and keeps slot 0, the root LinearLayout, for itself. The layout
 * binds no expressions, so the only state is mDirtyFlags: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is non-zero.
 */
package gr.torleto.powercut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import gr.torleto.powercut.R;

public class WithdrawFailureFragmentBindingImpl extends WithdrawFailureFragmentBinding {

    /**
     * Null, so no included layouts take part in mapping and sViewsWithIds alone decides which
     * views are captured.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 23 to layout ids and leaves slot 0 for the root. Adding an id here
        // also means enlarging the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleConstraint, 1);
        sViewsWithIds.put(R.id.cancelIcon, 2);
        sViewsWithIds.put(R.id.withdrawFailureTitle, 3);
        sViewsWithIds.put(R.id.separatorContainer, 4);
        sViewsWithIds.put(R.id.space_scroll_underneath, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.bodyConstraint, 7);
        sViewsWithIds.put(R.id.ProgressBar, 8);
        // failure_id goes to slot 9, which the constructor casts to EditText and passes as
        // failureId; the id spelling differs from the field name, but only the slot links them.
        sViewsWithIds.put(R.id.failure_id, 9);
        sViewsWithIds.put(R.id.supplyIdLayout, 10);
        sViewsWithIds.put(R.id.supplyId, 11);
        sViewsWithIds.put(R.id.searchSupplyId, 12);
        sViewsWithIds.put(R.id.failure_id_validation, 13);
        sViewsWithIds.put(R.id.cellphone, 14);
        sViewsWithIds.put(R.id.phone_verification_text, 15);
        sViewsWithIds.put(R.id.pin_layout, 16);
        // sendOtpBtn (slot 17) and issueWithdrawBtn (slot 21) are both Buttons, so mixing up their
        // slots would still compile.
        sViewsWithIds.put(R.id.sendOtpBtn, 17);
        sViewsWithIds.put(R.id.pin_number, 18);
        sViewsWithIds.put(R.id.successfulOtp, 19);
        sViewsWithIds.put(R.id.terms_use_text, 20);
        sViewsWithIds.put(R.id.issueWithdrawBtn, 21);
        sViewsWithIds.put(R.id.deddieLogo, 22);
        sViewsWithIds.put(R.id.whiteSpace, 23);
    }
    /**
     * Root LinearLayout from slot 0, held only by this class.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WithdrawFailureFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the highest slot, 23, plus one for the root, so every mapped view fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private WithdrawFailureFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. Casts follow the parent's parameter order, not slot order:
        // bindings[14] becomes cellphone, bindings[9] failureId and bindings[18] pinNumber.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag stores this binding on it, so the binding
        // can be found again from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the scheduled pass runs on a fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set. The field starts with all bits on, so even before this
                // line a pass counts as pending.
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled rather than run here, so pending stays true until
        // executeBindings clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the writers, since a non-volatile long may be observed half-written
            // by another thread.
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
        // No observable fields are registered, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions in this layout, a binding pass only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
