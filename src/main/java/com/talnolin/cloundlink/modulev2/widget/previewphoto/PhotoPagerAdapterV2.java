/*
 * Shows a list of image URL strings as zoomable photo pages in a RecyclerView-backed pager. Each
 * bound item loads its URL with Glide as a bitmap fitted to the center. When a click listener is
 * present at bind time, taps on the surrounding frame and taps on the photo both go to the single
 * onPhotoClicked callback. The adapter keeps the caller's list reference, and setImageUrls
 * rewrites that same list in place before refreshing.
 */
package com.talnolin.cloundlink.modulev2.widget.previewphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnolin.cloundlink.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 照片预览列表适配器
 *
 */
public class PhotoPagerAdapterV2 extends RecyclerView.Adapter<PhotoPagerAdapterV2.PhotoViewHolder> {

    private List<String> imageUrls;
    /**
     * Read at bind time, so items bound before it is set get no tap handlers until they are bound
     * again.
     */
    private PhotoOnclickListener listener;
    private Context mContext;

    public interface PhotoOnclickListener {
        void onPhotoClicked();
    }

    public PhotoPagerAdapterV2(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.mContext = context;
    }

    public void setPhotoClickListener(PhotoOnclickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoPagerAdapterV2.PhotoViewHolder holder, int position) {

        // The position always comes from getItemCount, so it is within the list's range.
        final String imageUrl = imageUrls.get(position);
        //加载图片
        Glide.with(mContext).asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions().fitCenter())
                .into(holder.photo);
        // With no listener, neither tap handler is installed, and taps only drive PhotoView's zoom
        // gestures.
        if (listener != null) {
            holder.flPhoto.setOnClickListener(view -> {
                listener.onPhotoClicked();
            });
            // Taps on the image go through PhotoView's own tap callback, so both paths end in the
            // same onPhotoClicked.
            holder.photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    listener.onPhotoClicked();

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero pages.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    /**
     * Clears and refills the list given to the constructor instead of replacing it, so every
     * holder of that list sees the new paths. notifyDataSetChanged then rebinds all items.
     */
    public void setImageUrls(List<String> paths) {
        imageUrls.clear();
        imageUrls.addAll(paths);
        notifyDataSetChanged();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private PhotoView photo;
        private FrameLayout flPhoto;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo_view);
            flPhoto = itemView.findViewById(R.id.fl_photo);

        }
    }

}
