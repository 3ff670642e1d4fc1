/*
 * Turns the inflated step four form layout into typed view references without binding any data to
 * them. A static table gives each view that has an id a fixed slot, the public constructor has the
 * data binding library walk the view tree into an array of that size, and the private constructor
 * hands the slots to the superclass and keeps the root. One dirty-flag word, read and written
 * under the object's lock, marks a rebind as pending: construction sets it and executeBindings
 * clears it.
 */
package gr.torleto.powercut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.torleto.powercut.R;

public class StepFourFragmentBindingImpl extends StepFourFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 1 through 24 with no gaps, and slot 0 is left for the root LinearLayout,
        // so the array needs 24 + 1 = 25 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleConstraint, 1);
        sViewsWithIds.put(R.id.thunderIcon, 2);
        sViewsWithIds.put(R.id.faultDetailsTitle, 3);
        sViewsWithIds.put(R.id.separatorContainer, 4);
        sViewsWithIds.put(R.id.space_scroll_underneath, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.bodyConstraint, 7);
        sViewsWithIds.put(R.id.ProgressBar, 8);
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.surname, 10);
        sViewsWithIds.put(R.id.cellphone, 11);
        sViewsWithIds.put(R.id.email, 12);
        sViewsWithIds.put(R.id.phone_verification_text, 13);
        sViewsWithIds.put(R.id.pin_layout, 14);
        sViewsWithIds.put(R.id.sendOtpBtn, 15);
        sViewsWithIds.put(R.id.pin_number, 16);
        sViewsWithIds.put(R.id.successfulOtp, 17);
        sViewsWithIds.put(R.id.claim_agreement_layout, 18);
        sViewsWithIds.put(R.id.claim_agreement_text, 19);
        sViewsWithIds.put(R.id.claim_agreement_switch, 20);
        sViewsWithIds.put(R.id.terms_use_text, 21);
        sViewsWithIds.put(R.id.issueFailureBtn, 22);
        sViewsWithIds.put(R.id.deddieLogo, 23);
        sViewsWithIds.put(R.id.whiteSpace, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StepFourFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns that 25-entry array, with the root at index 0 and each view listed
        // in sViewsWithIds at its mapped index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private StepFourFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange can answer
        // false every time. Each argument is picked by slot: R.id.ProgressBar maps to 8, so
        // bindings[8] is cast to ProgressBar. An index that disagrees with the table passes the
        // wrong view or throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Switch) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[22]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[24]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the rebind it requests happens with every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending, so hasPendingBindings stays true from here
                // until executeBindings resets the word to 0.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
