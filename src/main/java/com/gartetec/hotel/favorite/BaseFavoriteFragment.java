/*
 * Shows one list of the member's hotels, either favorites or browsing history, chosen by the
 * FavoriteType stored under "params" and kept across state saves. On each start, loadFavorites
 * asks the GetMyFavorite service for that type and passes the returned groups to showFollows.
 * showFollows fills a FavoriteAdapter and wires long-click deletion. An empty list, or any error
 * other than no network, switches the stateful layout to the no-result view built by showNoResult.
 * Single deletes and the clear-all button send HotelCollect requests, after which the list is
 * reloaded or reset. The type field is set in onCreate before any of these run, because every
 * request and text choice reads it.
 */
package com.gartetec.hotel.favorite;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.databinding.FragmentHotelMyFavoriteBinding;
import app.databinding.HotelFavoriteNoResultBinding;
import app.effect.StatefulLayoutListener;
import app.effect.SwipeRefreshListener;
import app.http.HttpError;
import app.http.HttpResult;
import app.http.HttpTask;
import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseFragment;
import com.gartetec.httpservice.ResultCode;
import com.gartetec.httpservice.response.Response;
import com.gartetec.track.Tracker;
import com.gartetec.ui.statefullayout.StatefulLayoutState;
import com.gartetec.webservice.hotelhandler.GetMyFavorite;
import com.gartetec.webservice.hotelhandler.HotelCollect;

import java.util.List;

/**
 * 我的收藏 和 我的足迹
 */
abstract class BaseFavoriteFragment extends BaseFragment {
    /**
     * Inflated in onCreateView, which runs before onViewCreated, so the view setup and every later
     * callback can use it.
     */
    private FragmentHotelMyFavoriteBinding binding;
    /**
     * Event ids passed to Tracker for delete and clear actions: the first when type is FAVORITE,
     * the second when it is HISTORY.
     */
    private static final String FAVORITE_TRACK_ID = "cbd_208";
    private static final String HISTORY_TRACK_ID = "cbd_209";
    /**
     * Decides which service type each request carries and which texts the dialogs and the empty
     * view show.
     */
    private FavoriteType type;
    /**
     * Created in onViewCreated but attached to the RecyclerView only once showFollows receives a
     * non-empty list.
     */
    private FavoriteAdapter adapter;

    /**
     * Serialized into the "params" bundle entry by the subclasses' newInstance and by
     * onSaveInstanceState.
     */
    enum FavoriteType {
        FAVORITE,//收藏
        HISTORY //历史
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the arguments, so a recreated fragment keeps the
        // type it saved under the same "params" key.
        if (savedInstanceState != null) {
            type = (FavoriteType) savedInstanceState.getSerializable("params");
        } else {
            type = (FavoriteType) getArguments().getSerializable("params");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hotel_my_favorite, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A click on the stateful layout reloads with the progress indicator shown. A
        // pull-to-refresh reloads without it, because the swipe layout draws its own indicator.
        bindStatefulLayout(binding.statefulLayout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFavorites(true);
            }
        });

