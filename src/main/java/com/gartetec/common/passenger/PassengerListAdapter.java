/*
 * Binds each passenger row of the selection or management list. Row look and behaviour follow
 * info. With info.enabled set, a tap opens editing and a long press may delete the passenger.
 * Otherwise rows show a check box or radio button and taps select passengers. bindItem works out
 * whether a passenger can be chosen, whether it counts as already chosen and what its document
 * line shows. Taps go to the base adapter's onPassengerChecked and onPassengerSelected.
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartetec.R;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.PassengerType;

import app.databinding.ItemPassengerListBinding;
import date.DateFormatOptions;
import date.DateUtils;
import app.servicetype.JsonUtils;

import java.util.Date;

/**
 * 包含了乘车人列表数据
 */
public class PassengerListAdapter extends CommonPassengerAdapter {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemHolder(@NonNull final ViewGroup parent, int viewType) {
        // The check box style is fixed when the holder is created, from info.enabled and
        // info.singleSelect. Holders created earlier keep the style they were given.
        ItemPassengerListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_passenger_list, parent, false);
        if (info.enabled) { // 可编辑模式下隐藏Checkbox
            binding.selectedBox.setVisibility(View.GONE);
        } else {
            binding.selectedBox.setVisibility(View.VISIBLE);
            if (info.singleSelect) {
                binding.selectedBox.setButtonDrawable(R.drawable.btn_radio);
            } else {
                binding.selectedBox.setButtonDrawable(R.drawable.btn_checkbox);
            }
        }
        return new ItemViewHolder(binding);
    }

    @Override
    protected boolean bindItem(RecyclerView.ViewHolder holder, final int position) {
        // Returns false for holders other than ItemViewHolder, so CommonPassengerAdapter binds the
        // shared rows.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final Linker linker = (Linker) getItem(position);
            final Context context = holder.itemView.getContext();
            boolean isSupport;
            // isSupport decides whether the row can be chosen. When info.passengerType is 2 it
            // needs checkStatus 1 and a true canBuyNow; otherwise it uses the isSupport flag. It
            // greys out the name and document texts and gates every selection tap.
            if (info.passengerType == 2) {
                // 需要审核通过且可以购买
                isSupport = linker.checkStatus == 1
                        && JsonUtils.isTrueString(linker.canBuyNow);
            } else {
                // 使用接口的数据
                isSupport = JsonUtils.isTrueString(linker.isSupport);
            }

            if (!info.enabled) {
                // The checked state comes from whether the passenger is in the chosen list, not
                // from the view, since holders are reused.
                final boolean isCheckedNow = isDuplicatePassenger(linker);
                itemHolder.binding.selectedBox.setEnabled(isSupport);
                itemHolder.binding.selectedBox.setChecked(isCheckedNow);
                itemHolder.binding.itemLayout.setChecked(isCheckedNow);
            }

            // The type badge shows in edit mode, or in selection mode when info is in single mode.
            // A type other than the four handled keeps whatever image the view already has.
            if (info.enabled || info.isSingleMode()) { // 可编辑模式需要设置乘车人类型：不可编辑是单选模式才设置类型
                itemHolder.binding.passengerTypeImage.setVisibility(View.VISIBLE);
                if (PassengerType.CHILD == linker.passengerType) { // 儿童
                    itemHolder.binding.passengerTypeImage.setImageResource(R.drawable.ic_child_mark);
                } else if (linker.passengerType == PassengerType.ADULT) { // 成人
                    itemHolder.binding.passengerTypeImage.setImageResource(R.drawable.ic_adult_mark);
                } else if (PassengerType.STUDENT == linker.passengerType) { // 学生
                    itemHolder.binding.passengerTypeImage.setImageResource(R.drawable.ic_student_mark);
                } else if (PassengerType.SOLDIER == linker.passengerType) { // 军人
                    itemHolder.binding.passengerTypeImage.setImageResource(R.drawable.ic_soldier_mark);
                }
            } else {
                itemHolder.binding.passengerTypeImage.setVisibility(View.GONE);
            }

            itemHolder.binding.linkerNameText.setText(linker.fullName);
            itemHolder.binding.linkerNameText.setEnabled(isSupport);

            // The document line shows the certificate type and number when both are present.
            // Otherwise an adult gets a red real-name prompt. With bookingMode 1, a non-adult gets
            // a red birthday prompt or its formatted birthday. All others get the real-name
            // prompt. Unsupported rows use the disabled colour instead of red.
            boolean hasCertInfo = false; // 是否有完整的证件信息
            if (linker.identityInfo != null
                    && !TextUtils.isEmpty(linker.identityInfo.certTypeName)
                    && !TextUtils.isEmpty(linker.identityInfo.certNumber)) {
                hasCertInfo = true;
            }
            String certTypeName;
            String certNoName;
            int certTypeColor = isSupport ? R.color.hint : R.color.disabled;
            int certNoColor = isSupport ? R.color.hint : R.color.disabled;
            boolean needRealName = linker.passengerType == PassengerType.ADULT;
            if (hasCertInfo) {
                certTypeName = linker.identityInfo.certTypeName;
                certNoName = linker.identityInfo.certNumber;
            } else if (needRealName) {
                certTypeColor = isSupport ? R.color.red : R.color.disabled;
                certTypeName = context.getString(R.string.passenger_need_real_name_tips);
                certNoName = "";
            } else if (info.bookingMode == 1) {
                // 非成人需要判断生日是否填写
                if (TextUtils.isEmpty(linker.birthday)) {
                    // 未填写生日：显示警告信息
                    certTypeColor = isSupport ? R.color.red : R.color.disabled;
                    certTypeName = context.getString(R.string.passenger_need_birthday_tips);
                    certNoName = "";
                } else {
                    // 填写了生日：显示生日
                    certTypeName = context.getString(R.string.passenger_birthday_label);
                    // The stored birthday string is parsed and shown with localised year, month
                    // and day labels.
                    Date date = DateUtils.parseDate(linker.birthday);
                    DateFormatOptions options = new DateFormatOptions(context);
                    options.setLabels(R.string.year, R.string.month, R.string.day);
                    certNoName = DateUtils.formatDate(date, options);
                }
            } else {
                // 其他情况需要填写完整证件信息
                certTypeColor = isSupport ? R.color.red : R.color.disabled;
                certTypeName = context.getString(R.string.passenger_need_real_name_tips);
                certNoName = "";
            }

            itemHolder.binding.certTypeText.setText(certTypeName);
            itemHolder.binding.certTypeText.setTextColor(ContextCompat.getColor(context, certTypeColor));
            itemHolder.binding.certTypeText.setEnabled(isSupport);
            itemHolder.binding.certNoText.setText(certNoName);
            itemHolder.binding.certNoText.setTextColor(ContextCompat.getColor(context, certNoColor));
            itemHolder.binding.certNoText.setEnabled(isSupport);

            // When info.passengerType is 2, the row shows a review-status icon instead of the edit
            // button, so such rows cannot be edited from the icon.
            if (info.passengerType == 2) {
                int imageId = getCheckStatusImage(linker.checkStatus);
                if (imageId != 0) {
                    itemHolder.binding.passedTip.setImageResource(imageId);
                }
                itemHolder.binding.passedTip.setVisibility(View.VISIBLE);
                itemHolder.binding.editImage.setVisibility(View.GONE);
            } else {
                itemHolder.binding.passedTip.setVisibility(View.GONE);
                itemHolder.binding.editImage.setVisibility(View.VISIBLE);
                final boolean finalIsSupport = isSupport;
                itemHolder.binding.editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(context, info.eventId, "xiugai");
                        onPassengerSelected(finalIsSupport, linker);
                    }
                });
            }

            // 当前是否选中了该乘车人
            final boolean checked = itemHolder.binding.itemLayout.isChecked();
            // checked is read from the layout state set above and captured, so each click handler
            // acts on the state at bind time until the row is bound again.
            final boolean finalIsSupport = isSupport;// 是否支持选择
            final boolean finalHasCertInfo = hasCertInfo;// 是否有证件信息
            // The check box ignores taps on unsupported rows and otherwise follows the same
            // completeness rules as a row tap.
            itemHolder.binding.selectedBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(context, info.eventId, "xuanzekuang");
                    if (finalIsSupport) {
                        onPassengerChecked(checked, linker, finalHasCertInfo);
                    }
                }
            });

            // In edit mode a tap opens editing. When passengerType is not 2, a long press also
            // asks for confirmation before onPassengerDelete is called.
            if (info.enabled) { // 可编辑状态下的点击
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(context, info.eventId, "xiugai");
                        onPassengerSelected(finalIsSupport, linker);
                    }
                });
                if (info.passengerType != 2) {
                    itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(R.string.passenger_delete_confirm);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (passengerListener != null) {
                                        passengerListener.onPassengerDelete(linker);
                                    }
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, null);
                            builder.show();
                            // Returning true consumes the long press, so no ordinary click fires
                            // after it.
                            return true;
                        }
                    });
                }
            } else { // 不可编辑时的点击
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.trackEvent(context, info.eventId, "xuanzekuang");
                        // Unsupported rows only record the tracking event.
                        if (!finalIsSupport) {
                            return;
                        }
                        // Unchecking goes straight through. Only students and soldiers about to be
                        // checked are first shown a dialog: its OK button checks them, and its
                        // other button only records a tracking event.
                        if (checked) {
                            // 已经选中过，取消选中
                            onPassengerChecked(checked, linker, finalHasCertInfo);
                            return;
                        }
                        if (linker.passengerType == PassengerType.STUDENT
                                || linker.passengerType == PassengerType.SOLDIER) {
                            // 学生、军人选中前需要提醒，取消选中不提醒
                            if (checked) {
                                onPassengerChecked(checked, linker, finalHasCertInfo);
                            } else {
                                new AlertDialog.Builder(context)
                                        .setMessage(R.string.passenger_change_type_tips)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                onPassengerChecked(checked, linker, finalHasCertInfo);
                                            }
                                        })
                                        .setNegativeButton(R.string.passenger_change_type_ignore, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Tracker.trackEvent(context, info.eventId, "quxiao12306");
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            onPassengerChecked(checked, linker, finalHasCertInfo);
                        }
                    }
                });
                // Clears any long-press listener a reused view may still carry. setEnabled then
                // stops a disabled, unsupported row from responding to taps.
                itemHolder.itemView.setOnLongClickListener(null);
                itemHolder.itemView.setEnabled(isSupport);
            }

            return true;
        }
        return false;
    }

    /**
     * 返回审核状态的图片
     */
    private int getCheckStatusImage(int checkStatus) {
        // Maps the five known status codes to icons. Any other code yields 0, and the caller then
        // leaves the icon it already shows unchanged.
        @DrawableRes
        int imageId = 0;
        switch (checkStatus) {
            case -1:
                imageId = R.drawable.ic_train_passenger_status_unpass;
                break;
            case 3:
                imageId = R.drawable.ic_train_passenger_status_need_verify;
                break;
            case 1:
                imageId = R.drawable.ic_train_passenger_status_check_pass;
                break;
            case 2:
                imageId = R.drawable.ic_train_passenger_status_prepass;
                break;
            case 0:
                imageId = R.drawable.ic_train_passenger_status_to_be_checked;
                break;
        }
        return imageId;
    }

    /**
     * Holds the row binding so bindItem can reach the row's views without lookups.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final ItemPassengerListBinding binding;

        ItemViewHolder(@NonNull ItemPassengerListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
