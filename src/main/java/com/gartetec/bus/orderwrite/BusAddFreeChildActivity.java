/*
 * Collects the names and ID card numbers of free-ticket children for a bus order and returns them
 * to the calling screen. A caller opens it through startActivityForResult with a FreeChildParams
 * whose count caps how many rows may be entered. On a fresh start the rows are loaded from
 * AppPreferences; after recreation they come from the saved Bundle. The adapter, the text
 * watchers, the add button, the delete icon and the submit handler all read and change the one
 * shared mFreeChildList. On submit the rows are validated, saved back to preferences and returned
 * in the result Intent under "params".
 */
package com.gartetec.bus.orderwrite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.FormValidator;
import app.util.KeyboardUtils;
import app.util.ParamsValidator;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.BaseItem;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

import app.databinding.BusAddFreeChildBinding;
import app.databinding.ItemBusAddFreeChildBinding;

import android.databinding.DataBindingUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 新增免票儿童页面
 */
@ActivityDesc(
        pageId = "汽车票",
        pageLabel = "免票儿童票页"
)
public class BusAddFreeChildActivity extends BaseActivity {

    /**
     * Input passed in by the caller and kept across recreation; it is Serializable so it can
     * travel as an Intent extra and in the saved Bundle.
     */
    public static class FreeChildParams implements ParamsValidator, Serializable {
        /**
         * 乘车人名称
         */
        String name;
        /**
         * 可儿童免票数量  <=2
         */
        int count;

        @Override
        public boolean isParamsValid() {
            // The result of the FormValidator check on name is used as a rejection flag. Apart
            // from that, only a count of 1 or 2 passes, so 0 or 3 returns false.
            boolean nameInvalid = FormValidator.checkNotEmpty(name, "isFreeRealname");
            if (nameInvalid || count <= 0 || count > 2) {
                return false;
            }
            return true;
        }
    }

    /**
     * One editable child row. It is Parcelable for the saved-instance list and Serializable so the
     * whole ArrayList can go into the result Intent.
     */
    public static class FreeChildItem extends BaseItem implements Parcelable,Serializable{

        /**
         * 免票儿童名字
         */
        public String name;
        /**
         * 免票儿童身份证
         */
        public String idCard;


        private FreeChildItem (String name,String id){
            this.name = name;
            this.idCard = id;

        }

        /**
         * Reads the fields in the same order writeToParcel writes them, name and then idCard;
         * changing one order without the other would swap the two values.
         */
        private FreeChildItem (@NonNull Parcel in){
            this.name = in.readString();
            this.idCard = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(idCard);
        }

        public static final Creator<FreeChildItem> CREATOR = new Creator<FreeChildItem>() {
            @Override
            @NonNull
            public FreeChildItem createFromParcel(@NonNull Parcel in) {
                return new FreeChildItem(in);
            }

            @NonNull
            @Override
            public FreeChildItem[] newArray(int size) {
                return new FreeChildItem[size];
            }
        };
    }

    /**
     * Bundle key for the row list in the saved instance state; the params use the literal key
     * "params" both in the Intent and in the Bundle.
     */
    private static final String EXTRA_PARAMS_LIST = "com.gartetec.free_child_list";

    @NonNull
    private BusAddFreeChildBinding mBinding;

    @NonNull
    private FreeChildParams mParams;

    @NonNull
    private ArrayList<FreeChildItem> mFreeChildList = new ArrayList<>();

    private static final Pattern VALID_NAME_PATTERN = Pattern.compile("^[a-zA-Z\u4E00-\u9FA5·.\\s]+$");
    private FreeChildAdapter mAdapter;

    /**
     * Does nothing when params fail isParamsValid, so no screen opens and the caller gets no
     * result for requestCode.
     */
    public static void startActivityForResult(@NonNull Activity activity,
                                              @NonNull FreeChildParams params,
                                              int requestCode) {
        if (!params.isParamsValid()) {
            return;
        }
        Intent intent = new Intent(activity, BusAddFreeChildActivity.class);
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }

