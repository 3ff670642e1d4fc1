/*
 * Wires the step one layout's views into StepOneFragmentBinding's fields and holds no data
 * bindings. The id table sets each view's slot, mapBindings fills an array from the view tree, and
 * the private constructor passes the slots on. The dirty-flag word only records whether the rebind
 * requested at construction has run.
 */
package gr.torleto.powercut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.torleto.powercut.R;

public class StepOneFragmentBindingImpl extends StepOneFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Twelve ids fill slots 1 to 12 and slot 0 is the root, hence the 13 passed to mapBindings
        // below.
        sViewsWithIds.put(R.id.titleConstraint, 1);
        sViewsWithIds.put(R.id.locationIcon, 2);
        sViewsWithIds.put(R.id.chooseDistrictTitle, 3);
        sViewsWithIds.put(R.id.separatorContainer, 4);
        sViewsWithIds.put(R.id.districtsTextView, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.bodyConstraint, 7);
        sViewsWithIds.put(R.id.ProgressBar, 8);
        sViewsWithIds.put(R.id.generalOutages, 9);
        sViewsWithIds.put(R.id.knownOutages, 10);
        sViewsWithIds.put(R.id.pgOneNextBtn, 11);
        sViewsWithIds.put(R.id.deddieLogo, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StepOneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private StepOneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: knownOutages comes
        // seventh as bindings[10], matching R.id.knownOutages mapping to 10 in the table.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TableLayout) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones start value to a single bit. requestRebind sits outside the
                // lock, so scheduling never runs while the lock is held.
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
        // There are no variable fields to set, so every id is reported as handled.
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
            // Zeroing the flags is all a rebind does here, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
