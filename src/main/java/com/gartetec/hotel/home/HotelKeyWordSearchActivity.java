/*
 * Runs a hotel keyword search screen that takes its search parameters (city, section, page,
 * optional keyword) from the launching Intent or from saved state. It swaps two fragments in a
 * single placeholder as the input text changes: empty text shows the list fragment, and non-empty
 * text shows the search fragment and asks it for auto-completion. The list fragment reads city,
 * section, page and the stateful layout back through HotelHomeListener and reports the item the
 * user picks. A picked hotel opens its detail screen, and any other item is returned to the caller
 * as the activity result. mTempFragment records which fragment is shown, and initListFragment must
 * set it before switchFragment will do anything.
 */
package com.gartetec.hotel.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import android.databinding.DataBindingUtil;

import app.databinding.ActivityHotelKeyWordSearchBinding;

import com.gartetec.R;
import com.gartetec.androidcommon.utils.NetworkUtils;
import app.util.SimpleTextWatcher;
import com.gartetec.hotel.HotelSearchHistory;
import com.gartetec.hotel.detail.HotelDetailActivity;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.statefullayout.LayoutState;
import com.gartetec.projectcommon.statefullayout.StatefulLayout;
import com.gartetec.projectcommon.track.ActivityDesc;
import com.gartetec.projectcommon.utils.ParamValidator;
import com.gartetec.projectcommon.utils.ParamsChecker;

import java.io.Serializable;

/**
 * 酒店关键字搜索页面
 */
@ActivityDesc(pageId = "酒店", pageName = "酒店搜索页")
public class HotelKeyWordSearchActivity extends BaseActivity implements HotelHomeListener {

    /**
     * Used both as the Intent extra key and as the saved-state key, so params survive recreation
     * under the same name.
     */
    private static final String KEY_PARAMS = "params";
    private ActivityHotelKeyWordSearchBinding mBinding;
    private KeyWordListFragment mListFragment;
    private KeyWordSearchFragment mSearchFragment;
    /**
     * The fragment currently visible in the placeholder. It stays null until initListFragment
     * finds or adds one, and while it is null switchFragment does nothing.
     */
    private Fragment mTempFragment;
    private SearchParams mParams;

    /**
     * Serializable so it can travel in an Intent extra and in a saved Bundle. Only cityId and
     * queryPage are validated, so keyword and sectionId may be absent.
     */
    public static class SearchParams implements ParamsChecker, Serializable {
        /** 关键词 */
        public String keyword;
        public String sectionId;
        public String cityId;
        /** 页码 */
        public int queryPage;

        @Override
        public boolean isParamsValid() {
            if (ParamValidator.isInvalid(cityId, "cityId")) {
                return false;
            }
            if (ParamValidator.isInvalid(queryPage, "queryPage")) {
                return false;
            }
            return true;
        }
    }

