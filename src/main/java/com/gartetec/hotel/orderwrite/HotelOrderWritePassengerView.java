/*
 * Builds the guest section of the hotel order form: one name field per booked room plus a contact
 * phone field. setParams must run first, because it reads the room limit, wires the click
 * listeners, creates the name fields for the current room count and fills in the phone. Picking a
 * new room count in the dialog rebuilds the name fields, carries over names already typed and
 * notifies the room-count listener. The guest picker bound by bindPassengerPicker fills the same
 * fields. The hosting screen reads them back through getLinkers, getLinkMobile and isInputValid.
 */
package com.gartetec.hotel.orderwrite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.databinding.HotelOrderWritePassengerBinding;
import app.servicetype.JsonUtils;
import app.util.FormValidator;
import app.util.UiUtils;

import permission.PermissionCallback;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerParams;
import com.gartetec.common.passenger.PassengerSelectParams;
import com.gartetec.common.passenger.pick.PassengerListDialog;
import com.gartetec.common.passenger.pick.PassengerSelectListener;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.track.Tracker;
import com.gartetec.main.login.CleanableEditText;
import com.gartetec.webservice.linkerhandler.Linker;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 酒店下单页-入住人
 */
public class HotelOrderWritePassengerView extends RelativeLayout {
    private HotelOrderWritePassengerBinding binding;
    /**
     * One field per selected room, recreated by setAddPersonView. After setParams its length
     * matches selectRoomCount. Until then it is null, so getLinkers, isInputValid and the picker
     * callback depend on setParams having run.
     */
    private CleanableEditText[] passengerNameEdits;

    /**
     * Kept from setParams; the click listeners read trackPageId, requestCode and roomCountListener
     * from it at click time.
     */
    private HotelOrderWriteParams params;
    /**
     * 可选房间限制
     */
    private int roomLimit = 1;
    /**
     * 选中房间数
     */
    private int selectRoomCount = 1;
    /**
     * Replaced wholesale by the list the guest picker returns; here it is only used to fill the
     * name fields.
     */
    private List<Linker> selectedPassengers = new ArrayList<>();
    /**
     * 切换房间数前已填写的入住人姓名
     */
    @NonNull
    private List<String> linkerNames = new ArrayList<>();

    public int getSelectRoomCount() {
        return selectRoomCount;
    }

    public HotelOrderWritePassengerView(Context context) {
        super(context);
        initView();
    }

