package gr.torleto.powercut.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * This is the typed view holder for activity_main; MainActivity takes its toolbar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * This is filled from the view with id toolbar and is final, so it stays fixed for the life of
     * the binding.
     */
    public final Toolbar toolbar;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        ) {
        super( _bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
}
