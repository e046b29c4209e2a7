/*
 * Collects a hotel traveller's name and phone, then creates a new traveller or updates the one in
 * params.linker over HTTP. Submitting runs the inherited name and phone checks, and either check
 * can stop the request by throwing. If the add request returns code "100", the user is asked
 * whether to update the traveller the server returned instead. A successful add or update sets
 * RESULT_OK with the traveller and the refresh flag, sends a passenger broadcast and finishes the
 * activity.
 */
package com.gartetec.common.passenger.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentHotelPassengerEditBinding;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.common.passenger.PassengerBroadcast;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.edit.exception.ParamErrorException;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.webservice.linkerhandler.AddLinker;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.UpdateLinker;

/**
 * 添加/编辑酒店旅客
 */
@SaveInstanceNotRequired
public class HotelPassengerEditFragment extends BasePassengerFragment {

    /**
     * Set in onCreateView; submit reads the fields from it and addPassenger takes its context for
     * the member id.
     */
    private FragmentHotelPassengerEditBinding binding;

    @NonNull
    public static HotelPassengerEditFragment addPassenger(PassengerEditParams params) {
        // The params are stored in the arguments under "params", the same key the activity uses
        // for its extra.
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        HotelPassengerEditFragment fragment = new HotelPassengerEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null params.linker means add mode and a non-null one means edit mode; the same test
        // picks add or update in submit.
        if (getActivity() != null) {
            if (params.linker == null) {
                getActivity().setTitle(R.string.passenger_hotel_add);
            } else {
                getActivity().setTitle(R.string.passenger_hotel_edit);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_hotel_passenger_edit, container, false);
        // A failed field check throws ParamErrorException, which is caught here and only printed,
        // so invalid input sends no request.
        binding.submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    submit();
                } catch (ParamErrorException e) {
                    e.printStackTrace();
                }
            }
        });
        // In edit mode the fields start with the existing name and mobile.
        if (params.linker != null) {
            binding.nameEdit.setText(params.linker.fullName);
            binding.phoneNumberEdit.setText(params.linker.mobile);
        }
        return binding.getRoot();
    }

    private void submit() throws ParamErrorException {
        // Name is checked before phone, so a bad name stops the submit before the phone is read.
        String fullName = checkName(binding.nameEdit);
        String phone = checkPhone(binding.phoneNumberEdit);
        if (params.linker == null) {
            addPassenger(fullName, phone);
        } else {
            updatePassenger(params.linker, fullName, phone);
        }
    }

    private void addPassenger(final String fullName, final String phone) {
        AddLinker.ReqBody reqBody = new AddLinker.ReqBody();
        // The member id comes from stored preferences, not from params.
        reqBody.memberId = AppPreferences.getMemberId(binding.getRoot().getContext());
        reqBody.fullName = fullName;
        reqBody.mobile = phone;
        new HttpTask<AddLinker.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<AddLinker.ResBody> result) {
                AddLinker.ResBody resBody = result.getResponse().getBody();
                // A null body is ignored, so the screen stays open and nothing is returned.
                if (resBody != null) {
                    String code = resBody.code;
                    final Linker linker = resBody.linker;
                    // Code "100" shows the passenger_certificate_repeat message. OK sends an
                    // update for the traveller in the response, using the name and phone just
                    // typed; Cancel leaves the screen open with no request.
                    if ("100".equals(code)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.passenger_certificate_repeat);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updatePassenger(linker, fullName, phone);
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.show();
                    } else {
                        // Any other code counts as success: the header description is shown and
                        // the new traveller goes back under "params" with the refresh flag set.
                        UiUtils.showToast(getActivity(), result.getResponse().getHeader().getRspDesc());
                        Intent intent = new Intent();
                        intent.putExtra("params", linker);
                        intent.putExtra(PassengerEditActivity.EXTRA_NEED_REFRESH, true);
                        getActivity().setResult(Activity.RESULT_OK, intent);

                        PassengerBroadcast.sendAddBroadcast(getActivity(), linker);

                        getActivity().finish();
                    }
                }
            }
        }.startRequest();
    }

    /**
     * The passed linker is changed in place (member id, name, mobile) before the request is sent,
     * whether or not the request succeeds.
     */
    private void updatePassenger(@NonNull final Linker linker, final String fullName,
                                 String phone) {
        final UpdateLinker.ReqBody reqBody = new UpdateLinker.ReqBody();
        reqBody.linkerId = linker.linkerId;
        // The chained assignments write each value to both the request and the linker.
        reqBody.memberId = linker.memberId = AppPreferences.getMemberId(getContext());
        linker.fullName = reqBody.fullName = fullName;
        linker.mobile = reqBody.mobile = phone;
        // Email, address and gender are resent unchanged so the update does not clear them.
        reqBody.email = linker.email;
        reqBody.address = linker.address;
        reqBody.gender = linker.gender;
        new HttpTask<UpdateLinker.ResBody>(this, reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<UpdateLinker.ResBody> result) {
                // A null body ends the call with no feedback and no result.
                UpdateLinker.ResBody resBody = result.getResponse().getBody();
                if (resBody == null) {
                    return;
                }
                // Code "100" only shows the server's description; the activity stays open so the
                // user can retry.
                if ("100".equals(resBody.code)) {
                    // 错误提示
                    UiUtils.showToast(getActivity(), resBody.description);
                } else {
                    // The server's linker is used when present, otherwise the local one. Either
                    // way the sent fields overwrite it, so the result matches what was submitted.
                    Linker resultLinker = resBody.linker != null ? resBody.linker : linker;
                    resultLinker.fullName = reqBody.fullName;
                    resultLinker.mobile = reqBody.mobile;
                    resultLinker.email = reqBody.email;
                    resultLinker.address = reqBody.address;
                    resultLinker.gender = reqBody.gender;
                    // The request's birthday is used when set; otherwise the original linker's
                    // birthday is kept.
                    resultLinker.birthday = reqBody.birthday != null
                            ? reqBody.birthday : linker.birthday;
                    // Identity info that is missing or has CERT_TYPE_UNKNOWN is replaced with the
                    // original linker's, so a thin response does not lose the certificate.
                    if (resultLinker.identityInfo == null
                            || resultLinker.identityInfo.certTypeId == PassengerCertTypeHelper.CERT_TYPE_UNKNOWN) {
                        resultLinker.identityInfo = linker.identityInfo;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("params", resultLinker);
                    intent.putExtra(PassengerEditActivity.EXTRA_NEED_REFRESH, true);
                    getActivity().setResult(Activity.RESULT_OK, intent);

                    PassengerBroadcast.sendUpdateBroadcast(getActivity(), resultLinker);

                    getActivity().finish();
                }
            }
        }.startRequest();
    }

}
