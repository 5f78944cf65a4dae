package androidx.databinding;

/**
 * The app's data binding component, as the data binding build generates it: the app declares no
 * instance binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
