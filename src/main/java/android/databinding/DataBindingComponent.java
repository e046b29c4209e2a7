package android.databinding;

/**
 * The component handed to every binding. The app declares no instance binding adapters, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
