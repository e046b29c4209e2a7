package com.gartetec.fastcar;

import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.BaseFragment;
import com.gartetec.httpservice.ViewHost;
import com.gartetec.webservice.commonhandler.GetDictionaryValue;

import app.http.HttpResult;
import app.http.HttpTask;

/**
 * The remark under a fast car home tab: the first dictionary value of the asked code goes into the
 * tips text.
 */
class DictionaryRequestTask extends HttpTask<GetDictionaryValue.ResBody> {

    private final BaseFragment fragment;

    DictionaryRequestTask(BaseFragment fragment, ViewHost viewHost, GetDictionaryValue webService,
                          GetDictionaryValue.ReqBody reqBody) {
        super(viewHost, webService, reqBody);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(HttpResult<GetDictionaryValue.ResBody> result) {
        super.onSuccess(result);
        GetDictionaryValue.ResBody body = result.getResponse().getBody();
        if (body.dictionaryList != null && body.dictionaryList.size() > 0 && fragment.getView() != null) {
            ((TextView) fragment.getView().findViewById(R.id.tv_fast_car_home_tips)).setText(body.dictionaryList.get(0).value);
        }
    }
}
