/*
 * Lets a tester switch the server hosts for two groups, "normal" and "concurrent". Each group
 * offers a spinner of known hosts from AppManager plus a free-text field. On OK the spinner
 * choices are compared with the stored selections. If either changed, saveConfig writes the new
 * values, the activity returns them as DebugParams under "params", and it broadcasts
 * ACTION_LOCAL_SEND through LocalBroadcastManager. Cancel, or OK with nothing changed, finishes
 * without a broadcast. An unchanged OK leaves the default RESULT_CANCELED.
 */
package com.gartetec.projectcommon.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.gartetec.androidcommon.ui.ToastUtils;
import com.gartetec.projectcommon.AppManager;
import com.gartetec.projectcommon.R;
import com.gartetec.core.BaseActivity;

public class HostDebugActivity extends BaseActivity {

    /**
     * Local broadcast action sent after a host change; LocalBroadcastManager delivers it only
     * inside this app process.
     */
    public static final String ACTION_LOCAL_SEND = "SERVER_HOST_CHANGED";

    private Button mOkBtn;
    private Button mCancelBtn;
    private EditText mServerHostEdit;
    private EditText mConcurrentServerHostEdit;
    private Spinner mServerHostSpinner;
    private Spinner mConcurrentServerHostSpinner;

    /**
     * Opened from DebugActivity with request code 1000; DebugActivity's onActivityResult relays
     * the returned params.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, HostDebugActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_debug);
        setTitle("接口地址修改");
        initView();
    }

    private void initView() {
        mServerHostEdit = findViewById(R.id.et_global_host);
        // The text field is prefilled with the current normal host, so saveConfig uses that text
        // instead of the spinner choice unless the user clears it.
        mServerHostEdit.setText(AppManager.getInstance().getHost("normal"));
        mServerHostSpinner = findViewById(R.id.spi_global_host);
        loadServerHost();

        String [] concurrentHosts =  AppManager.getInstance().getHosts("concurrent");
        mConcurrentServerHostEdit = findViewById(R.id.et_concurrent_host);
        mConcurrentServerHostSpinner = findViewById(R.id.spi_concurrent_host);

        // When no concurrent hosts exist, the group is hidden and its spinner never gets an
        // adapter, so its getSelectedItem later returns null and the stored values are used.
        if (concurrentHosts != null && concurrentHosts.length > 0) {
            mConcurrentServerHostEdit.setText(AppManager.getInstance().getHost("concurrent"));
            loadConcurrentHost();
            findViewById(R.id.ll_concurrent).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_concurrent).setVisibility(View.GONE);
        }

        mCancelBtn = findViewById(R.id.btn_cancel);
        mOkBtn = findViewById(R.id.btn_ok);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentRemoteHost = mServerHostSpinner.getSelectedItem().toString();
                String previousHost = AppManager.getInstance().getSelectedHost("normal");
                String previousConcurrentHost = AppManager.getInstance().getSelectedHost("concurrent");
                Object concurrentSelected = mConcurrentServerHostSpinner.getSelectedItem();
                // Null here means the concurrent group is hidden; falling back to the stored value
                // keeps it from counting as a change.
                String currentConcurrentRemoteHost = concurrentSelected == null ? previousConcurrentHost : concurrentSelected.toString();
                // Only spinner selections are compared, and text typed into the edit fields is
                // read only inside saveConfig. For example, if the stored normal selection is A
                // and the spinner now shows B, the config is saved and the broadcast is sent.
                if (!currentRemoteHost.equals(previousHost) || !TextUtils.equals(currentConcurrentRemoteHost, previousConcurrentHost)) {
                    DebugParams params = saveConfig();
                    Intent intent = new Intent();
                    intent.putExtra("params", params);
                    setResult(RESULT_OK, intent);
                    ToastUtils.showToast(mContext, "接口地址已修改");
                    LocalBroadcastManager.getInstance(mContext)
                            .sendBroadcast(new Intent(ACTION_LOCAL_SEND));
                }
                finish();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void loadServerHost() {
        // create spinner adapter
        String[] hosts = AppManager.getInstance().getHosts("normal");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, hosts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mServerHostSpinner.setAdapter(adapter);
        String selectedHost = AppManager.getInstance().getSelectedHost("normal");
        // set selected one for spinner by default
        for (int i = 0; i < hosts.length; i++) {
            boolean isHostAvailable = selectedHost.equals(hosts[i]);
            if (isHostAvailable) {
                mServerHostSpinner.setSelection(i, true);
                break;
            }
        }
    }

    private void loadConcurrentHost() {
        // create spinner adapter
        String[] hosts = AppManager.getInstance().getHosts("concurrent");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, hosts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mConcurrentServerHostSpinner.setAdapter(adapter);
        String[] concurrentHosts = AppManager.getInstance().getHosts("concurrent");
        String selectedHost = AppManager.getInstance().getSelectedHost("concurrent");
        // set selected one for spinner by default
        for (int i = 0; i < concurrentHosts.length; i++) {
            boolean isHostAvailable = selectedHost.equals(concurrentHosts[i]);
            if (isHostAvailable) {
                mConcurrentServerHostSpinner.setSelection(i, true);
                break;
            }
        }
    }

    private DebugParams saveConfig() {
        String host = mServerHostEdit.getText().toString().trim();
        // A typed or prefilled value takes precedence; an empty field falls back to the spinner
        // choice.
        if (TextUtils.isEmpty(host)) {
            host = mServerHostSpinner.getSelectedItem().toString();
        }

        String concurrentHost = mConcurrentServerHostEdit.getText().toString().trim();

        if (TextUtils.isEmpty(concurrentHost)) {
            Object selected = mConcurrentServerHostSpinner.getSelectedItem();
            // If the concurrent spinner has no adapter, the current concurrent host from
            // AppManager is used instead.
            concurrentHost = selected == null ? AppManager.getInstance().getHost("concurrent") : selected.toString();
        }

        AppManager.getInstance().saveHosts("normal", host);
        // The selected-host entries are written with the raw text of the edit fields, while
        // saveHosts receives the resolved value; the two differ when a field was left empty.
        AppManager.getInstance().saveSelectedHost("normal", mServerHostEdit.getText().toString().trim());

        AppManager.getInstance().saveHosts("concurrent", concurrentHost);
        AppManager.getInstance().saveSelectedHost("concurrent", mConcurrentServerHostEdit.getText().toString().trim());

        // The returned params carry the resolved hosts, which DebugActivity passes back to its own
        // caller.
        DebugParams params = new DebugParams();
        params.serverHost = host;
        params.concurrentServerHost = concurrentHost;
        return params;
    }

}
