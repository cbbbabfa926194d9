package androidx.databinding;

/**
 * The binding component of the app's data-binding layouts. No layout declares an instance binding
 * adapter, so the interface has no getters and the default component stays null.
 */
public interface DataBindingComponent {
}