        bindSwipeRefreshLayout(binding.swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFavorites(false);
            }
        });
        binding.backTopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the icon at once instead of waiting for the idle-scroll check to run.
                binding.backTopIcon.setVisibility(View.GONE);
                binding.recyclerView.scrollToPosition(0);
            }
        });
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button starts deleteAll; the cancel button has no listener and
                // just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                if (type == FavoriteType.FAVORITE) {
                    builder.setMessage(R.string.hotel_mine_delete_all_favorite);
                } else if (type == FavoriteType.HISTORY) {
                    builder.setMessage(R.string.hotel_mine_delete_all_history);
                }
                builder.setPositiveButton(R.string.hotel_mine_delete_all_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAll();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();

            }

        });
        adapter = new FavoriteAdapter();
        // The back-to-top icon is updated only when scrolling stops, by comparing the estimated
        // scroll offset with one screen height.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    DisplayMetrics metrics = SystemUtils.getDisplayMetrics(getActivity());
                    int screenHeight = metrics.heightPixels;
                    if (getScrollOffset() > screenHeight) {
                        binding.backTopIcon.setVisibility(View.VISIBLE);
                    } else {
                        binding.backTopIcon.setVisibility(View.GONE);
                    }
                }
            }

            // Estimates the scrolled distance from the first visible row alone. For example,
            // position 5, row height 400 px and top -120 give 5*400+120 = 2120 px, which is above
            // a 1920 px screen, so the icon shows. The figure is exact only when the rows above
            // share that height. The cast relies on each row's root view being a LinearLayout.
            private int getScrollOffset() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                LinearLayout firstChild = (LinearLayout) layoutManager.findViewByPosition(firstVisiblePosition);
                return firstVisiblePosition * firstChild.getHeight() - firstChild.getTop();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here refreshes the list every time the fragment is started, not only when it is
        // first created.
        loadFavorites(true);
    }

    /**
     * Builds a fresh no-result view on each call. Favorites show the first tip plus the second
     * layout, while history shows its own tip and hides that layout. The back-to-top and clear
     * buttons are hidden because there is nothing to scroll or clear.
     */
    private void showNoResult() {
        binding.backTopIcon.setVisibility(View.GONE);
        binding.clearButton.setVisibility(View.GONE);
        HotelFavoriteNoResultBinding child = DataBindingUtil.bind(LayoutInflater.from(getContext()).inflate(R.layout.view_hotel_favorite_no_result, null, false));
        if (type == FavoriteType.FAVORITE) {
            child.headText.setText(R.string.hotel_no_favorite_tips_part1);
            child.secondLayout.setVisibility(View.VISIBLE);
        } else if (type == FavoriteType.HISTORY) {
            child.headText.setText(R.string.hotel_no_looked_tips);
            child.secondLayout.setVisibility(View.GONE);
        }
        binding.statefulLayout.setNoResultLayout(child.getRoot());
        binding.statefulLayout.setState(StatefulLayoutState.NO_RESULT);
    }

    /**
     * Removes one hotel for the current member, using the delete operation and the service type
     * matching the fragment's type. On success the whole list is fetched again with progress,
     * instead of removing the row locally.
     */
    private void deleteHotel(GetMyFavorite.Hotel item) {
        HotelCollect.ReqBody reqBody = new HotelCollect.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        reqBody.hotelId = item.hotelId;
        if (type == FavoriteType.FAVORITE) {
            reqBody.type = HotelCollect.TYPE_COLLECT;
            Tracker.trackEvent(getContext(), FAVORITE_TRACK_ID, "delete");
        } else if (type == FavoriteType.HISTORY) {
            reqBody.type = HotelCollect.TYPE_HISTORY;
            Tracker.trackEvent(getContext(), HISTORY_TRACK_ID, "delete");
        }
        reqBody.operation = HotelCollect.OPERATE_DELETE;
        HttpTask<?> task = new HttpTask<HotelCollect.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<HotelCollect.ResBody> result) {
                super.onSuccess(result);
                loadFavorites(true);
            }
        };
        task.appendUIEffect(StatefulLayoutListener.create());
        task.startRequest();
    }

    /**
     * Builds the same request as deleteHotel, but with the clear operation and no hotel id. On
     * success the adapter is emptied locally and the no-result view is shown without another
     * fetch.
     */
    private void deleteAll() {
        HotelCollect.ReqBody reqBody = new HotelCollect.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getContext());
        if (type == FavoriteType.FAVORITE) {
            reqBody.type = HotelCollect.TYPE_COLLECT;
            Tracker.trackEvent(getContext(), FAVORITE_TRACK_ID, "empty");
        } else if (type == FavoriteType.HISTORY) {
            reqBody.type = HotelCollect.TYPE_HISTORY;
            Tracker.trackEvent(getContext(), HISTORY_TRACK_ID, "empty");
        }
        reqBody.operation = HotelCollect.OPERATE_CLEAR;
        HttpTask<?> task = new HttpTask<HotelCollect.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult<HotelCollect.ResBody> result) {
                super.onSuccess(result);
                adapter.resetData();
                checkEmpty(adapter.getItems());
                showNoResult();
            }
        };
        task.appendUIEffect(StatefulLayoutListener.create());
        task.startRequest();
    }

    /**
     * Public so the hosting activity can trigger a reload. The flag controls only whether the
     * stateful layout shows progress; the swipe-refresh effect is appended in both cases.
     */
    public void loadFavorites(boolean showLoadingProgress) {
        GetMyFavorite.ReqBody reqBody = new GetMyFavorite.ReqBody();
        reqBody.memberId = AppPreferences.getMemberId(getActivity());
        if (type == FavoriteType.FAVORITE) {
            reqBody.type = GetMyFavorite.TYPE_FAVORITE;
        } else if (type == FavoriteType.HISTORY) {
            reqBody.type = GetMyFavorite.TYPE_LOOKED;
        }
        HttpTask<?> task = new HttpTask<GetMyFavorite.ResBody>(this, reqBody) {
            @Override
            protected void onSuccess(HttpResult result) {
                super.onSuccess(result);
                Response<GetMyFavorite.ResBody> response = result.getResponse();
                GetMyFavorite.ResBody body = response.getBody();
                // Each follow is a titled group of hotels, and showFollows receives the groups
                // exactly as returned.
                showFollows(body.follows);
            }

            @Override
            protected void onError(HttpError error) {
                super.onError(error);
                ResultCode resultCode = error.getNetworkState();
                // A no-network error leaves the current view state untouched; every other error
                // code shows the no-result view.
                if (resultCode != ResultCode.NO_NETWORK) {
                    showNoResult();
                }
            }
        };
        task.appendUIEffect(StatefulLayoutListener.createWithProgress(showLoadingProgress))
                .appendUIEffect(SwipeRefreshListener.create()).ignoreError();
        task.startRequest();
    }

    /**
     * An empty list clears the adapter and shows the no-result view. Otherwise the long-click
     * listener is replaced on each load, each long press opens a confirm dialog whose OK button
     * calls deleteHotel, and the adapter is attached after its items are replaced.
     */
    private void showFollows(List<GetMyFavorite.Follow> follows) {
        if (follows.size() == 0) {
            adapter.resetData();
            showNoResult();
        } else {
            checkEmpty(follows);
            adapter.setListener(new FavoriteAdapter.OnHotelLongClickListener() {
                @Override
                public void onHotelLongClick(FavoriteAdapter adapter, final GetMyFavorite.Follow follow, final GetMyFavorite.Hotel hotel) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    if (type == FavoriteType.FAVORITE) {
                        builder.setMessage(R.string.hotel_mine_delete_favorite);
                    } else if (type == FavoriteType.HISTORY) {
                        builder.setMessage(R.string.hotel_mine_delete_history);
                    }
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteHotel(hotel);
                        }
                    });
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                }
            });
            adapter.replaceItems(follows);
            // Setting the adapter here means the RecyclerView has no adapter until the first
            // non-empty result arrives.
            binding.recyclerView.setAdapter(adapter);
            // 清空按钮
            binding.clearButton.setVisibility(follows.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
