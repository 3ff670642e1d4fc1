/*
 * Binds landing_fragment, which has no variables, so binding only means holding view references.
 * The public constructor maps the root and the five views with ids into a six-slot array. The
 * private one hands five of them to LandingFragmentBinding and clears the root's tag. After that
 * the dirty flag only tracks whether executeBindings has run since invalidateAll.
 */
package gr.torleto.powercut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import gr.torleto.powercut.R;

/**
 * Binding for landing_fragment. It has no variables, so it only holds references to the views.
 */
public class LandingFragmentBindingImpl extends LandingFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 5 go to the views with ids because slot 0 holds the root, so mapBindings is
        // asked for 6 slots.
        sViewsWithIds.put(R.id.infoIcon, 1);
        sViewsWithIds.put(R.id.ProgressBar, 2);
        sViewsWithIds.put(R.id.reportFailureBtn, 3);
        sViewsWithIds.put(R.id.withdrawFailureBtn, 4);
        sViewsWithIds.put(R.id.terms_use_text, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LandingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LandingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's field order, not slot order: ProgressBar
        // sits in slot 2 but comes first. A swap would put a view in the wrong field or throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking the binding dirty here makes hasPendingBindings return true until the first
        // executeBindings clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
