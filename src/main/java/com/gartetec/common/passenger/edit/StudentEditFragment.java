/*
 * Form for adding or editing a student passenger. Typed fields cover name, certificate number and
 * student number. School province, school and the two discount cities come from
 * PassengerCityListActivity results. Length of study and start year come from the inner bottom
 * Dialog. Display names live in the binding, while the matching codes and numbers live in
 * formState; submit reads both. In edit mode the name and certificate are filled from
 * params.linker, and a request loads the stored student details over the defaults set by
 * initOptions.
 */
package com.gartetec.common.passenger.edit;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.KeyboardUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.common.LengthLimitFilter;
import com.gartetec.common.dialog.BottomDialog;
import com.gartetec.common.passenger.PassengerCertTypeHelper;
import com.gartetec.common.passenger.citylist.PassengerCityListActivity;
import com.gartetec.common.passenger.edit.exception.ParamErrorException;
import com.gartetec.common.view.RecyclerViewHolder;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.webservice.linkerhandler.Certificate;
import com.gartetec.webservice.linkerhandler.GetLinkerIdentityInfo;
import com.gartetec.webservice.linkerhandler.Linker;
import com.gartetec.webservice.linkerhandler.StudentInfoBean;

import app.databinding.FragmentStudentEditBinding;
import app.databinding.ItemPassengerStudentBinding;
import app.effect.LoadingDialogListener;
import app.http.HttpResult;
import app.http.HttpTask;
import app.servicetype.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学生票
 */
@SaveInstanceNotRequired
public class StudentEditFragment extends BasePassengerFragment {

    /**
     * Called with the clicked row's position in the list shown by the Dialog and its text. Callers
     * map the position back to a key in their own SparseArray.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(StudentEditFragment.Dialog dialog, int index, String title);
    }

    /**
     * These codes tell onActivityResult which picker returned, so the four values must stay
     * distinct.
     */
    private static final int REQUEST_CODE_PROVINCE = 101;
    private static final int REQUEST_CODE_SCHOOL = 102;
    private static final int REQUEST_CODE_ARRIVAL_CITY = 103;
    private static final int REQUEST_CODE_END_CITY = 104;

    /**
     * Assigned in onCreateView; every handler and callback here reads it, so none may run before
     * the view exists.
     */
    private FragmentStudentEditBinding binding;

    /**
     * Holds the values that submit sends but the screen does not show: codes behind the displayed
     * names, and the numeric duration and start year.
     */
    @NonNull
    private StudentFormState formState = new StudentFormState();
    /**
     * Key is the length of study in years (1 to 9), value is its label; filled by initOptions.
     */
    @NonNull
    private SparseArray<String> durationOptions = new SparseArray<>();
    /**
     * Key is a start year, value is its label; covers the current year and the eight before it.
     */
    @NonNull
    private SparseArray<String> yearOptions = new SparseArray<>();

