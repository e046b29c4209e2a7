/*
 * Lets a tester choose the hybrid developer host and module path, each shown as a spinner of the
 * values of a map held by SdkConfig's HybridConfig. On OK, saveConfig looks up the keys of the
 * chosen values, passes the host key to setHost and the chosen path value to setPath, and returns
 * a DebugInfo with the current normal and concurrent hosts plus both keys. DebugActivity then
 * forwards that DebugInfo. A long press on the title instead sends the hybrid debug mode broadcast
 * and closes this screen and the one below it.
 */
package com.gartetec.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.ActivityStack;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.HybridConfig;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.SdkConfig;
import com.gartetec.track.ActivityDesc;

import java.util.Map;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "测试", pageLabel = "混合测试")
public class HybridDebugActivity extends BaseActivity {

    private Spinner mHybridModuleSpinner;
    private Spinner mHybridDeveloperSpinner;

    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HybridDebugActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_hybrid_debug);
        setTitle("混合设置");
        initView();
    }

    private void initView() {
        initHybridConfig();

        View okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugInfo info = saveConfig();
                Intent intent = new Intent();
                intent.putExtra("params", info);
                setResult(RESULT_OK, intent);
                UiUtils.showToast(mContext, "混合开发配置已修改");
                finish();
            }
        });

        View cancel = findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Sends the broadcast with Context.sendBroadcast rather than the local manager, so receivers
     * registered on the context get it.
     */
    private void initHybridConfig() {
        // 长按标题：发送混合调试模式广播并关闭页面
        TextView config = findViewById(R.id.tv_hybrid_config_title);
        config.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mContext.sendBroadcast(new Intent("com.gartetec.hybrid.DEBUG_MODE"));
                // Finishes the activity below this one, found through ActivityStack, so the long
                // press leaves both screens; this step is skipped when there is none.
                Activity previousActivity = ActivityStack.getPreviousActivity();
                if (previousActivity != null) {
                    previousActivity.finish();
                }
                finish();
                return true;
            }
        });

        loadHybridDevelop();
        loadHybridModule();
    }

    private void loadHybridDevelop() {
        mHybridDeveloperSpinner = findViewById(R.id.spi_hybrid_developer);
        Map<String, String> developer = SdkConfig.getInstance().getHybridConfig().getHostMap();
        // Spinner position i holds the value of the i-th key in keySet order, so the selection
        // loop below lines up with the entries as long as the map iterates in the same order both
        // times.
        String[] hostParams = new String[developer.size()];
        int index = 0;
        for (String key : developer.keySet()) {
            hostParams[index++] = developer.get(key);
        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, hostParams);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHybridDeveloperSpinner.setAdapter(adapter);
        String currentHost = SdkConfig.getInstance().getHybridConfig().getCurrentHost();
        int selectIndex = 0;
        // getCurrentHost is compared with keys, not values; with no match the spinner stays on its
        // first entry.
        for (String key : developer.keySet()) {
            if (key.equals(currentHost)) {
                mHybridDeveloperSpinner.setSelection(selectIndex);
            }
            selectIndex++;
        }
    }

    private void loadHybridModule() {
        Map<String, String> hybridConfig = SdkConfig.getInstance().getHybridConfig().getPathMap();
        mHybridModuleSpinner = findViewById(R.id.spi_hybrid_module);
        String[] paths = new String[hybridConfig.size()];
        int pathIndex = 0;
        for (String key : hybridConfig.keySet()) {
            paths[pathIndex++] = hybridConfig.get(key);
        }
        ArrayAdapter<String> pathAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paths);
        pathAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mHybridModuleSpinner.setAdapter(pathAdapter);

        String currentPath = SdkConfig.getInstance().getHybridConfig().getCurrentPath();
        int sourceIndex = 0;
        for (String key : hybridConfig.keySet()) {
            // Here values, not keys, are compared with getCurrentPath, which matches saveConfig
            // passing the path value to setPath.
            if (hybridConfig.get(key).equals(currentPath)) {
                mHybridModuleSpinner.setSelection(sourceIndex);
            }
            sourceIndex++;
        }
    }

    @NonNull
    private DebugInfo saveConfig() {
        DebugInfo debugInfo = new DebugInfo();
        // The server hosts are read back unchanged, so the DebugInfo that DebugActivity forwards
        // still carries the current normal and concurrent hosts in label and value.
        debugInfo.label = SdkConfig.getInstance().getServerHost("normal");
        debugInfo.value = SdkConfig.getInstance().getServerHost("concurrent");

        // String.valueOf turns a null selection, as with an empty map, into the text "null", which
        // is then looked up as a value.
        String selectedDeveloper = String.valueOf(mHybridDeveloperSpinner.getSelectedItem());
        Map<String, String> developers = SdkConfig.getInstance().getHybridConfig().getHostMap();
        String hostKey = HybridConfig.getKeyByValue(developers, selectedDeveloper);
        SdkConfig.getInstance().getHybridConfig().setHost(hostKey);
        String selectedHybridPath = String.valueOf(mHybridModuleSpinner.getSelectedItem());
        Map<String, String> hybrids = SdkConfig.getInstance().getHybridConfig().getPathMap();
        String hybridKey = HybridConfig.getKeyByValue(hybrids, selectedHybridPath);
        SdkConfig.getInstance().getHybridConfig().setPath(selectedHybridPath);

        // extra and detail carry the map keys of the chosen developer host and module path.
        debugInfo.extra = hostKey;
        debugInfo.detail = hybridKey;
        return debugInfo;
    }

}
