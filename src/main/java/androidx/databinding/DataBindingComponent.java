package androidx.databinding;

/**
 * The binding component type the data binding runtime refers to (normally made by the build).
 * The app's layouts use no instance binding adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
