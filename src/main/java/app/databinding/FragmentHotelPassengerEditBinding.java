/*
 * Binds fragment_hotel_passenger_edit, a form rooted in a ScrollView with a tips text, two
 * CleanableEditText fields, an info image, a phone-number row and a submit button. After the
 * root's marker tag is checked, the root and the six views found by id are exposed as public
 * fields. No data is bound, so the dirty mask only records that a pass is due. invalidateAll sets
 * the mask, hasPendingBindings reads it and executeBindings clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.main.login.CleanableEditText;

public class FragmentHotelPassengerEditBinding extends ViewDataBinding {

@SuppressWarnings("UnusedDeclaration")
private static final ViewDataBinding.IncludedLayouts includes;
@SuppressWarnings("UnusedDeclaration")
private static final SparseIntArray viewsWithIds;
static {
    // The form has no included layouts.
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Slots 1 to 6 are filled from these ids in order; the ScrollView root is slot 0, found by its
    // tag.
    viewsWithIds.put(R.id.passenger_tips_text, 1);
    viewsWithIds.put(R.id.name_edit, 2);
    viewsWithIds.put(R.id.name_info_image, 3);
    viewsWithIds.put(R.id.phone_number_layout, 4);
    viewsWithIds.put(R.id.phone_number_edit, 5);
    viewsWithIds.put(R.id.submit_button, 6);
}
// views
@NonNull
public final CleanableEditText nameEdit;
@NonNull
public final ImageView nameInfoImage;
@NonNull
public final TextView passengerTipsText;
@NonNull
public final CleanableEditText phoneNumberEdit;
@NonNull
public final LinearLayout phoneNumberLayout;
@NonNull
public final ScrollView rootScrollView;
@NonNull
public final Button submitButton;
// dirty flags, -1 until the first invalidateAll
private long mDirtyFlags = -1L;

    public FragmentHotelPassengerEditBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are tracked, so no local slots are reserved.
        super(bindingComponent, root, 0);
    // Seven slots: the root at index 0 and the six id-mapped views; the casts below must match
    // these indices.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
    this.nameEdit = (CleanableEditText) bindings[2];
    this.nameInfoImage = (ImageView) bindings[3];
    // passengerTipsText is in slot 1 even though it is assigned after other fields; the index, not
    // the order of the assignments, decides which view each field gets.
    this.passengerTipsText = (TextView) bindings[1];
    this.phoneNumberEdit = (CleanableEditText) bindings[5];
    this.phoneNumberLayout = (LinearLayout) bindings[4];
    this.rootScrollView = (ScrollView) bindings[0];
    // The ScrollView's marker tag is cleared once matched, so calling bind directly on it again
    // would throw.
    this.rootScrollView.setTag(null);
    this.submitButton = (Button) bindings[6];
    setRootTag(root);
    // Leaves the binding dirty with a rebind scheduled.
    invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit represents the whole form.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no child binding, only the local mask can make this true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed; any change is declined and requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and zeroed together under the lock, so a flag set during a pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentHotelPassengerEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelPassengerEditBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.fragment_hotel_passenger_edit, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentHotelPassengerEditBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelPassengerEditBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, applies attachToRoot and selects the binding class.
        return android.databinding.DataBindingUtil.<FragmentHotelPassengerEditBinding>inflate(inflater, R.layout.fragment_hotel_passenger_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHotelPassengerEditBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHotelPassengerEditBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry this layout's exact marker tag; a null or different tag throws with
        // the tag in the message.
        if (!"layout/fragment_hotel_passenger_edit_0".equals(view.getTag())) {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHotelPassengerEditBinding(bindingComponent, view);
    }
}
