/*
 * Binds one message box list row: a LinearLayout root holding title, content and receive-date
 * texts. A message passed to setMessage, or to setVariable with id 1, sets a dirty bit and
 * requests a rebind. executeBindings then copies the message's title and content into their two
 * TextViews. The receive-date view is only located by id and is never written here. The setter,
 * invalidateAll and executeBindings share mDirtyFlags under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.messageboxhandler.GetMessageBoxList;

public class ItemMsgBoxListBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the receive-date view is found by id, at slot 3; title and content are found through
     * their layout tags at slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.receive_dt_text, 3);
    }
    // views
    public final TextView contentText;
    private final LinearLayout rootLayout;
    public final TextView receiveDtText;
    public final TextView titleText;
    // variables
    private GetMessageBoxList.Message message;

    /**
     * Bit 0 means the message changed, and bit 1 is the full rebind set by invalidateAll(). The starting value
     * -1 sets both.
     */
    private long mDirtyFlags = -1;

    public ItemMsgBoxListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, title at 1, content at 2 and receive date at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.receiveDtText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[1];
        // Slots 0 to 2 carried layout tags, which are cleared once their views are mapped.
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 alone, which the 0x3 mask in executeBindings treats the same as a message
            // change.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1 :
                setMessage((GetMessageBoxList.Message) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 0 so that the next executeBindings() reads title and content again.
     */
    public void setMessage(GetMessageBoxList.Message message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Property listeners are told about id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public GetMessageBoxList.Message getMessage() {
        return message;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _localFieldObj_, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Both stay null when message is null, so the texts are cleared rather than left showing
        // an earlier message.
        String messageTitle = null;
        String messageContent = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once into a local, so the whole pass uses one message even if setMessage
        // runs at the same time.
        GetMessageBoxList.Message message = this.message;

        // Mask 0x3 covers both bits. After setMessage the flags are 1 and 1 & 3 = 1; the starting
        // value -1 gives 3. Either way the message is read.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message != null) {
                    // read message.title
                    messageTitle = message.title;
                    // read message.content
                    messageContent = message.content;
                }
        }
        // Same mask, so the texts are written exactly when the message was read; with flags of 0
        // the views are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setText(messageTitle);
            this.contentText.setText(messageContent);
        }
    }
    public static ItemMsgBoxListBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBoxListBinding inflate(LayoutInflater
            inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ItemMsgBoxListBinding)android.databinding.DataBindingUtil
        .inflate(inflater, R.layout.item_msg_box_list, root, attachToRoot, bindingComponent);
}
    public static ItemMsgBoxListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBoxListBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Parentless inflate routed through bind(), which checks the layout tag.
        return bind(inflater.inflate(R.layout.item_msg_box_list, null, false), bindingComponent);
    }
    public static ItemMsgBoxListBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemMsgBoxListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag, null included, throws a RuntimeException before the binding
        // is built.
        if (!"layout/item_msg_box_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMsgBoxListBinding(bindingComponent, view);
    }
}
