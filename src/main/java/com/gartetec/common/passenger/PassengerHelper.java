/*
 * Loads the member's saved passengers from the server and builds the child-ticket hint text for
 * passenger pages. loadLinkerList sends a GetLinkerInfos request for the stored member id and
 * hands the outcome to an optional callback. buildChildTicketTips assembles a Spanned text; in one
 * of its forms it contains a clickable phrase that opens an explanation page in WebViewActivity.
 */
package com.gartetec.common.passenger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.httpservice.DefaultViewHost;
import com.gartetec.hybrid.ui.WebViewActivity;
import com.gartetec.webservice.linkerhandler.GetLinkerInfos;
import com.gartetec.webservice.linkerhandler.Linker;

import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.params.CommonStartParams;

import java.util.ArrayList;
import java.util.List;

public class PassengerHelper {

    /**
     * 获取联系人数据
     *
     * @param context     context
     * @param callback    获取联系人列表的回调
     * @param isMultCerty 是否服务端也传多种证件的乘机人
     */
    public static void loadLinkerList(Context context, boolean isMultCerty, @Nullable LinkerListCallback callback) {
        // The request carries the member id read from AppPreferences and sends the
        // multi-certificate choice as the string "1" or "0".
        final GetLinkerInfos.ReqBody reqBody = new GetLinkerInfos.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(context);
        reqBody.isMultCertType = isMultCerty ? "1" : "0";
        new HttpTask<GetLinkerInfos.ResBody>(new DefaultViewHost(context), reqBody) {

            @Override
            protected void onSuccess(@NonNull HttpResult<GetLinkerInfos.ResBody> result) {
                super.onSuccess(result);
                GetLinkerInfos.ResBody resBody = result.getResponse().getBody();
                // The server's linkerList goes to the callback as it is, with no copying or
                // filtering; a null callback simply discards the result.
                if (callback != null) {
                    callback.onLinkersLoaded(resBody.linkerList);
                }
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                // On an HTTP error the callback still fires, with a new empty list, so callers see
                // failure the same way as an account with no saved passengers.
                if (callback != null) {
                    callback.onLinkersLoaded(new ArrayList<Linker>());
                }
            }
        }.startRequest();
    }

    /**
     * Called once per request, from either the success path or the error path.
     */
    public interface LinkerListCallback {
        void onLinkersLoaded(List<Linker> linkers);
    }

    /**
     * 儿童票提示文字：checkChild 为 true 时附带可点击的说明链接，
     * 否则按乘车人类型展示儿童票提示或不可用提示
     */
    public static Spanned buildChildTicketTips(@NonNull final Context context, boolean checkChild, int passengerType) {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        // When checkChild is true, the text is a plain lead-in followed by a clickable phrase;
        // otherwise it is a single plain string chosen by passengerType.
        if (checkChild) {
            builder.append(new StyledTextBuilder(context.getString(R.string.train_child_ticket_tips_normal)));
            StyledTextBuilder click = new StyledTextBuilder(context.getString(R.string.train_child_ticket_tips_blue));
            // The span colours the phrase with the link colour and removes the underline; a tap
            // opens the child-ticket page through WebViewActivity using the captured context.
            click.setClickableSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // 打开儿童票说明页面
                    CommonStartParams commonStartParams = new CommonStartParams("https://topics.example/train/children.html");
                    WebViewActivity.startActivity(context, commonStartParams);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.link));
                    ds.setUnderlineText(false);
                }
            });
            click.setClickableSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 打开儿童票说明页面
                    CommonStartParams commonStartParams = new CommonStartParams("https://topics.example/train/children.html");
                    WebViewActivity.startActivity(context, commonStartParams);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(context, R.color.link));
                    ds.setUnderlineText(false);
                }
            });
            builder.append(click);
        } else {
            // TYPE_ADULT and TYPE_CHILD both get the child-ticket tip; TYPE_STUDENT and any other
            // value get the not-available tip.
            if (passengerType == PassengerTypeConstants.TYPE_ADULT
                    || passengerType == PassengerTypeConstants.TYPE_CHILD) {
                // 儿童票
                builder.append(context.getString(R.string.passenger_child_tips));
            } else {
                builder.append(context.getString(R.string.passenger_child_can_not_use_tips));
            }
        }
        // The clickable phrase reacts to taps only if the TextView showing it has a movement
        // method such as LinkMovementMethod.
        return builder.build();
    }

}
