/*
 * Holds one int resource id constant, dataBinding, inside a nested holder class.
 */
package app.databinding.ids;

public final class BindingResourceIds {
    public static final class BindingIdHolder {
        public static final int dataBinding = 2131689476;
    }
}