    public HotelOrderWritePassengerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotelOrderWritePassengerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * One or more ASCII letters, characters in the CJK range U+4E00 to U+9FA5, middle dots,
     * periods or whitespace. For example, "Li Lei" and "张三" match, while "Tom1" fails because of
     * the digit.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z\u4E00-\u9FA5\u00B7.\\s]+$");

    private void initView() {
        // Inflated with attachToRoot true, so the layout becomes this view's child and the
        // binding's fields are usable right away.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_hotel_order_write_passenger, this, true);
    }

    /**
     * 加载数据
     */
    public void setParams(@NonNull HotelOrderWriteParams params) {
        this.params = params;
        // The room-count text sets the upper bound offered by the room chooser; 1 is passed as the
        // default.
        roomLimit = JsonUtils.parseInt(params.roomCountText, 1);
        binding.chooseRoomLayout. setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoomChooser();
            }
        });

        // 手机号监听点击事件
        binding.phoneNumberEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), params.trackPageId, "shoujihao");
            }
        });

        binding.checkInPersonIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert(getResources().getString(R.string.hotel_order_write_check_person_msg));
            }
        });

        // 从通讯录中获取
        binding.contactsIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), params.trackPageId, "tongxunlu");
                pickContact();
            }
        });

        // Shows the current count, 1 on first setup, before the matching name fields are built.
        binding.roomCountText.setText(getResources().getString(R.string.hotel_order_write_room_count, selectRoomCount));
        // True, so the stored pay-person name can go into the first field on first setup only.
        setAddPersonView(true);
        String payPhone = HotelPreferences.getPayPhone(getContext());
        // Prefers the stored pay phone; when it is empty, the account's phone number from
        // AppPreferences is used instead.
        setPhoneEditText(TextUtils.isEmpty(payPhone) ? AppPreferences.getPhoneNumber(getContext()) : payPhone);
    }

    /**
     * 选择联系人
     */
    private void pickContact() {
        // Once READ_CONTACTS is granted, the phone-contact picker is started through the hosting
        // activity with params.requestCode, so the result goes to that activity. Denial does
        // nothing. Both casts require this view to live in a HotelOrderWriteActivity.
        PermissionCallback permissionCallback = new PermissionCallback() {
            @Override
            public void onGranted(List<String> list) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                ((HotelOrderWriteActivity) getContext()).startActivityForResult(intent, params.requestCode);
            }

            @Override
            public void onDenied(List<String> list) {
            }
        };
        ((HotelOrderWriteActivity) getContext()).requestPermissions(permissionCallback, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Show room chooser.
     */
    private void showRoomChooser() {
        HotelOrderWriteChooseRoomDialog.RoomParams chooseRoomParams = new HotelOrderWriteChooseRoomDialog.RoomParams();
        // The dialog offers counts up to roomLimit, with the current count preselected.
        chooseRoomParams.roomCount = roomLimit;
        chooseRoomParams.selectedRoom = selectRoomCount;
        HotelOrderWriteChooseRoomDialog.OnRoomSelectedListener listener = new HotelOrderWriteChooseRoomDialog.OnRoomSelectedListener() {
            @Override
            public void onRoomSelected(int roomCount) {
                selectRoomCount = roomCount;
                binding.roomCountText.setText(getResources().getString(R.string.hotel_order_write_room_count, selectRoomCount));
                // Names are captured before the fields are rebuilt, so they survive. Going from 2
                // rooms holding "A","B" to 3 rooms gives "A","B",""; going to 1 room keeps only
                // "A".
                linkerNames = getLinkers();
                // False skips the stored default name; the carried-over names, which include empty
                // strings for blank fields, fill the new fields instead.
                setAddPersonView(false);
                if (params.roomCountListener != null) {
                    params.roomCountListener.onRoomCountChanged(roomCount);
                }
            }
        };
        HotelOrderWriteChooseRoomDialog.newInstance(chooseRoomParams, listener).showIn(getContext());
    }

    /**
     * 绑定常旅客选择
     */
    public void bindPassengerPicker(@NonNull final PassengerParams passengerParams) {
        // The listener reads passengerNameEdits and params when clicked, so it only works after
        // setParams has run.
        binding.addPassageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Tracker.trackEvent(v.getContext(), params.trackPageId, "changluicon");
                PassengerSelectParams passengerSelectParams = new PassengerSelectParams(passengerParams);
                passengerSelectParams.title = getContext().getString(R.string.passenger_chose_get_ticket);
                passengerSelectParams.showCertSupportTip = selectRoomCount == 1;
                // At most one selected guest per room, matching the number of name fields.
                passengerSelectParams.totalLimit = selectRoomCount;
                passengerSelectParams.enabled = false;
                passengerSelectParams.projectModel = 3;
                passengerSelectParams.adultLimitEnabled = false;
                passengerSelectParams.certSupportTip = "";
                passengerSelectParams.isMultiCertType = true;
                PassengerListDialog.newInstance(passengerSelectParams, new PassengerSelectListener() {
                    @Override
                    public void onSelected(ArrayList<Linker> selectedLinkers) {
                        selectedPassengers = selectedLinkers;
                        // Each field gets the name at its index, and fields past the selection are
                        // cleared. With 3 fields and 2 picks, the third field is blanked. Picks
                        // beyond the field count are not shown.
                        for (int i = 0; i < passengerNameEdits.length; i++) {
                            passengerNameEdits[i].setText(i < selectedPassengers.size() ? selectedPassengers.get(i).fullName : "");
                        }
                    }
                }).showIn(getContext());
            }
        });
    }

    /**
     * 初始化手机号
     */
    public void setPhoneEditText(String phone) {
        binding.phoneNumberEdit.setText(phone);
        // Moves the cursor to the end of the text, using the trimmed length.
        binding.phoneNumberEdit.setSelection(binding.phoneNumberEdit.getText().toString().trim().length());
    }

    /**
     * 配置入住人名字
     */
    private void setAddPersonView(boolean needDefaultPassenger) {
        // Throws away all existing fields and builds selectRoomCount new ones. Index 0 is focused
        // below, so the count must be at least 1.
        passengerNameEdits = new CleanableEditText[selectRoomCount];
        binding.passagesLayout.removeAllViews();

        for (int i = 0; i < selectRoomCount; i++) {
            passengerNameEdits[i] = new CleanableEditText(getContext(), null);
            passengerNameEdits[i].setBackgroundResource(R.drawable.bg_item_down_line_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(getContext(), 44));
            passengerNameEdits[i].setLayoutParams(layoutParams);
            passengerNameEdits[i].setHint(getResources().getString(R.string.hotel_order_write_passenger_hint));
            passengerNameEdits[i].setEllipsize(TextUtils.TruncateAt.END);
            passengerNameEdits[i].setHintTextColor(ContextCompat.getColor(getContext(), R.color.disabled));
            passengerNameEdits[i].setTextSize(15);
            passengerNameEdits[i].setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
            passengerNameEdits[i].setSingleLine(true);
            // Each guest name is capped at 15 characters.
            passengerNameEdits[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            passengerNameEdits[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    Tracker.trackEvent(v.getContext(), params.trackPageId, "ruzhuren");
                }
            });
            binding.passagesLayout.addView(passengerNameEdits[i]);
        }

        passengerNameEdits[0].requestFocus();

        // 配置默认入住人
        final String payPersonName = HotelPreferences.getPayPersonName(getContext());
        // The stored pay-person name is applied only on the first build (needDefaultPassenger
        // true) and only when it is non-empty.
        if (!TextUtils.isEmpty(payPersonName) && needDefaultPassenger) {
            passengerNameEdits[0].setText(payPersonName);
        }

        if (linkerNames != null && linkerNames.size() > 0) {
            int len = linkerNames.size();
            int fieldCount = passengerNameEdits.length;
            // Copies min(saved names, fields). Shrinking from 3 rooms to 2 copies 2 names; growing
            // from 1 room to 3 copies 1 name.
            len = len <= fieldCount ? len : fieldCount;
            for (int i = 0; i < len; i++) {
                passengerNameEdits[i].setText(linkerNames.get(i));
            }
        }
    }

    /**
     * @return 返回当前输入框内的手机号
     */
    @NonNull
    public String getLinkMobile() {
        return binding.phoneNumberEdit.getText().toString().trim();
    }

    /**
     * 当前输入的入住人姓名
     */
    @NonNull
    public List<String> getLinkers() {
        // Returns one trimmed entry per field, in order, including empty strings. The list size
        // equals the room count.
        List<String> names = new ArrayList<>();
        for (CleanableEditText nameEdit : passengerNameEdits) {
            names.add(nameEdit.getText().toString().trim());
        }
        return names;
    }

    /**
     * 验证输入数据(false：不合法，true：合法)
     */
    public boolean isInputValid() {
        //验证姓名
        for (CleanableEditText nameEt : passengerNameEdits) {
            String name = nameEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showAlert(getResources().getString(R.string.hotel_order_write_check_person_name));
                return false;
            } else if (!NAME_PATTERN.matcher(name).matches()) {
                showAlert(getResources().getString(R.string.hotel_order_write_passenger_name_invalid_tip));
                return false;
            }
        }

        //验证手机号
        if (TextUtils.isEmpty(binding.phoneNumberEdit.getText().toString().trim())) {
            showAlert(getResources().getString(R.string.hotel_order_write_check_person_phone));
            return false;
        } else {
            // Format checking of a non-empty phone is delegated to FormValidator.validatePhone,
            // whose result is returned unchanged.
            return FormValidator.validatePhone(binding.phoneNumberEdit);
        }
    }

    /**
     * 展示提示弹窗方法
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        // Non-cancelable, so the dialog closes only through its single button.
        builder.setCancelable(false);
        builder.setNegativeButton(getResources().getString(R.string.known), null);
        builder.show();
    }

    /**
     * 房间数变化监听
     */
    public interface OnRoomCountChangedListener {
        void onRoomCountChanged(int roomCount);
    }

    /**
     * 酒店下单页-入住人参数
     */
    public static class HotelOrderWriteParams {
        /**
         * Passed to startActivityForResult when picking a contact, so the activity can route the
         * result.
         */
        public int requestCode;           // 联系人联动
        /**
         * Parsed into roomLimit; when it doesn't parse, the limit falls back to 1.
         */
        public String roomCountText;
        public OnRoomCountChangedListener roomCountListener; // roomCount change listener
        public String trackPageId;
    }
}
