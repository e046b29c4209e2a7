/*
 * Lets the user choose an avatar from a four-column grid of images supplied by AvatarHelper. The
 * chosen index lives in the activity field mSelectedPosition, which the inner adapter reads and
 * writes directly. The toolbar OK item saves that index to AppPreferences and finishes with
 * RESULT_OK and a true "params" extra, which callers check through needRefresh.
 */
package com.gartetec.main.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartetec.R;
import com.gartetec.common.AppPreferences;
import com.gartetec.core.BaseActivity;
import com.gartetec.core.SaveInstanceNotRequired;
import com.gartetec.track.ActivityDesc;
import com.gartetec.ui.freerecyclerview.FreeRecyclerView;
import com.gartetec.ui.freerecyclerview.FreeRecyclerViewAdapter;

/**
 * 编辑头像页
 */
@SaveInstanceNotRequired
@ActivityDesc(pageId = "公共", pageLabel = "编辑头像页")
public class EditAvatarActivity extends BaseActivity {

    /**
     * Holds the index of the chosen image in AvatarHelper's list, not an image id. It starts at
     * -1, which matches no cell, and initView overwrites it with the stored value.
     */
    private int mSelectedPosition = -1;
    @NonNull
    private AvatarHelper mAvatarHelper = new AvatarHelper();

    public static boolean needRefresh(@NonNull Intent data) {
        // Returns false when the extra is missing, and true only after the OK item has finished
        // the activity.
        return data.getBooleanExtra("params", false);
    }

    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditAvatarActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avatar);
        initView();
    }

    @Override public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        getToolbarMenuHelper().addTitleResMenuItem(menu, android.R.string.ok, new Runnable() {
            @Override public void run() {
                // Whatever index is selected when OK is tapped is saved. With the stored value 2
                // and no taps, 2 is written back unchanged.
                AppPreferences.setUserAvatarMarkId(EditAvatarActivity.this, mSelectedPosition);
                setResult(Activity.RESULT_OK, new Intent().putExtra("params", true));
                finish();
            }
        });
        return true;
    }

    private void initView() {
        // The stored index is read before the adapter is built, so the saved avatar is marked on
        // first display.
        mSelectedPosition = AppPreferences.getUserAvatarMarkId(this);
        FreeRecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Four columns, so index 5 appears in the second row, second column.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        AvatarAdapter adapter = new AvatarAdapter(mSelectedPosition);
        recyclerView.setAdapter(adapter);
        adapter.replaceItems(mAvatarHelper.getAvatars());
    }

    private class AvatarAdapter extends FreeRecyclerViewAdapter {

        AvatarAdapter(int selectedPosition) {
            // Writes the outer activity field, not a field of its own, so a tap in the grid
            // changes the value that the OK item saves.
            mSelectedPosition = selectedPosition;
        }

        @NonNull
        @Override protected RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AvatarViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_avatar, parent, false));
        }

        @Override protected void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AvatarViewHolder avatarVH = (AvatarViewHolder) holder;
            AvatarHelper.AvatarItem item = (AvatarHelper.AvatarItem) getItem(position);
            avatarVH.avatarView.setImageResource(item.resId);
            // Only the cell whose position equals the selection shows the check mark.
            avatarVH.selectedSign.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
            avatarVH.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Tapping a cell records its position, and notifyDataSetChanged rebinds every
                    // cell. The old mark is hidden and only the new one shows, e.g. tapping the
                    // third cell sets the selection to 2.
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holds the avatar image view and the check-mark view for one grid cell.
     */
    private static class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        ImageView selectedSign;

        public AvatarViewHolder(@NonNull View itemView) {
            super(itemView);
            this.avatarView = itemView.findViewById(R.id.iv_avatar);
            this.selectedSign = itemView.findViewById(R.id.iv_selected_sign);
        }
    }

}
