/*
 * Shows an image that starts sharing when tapped. setShareData stores the data and drops old child
 * views. It then loads a GIF by downloading the file into a GifImageView, or loads any other image
 * through Picasso, and sets a click listener that builds ShareParams from the stored data. A
 * successful load makes the view visible; nothing here hides it, so callers choose its starting
 * visibility. The current download and decoded GIF are kept in fields so that a new load, or
 * detaching from the window, can cancel and recycle them.
 */
package com.gartetec.common.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.UiUtils;
import app.util.DirectoryUtils;
import app.util.FileExtensionUtils;

import com.gartetec.share.ShareHelper;
import com.gartetec.share.ShareParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import download.FileDownloader;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 点击后分享的图片View
 */
public class ShareView extends FrameLayout {
    private ShareViewBuilder shareData;
    /**
     * The latest GIF download; a new GIF load or detaching from the window cancels it.
     */
    private FileDownloader gifDownloadTask;
    /**
     * The decoded GIF currently shown; it is recycled before a new one replaces it and again on
     * detach.
     */
    private GifDrawable gifDrawable;

    public ShareView(@NonNull Context context) {
        this(context, null);
    }

    public ShareView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShareData(ShareViewBuilder shareData) {
        this.shareData = shareData;
        removeAllViews();
        // Without data or an image url, the view is left empty and made unclickable.
        if (this.shareData == null || TextUtils.isEmpty(this.shareData.imageUrl)) {
            this.setOnClickListener(null);
            return;
        }
        ImageView view;
        String url = this.shareData.imageUrl;
        // The url's extension picks the loader: "gif", in any letter case, uses the file download,
        // and everything else uses Picasso.
        String ext = FileExtensionUtils.getExtension(url);
        if ("gif".equalsIgnoreCase(ext)) {
            view = new GifImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            loadGif(view, url);
        } else {
            view = new ImageView(getContext());
            Picasso.with(getContext()).load(url).into(view, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            });
        }
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                ShareParams shareParams = new ShareParams();
                // The fields are read from the stored data when the tap happens; the title fills
                // both the share title and the share content.
                shareParams.title = ShareView.this.shareData.title;
                shareParams.imagePath = ShareView.this.shareData.imagePath;
                shareParams.shareUrl = ShareView.this.shareData.shareUrl;
                shareParams.shareContent = ShareView.this.shareData.title;
                ShareHelper.share(v.getContext(), shareParams);
            }
        });
        // The child is added at once and shows its image when the load finishes.
        addView(view);
    }

    private void loadGif(@NonNull final ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // GIFs are stored as files under the app's private files directory, in gifcache.
            String pkgCacheDir = imageView.getContext().getFilesDir() + "/gifcache";
            DirectoryUtils.ensureDirectory(pkgCacheDir); // 保证该目录存在
            // Cancels the earlier download, so only the latest one stays active.
            if (gifDownloadTask != null) {
                gifDownloadTask.cancel(true);
            }
            gifDownloadTask = new FileDownloader(null, url, pkgCacheDir, false) {
                @Override
                protected void onSuccess(@NonNull Object localFile) {
                    showGif((File) localFile);
                }

                protected void showGif(@NonNull File localFile) {
                    try {
                        if (gifDrawable != null) {
                            gifDrawable.recycle();
                        }
                        gifDrawable = new GifDrawable(localFile);
                        int maxWidth = UiUtils.dpToPx(imageView.getContext(), 80.0F);
                        int gifWidth = gifDrawable.getIntrinsicWidth();
                        int gifHeight = gifDrawable.getIntrinsicHeight();
                        // A GIF narrower than 80 dp is widened to 80 dp and keeps its aspect
                        // ratio: if 80 dp is 240 px, a 120x60 GIF gets a height of 60*240/120 =
                        // 120. Wider GIFs keep the current layout params.
                        if (maxWidth > gifWidth) {
                            gifHeight = gifHeight * maxWidth / gifWidth;
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(maxWidth, gifHeight);
                            imageView.setLayoutParams(layoutParams);
                        }
                        imageView.setImageDrawable(gifDrawable);
                        ShareView.this.setVisibility(VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            gifDownloadTask.startDownload(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gifDownloadTask != null) {
            gifDownloadTask.cancel(true);
        }
        if (gifDrawable != null) {
            gifDrawable.recycle();
        }
    }

    /**
     * Holds the share data. imageUrl is fixed at construction, and the setters return the builder
     * so calls can be chained.
     */
    public static class ShareViewBuilder {
        private String title;
        private String imagePath;
        private String shareUrl;
        private String imageUrl;

        public ShareViewBuilder(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @NonNull
        public ShareViewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        @NonNull
        public ShareViewBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        @NonNull
        public ShareViewBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }
    }

}
