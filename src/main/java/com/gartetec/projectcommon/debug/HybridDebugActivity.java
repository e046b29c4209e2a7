/*
 * Shows a debug screen with two drop-downs, one for developer entries and one for module entries,
 * both filled from the hybrid config held by AppSession and each preselected to that config's
 * current choice. Confirming writes the chosen developer and module back into that shared config
 * and returns RESULT_OK with a DebugParams extra named "params" holding the two hybrid URLs and
 * the selections. Cancelling returns RESULT_CANCELED. A long press on the title sends a debug-mode
 * broadcast and closes the top activity from ActivityStack as well as this one. initView binds the
 * spinners before any button can call saveConfig, which reads them.
 */
package com.gartetec.projectcommon.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.R;
import com.gartetec.projectcommon.AppSession;
import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.DebugConfig;
import com.gartetec.core.ActivityStack;

import java.util.Map;

/**
 * 混合app开发与调试
 */
public class HybridDebugActivity extends BaseActivity {

    private TextView mHybridDebugTitleText;

    private Spinner mHybridDeveloperSpinner;

    private Spinner mHybridModuleSpinner;

    /**
     * Launch helper: the caller gets the outcome in onActivityResult under requestCode, with the
     * "params" extra only when OK was pressed.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HybridDebugActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid_debug);
        setTitle("混合设置");
        initView();
    }

    private void initView() {
        // The spinners are bound and filled here, before the buttons get listeners, so saveConfig
        // never runs against unbound spinners.
        initHybridConfig();
        //确定按钮
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveConfig also changes the shared hybrid config in AppSession. The new choice
                // therefore stays in that config even if the caller ignores the returned extra.
                DebugParams params = saveConfig();
                Intent intent = new Intent();
                intent.putExtra("params", params);
                setResult(Activity.RESULT_OK, intent);
                ToastUtils.show(mContext, "混合开发配置已修改");
                finish();
            }
        });
        //取消按钮
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * 初始化混合配置
     */
    private void initHybridConfig() {
        //混合API地址配置标题
        mHybridDebugTitleText = findViewById(R.id.tv_hybrid_config_title);
        // 长按进入混合开发者模式
        mHybridDebugTitleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //发送混合调试模式广播
                Intent intent = new Intent("com.gartetec.hybrid.DEBUG_MODE");
                mContext.sendBroadcast(intent);

                //关闭前台页面和当前页面
                ActivityStack.getTopActivity().finish();
                finish();
                // Returning true consumes the long press.
                return true;
            }
        });
        loadHybridDevelop();
        loadHybridModule();
    }

    /**
     * 加载混合开发者配置
     */
    private void loadHybridDevelop() {
        mHybridDeveloperSpinner = findViewById(R.id.spi_hybrid_developer);
        Map<String, String> developerUrlMap = AppSession.getInstance().getHybridConfig().getDeveloperMap();
        // The spinner labels are the map's values, in the map's own iteration order. The keys are
        // recovered later from the chosen label.
        String[] developers = new String[developerUrlMap.size()];
        int i = 0;
        for (String key : developerUrlMap.keySet()) {
            developers[i] = developerUrlMap.get(key);
            i++;
        }
        ArrayAdapter<String> developerAda = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, developers);
        developerAda.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHybridDeveloperSpinner.setAdapter(developerAda);
        String curHybridDeveloper = AppSession.getInstance().getHybridConfig().getDeveloper();

        // Position k matches the adapter index only because this loop walks keySet in the same
        // order as the fill loop above. The current developer is compared with map keys. When
        // several keys match, the last one wins; when none match, the selection is not changed.
        int k = 0;
        for (String key : developerUrlMap.keySet()) {
            if (key.equals(curHybridDeveloper)) {
                mHybridDeveloperSpinner.setSelection(k);
            }
            k++;
        }
    }

    /**
     * 加载混合模块配置
     */
    private void loadHybridModule() {
        Map<String, String> moduleMap = AppSession.getInstance().getHybridConfig().getModuleMap();
        mHybridModuleSpinner = findViewById(R.id.spi_hybrid_module);
        String[] moduleArr = new String[moduleMap.size()];
        int i = 0;
        for (String key : moduleMap.keySet()) {
            moduleArr[i] = moduleMap.get(key);
            i++;
        }

        ArrayAdapter<String> moduleAda = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, moduleArr);
        moduleAda.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHybridModuleSpinner.setAdapter(moduleAda);
        String curModuleType = AppSession.getInstance().getHybridConfig().getModule();
        int k = 0;
        // Unlike the developer list, the current module is compared with map values, not keys.
        for (String key : moduleMap.keySet()) {
            if (moduleMap.get(key).equals(curModuleType)) {
                mHybridModuleSpinner.setSelection(k);
            }
            k++;
        }
    }

    /**
     * Builds the result for the caller and, as a side effect, stores both selections in the shared
     * hybrid config.
     */
    private DebugParams saveConfig() {
        DebugParams params = new DebugParams();
        //两类混合的地址
        params.normalUrl = AppSession.getInstance().getHybridUrl("normal");
        params.concurrentUrl = AppSession.getInstance().getHybridUrl("concurrent");
        // String.valueOf turns a null selection, as from an empty spinner, into the text "null"
        // instead of throwing.
        String developer = String.valueOf(mHybridDeveloperSpinner.getSelectedItem());
        // The label shown in the spinner is mapped back to its key in the developer map, and that
        // key is what the config stores for the developer.
        String developerKey = DebugConfig.getKeyByValue(AppSession.getInstance().getHybridConfig().getDeveloperMap(), developer);
        AppSession.getInstance().getHybridConfig().setDeveloper(developerKey);

        String module = String.valueOf(mHybridModuleSpinner.getSelectedItem());
        String moduleKey = DebugConfig.getKeyByValue(AppSession.getInstance().getHybridConfig().getModuleMap(), module);
        AppSession.getInstance().getHybridConfig().setModule(module);

        // The result carries the looked-up keys for both selections, not the displayed labels.
        params.developer = developerKey;
        params.module = moduleKey;
        return params;
    }

}
