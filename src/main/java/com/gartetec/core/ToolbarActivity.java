/*
 * Activity base that, after creation, moves the existing content view into an inflated layout with
 * a Toolbar above it and installs that Toolbar as the support action bar. This is skipped when the
 * theme's windowToolbar attribute is false. Menu items created through ToolbarMenuHelper get
 * random ids mapped to Runnables. onOptionsItemSelected sends home clicks to back navigation and
 * all other items to the helper. A long press on the toolbar opens a debug activity when
 * DebugConfig.enabled is set. Subclasses customise the toolbar in onCreateToolBar, which runs
 * last.
 */
package com.gartetec.core;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.UiUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.gartetec.R;

/**
 * Toolbar基类Activity
 */
public class ToolbarActivity extends SlideBackActivity {

    public static final String EXTRA_PARAMS = "params";

    /**
     * Null until initToolbar runs in onPostCreate, and it stays null when the theme disables the
     * toolbar.
     */
    private ToolbarActivity.ToolbarLayout mToolbarHelper;
    /**
     * Created only by getToolbarMenuHelper. Until then, non-home items go unhandled and
     * setMenuViewEnabled does nothing.
     */
    private ToolbarActivity.ToolbarMenuHelper mToolbarMenuHelper;

    public ToolbarMenuHelper getToolbarMenuHelper() {
        if (mToolbarMenuHelper == null) {
            mToolbarMenuHelper = new ToolbarActivity.ToolbarMenuHelper();
        }
        return mToolbarMenuHelper;
    }

    public ToolbarLayout getToolbarHelper() {
        return mToolbarHelper;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // onPostCreate runs after onCreate, so a layout set there is already the content frame's
        // first child when it is moved below.
        super.onPostCreate(savedInstanceState);
        initToolbar();
    }

