package androidx.databinding;

/**
 * The component that the *BindingImpl classes take. The app's layouts use no binding adapters,
 * so it declares no getters.
 */
public interface DataBindingComponent {
}