    /**
     * 填写乘车人信息
     *
     * @param params params
     */
    @NonNull
    public static StudentEditFragment addPassenger(PassengerEditParams params) {
        // Stored under "params" so the fragment can be recreated from its arguments.
        Bundle args = new Bundle();
        args.putSerializable("params", params);

        StudentEditFragment fragment = new StudentEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // 点击返回，子布局可见时,隐藏子布局
        if (binding.passengerNameDesc.getRoot().getVisibility() == View.VISIBLE) {
            binding.passengerNameDesc.getRoot().setVisibility(View.GONE);
            binding.scrollContent.setVisibility(View.VISIBLE);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_student_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.nameEdit.setFilters(new InputFilter[]{new LengthLimitFilter(40)});


        binding.schoolProvinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerCityListActivity.startActivity(StudentEditFragment.this, REQUEST_CODE_PROVINCE, PassengerCityListActivity.TYPE_PROVINCE);
            }
        });
        binding.schoolNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the displayed province text is checked; the school picker is then opened
                // without being passed the province.
                if (TextUtils.isEmpty(binding.schoolProvinceText.getText().toString().trim())) {
                    UiUtils.showToast(mActivity, R.string.passenger_student_add_province_first);
                } else {
                    PassengerCityListActivity.startActivity(StudentEditFragment.this, REQUEST_CODE_SCHOOL,
                            PassengerCityListActivity.TYPE_SCHOOL);
                }
            }
        });
        binding.schoolLengthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The current text is handed to the dialog so it can mark the matching row.
                String selectedDuration = binding.studentLengthText.getText().toString().trim();

                ArrayList<String> studentLengthList = new ArrayList<>();
                // SparseArray.valueAt walks keys in ascending order, so row i is the duration at
                // keyAt(i). This lets the callback map it straight back. Example: tapping the
                // third row sets duration to keyAt(2) = 3.
                for (int i = 0; i < durationOptions.size(); i++) {
                    // 循环显示所有的条目
                    studentLengthList.add(durationOptions.valueAt(i));
                }
                StudentEditFragment.Dialog dialog = StudentEditFragment.Dialog
                        .newInstance(studentLengthList, selectedDuration, new StudentEditFragment.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(@NonNull StudentEditFragment.Dialog dialog, int index, String title) {
                                formState.duration = durationOptions.keyAt(index);
                                binding.studentLengthText.setText(title);
                                dialog.dismiss();
                            }
                        });
                dialog.showIn(v.getContext());
            }
        });
        binding.schoolOpenDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                String selectedYear = binding.schoolOpenDayText.getText().toString().trim();

                ArrayList<String> schoolOpenDayList = new ArrayList<>();
                // Rows are built from the end of the sorted array, so the newest year is listed
                // first.
                int size = yearOptions.size();
                for (int i = 0; i < size; i++) {
                    // 循环显示所有的条目
                    schoolOpenDayList.add(yearOptions.valueAt(size - 1 - i));
                }
                Dialog dialog = Dialog.newInstance(schoolOpenDayList, selectedYear, new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(@NonNull Dialog dialog, int index, String title) {
                        // Undoes the reversal used to build the list. Example: with 9 entries, row
                        // 0 maps to keyAt(8), the current year.
                        formState.schoolYear = yearOptions.keyAt(yearOptions.size() - 1 - index);
                        binding.schoolOpenDayText.setText(getString(R.string.passenger_student_school_start_year, title));
                        dialog.dismiss();
                    }
                });
                dialog.showIn(v.getContext());
            }
        });
        binding.discountRangeStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerCityListActivity.startActivity(StudentEditFragment.this, REQUEST_CODE_ARRIVAL_CITY,
                        PassengerCityListActivity.TYPE_CITY);
            }
        });
        binding.discountRangeEndLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerCityListActivity.startActivity(StudentEditFragment.this, REQUEST_CODE_END_CITY,
                        PassengerCityListActivity.TYPE_CITY);
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Validation failures already showed their toast before throwing, so catching
                    // here just leaves the form open for correction.
                    submit(params.linker);
                } catch (ParamErrorException e) {
                    e.printStackTrace();
                }
            }
        });
        binding.passengerNameDesc.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.passengerNameDesc.getRoot().setVisibility(View.GONE);
                binding.scrollContent.setVisibility(View.VISIBLE);
            }
        });
        binding.nameInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay over the help panel.
                KeyboardUtils.hideKeyboard(getActivity());
                // 显示说明子布局,隐藏根布局
                binding.passengerNameDesc.getRoot().setVisibility(View.VISIBLE);
                binding.scrollContent.setVisibility(View.GONE);
            }
        });
        // Must run before the edit-mode fill. Defaults are set here, and requestStudentInfo later
        // looks its values up in these arrays.
        initOptions();
        //初始化已有的数据(编辑状态)
        if (params.linker != null) {
            Linker linker = params.linker;
            binding.nameEdit.setText(linker.fullName);
            // Only shown on screen; submit always builds an ID certificate whatever type is
            // displayed here.
            binding.certTypeText.setText(params.linker.identityInfo.certTypeName);
            binding.certNoEdit.setText(linker.identityInfo.certNumberTrue);
            // Only a linker whose identity type is student triggers the extra request.
            if (params.linker.identityType == Linker.IDENTITY_TYPE_STUDENT) {
                requestStudentInfo();
            }
        }
    }

    /**
     * 请求学生相应的信息
     */
    private void requestStudentInfo() {
        // Asks for the student identity details of this linker, by its id.
        GetLinkerIdentityInfo.ReqBody reqBody = new GetLinkerIdentityInfo.ReqBody();
        reqBody.linkerId = params.linker.linkerId;
        reqBody.identityType = Linker.IDENTITY_TYPE_STUDENT;
        new HttpTask<GetLinkerIdentityInfo.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetLinkerIdentityInfo.ResBody> result) {
                super.onSuccess(result);
                // The response body is cast to StudentInfoBean; the text fields and their codes
                // are filled as pairs, keeping screen and formState in step.
                StudentInfoBean studentInfoBean = (StudentInfoBean) result.getResponse().getBody();
                binding.studentNumberEdit.setText(studentInfoBean.studentNO);
                applySchoolInfo(studentInfoBean.duration, studentInfoBean.schoolYear);
                binding.schoolProvinceText.setText(studentInfoBean.schoolPro);
                formState.schoolProCode = studentInfoBean.schoolProCode;
                binding.schoolNameText.setText(studentInfoBean.school);
                formState.schoolCode = studentInfoBean.schoolCode;
                binding.discountRangeStartText.setText(studentInfoBean.arrCityByStu);
                formState.arrCityCode = studentInfoBean.arrCityByStuCode;
                binding.discountRangeEndText.setText(studentInfoBean.endCityByStu);
                formState.endCityCode = studentInfoBean.endCityByStuCode;
            }
        }.appendUIEffect(LoadingDialogListener.create())
                .startRequest();
    }

    /**
     * The parsed numbers go to formState even when no label matches. The field is then blanked,
     * but submit still sends the number. Example: a start year older than the nine listed shows
     * empty text and is kept as is.
     */
    private void applySchoolInfo(String duration, String schoolYear) {
        formState.duration = JsonUtils.parseInt(duration);
        String selectedDuration = durationOptions.get(formState.duration);
        binding.studentLengthText.setText(selectedDuration == null ? "" : selectedDuration);

        formState.schoolYear = JsonUtils.parseInt(schoolYear);
        String selectedYear = yearOptions.get(formState.schoolYear);
        binding.schoolOpenDayText.setText(selectedYear == null ? "" : getString(R.string.passenger_student_school_start_year, selectedYear));
    }

    /**
     * Checks run top to bottom and stop at the first failure. Each failure shows a toast and
     * throws ParamErrorException, so no request is sent. Only the displayed texts are checked for
     * emptiness; codes from formState are taken as they are.
     */
    private void submit(@Nullable Linker lastLinker) throws ParamErrorException {
        String nameString = checkName(binding.nameEdit);
        String idNoEditString = checkIdNo(binding.certNoEdit);
        // The certificate type is always CERT_TYPE_ID, paired with the number returned by
        // checkIdNo.
        Certificate certificate = new Certificate(PassengerCertTypeHelper.CERT_TYPE_ID, PassengerCertTypeHelper.getCertTypeName(getContext(), PassengerCertTypeHelper.CERT_TYPE_ID), idNoEditString);

        String schoolProvinceString = binding.schoolProvinceText.getText().toString().trim();
        String schoolProvinceCode = formState.schoolProCode;
        if (TextUtils.isEmpty(schoolProvinceString)) {
            UiUtils.showToast(mActivity, R.string.passenger_student_school_province_warning);
            throw new ParamErrorException();
        }
        String schoolNameString = binding.schoolNameText.getText().toString().trim();
        String schoolCode = formState.schoolCode;
        if (TextUtils.isEmpty(schoolNameString)) {
            UiUtils.showToast(mActivity, R.string.passenger_student_school_name_warning);
            throw new ParamErrorException();
        }

        String studentNumberString = binding.studentNumberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(studentNumberString)) {
            // The student number is the only field here that also shakes, since it is typed rather
            // than picked.
            UiUtils.shakeView(binding.studentNumberEdit);
            UiUtils.showToast(mActivity, R.string.passenger_student_no_warning);
            throw new ParamErrorException();
        }
        String discountRangeStartString = binding.discountRangeStartText.getText().toString().trim();
        String discountRangeStartCode = formState.arrCityCode;
        if (TextUtils.isEmpty(discountRangeStartString)) {
            UiUtils.showToast(mActivity, R.string.passenger_student_discount_start_warning);
            throw new ParamErrorException();
        }
        String discountRangeEndString = binding.discountRangeEndText.getText().toString().trim();
        String discountRangeEndCode = formState.endCityCode;
        if (TextUtils.isEmpty(discountRangeEndString)) {
            UiUtils.showToast(mActivity, R.string.passenger_student_discount_end_warning);
            throw new ParamErrorException();
        }
        // formState holds ints; the bean takes them as decimal strings. Example: duration 4
        // becomes "4".
        String duration = String.valueOf(formState.duration);
        String schoolYear = String.valueOf(formState.schoolYear);
        //增加保存用户选择的数据信息
        StudentInfoBean studentInfoBean = new StudentInfoBean();
        studentInfoBean.schoolPro = schoolProvinceString;
        studentInfoBean.schoolProCode = schoolProvinceCode;
        studentInfoBean.school = schoolNameString;
        studentInfoBean.schoolCode = schoolCode;
        studentInfoBean.studentNO = studentNumberString;
        studentInfoBean.duration = duration;
        studentInfoBean.schoolYear = schoolYear;
        studentInfoBean.arrCityByStu = discountRangeStartString;
        studentInfoBean.arrCityByStuCode = discountRangeStartCode;
        studentInfoBean.endCityByStu = discountRangeEndString;
        studentInfoBean.endCityByStuCode = discountRangeEndCode;

        // Gender, birthday and mobile come from the edited linker, or null when creating.
        // lastLinker is also passed on to PassengerForm.submit.
        new PassengerForm()
                .setFullName(nameString)
                .setIdentityInfo(certificate)
                .setGender(lastLinker == null ? null : lastLinker.gender)
                .setBirthday(lastLinker == null ? null : lastLinker.birthday)
                .setMobile(lastLinker == null ? null : lastLinker.mobile)
                .setStudentInfo(studentInfoBean)
                .submit(this, lastLinker);
    }

    /**
     * Not idempotent: a second call appends the same keys again with fresh labels. It is only
     * called once, from onViewCreated.
     */
    private void initOptions() {
        for (int i = 1; i < 10; i++) {
            durationOptions.append(i, getString(R.string.passenger_student_school_length, i));
        }
        // 设置默认的学制，four years
        formState.duration = 4;
        // The default duration of 4 is one of the keys 1 to 9 added above, so its label is found.
        binding.studentLengthText.setText(durationOptions.get(formState.duration));

        Calendar currentDate = Calendar.getInstance();
        // 初始化开学年份
        for (int i = 0; i < 9; i++) {
            // Years are appended newest first. SparseArray.append falls back to a sorted insert
            // for a smaller key, so the array still ends up ascending. Example: for a current year
            // Y, keys run from Y-8 to Y.
            int currentYear = currentDate.get(Calendar.YEAR);
            yearOptions.append(currentYear, getString(R.string.passenger_student_school_year, String.valueOf(currentYear)));
            currentDate.add(Calendar.YEAR, -1);
        }

        Calendar startDate = Calendar.getInstance();
        // The default start year is the current year, the largest key, so its label is always
        // present.
        formState.schoolYear = startDate.get(Calendar.YEAR);
        binding.schoolOpenDayText.setText(getString(R.string.passenger_student_school_start_year,
                yearOptions.get(formState.schoolYear)));
    }

    /**
     * Each branch requires RESULT_OK, so a cancelled picker leaves both the text and the code
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PROVINCE && resultCode == Activity.RESULT_OK) {
            PassengerCityListActivity.SelectedCity selectedCity = PassengerCityListActivity.getActivityResult(data);
            // Every picker result carries its name in cityName and its code in cityCode, including
            // province and school.
            binding.schoolProvinceText.setText(selectedCity.cityName);
            formState.schoolProCode = selectedCity.cityCode;
        } else if (requestCode == REQUEST_CODE_SCHOOL && resultCode == Activity.RESULT_OK) {
            PassengerCityListActivity.SelectedCity selectedCity = PassengerCityListActivity.getActivityResult(data);
            binding.schoolNameText.setText(selectedCity.cityName);
            formState.schoolCode = selectedCity.cityCode;
        } else if (requestCode == REQUEST_CODE_ARRIVAL_CITY && resultCode == Activity.RESULT_OK) {
            PassengerCityListActivity.SelectedCity selectedCity = PassengerCityListActivity.getActivityResult(data);
            binding.discountRangeStartText.setText(selectedCity.cityName);
            formState.arrCityCode = selectedCity.cityCode;
        } else if (requestCode == REQUEST_CODE_END_CITY && resultCode == Activity.RESULT_OK) {
            PassengerCityListActivity.SelectedCity selectedCity = PassengerCityListActivity.getActivityResult(data);
            binding.discountRangeEndText.setText(selectedCity.cityName);
            formState.endCityCode = selectedCity.cityCode;
        }
    }

    /**
     * Numbers start at 0 and codes at null until initOptions, requestStudentInfo or a picker
     * result sets them.
     */
    private static class StudentFormState {
        public int duration;
        public int schoolYear;
        public String schoolProCode;
        public String schoolCode;
        public String arrCityCode;
        public String endCityCode;
    }

    /**
     * Bottom sheet listing strings from its arguments and reporting a tap through the listener. It
     * does not dismiss itself; the callers dismiss it.
     */
    public static class Dialog extends BottomDialog {
        private static final String EXTRA_SELECTED_TITLE = "extraSelectedTitle";

        /**
         * Set through setListener rather than the arguments Bundle; the click handler checks it
         * for null before calling.
         */
        private StudentEditFragment.OnItemSelectedListener listener;

        @Nullable
        private String selectedTitle;

        @NonNull
        public static StudentEditFragment.Dialog newInstance(
                ArrayList<String> seatStringArrayList,
                String selectedText,
                StudentEditFragment.OnItemSelectedListener listener) {
            Bundle args = new Bundle();
            // The item list goes under "params" and the text to highlight under
            // EXTRA_SELECTED_TITLE; onViewCreated reads both back.
            args.putStringArrayList("params", seatStringArrayList);
            args.putString(EXTRA_SELECTED_TITLE, selectedText);
            StudentEditFragment.Dialog dialog = new StudentEditFragment.Dialog();
            dialog.setListener(listener);
            dialog.setArguments(args);
            return dialog;
        }

        public void setListener(StudentEditFragment.OnItemSelectedListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public View createContentView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The content is a bare RecyclerView; onViewCreated relies on this when it casts the
            // view.
            return new RecyclerView(inflater.getContext());
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            final StudentEditFragment.Dialog.ItemAdapter adapter = new StudentEditFragment.Dialog.ItemAdapter();
            // Read before the adapter binds any row, because onBindViewHolder compares each item
            // against it.
            selectedTitle = getArguments().getString(EXTRA_SELECTED_TITLE);
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            ArrayList<String> studentSchoolLengthList = getArguments().getStringArrayList("params");
            if (studentSchoolLengthList != null) {
                adapter.setItems(studentSchoolLengthList);
            }
        }

        private class ItemAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

            @NonNull
            List<String> items = new ArrayList<>();

            /**
             * Copies into the adapter's own list and redraws all rows.
             */
            public void setItems(@NonNull ArrayList<String> list) {
                items.clear();
                items.addAll(list);
                notifyDataSetChanged();
            }

            @NonNull
            @Override
            public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemPassengerStudentBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                                R.layout.item_passenger_student, parent, false);
                return new RecyclerViewHolder(binding);
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
                ItemPassengerStudentBinding binding = (ItemPassengerStudentBinding) holder.binding;
                binding.text.setText(items.get(holder.getAdapterPosition()));
                //被选中条目，背景色变化
                final String item = items.get(holder.getAdapterPosition());
                // The match is by containment, not equality. The start-year field shows the label
                // inside the passenger_student_school_start_year text, so an exact compare would
                // miss it.
                if (!TextUtils.isEmpty(selectedTitle) && selectedTitle.contains(item)) {
                    binding.getRoot().setSelected(true);
                } else {
                    binding.getRoot().setSelected(false);
                }
                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is read at click time, so it reflects the row's current
                            // place in the adapter.
                            listener.onItemSelected(StudentEditFragment.Dialog.this, holder.getAdapterPosition(), item);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

        }
    }
}