    private void initToolbar() {
        if (hasWindowToolbar()) {
            View originalView;
            FrameLayout contentView = findViewById(android.R.id.content);
            // If no content view was set, an empty full-size placeholder stands in. ToolbarLayout
            // then still gets a view whose params are FrameLayout params.
            if (contentView.getChildCount() == 0) {
                originalView = new View(this);
                originalView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                originalView = contentView.getChildAt(0);
                // The view is detached first because a view can have only one parent, and it is
                // re-added inside the toolbar container.
                contentView.removeView(originalView);
            }
            mToolbarHelper = new ToolbarLayout(originalView);
            // The container replaces the original view at index 0 of the content frame.
            contentView.addView(mToolbarHelper.getContainer(), 0);

            Toolbar toolbar = mToolbarHelper.getToolbar();
            // setup toolbar support
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                // The up arrow's clicks arrive as android.R.id.home in onOptionsItemSelected.
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            // Toolbar menu clicks go through onOptionsItemSelected, so the helper's runnables run
            // for them.
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onOptionsItemSelected(item);
                }
            });
            toolbar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (DebugConfig.enabled) {
                        // The action is derived from the package name, so package a.b gives
                        // a.b.action.DEBUG. A toast is shown when no activity resolves it.
                        String action = getPackageName() + ".action.DEBUG";
                        Intent intent = new Intent(action);
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            UiUtils.showToast(getApplicationContext(), "Debug activity not found for action: " + action);
                        } else {
                            startActivity(intent);
                            return true;
                        }
                    }
                    // Returning false leaves the long press unconsumed when debug mode is off or
                    // no activity was found.
                    return false;
                }
            });
            // Runs after the action bar is installed, so subclasses see a fully wired toolbar.
            onCreateToolBar(toolbar);
        }
    }

    /**
     * 有没有Toolbar,这里是从theme里拿布局中是否支持Toolbar
     */
    protected boolean hasWindowToolbar() {
        TypedArray styledAttributes = null;
        try {
            styledAttributes = getTheme().obtainStyledAttributes(new int[]{R.attr.windowToolbar});
            // Defaults to true when the theme does not define windowToolbar. The finally block
            // recycles the array on every path.
            return styledAttributes.getBoolean(0, true);
        } finally {
            if (styledAttributes != null) {
                styledAttributes.recycle();
            }
        }
    }

    protected void onCreateToolBar(Toolbar toolbar) {

    }

    /**
     * Clears the toolbar's children and inflates the layout into it. Because a root is passed, the
     * returned view is the toolbar itself, not the inflated layout. Returns null when there is no
     * toolbar.
     */
    protected View inflaterToolbar(int resId) {
        View contentView = null;
        if (mToolbarHelper != null && mToolbarHelper.getToolbar() != null) {
            mToolbarHelper.getToolbar().removeAllViews();
            contentView = getLayoutInflater().inflate(resId, mToolbarHelper.getToolbar());
        }
        return contentView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item triggers onBackPressed, yet the method still returns false.
            onBackPressed();
        } else if (mToolbarMenuHelper != null) {
            return mToolbarMenuHelper.performItemClick(item);
        }
        return false;
    }

    public void setMenuViewEnabled(MenuItem item, boolean enabled) {
        if (mToolbarMenuHelper != null) {
            mToolbarMenuHelper.setItemEnabled(item, enabled);
        }
    }

    public class ToolbarLayout {

        @SuppressLint("InflateParams")
        public ToolbarLayout(View originalView) {
            // Inflated without a parent; initToolbar adds it to the content frame afterwards.
            container = (ViewGroup) LayoutInflater.from(ToolbarActivity.this).inflate(R.layout.layout_toolbar, null);
            toolbar = container.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.arrow_navi_back);
            int backgroundColor = getBackgroundColor();
            // The cast relies on the view having FrameLayout params, which holds for a
            // content-frame child and for the placeholder. The top margin set below pushes the
            // content under the toolbar.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) originalView.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the margin is the action bar height and the toolbar itself
                // gets the color.
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
                toolbar.setBackgroundColor(backgroundColor);
            } else {
                // Before Lollipop, the margin also covers the shadow height, the surrounding
                // layout is colored, and a gradient view draws the shadow.
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.md_toolbar_height)
                        + getResources().getDimensionPixelSize(R.dimen.shadow_height);
                container.findViewById(R.id.toolbar_layout).setBackgroundColor(backgroundColor);

                View shadowView = container.findViewById(R.id.shadow_view);
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{0xe0d5dce4, 0x002290f9});
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // setBackground exists only from Jelly Bean on, so older releases use
                    // setBackgroundDrawable.
                    shadowView.setBackgroundDrawable(gd);
                } else {
                    shadowView.setBackground(gd);
                }
            }

            container.addView(originalView, params);
        }

        private ViewGroup container;
        private Toolbar toolbar;

        public ViewGroup getContainer() {
            return container;
        }

        public Toolbar getToolbar() {
            return toolbar;
        }

        private int getBackgroundColor() {
            TypedArray styledAttributes = null;
            try {
                styledAttributes = getTheme().obtainStyledAttributes(new int[]{R.attr.toolbarBackgroundColor});
                // Reads container's context, so this must run after container is assigned in the
                // constructor. It falls back to R.color.blue when the theme lacks
                // toolbarBackgroundColor.
                return styledAttributes.getColor(0, ContextCompat.getColor(container.getContext(), R.color.blue));
            } finally {
                if (styledAttributes != null) {
                    styledAttributes.recycle();
                }
            }
        }
    }

    public class ToolbarMenuHelper {
        @SuppressLint("UseSparseArrays")
        private Map<Integer, Runnable> runnables = new HashMap<>();
        @SuppressLint("UseSparseArrays")
        private Map<Integer, Boolean> enabledStates = new HashMap<>();

        /**
         * Source of the menu item ids, drawn from 0 to 99.
         */
        private final Random random = new Random();

        private ToolbarMenuHelper() {
        }

        /**
         * 判断能执行Item中的操作
         *
         * @return true： 操作被执行
         */
        public boolean performItemClick(MenuItem item) {
            boolean handled = false;
            // Finds the runnable whose key equals the item's id. An unknown id or a null runnable
            // leaves the result false.
            for (int id : runnables.keySet()) {
                if (id != item.getItemId()) {
                    continue;
                }
                Runnable runnable = runnables.get(id);
                if (runnable != null) {
                    runnable.run();
                    handled = true;
                    break;
                }
            }
            return handled;
        }

        /**
         * 创建文字标题菜单
         */
        public int addTitleMenuItem(Menu menu, String title, Runnable runnable) {
            int index;
            while (runnables.get(index = random.nextInt(100)) != null) ;
            MenuItem item = menu.add(0, index, 0, title);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            runnables.put(item.getItemId(), runnable);
            // The returned id is the key that performItemClick later matches against clicked
            // items.
            return item.getItemId();
        }

        /**
         * 创建文字标题菜单
         */
        public int addTitleResMenuItem(Menu menu, int titleResId, Runnable runnable) {
            int index;
            while (runnables.get(index = random.nextInt(100)) != null) ;
            MenuItem item = menu.add(0, index, 0, titleResId);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            runnables.put(item.getItemId(), runnable);
            return item.getItemId();
        }

        /**
         * 创建 Icon 菜单
         */
        public int addIconMenuItem(Menu menu, int resId, Runnable runnable) {
            int index;
            while (runnables.get(index = random.nextInt(100)) != null) ;
            // Icon items carry the fixed title "Menu" alongside their icon.
            MenuItem item = menu.add(0, index, 0, "Menu");
            item.setIcon(resId).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            runnables.put(item.getItemId(), runnable);
            return item.getItemId();
        }

        public void setItemEnabled(MenuItem item, boolean enabled) {
            // The item is changed in place: invalidating the menu would rebuild it under a new
            // random id, enabled again.
            enabledStates.put(item.getItemId(), enabled);
            item.setEnabled(enabled);
        }
    }
}
