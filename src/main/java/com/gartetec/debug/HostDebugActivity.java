/*
 * Lets a tester change the normal and concurrent server hosts. For each, a value can be picked in
 * a spinner filled from SdkConfig's listed values, or typed into an edit box whose non-empty text
 * wins. initView fills the boxes from getMetaValue and the spinners through loadServerHost and
 * loadConcurrentHost, and hides the concurrent section when no concurrent values exist. On OK, if
 * either spinner differs from its current host or either box has text, saveConfig writes the
 * choices to SdkConfig, the result carries a DebugInfo under "params" and a local broadcast is
 * sent; otherwise the screen just closes.
 */
package com.gartetec.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.core.SdkConfig;
import com.gartetec.track.ActivityDesc;

@SaveInstanceNotRequired
@ActivityDesc(pageId = "测试", pageLabel = "域名切换测试")
public class HostDebugActivity extends BaseActivity {

    //修改常规接口地址
    private EditText mServerHostEdit;
    private Spinner mServerHostSpinner;
    // 修改分发host
    private EditText mConcurrentServerHostEdit;
    private Spinner mConcurrentServerHostSpinner;

    /**
     * Sent through LocalBroadcastManager after a host change, so only receivers registered with
     * the local manager get it.
     */
    public static final String ACTION_LOCAL_SEND = "SERVER_HOST_CHANGED";

    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HostDebugActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_host_debug);
        setTitle("接口地址修改");
        initView();
    }

    private void initView() {
        mServerHostEdit = findViewById(R.id.et_global_host);
        // The edit box is filled from getMetaValue, while the spinner selection below uses
        // getServerHost.
        String currentUrl = SdkConfig.getInstance().getMetaValue("normal");
        mServerHostEdit.setText(currentUrl);

        mServerHostSpinner = findViewById(R.id.spi_global_host);
        loadServerHost();

        // 并发host
        String[] concurrentHosts = SdkConfig.getInstance().getValues("concurrent");
        mConcurrentServerHostEdit = findViewById(R.id.et_concurrent_host);
        mConcurrentServerHostSpinner = findViewById(R.id.spi_concurrent_host);
        // When the section is hidden, its spinner never gets an adapter and getSelectedItem
        // returns null; the OK handler and saveConfig then fall back to
        // getServerHost("concurrent").
        if (concurrentHosts == null || concurrentHosts.length <= 0) {
            findViewById(R.id.ll_concurrent).setVisibility(View.GONE);
        } else {
            String currentHost = SdkConfig.getInstance().getMetaValue("concurrent");
            mConcurrentServerHostEdit.setText(currentHost);
            loadConcurrentHost();
            findViewById(R.id.ll_concurrent).setVisibility(View.VISIBLE);
        }

        Button cancelButton = findViewById(R.id.btn_cancel);
        Button okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a selected item in the normal spinner, which loadServerHost provides when
                // getValues("normal") is non-empty.
                String serverSpinner = mServerHostSpinner.getSelectedItem().toString();
                String serverEdit = mServerHostEdit.getText().toString().trim();
                String serverConfig = SdkConfig.getInstance().getServerHost("normal");
                String concurrentConfig = SdkConfig.getInstance().getServerHost("concurrent");
                Object concurrentSelected = mConcurrentServerHostSpinner.getSelectedItem();
                String concurrentSpinner = concurrentSelected == null ? concurrentConfig : concurrentSelected.toString();
                String concurrentEdit = mConcurrentServerHostEdit.getText().toString().trim();
                // Example: the spinner still shows the configured host and both boxes are empty,
                // so the condition is false. Nothing is saved, no broadcast is sent, and the
                // result stays the default RESULT_CANCELED.
                if (!serverSpinner.equals(serverConfig) || !TextUtils.equals(concurrentSpinner, concurrentConfig)
                        || !TextUtils.isEmpty(serverEdit) || !TextUtils.isEmpty(concurrentEdit)) {
                    DebugInfo info = saveConfig();
                    Intent intent = new Intent();
                    intent.putExtra("params", info);
                    setResult(RESULT_OK, intent);
                    UiUtils.showToast(mContext, "接口地址已修改");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LOCAL_SEND));
                }
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Fills the spinner with getValues("normal") and selects the entry equal to
     * getServerHost("normal"); if none matches, the spinner stays on its first item.
     */
    private void loadServerHost() {
        String[] hosts = SdkConfig.getInstance().getValues("normal");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hosts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mServerHostSpinner.setAdapter(adapter);
        String current = SdkConfig.getInstance().getServerHost("normal");
        for (int i = 0; i < hosts.length; i++) {
            if (current.equals(hosts[i])) {
                mServerHostSpinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * Works like loadServerHost for the concurrent values; it is called only when that list is
     * non-empty.
     */
    private void loadConcurrentHost() {
        String[] hosts = SdkConfig.getInstance().getValues("concurrent");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, hosts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConcurrentServerHostSpinner.setAdapter(adapter);
        String[] values = SdkConfig.getInstance().getValues("concurrent");
        String current = SdkConfig.getInstance().getServerHost("concurrent");
        for (int i = 0; i < values.length; i++) {
            if (current.equals(values[i])) {
                mConcurrentServerHostSpinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * For each host the typed text wins over the spinner. The chosen value goes to putValue, while
     * setString stores the raw typed text. Example: box empty and spinner on host B gives
     * putValue("normal", B) and setString("normal", "").
     */
    @NonNull
    private DebugInfo saveConfig() {
        String server = mServerHostEdit.getText().toString().trim();
        if (TextUtils.isEmpty(server)) {
            server = mServerHostSpinner.getSelectedItem().toString();
        }
        SdkConfig.getInstance().putValue("normal", server);
        SdkConfig.getInstance().setString("normal", mServerHostEdit.getText().toString().trim());

        String concurrentHost = mConcurrentServerHostEdit.getText().toString().trim();
        if (TextUtils.isEmpty(concurrentHost)) {
            Object selected = mConcurrentServerHostSpinner.getSelectedItem();
            concurrentHost = selected == null ? SdkConfig.getInstance().getServerHost("concurrent") : selected.toString();
        }
        SdkConfig.getInstance().putValue("concurrent", concurrentHost);
        SdkConfig.getInstance().setString("concurrent", mConcurrentServerHostEdit.getText().toString().trim());

        // label carries the chosen normal host and value the concurrent host; DebugActivity
        // forwards this object in its ACTION_DEBUG_PARAMS broadcast.
        DebugInfo info = new DebugInfo();
        info.label = server;
        info.value = concurrentHost;

        return info;
    }
}
