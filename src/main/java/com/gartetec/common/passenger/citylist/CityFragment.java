/*
 * Lists cities for the picker with paging. The first load and every search replace the list, and
 * scrolling to the end fetches another page with the last typed search word. Tapping a city
 * reports its code and name to the host through the listener.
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
import com.gartetec.webservice.train.order.GetCityByStudent;

import app.effect.PagingListener;
import app.effect.StatefulLayoutListener;
import app.http.HttpResult;
import app.http.HttpTask;

@SaveInstanceNotRequired
public class CityFragment extends BaseCityFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Load-more sends the current searchWord, which is null until the query text first
        // changes, so scrolling before typing sends null rather than the empty string of the first
        // load.
        binding.recyclerView.setOnLoadMoreListener(new FreeRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCities(searchWord, false, false);
            }
        });
        // Initial load: empty search word, list replacement and the progress indicator shown.
        loadCities("", true, true);
        getActivity().setTitle(R.string.passenger_student_pick_city);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.etQuery.setHint(R.string.passenger_student_city_hint);
    }

    @NonNull
    @Override
    protected Adapter createAdapter() {
        Adapter<GetCityByStudent.CityBean> adapter = new Adapter();
        adapter.setItemListener(new ItemListener<GetCityByStudent.CityBean>() {

            @Override
            public void bindItem(@NonNull GetCityByStudent.CityBean item, @NonNull TextView textView) {
                textView.setText(item.cityName);
            }

            @Override
            public void onItemClick(@NonNull GetCityByStudent.CityBean item) {
                listener.onSelected(item.cityCode, item.cityName);
            }
        });
        return adapter;
    }

    @Override
    protected void search(String query) {
        super.search(query);
        loadCities(query, true, false);
    }

    /**
     * update is true for a fresh list (first load or search) and false for a further page;
     * PagingListener gets its negation, so a search passes false and load-more passes true.
     * showProgress is true only on the first load.
     */
    private void loadCities(String query, final boolean update, boolean showProgress) {
        getTracker().track();
        GetCityByStudent.ReqBody reqBody = new GetCityByStudent.ReqBody();
        reqBody.searchWord = query;
        new HttpTask<GetCityByStudent.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(@NonNull HttpResult<GetCityByStudent.ResBody> result) {
                super.onSuccess(result);
                GetCityByStudent.ResBody resBody = result.getResponse().getBody();
                // The response list goes to setItems, which with paging left on hands it to the
                // superclass; a null list is ignored.
                adapter.setItems(resBody.stuCityList);
            }
        }.appendUIEffect(PagingListener.create(!update))
                .appendUIEffect(StatefulLayoutListener.createWithProgress(showProgress))
                .startRequest();
    }
}
