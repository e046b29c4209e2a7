/*
 * Holds four int resource id constants in a nested holder class. Its dataBinding value is the same
 * as BindingResourceIds.BindingIdHolder.dataBinding.
 */
package app.databinding.listeners;

public final class ListenerResourceIds {
    public static final class ListenerIdHolder {
        public static final int dataBinding = 2131689476;
        public static final int onAttachStateChangeListener = 2131689479;
        public static final int onDateChanged = 2131689480;
        public static final int textWatcher = 2131689484;
    }
}
