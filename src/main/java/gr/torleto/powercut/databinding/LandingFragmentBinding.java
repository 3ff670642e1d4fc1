/*
 * Exposes five views of landing_fragment as public final fields for the fragment's code, each set
 * once in the constructor. LandingFragmentBindingImpl supplies them from the array it maps from
 * the layout.
 */
package gr.torleto.powercut.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * This is the typed view holder for landing_fragment, and each field is a view from the layout
 * with an id.
 */
public abstract class LandingFragmentBinding extends ViewDataBinding {

    public final ProgressBar ProgressBar;
    public final ImageView infoIcon;
    public final Button reportFailureBtn;
    public final TextView termsUseText;
    public final Button withdrawFailureBtn;

    /**
     * The parameters follow the alphabetical order of the field names, so the subclass passes its
     * slots in the order 2, 1, 3, 5, 4.
     */
    protected LandingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar ProgressBar, ImageView infoIcon, Button reportFailureBtn
        , TextView termsUseText, Button withdrawFailureBtn
        ) {
        super( _bindingComponent, _root, _localFieldCount);
        this.ProgressBar = ProgressBar;
        this.infoIcon = infoIcon;
        this.reportFailureBtn = reportFailureBtn;
        this.termsUseText = termsUseText;
        this.withdrawFailureBtn = withdrawFailureBtn;
    }
}