    /**
     * 进入酒店关键词搜索页面.
     *
     * @param activity    当前页面
     * @param params      查询参数 参见{@link SearchParams}
     * @param requestCode 启动页面的响应码ID
     */
    public static void startActivityForResult(final Activity activity, SearchParams params, int requestCode) {
        // Invalid params start nothing and return silently, so the caller gets no result for its
        // requestCode.
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, HotelKeyWordSearchActivity.class);
            intent.putExtra(KEY_PARAMS, params);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.hotel_key_word_title);
        // On recreation the saved copy takes precedence over the Intent extra.
        if (savedInstanceState != null) {
            mParams = (SearchParams) savedInstanceState.getSerializable(KEY_PARAMS);
        } else {
            mParams = (SearchParams) getIntent().getSerializableExtra(KEY_PARAMS);
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hotel_key_word_search);
        mBinding.searchInput.setHint(getString(R.string.hotel_key_word_default_query_content));
        // The text is set before the watcher is attached, so the initial keyword does not trigger
        // a fragment switch (mTempFragment is still null here anyway).
        mBinding.searchInput.setText(mParams.keyword);

        mBinding.searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    switchFragment(mListFragment);
                } else {
                    switchFragment(getSearchFragment(s.toString()));
                    // A fragment that was only just committed is not yet added, so this call is
                    // skipped. In that case the query reaches it through the arguments bundle that
                    // getSearchFragment set, which it only does when it first creates the
                    // instance.
                    if (mSearchFragment.isAdded()) { //  需要在添加上设置之后执行
                        mSearchFragment.loadAutoCompletion(s.toString().trim());
                    }
                }
            }
        });
        // This runs after the binding exists because initListFragment uses getStatefulLayout,
        // which reads mBinding.
        initListFragment();
    }

    /**
     * The persistable variant stores the params as well, so both save paths restore the same way
     * in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putSerializable(KEY_PARAMS, mParams);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_PARAMS, mParams);
    }

    /**
     * If the target is already added, the current fragment is hidden and the target shown.
     * Otherwise a fresh instance of the target's type is added, keeping the search fragment's
     * arguments. For example, typing "a" while the list shows hides the list, removes the unadded
     * search fragment (a no-op) and adds a new search fragment. mTempFragment changes only when
     * the target differs from the current fragment.
     */
    public void switchFragment(Fragment to) {
        Fragment from = mTempFragment;
        //null ： 未切换完成
        if (null == from) {
            // This is reached when initListFragment returned early, for example with no network,
            // so typing changes nothing.
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to != from) {
            if (to.isAdded()) {
                // 先判断是否被add过
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏从者，显示主人
            } else {
                transaction.hide(from).remove(to); // 上次显示的fragment，就要持续谢幕。
                if (to instanceof KeyWordSearchFragment) {
                    Bundle bundle = to.getArguments();
                    // The new instance reuses the old arguments, so the query stored at first
                    // creation is kept.
                    to = mSearchFragment = new KeyWordSearchFragment();
                    mSearchFragment.setArguments(bundle);
                    transaction.add(R.id.placeHolder, mSearchFragment).commitAllowingStateLoss();
                } else if (to instanceof KeyWordListFragment) {
                    to = mListFragment = new KeyWordListFragment();
                    transaction.add(R.id.placeHolder, mListFragment).commitAllowingStateLoss();
                }
            }
            mTempFragment = to;
        }
    }

    /**
     * Creates the search fragment lazily once. Later calls return the same instance and ignore
     * queryString.
     */
    private KeyWordSearchFragment getSearchFragment(String queryString) {
        if (null == mSearchFragment) {
            mSearchFragment = new KeyWordSearchFragment();
            Bundle bundle = new Bundle(); // 开始的时候指定查询信息
            bundle.putString("params", queryString);
            mSearchFragment.setArguments(bundle);
        }
        return mSearchFragment;
    }

    public void initListFragment() {
        // With no network nothing is added and mTempFragment stays null, which leaves text-driven
        // switching disabled.
        if (!NetworkUtils.isNetworkConnected(mContext)) { // 网络不好，就啊界面都不初始化了。
            return;
        }
        // 保障只在Activity的Active时刻调用。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // isDestroyed exists only from API 17, hence the version split.
            if (isFinishing() || isDestroyed()) {
                return;
            }
        } else {
            if (isFinishing()) {
                return;
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored a fragment into the
        // placeholder. Reusing it avoids stacking a second list fragment.
        mTempFragment = fragmentManager.findFragmentById(R.id.placeHolder);
        if (mTempFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mTempFragment = mListFragment = new KeyWordListFragment();
            transaction.add(R.id.placeHolder, mListFragment).commitAllowingStateLoss();
            // The stateful layout is reset to NORMAL only when a new list fragment is added here.
            getStatefulLayout().setState(LayoutState.NORMAL);
        }
    }

    /**
     * Re-links the fields to fragments the system reattaches after recreation, so the watcher and
     * switchFragment act on live instances.
     */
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

    @Override
    public void onListItemChosen(HotelSearchItem item) {
        // save search history.
        HotelSearchHistory.save(this, mParams.cityId, item);
        // The item is saved to history for the current city before either branch. A "hotel" item
        // opens its detail page and keeps this screen open. Any other type is returned through
        // setResult and finishes the screen. A "chain" item gets category "9", which
        // iconForCategory in KeyWordListFragment maps to the brand icon.
        if (TextUtils.equals(item.type, "hotel")) {
            HotelDetailActivity.DetailParams params = new HotelDetailActivity.DetailParams();
            params.hotelId = item.poiId;
            HotelDetailActivity.startActivity(this, params);
        } else {
            // 响应品牌选择
            if (TextUtils.equals(item.type, "chain")) {
                item.categoryId = "9";
            }
            Intent intent = new Intent();
            // The chosen item is returned under the same "params" key that is used for the
            // incoming search params.
            intent.putExtra("params", item);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
