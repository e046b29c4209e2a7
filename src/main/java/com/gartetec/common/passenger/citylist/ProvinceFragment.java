/*
 * Lists provinces for the picker without paging. The adapter replaces its whole list on each
 * response, the first load sends an empty search word, and each query edit sends a new request.
 * Tapping a province reports its code and name to the host. No load-more listener is set, so the
 * list shown is only what one response returns.
 */
package com.gartetec.common.passenger.citylist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.webservice.train.order.GetProvinceByStudent;

import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;

@SaveInstanceNotRequired
public class ProvinceFragment extends BaseCityFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.etQuery.setHint(R.string.passenger_student_province_hint);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapter the response fills already exists.
        loadProvinces("");
        getActivity().setTitle(R.string.passenger_student_pick_province);
    }

    @NonNull
    @Override
    protected Adapter createAdapter() {
        Adapter<GetProvinceByStudent.ProvinceBean> adapter = new Adapter();
        // Turns paging off so setItems replaces the list and reports the empty or normal state
        // through the adapter's own branch.
        adapter.setPaging(false);
        adapter.setItemListener(new ItemListener<GetProvinceByStudent.ProvinceBean>() {

            @Override
            public void bindItem(@NonNull GetProvinceByStudent.ProvinceBean item,
                    @NonNull TextView textView) {
                textView.setText(item.provinceName);
            }

            @Override
            public void onItemClick(@NonNull GetProvinceByStudent.ProvinceBean item) {
                listener.onSelected(item.provinceCode, item.provinceName);
            }
        });
        return adapter;
    }

    @Override
    protected void search(String query) {
        super.search(query);
        loadProvinces(query);
    }

    private void loadProvinces(String query) {
        getTracker().track();
        GetProvinceByStudent.ReqBody reqBody = new GetProvinceByStudent.ReqBody();
        reqBody.searchWord = query;
        new HttpTask<GetProvinceByStudent.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetProvinceByStudent.ResBody> result) {
                super.onSuccess(result);
                GetProvinceByStudent.ResBody resBody = result.getResponse().getBody();
                adapter.setItems(resBody.provinceList);
            }
        }.appendUIEffect(PagingListener.create(false))
                .appendUIEffect(StatefulLayoutListener.create())
                .startRequest();
    }

}
