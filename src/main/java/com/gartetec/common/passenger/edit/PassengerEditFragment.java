/*
 * Sets up visibility rules for the inherited passenger form. Each rule's isVisible reads the adult
 * and child radios, the certificate type and fields of params. It also saves params in the
 * fragment's instance state under the same key used for its arguments.
 */
package com.gartetec.common.passenger.edit;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.core.SaveInstanceNotRequired;

/**
 * 添加/ 修改常旅信息
 */
@SaveInstanceNotRequired
public class PassengerEditFragment extends CompletePassengerEditFragment {

    @NonNull
    public static PassengerEditFragment newInstance(PassengerEditParams params) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("params", params);
        PassengerEditFragment fragment = new PassengerEditFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "params", the argument key, so the params stay available after recreation.
        outState.putSerializable("params", params);
    }

    @Override
    protected void setupValidators() {
        // Forced params lock the form to child: the child radio is checked and the type chooser is
        // hidden so it cannot be switched.
        if (params.isForced) {
            binding.adultRadio.setChecked(false);
            binding.childRadio.setChecked(true);
            binding.passengerTypeLayout.setVisibility(View.GONE);
        }

        addValidator(new VisibilityToggle(binding.genderLabel, binding.genderLayout) {

            @Override
            public boolean isVisible() {
                // Shown for adults, or for any passenger when sourceType is 2 or 0. For example, a
                // child with sourceType 1 has it hidden.
                return binding.adultRadio.isChecked()
                        || params.sourceType == 2
                        || params.sourceType == 0;
            }
        });
        addValidator(new VisibilityToggle(binding.nationalityLayout) {

            @Override
            public boolean isVisible() {
                // Hidden for CERT_TYPE_ID and CERT_TYPE_UNKNOWN; shown for every other certificate
                // type.
                boolean isDefaultCertType = certType == PassengerCertTypeHelper.CERT_TYPE_ID || certType == PassengerCertTypeHelper.CERT_TYPE_UNKNOWN;
                return !isDefaultCertType;
            }
        });

        // 出生日期
        binding.birthdayText.setHint(R.string.passenger_birthday_absent_warning);
        // Marks the birthday as required, so an empty birthday is not allowed.
        binding.birthdayLayout.setCanBeEmpty(false);
        addValidator(new VisibilityToggle(binding.birthdayLayout) {

            @Override
            public boolean isVisible() {
                boolean isAdult = binding.adultRadio.isChecked();
                boolean isDefaultCertType = certType == PassengerCertTypeHelper.CERT_TYPE_ID || certType == PassengerCertTypeHelper.CERT_TYPE_UNKNOWN;
                // 证件类型为 0 或 1 时，仅在未选中成人且来源类型为 1 时显示
                if (isDefaultCertType && (isAdult || params.sourceType != 1)) {
                    return false;
                }
                return true;
            }
        });

        addValidator(new VisibilityToggle(binding.adultInfoLayout) {

            @Override
            public boolean isVisible() {
                // Read-only params show the adult section even when the child radio is checked.
                return binding.adultRadio.isChecked() || params.isReadOnly;
            }
        });
        addValidator(new VisibilityToggle(binding.childTipText) {

            @Override
            public boolean isVisible() {
                return binding.childRadio.isChecked();
            }
        });
        addValidator(new VisibilityToggle(binding.childInfoLayout) {

            @Override
            public boolean isVisible() {
                // Needs the child radio checked, sourceType other than 2 and a non-special type;
                // any one failing hides the section.
                return binding.childRadio.isChecked()
                        && params.sourceType != 2
                        && !params.isSpecialType();
            }
        });
    }
}
