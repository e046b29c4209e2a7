/*
 * A scrolling debug panel that inflates a layout of buttons, wires each button to its own click
 * listener object, and shows a text result area on demand. Every listener is constructed with this
 * view, so each one receives a handle to this view, and through it to the activity field. The
 * result area starts hidden: setDebugResult reveals it with new text, and clearDebugResult hides
 * it and empties the text. The activity field stays null until setActivity is called, so it should
 * be set before any button is tapped.
 */
package com.gartetec.hybrid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetec.R;

public class PluginDebugView extends ScrollView {

    private LinearLayout resultLayout;
    private TextView resultText;
    /**
     * Package-private so classes in this package can read it directly; it stays null until
     * setActivity runs.
     */
    WebViewActivity activity;

    public PluginDebugView(Context context) {
        super(context);
        initView(context);
    }

    public PluginDebugView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PluginDebugView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The type bound accepts any WebViewActivity subclass, but the value is stored as the base
     * type.
     */
    public <T extends WebViewActivity> void setActivity(T activity) {
        this.activity = activity;
    }

    /**
     * Visibility is set before the text, so a hidden area becomes visible with the new result in
     * the same call.
     */
    public void setDebugResult(String result) {
        resultLayout.setVisibility(View.VISIBLE);
        resultText.setText(result);
    }

    /**
     * Emptying the text as well as hiding it means the old result is gone rather than just hidden.
     */
    public void clearDebugResult() {
        resultLayout.setVisibility(View.GONE);
        resultText.setText("");
    }

    /**
     * Called from every constructor, so the panel is fully built whether it is created in code or
     * inflated from XML; inflating with this as root attaches the layout's children directly to
     * this ScrollView.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_hybrid_debug, this);
        resultLayout = findViewById(R.id.ll_debug_result);
        resultText = findViewById(R.id.tv_debug_result);
        // Kept hidden until the first call to setDebugResult.
        resultLayout.setVisibility(GONE);

        // Each button gets a fresh listener instance bound to this view; the pairing below, not
        // the names of the ids or classes, decides which listener handles which button.
        findViewById(R.id.btn_HttpPlugin_startRequest).setOnClickListener(new HttpRequestClickListener(this));
        findViewById(R.id.btn_LocatePlugin_getCachedLocation).setOnClickListener(new ProjectListRequest(this));
        findViewById(R.id.btn_LocatePlugin_startLocation).setOnClickListener(new LocateStartClickListener(this));
        findViewById(R.id.btn_LocatePlugin_selectCity).setOnClickListener(new LocateSelectCityListener(this));
        findViewById(R.id.btn_NaviPlugin_startLogin).setOnClickListener(new NaviLoginClickListener(this));
        findViewById(R.id.btn_NaviPlugin_setTitle).setOnClickListener(new NaviSetTitleClickListener(this));
        findViewById(R.id.btn_NaviPlugin_setShare).setOnClickListener(new NaviSetShareClickListener(this));
        findViewById(R.id.btn_NaviPlugin_removeShare).setOnClickListener(new NaviRemoveShareClickListener(this));
        findViewById(R.id.btn_NaviPlugin_setMenu).setOnClickListener(new NaviSetMenuClickListener(this));
        findViewById(R.id.btn_NaviPlugin_removeMenu).setOnClickListener(new NaviRemoveMenuClickListener(this));
        findViewById(R.id.btn_NaviPlugin_openWebPage).setOnClickListener(new StationsClickListener(this));
        findViewById(R.id.btn_PaymentPlugin_openProject).setOnClickListener(new DateSelectListener(this));
        findViewById(R.id.btn_PaymentPlugin_openOrderList).setOnClickListener(new AirportDestinationTask(this));
        findViewById(R.id.btn_PaymentPlugin_payment).setOnClickListener(new AirportDestinationListTask(this));
        findViewById(R.id.btn_PaymentPlugin_checkRedPacket).setOnClickListener(new AirportStartCityTask(this));
        findViewById(R.id.btn_PaymentPlugin_chooseRedPacket).setOnClickListener(new DateClickListener(this));
        findViewById(R.id.btn_PaymentPlugin_resetTotalPrice).setOnClickListener(new OrderClickListener(this));
        findViewById(R.id.btn_UtilsPlugin_highlightScreen).setOnClickListener(new BusClickListener(this));
        findViewById(R.id.btn_UtilsPlugin_pickContact).setOnClickListener(new AdScrollHandler(this));
        findViewById(R.id.btn_DateTimePlugin_pickDate).setOnClickListener(new AdClickListener(this));
        findViewById(R.id.btn_DateTimePlugin_pickTime).setOnClickListener(new AdPicturesRequest(this));
        findViewById(R.id.btn_DateTimePlugin_pickDateTime).setOnClickListener(new DateTimePickDateTimeListener(this));
        findViewById(R.id.btn_UtilsPlugin_pickMailAddress).setOnClickListener(new EntranceClickListener(this));
        findViewById(R.id.btn_UtilsPlugin_pickPassengerInfo).setOnClickListener(new UtilsPickPassengerInfoListener(this));
        findViewById(R.id.btn_UtilsPlugin_pickDateFromCalendar).setOnClickListener(new UtilsPickDateFromCalendarListener(this));
    }
}
