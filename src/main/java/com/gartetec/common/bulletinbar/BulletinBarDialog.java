/*
 * Shows announcements in a dialog sized to most of the screen, one WebView page per announcement,
 * starting on the page of the selected one. newInstance stores the list and the selected item in
 * the arguments and onCreate reads them back. onCreateView inflates the layout and adds the dots,
 * then onActivityCreated builds the WebViews, sets the pager adapter and listener, and jumps to
 * the selected page. Each page selection updates the title and the highlighted dot. onDestroyView
 * destroys every WebView and empties the list, so the next view creation builds them again.
 */
package com.gartetec.common.bulletinbar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.SystemUtils;

import com.gartetec.R;
import com.gartetec.webservice.commonhandler.GetAnnounce;

import java.util.ArrayList;
import java.util.List;

public class BulletinBarDialog extends DialogFragment {

    /**
     * Argument keys for the serialized list and the selected announcement.
     */
    private static final String ARG_URLS = "urls";
    private static final String ARG_SELECTED_URL = "selectedUrl";

    private TextView titleView;
    private ViewPager pager;
    private LinearLayout dotsContainer;

    /**
     * Null until onCreate reads the arguments.
     */
    @Nullable
    private GetAnnounce.Announce selectedAnnounce;
    @NonNull
    private ArrayList<GetAnnounce.Announce> announces = new ArrayList<>();
    /**
     * Dot views in announcement order, filled by addDots only when there are at least two
     * announcements.
     */
    @NonNull
    private List<ImageView> dotViews = new ArrayList<>();
    /**
     * WebViews in announcement order, created in onActivityCreated and destroyed and emptied in
     * onDestroyView.
     */
    @NonNull
    private List<WebView> webViews = new ArrayList<>();

    @NonNull
    public static BulletinBarDialog newInstance(ArrayList<GetAnnounce.Announce> announces, GetAnnounce.Announce selectedAnnounce) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_URLS, announces);
        args.putSerializable(ARG_SELECTED_URL, selectedAnnounce);
        BulletinBarDialog fragment = new BulletinBarDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedAnnounce = (GetAnnounce.Announce) arguments.getSerializable(ARG_SELECTED_URL);
            // The unchecked cast matches the ArrayList put in by newInstance; without arguments
            // both fields keep their defaults.
            announces = (ArrayList<GetAnnounce.Announce>) arguments.getSerializable(ARG_URLS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog's own title bar is dropped because the layout has its own title view; the
        // feature is requested here, before the dialog gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // The fragment itself receives the dialog's dismiss and cancel callbacks, since
        // DialogFragment implements both listeners.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);
        View view = inflater.inflate(R.layout.dialog_bulletin_bar, container, false);
        titleView = view.findViewById(R.id.tv_title);
        pager = view.findViewById(R.id.viewPager);
        dotsContainer = view.findViewById(R.id.ll_dots);
        // Dots are added here because dotsContainer only exists after inflation.
        addDots(announces.size());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = SystemUtils.getDisplayMetrics(getContext());
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sized in onStart, once the dialog window exists: 90% of screen width and 80% of
            // height, so a 1080 by 1920 display gives 972 by 1536 pixels, with the casts dropping
            // fractions.
            window.setLayout((int) (metrics.widthPixels * 0.9), (int) (metrics.heightPixels * 0.8));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One WebView per announcement loads its redirectUrl right away, so every page loads up
        // front rather than when it is shown.
        for (GetAnnounce.Announce url : announces) {
            WebView webView = new WebView(getContext());
            webView.loadUrl(url.redirectUrl);
            webViews.add(webView);
        }
        // The first title shows until a page selection replaces it.
        titleView.setText(announces.get(0).title);
        pager.setAdapter(new BulletinPagerAdapter(webViews));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // 更新title
                titleView.setText(announces.get(position).title);
                // With getCount equal to the list size, the modulo leaves every valid position
                // unchanged.
                int selectedPosition = position % announces.size();
                // 更新点
                for (int i = 0; i < announces.size(); i++) {
                    // Only the selected dot gets the selected drawable; each other dot is reset to
                    // normal.
                    ImageView dotImageView = dotViews.get(i);
                    if (i == selectedPosition) {
                        dotImageView.setImageResource(R.drawable.ic_bulletin_bar_dot_selected);
                    } else {
                        dotImageView.setImageResource(R.drawable.ic_bulletin_bar_dot_normal);
                    }
                }
            }
        });
        // The starting page is the position of selectedAnnounce in the restored list.
        int currentItem = announces.indexOf(selectedAnnounce);
        pager.setCurrentItem(currentItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each WebView has its cache cleared and is destroyed, and the list is emptied so
        // onActivityCreated builds fresh ones next time.
        for (WebView webView : webViews) {
            webView.clearCache(true);
            webView.destroy();
        }
        webViews.clear();
    }

    /** 添加导航dot */
    private void addDots(int size) {
        // A single announcement gets no dots, and the container keeps the visibility its layout
        // gives it.
        if (size > 1) {
            dotsContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                ImageView dotImageView = new ImageView(getContext());
                // Each dot is 20 by 20 pixels with 8 pixels on both sides, except the last, which
                // has no right margin so the row ends flush.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                if (i == size - 1) {
                    params.setMargins(8, 0, 0, 0);
                } else {
                    params.setMargins(8, 0, 8, 0);
                }
                dotImageView.setLayoutParams(params);
                dotViews.add(dotImageView);
                // The first dot starts selected, matching the first title set in
                // onActivityCreated.
                if (i == 0) {
                    dotImageView.setImageResource(R.drawable.ic_bulletin_bar_dot_selected);
                } else {
                    dotImageView.setImageResource(R.drawable.ic_bulletin_bar_dot_normal);
                }
                dotsContainer.addView(dotImageView);
            }
        }
    }

    public void show(@NonNull FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment's toString serves as its tag, and commitAllowingStateLoss lets the dialog
        // be added even after the host saved its state, where commit would throw.
        transaction.add(this, this.toString());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pages are the prebuilt WebViews; destroyItem only detaches a view from the pager, so
     * instantiateItem can add the same instance again.
     */
    private static class BulletinPagerAdapter extends PagerAdapter {

        private List<WebView> webViews = new ArrayList<>();

        BulletinPagerAdapter(List<WebView> webViews) {
            this.webViews = webViews;
        }

        @Override
        public int getCount() {
            return webViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the view itself, as instantiateItem returns the very WebView it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Added at index 0 of the container; the modulo maps the pager position onto the list.
            container.addView(webViews.get(position % webViews.size()), 0);
            return webViews.get(position % webViews.size());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, Object object) {
            container.removeView(webViews.get(position % webViews.size()));
        }
    }

}
