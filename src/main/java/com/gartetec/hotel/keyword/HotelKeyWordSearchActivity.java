/*
 * Keyword search screen for hotels. The query box switches a placeholder container between a
 * keyword list fragment, shown for empty input, and a search fragment, which is fed the trimmed
 * query as the user types. The fragments reach the city, section, page and request code through
 * the KeyWordHost methods. A chosen KeyWordItem is saved to history. Hotels then open their detail
 * screen directly, and other items are returned to the caller with RESULT_OK. mTempFragment tracks
 * the visible fragment and must be set by initListFragment before switching works.
 */
package com.gartetec.hotel.keyword;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import app.util.FormValidator;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.ParamsValidator;
import app.util.SimpleTextWatcher;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.hotel.HotelPreferences;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayout;
import com.gartetec.ui.statefullayout.StatefulLayoutState;

import app.databinding.ActivityHotelKeyWordSearchBinding;

import java.io.Serializable;

/**
 * 搜索、选择关键字Activity
 */
@ActivityDesc(pageId = "", pageLabel = "")
public class HotelKeyWordSearchActivity extends BaseActivity implements KeyWordHost {

    /**
     * Request code that fragments obtain via getRequestCode for the nested choose screen;
     * onActivityResult accepts results only for this code.
     */
    private static final int REQUEST_CHOOSE_KEY_WORD_CODE = 101;
    private static final String EVENT_ID = "";
    /**
     * Never null after onCreate, which falls back to an empty SearchParams when neither saved
     * state nor the Intent supplies one.
     */
    @NonNull
    private SearchParams mParams = new SearchParams();
    private ActivityHotelKeyWordSearchBinding mBinding;
    private KeyWordSearchFragment mSearchFragment;
    private KeyWordListFragment mListFragment;
    /**
     * The fragment currently shown in R.id.placeHolder; switchFragment hides it when another
     * fragment is shown.
     */
    private Fragment mTempFragment;

    /**
     * activity 返回 {@link KeyWordItem}
     */
    public static void startActivityForResult(@NonNull Activity activity, @NonNull SearchParams params, int requestCode) {
        // Invalid params cause a silent no-op, so the caller gets no result.
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, HotelKeyWordSearchActivity.class);
            intent.putExtra("params", params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_key_word_search);

