package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; it hands every lookup on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * The constructor is package-private; DataBindingUtil creates this class by name, not through
     * code.
     */
    DataBinderMapperImpl() {
        // This is the only child mapper, so every layout lookup reaches the app's mapper.
        addMapper(new gr.torleto.powercut.DataBinderMapperImpl());
    }
}