    //点击返回键时关闭软键盘
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this);
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bus_add_free_child);
        init(savedInstanceState);
    }

    /**
     * A non-null Bundle means the activity is being recreated, so the in-memory rows, including
     * unsaved edits, are used instead of the stored list. Only a fresh start reads preferences.
     */
    private void init(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mParams = (FreeChildParams) savedInstanceState.getSerializable("params");
            mFreeChildList = savedInstanceState.getParcelableArrayList(EXTRA_PARAMS_LIST);

        } else {
            mParams = (FreeChildParams) getIntent().getSerializableExtra("params");
            mFreeChildList = loadFreeChildList();
        }
        mAdapter = new FreeChildAdapter();
        // Guarantees at least one blank row so the form is never empty, which means submit always
        // validates at least one row.
        if (mFreeChildList.size() == 0) {
            mFreeChildList.add(new FreeChildItem("", ""));
        }
        mAdapter.replaceItems(mFreeChildList);
        mBinding.freeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.freeRecyclerView.setAdapter(mAdapter);
        refreshAddButtonStatus();

        //添加免票儿童
        mBinding.addPassengerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds a blank row only while the list is below the caller's count. For example,
                // with count 2 and one row it adds a second, and refreshAddButtonStatus then hides
                // the button.
                if (mFreeChildList.size() < mParams.count) {
                    mFreeChildList.add(new FreeChildItem("", ""));
                    mAdapter.replaceItems(mFreeChildList);
                    refreshAddButtonStatus();
                }
            }
        });

        // 完成
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks each row in turn and stops at the first problem: empty name, name not
                // matching VALID_NAME_PATTERN, empty ID, then IdCardValidator. Only one alert is
                // shown per tap.
                for (FreeChildItem item : mFreeChildList) {
                    if (TextUtils.isEmpty(item.name)) {
                        showAlert(R.string.add_free_child_item_name_hint, android.R.string.ok);
                        return;
                    }
                    if (!VALID_NAME_PATTERN.matcher(item.name).matches()) {
                        showAlert(R.string.add_free_child_item_valid_name_hint, android.R.string.ok);
                        return;
                    }
                    if (TextUtils.isEmpty(item.idCard)) {
                        showAlert(R.string.add_free_child_item_idcard_hint, android.R.string.ok);
                        return;
                    }
                    if (!IdCardValidator.isValid(item.idCard)) {
                        showAlert(R.string.add_free_child_item_valid_idcard_hint, android.R.string.ok);
                        return;
                    }
                }

                // Rows above the allowed count are rejected only after every row has passed the
                // per-row checks.
                if (mFreeChildList.size() > mParams.count) {
                    showAlert(R.string.add_free_child_invalid_child_number, android.R.string.ok);
                    return;
                }

                // Only the keys matter here, acting as a seen-set. The second row carrying an ID
                // already seen triggers the duplicate alert.
                Map<String, String> idcardSet = new HashMap<String, String>();
                for (FreeChildItem item : mFreeChildList) {
                    if (idcardSet.containsKey(item.idCard)) {
                        showAlert(R.string.add_free_child_item_idcard_duplicate_hint, android.R.string.ok);
                        return;
                    } else {
                        idcardSet.put(item.idCard, item.idCard);
                    }
                }
                //保存
                saveFreeChildList(mFreeChildList);
                //关闭软键盘
                KeyboardUtils.hideKeyboard((Activity) mContext);
                Intent intent = new Intent();
                // The ArrayList goes in as a Serializable extra under "params", the same key used
                // for the incoming FreeChildParams.
                intent.putExtra("params", mFreeChildList);
                setResult(RESULT_OK, intent);
                finish();
            }

            private void showAlert(@StringRes int messageResId, @StringRes int buttonResId) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(messageResId);
                builder.setPositiveButton(buttonResId, null);
                builder.show();
            }
        });
    }

    private void refreshAddButtonStatus() {
        // The add button shows only while the row count is below both the caller's count and the
        // hard limit of 2. With count 1 it is hidden from the first row.
        boolean canAddMore = mFreeChildList.size() < mParams.count && mFreeChildList.size() < 2;
        mBinding.addPassengerLayout.setVisibility(canAddMore ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the row binding and the watchers currently attached, so a rebind can detach them
     * before reusing the view.
     */
    private class ChildViewHolder extends RecyclerView.ViewHolder {
        private ItemBusAddFreeChildBinding binding;
        private TextWatcher nameWatcher;
        private TextWatcher idcardWatcher;

        private ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    private class FreeChildAdapter extends FreeRecyclerViewAdapter {
        @NonNull
        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ChildViewHolder(inflater.inflate(R.layout.item_bus_add_free_child, parent, false));
        }

        @Override
        protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ChildViewHolder childHolder = (ChildViewHolder) holder;
            final ItemBusAddFreeChildBinding binding = childHolder.binding;
            final FreeChildItem item = (FreeChildItem) getItem(position);
            // Row labels are 1-based, so position 0 is shown as the first child.
            binding.nameLabelText.setText(getString(R.string.add_free_child_item_name, position + 1));
            // The old watcher must be removed before setText. Otherwise, setting this row's text
            // would fire the previous row's watcher and overwrite that row's data.
            binding.nameEdit.removeTextChangedListener(childHolder.nameWatcher);
            binding.nameEdit.setText(item.name);
            binding.nameEdit.addTextChangedListener(childHolder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    // Writes the trimmed text into the shared list at the position captured when
                    // the row was bound; typing " Li " stores "Li".
                    mFreeChildList.get(position).name = s.toString().trim();
                }
            });
            binding.idcardEdit.removeTextChangedListener(childHolder.idcardWatcher);
            binding.idcardEdit.setText(item.idCard);
            binding.idcardEdit.addTextChangedListener(childHolder.idcardWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    mFreeChildList.get(position).idCard = s.toString().trim();
                }
            });
            //此处position指的是删除图标触发事件的位置
            binding.delImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last remaining row is cleared in place instead of removed, keeping at
                    // least one row in the list.
                    if (mFreeChildList.size() == 1) {
                        binding.idcardEdit.setText("");
                        binding.nameEdit.setText("");
                        mFreeChildList.get(position).idCard = "";
                        mFreeChildList.get(position).name = "";
                    } else {
                        // Removing a row shifts the later rows down. notifyDataSetChanged then
                        // rebinds every row so its watchers and delete handler capture the new
                        // positions.
                        mFreeChildList.remove(position);
                        mAdapter.replaceItems(mFreeChildList);
                    }
                    // Recomputes the add button, because removing a row can bring the list back
                    // below the limit.
                    refreshAddButtonStatus();
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void saveFreeChildList(ArrayList<FreeChildItem> list) {
        AppPreferences.setBusFreeChildList(mContext, list);
    }

    private ArrayList<FreeChildItem> loadFreeChildList() {
        return AppPreferences.getBusFreeChildList(mContext);
    }

    /**
     * Writes the params and rows under the same keys init reads back when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
        outState.putParcelableArrayList(EXTRA_PARAMS_LIST, mFreeChildList);
    }
}
