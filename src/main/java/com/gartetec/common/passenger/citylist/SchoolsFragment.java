/*
 * Lists schools for the picker with paging, following the same flow as the city list. The first
 * load and each search replace the list, and scrolling to the end fetches more using the last
 * typed word. A tap reports the school code and name to the host.
 */
package com.gartetec.common.passenger.citylist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.webservice.train.order.GetSchools;

import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;

@SaveInstanceNotRequired
public class SchoolsFragment extends BaseCityFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the first load; it reuses searchWord, which is null until the query
        // text first changes.
        binding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadSchools(searchWord, false, false);
            }
        });
        // First load with an empty word, replacing the list and showing progress; later searches
        // pass false for showProgress.
        loadSchools("", true, true);
        getActivity().setTitle(R.string.passenger_student_pick_school);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.etQuery.setHint(R.string.passenger_student_school_hint);
    }

    @NonNull
    @Override
    protected Adapter createAdapter() {
        Adapter<GetSchools.SchoolBean> adapter = new Adapter();
        adapter.setItemListener(new ItemListener<GetSchools.SchoolBean>() {

            @Override
            public void bindItem(@NonNull GetSchools.SchoolBean item, @NonNull TextView textView) {
                textView.setText(item.schoolName);
            }

            @Override
            public void onItemClick(@NonNull GetSchools.SchoolBean item) {
                listener.onSelected(item.schoolCode, item.schoolName);
            }
        });
        return adapter;
    }

    @Override
    protected void search(String query) {
        super.search(query);
        loadSchools(query, true, false);
    }

    /**
     * A search passes update true, so PagingListener.create receives false; load-more passes
     * update false, so it receives true.
     */
    private void loadSchools(String query, final boolean update, boolean showProgress) {
        getTracker().track();
        GetSchools.ReqBody reqBody = new GetSchools.ReqBody();
        reqBody.searchWord = query;
        new HttpTask<GetSchools.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetSchools.ResBody> result) {
                super.onSuccess(result);
                GetSchools.ResBody resBody = result.getResponse().getBody();
                // schoolList goes through the paging path of setItems; the adapter ignores a null
                // list.
                adapter.setItems(resBody.schoolList);
            }
        }.appendUIEffect(PagingListener.create(!update))
                .appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress))
                .startRequest();
    }

}