        if (savedInstanceState != null) {
            mParams = (SearchParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (SearchParams) getIntent().getSerializableExtra("params");
        }

        setTitle(R.string.hotel_key_word_title);
        if (mParams == null) {
            mParams = new SearchParams();
        }

        mBinding.queryEditText.setHint(getString(R.string.hotel_key_word_default_query_content));
        // The initial keyword is set before the watcher is attached, so it does not trigger a
        // fragment switch.
        mBinding.queryEditText.setText(mParams.keyWord);
        mBinding.queryEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                // Clearing the text returns to the list fragment. Any other text shows the search
                // fragment and searches only once it is added, since the first query reaches a new
                // fragment through its arguments.
                if (TextUtils.isEmpty(s)) {
                    switchFragment(mListFragment);
                } else {
                    switchFragment(getSearchFragment(s.toString()));
                    if (mSearchFragment.isAdded()) {
                        mSearchFragment.search(s.toString().trim());
                    }
                }
            }
        });
        // Runs last, after the watcher exists; until it sets mTempFragment, switchFragment returns
        // early.
        initListFragment();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", mParams);
    }

    /**
     * 加载fragment
     */
    public void switchFragment(@NonNull Fragment targetFragment) {
        // No-op before initListFragment has recorded a visible fragment, for example when the
        // network was unavailable at startup.
        if (this.mTempFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (targetFragment != this.mTempFragment) {
            // An already-added target is only shown, and the current fragment is hidden, so state
            // such as search results is kept.
            if (targetFragment.isAdded()) {
                transaction.hide(this.mTempFragment).show(targetFragment).commitAllowingStateLoss();
            } else {
                // A target that is not added is replaced by a new instance of the same type. The
                // search fragment keeps its original arguments, and the matching field is updated
                // so later calls reach the new instance.
                transaction.hide(this.mTempFragment).remove(targetFragment);
                if (targetFragment instanceof KeyWordSearchFragment) {
                    Bundle bundle = targetFragment.getArguments();
                    targetFragment = mSearchFragment = new KeyWordSearchFragment();
                    mSearchFragment.setArguments(bundle);
                    transaction.add(R.id.placeHolder, mSearchFragment).commitAllowingStateLoss();
                } else if (targetFragment instanceof KeyWordListFragment) {
                    targetFragment = mListFragment = new KeyWordListFragment();
                    transaction.add(R.id.placeHolder, mListFragment).commitAllowingStateLoss();
                }
            }
            this.mTempFragment = targetFragment;
        }
    }

    /**
     * Arguments carry only the keyword present when the fragment is first created; later queries
     * are passed through search().
     */
    private KeyWordSearchFragment getSearchFragment(String keyWord) {
        if (mSearchFragment == null) {
            mSearchFragment = new KeyWordSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("params", keyWord);
            mSearchFragment.setArguments(bundle);
        }
        return mSearchFragment;
    }

    public void initListFragment() {
        //检查网络情况
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        // isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing() || isDestroyed())) {
            return;
        } else if (isFinishing()) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold a fragment in the placeholder,
        // which is then reused instead of adding a second one.
        mTempFragment = fm.findFragmentById(R.id.placeHolder);
        if (mTempFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            KeyWordListFragment fragment = new KeyWordListFragment();
            mTempFragment = mListFragment = fragment;
            transaction.add(R.id.placeHolder, fragment).commitAllowingStateLoss();
            getStatefulLayout().setState(StatefulLayoutState.NORMAL);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof KeyWordListFragment) {
            mListFragment = (KeyWordListFragment) fragment;
        } else if (fragment instanceof KeyWordSearchFragment) {
            mSearchFragment = (KeyWordSearchFragment) fragment;
        }
    }

    @Override
    public StatefulLayout getStatefulLayout() {
        return mBinding.statefulLayout;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CHOOSE_KEY_WORD_CODE;
    }

    @Override
    public String getCityId() {
        return mParams.cityId;
    }

    @Override
    public String getSectionId() {
        return mParams.sectionId;
    }

    @Override
    public int getQueryPage() {
        return mParams.queryPage;
    }

    /**
     * Every choice is saved to the city's keyword history first. Items with bizType "hotel" open
     * the hotel detail screen and leave this screen open. A "chain" item has its bizTypeId set to
     * "9" before being returned.
     */
    @Override
    public void onListItemChosen(@NonNull KeyWordItem keyWordItem) {
        // 保存搜索历史
        HotelPreferences.saveKeywordHistory(this, mParams.cityId, keyWordItem);
        if (TextUtils.equals(keyWordItem.bizType, "hotel")) {
            HotelDetailActivity.HotelDetailParams params = new HotelDetailActivity.HotelDetailParams();
            params.resourceId = keyWordItem.resourceId;
            HotelDetailActivity.startActivity(this, params);
        } else {
            if (TextUtils.equals(keyWordItem.bizType, "chain")) {
                keyWordItem.bizTypeId = "9";
            }
            Intent intent = new Intent();
            intent.putExtra("params", keyWordItem);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public String getEventId() {
        return EVENT_ID;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_KEY_WORD_CODE && resultCode == Activity.RESULT_OK) {
            KeyWordItem keyWordItem = (KeyWordItem) data.getSerializableExtra("params");
            onListItemChosen(keyWordItem);
        }
    }

    @Override
    public void onBackPressed() {
        Tracker.trackEvent(getContext(), EVENT_ID, "fanhui");
        super.onBackPressed();
    }

    /**
     * Launch parameters: cityId is required and also keys the saved history, keyWord prefills the
     * query box, and sectionId and queryPage are exposed to the fragments.
     */
    public static class SearchParams implements ParamsValidator, Serializable {
        public String cityId;
        public String sectionId;
        public String keyWord;
        public int queryPage;

        @Override
        public boolean isParamsValid() {
            // Only cityId and queryPage are checked; sectionId and keyWord may be absent.
            return !FormValidator.checkNotEmpty(cityId, "cityId")
                    && !FormValidator.checkNonNegative(queryPage, "queryPage");
        }
    }
}
