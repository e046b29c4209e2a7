/*
 * Renders student-ticket passenger rows in the picker. Each row shows a student or adult mark,
 * then either the certificate type and number (for students) or a completion hint, and is greyed
 * out when the linker is not supported. A tap on a supported student passes the check to the
 * listener's onPassengerChecked. A supported non-student first gets a dialog, and confirming it
 * sends the linker to the listener's onPassengerSelected, which PassengerListDialog answers by
 * opening the edit screen. The control is a radio button in single-select mode and a checkbox
 * otherwise.
 */
package com.gartetec.common.passenger.pick;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemPassengerListBinding;
import app.servicetype.JsonUtils;

import com.gartetec.R;
import com.gartetec.common.passenger.CommonPassengerAdapter;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.webservice.linkerhandler.Linker;

public class StudentPassengerAdapter extends CommonPassengerAdapter {
    @NonNull
    @Override
    protected String getAddHint(@NonNull Context context) {
        return context.getString(R.string.passenger_student_add);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createItemHolder(@NonNull ViewGroup parent,
                                                       int viewType) {
        // The button style is chosen only here, from info.singleSelect, when the holder is
        // created; bindItem never changes it.
        ItemPassengerListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_passenger_list, parent, false);
        // 单选多选和正常状态
        if (info.singleSelect) {
            binding.selectedBox.setButtonDrawable(R.drawable.btn_radio);
        } else {
            binding.selectedBox.setButtonDrawable(R.drawable.btn_checkbox);
        }
        return new RecyclerViewHolder(binding);
    }

    /**
     * checked is the row's state at bind time, so true reaches the listener as a request to
     * uncheck. Students go to onPassengerChecked, and the list is redrawn only when that reports a
     * change. Anyone else goes to the edit path with info.isMultiCertType.
     */
    @Override
    protected void onPassengerChecked(boolean checked, @NonNull final Linker linker,
                                      boolean isStudent) {
        if (passengerListener != null) {
            if (isStudent) {
                // 被选中的为已补全学生信息，直接回调
                if (passengerListener.onPassengerChecked(linker, checked)) {
                    notifyDataSetChanged();
                }
            } else {
                // 回调 学生信息编辑页面
                passengerListener.onPassengerSelected(info.isMultiCertType, linker);
            }
        }
    }

    @Override
    protected boolean bindItem(RecyclerView.ViewHolder holder, int position) {
        // Only holders carrying an ItemPassengerListBinding are bound here; false tells the caller
        // the holder was not handled.
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
            if (viewHolder.binding instanceof ItemPassengerListBinding) {
                ItemPassengerListBinding binding = (ItemPassengerListBinding) viewHolder.binding;
                final Linker linker = (Linker) getItem(position);
                final Context context = holder.itemView.getContext();
                // isSupport comes from the linker's string flag. When it is false, the row, the
                // name and both certificate texts are disabled.
                final boolean isSupport = JsonUtils.isTrueString(linker.isSupport);
                // A passenger already in the selection is shown checked.
                boolean isChecked = isDuplicatePassenger(linker);
                // 选中状态
                binding.selectedBox.setChecked(isChecked);
                // 点击条目的状态
                binding.itemLayout.setChecked(isChecked);
                binding.itemLayout.setEnabled(isSupport);
                // 联系人名字
                binding.linkerNameText.setText(linker.fullName);
                binding.linkerNameText.setEnabled(isSupport);

                boolean isStudent;
                // Only IDENTITY_TYPE_STUDENT counts as a completed student; every other type gets
                // the adult mark and the completion hint.
                if (linker.identityType == Linker.IDENTITY_TYPE_STUDENT) {
                    binding.passengerTypeImage.setImageResource(R.drawable.ic_student_mark);
                    isStudent = true;
                } else {
                    binding.passengerTypeImage.setImageResource(R.drawable.ic_adult_mark);
                    isStudent = false;
                }

                // Both texts use the hint color when supported and the disabled color otherwise.
                // For a non-student the type text turns red instead, while supported.
                int certTypeTextColor = isSupport ? R.color.hint : R.color.disabled;
                int certNoTextColor = isSupport ? R.color.hint : R.color.disabled;
                String certTypeText;
                String certNoText;
                if (isStudent) {
                    certTypeText = linker.identityInfo.certTypeName;
                    certNoText = linker.identityInfo.certNumber;
                } else {
                    certTypeText = context.getString(R.string.passenger_student_info_hint);
                    certNoText = "";
                    certTypeTextColor = isSupport ? R.color.red : R.color.disabled;
                }
                binding.certTypeText.setText(certTypeText);
                binding.certTypeText.setTextColor(ContextCompat.getColor(context, certTypeTextColor));
                binding.certTypeText.setEnabled(isSupport);
                binding.certNoText.setText(certNoText);
                binding.certNoText.setTextColor(ContextCompat.getColor(context, certNoTextColor));
                binding.certNoText.setEnabled(isSupport);

                // 编辑，仅展示，编辑人员信息
                binding.editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit icon forwards isSupport, which PassengerListDialog copies into
                        // the edit params' isNew.
                        onPassengerSelected(isSupport, linker);
                    }
                });
                // Captured at bind time; a reported selection change calls notifyDataSetChanged,
                // which rebinds the row and refreshes these values.
                final boolean checked = binding.itemLayout.isChecked();
                final boolean isStudentFinal = isStudent;
                binding.getRoot().setEnabled(isSupport);
                // 总体布局点击，选人操作，仅支持流程的点击，非支持直接禁用，不响应点击事件
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unsupported rows ignore clicks even though a listener is set.
                        if (isSupport) {
                            if (isStudentFinal) {
                                onPassengerChecked(checked, linker, isStudentFinal);
                            } else {
                                // 未补齐信息，提示补齐信息
                                new AlertDialog.Builder(context)
                                        .setMessage(R.string.passenger_student_info_warning)
                                        .setPositiveButton(R.string.passenger_student_completion, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming reaches onPassengerChecked with
                                                // isStudent false, which opens the edit screen
                                                // instead of selecting the passenger.
                                                onPassengerChecked(checked, linker, isStudentFinal);
                                            }
                                        })
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .show();
                            }
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

}
