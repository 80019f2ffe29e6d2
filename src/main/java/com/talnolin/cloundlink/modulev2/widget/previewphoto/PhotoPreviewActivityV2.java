/*
 * Shows a full-screen, swipeable preview of photos that opens at a chosen index and closes when a
 * photo is tapped. jumpActivity puts the start position and URL list into the Intent extras under
 * CURRENT_PHOTO_POS and PHOTO_LIST. onCreate reads them back, passes the list to
 * PhotoPagerAdapterV2, jumps to the position and keeps a one-based "n/total" counter in step with
 * the selected page. On API 21 and up, the status and navigation bars are painted black.
 */
package com.talnolin.cloundlink.modulev2.widget.previewphoto;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.talnolin.cloundlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览
 *
 */
public class PhotoPreviewActivityV2 extends AppCompatActivity {
    public static final String CURRENT_PHOTO_POS = "current_photo_pos";
    public static final String PHOTO_LIST = "photo_list";
    private ViewPager2 vpPhoto;
    private TextView tvPhotoNum;

    private PhotoPagerAdapterV2 mAdapter;
    private int currentPos = 0;
    //照片集合
    private List<String> photoList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.black));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.black));
            // Clears only the light-status-bar and light-navigation-bar bits and keeps every other
            // visibility flag, so the bar icons draw light on the black bars.
            int uiOptions =
                    (getWindow().getDecorView().getSystemUiVisibility()
                            & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                            & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        vpPhoto = findViewById(R.id.vp_photo);
        tvPhotoNum = findViewById(R.id.tv_photo_num);
        Bundle bundle = getIntent().getExtras();
        // The position defaults to 0 when the extra is absent.
        currentPos = bundle.getInt(CURRENT_PHOTO_POS, 0);
        photoList = bundle.getStringArrayList(PHOTO_LIST);
        mAdapter = new PhotoPagerAdapterV2(this, photoList);
        vpPhoto.setAdapter(mAdapter);
        // The counter is one-based: with currentPos 2 and five photos it reads "3/5".
        tvPhotoNum.setText((currentPos + 1) + "/" + photoList.size());
        // Passing false skips the scroll animation, so the pager opens directly on the chosen
        // photo.
        vpPhoto.setCurrentItem(currentPos, false);
        // Runs on every page selection, including swipes, so the counter tracks the visible photo.
        vpPhoto.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tvPhotoNum.setText((position + 1) + "/" + photoList.size());
            }
        });
        // A tap on a page, whether on the frame or the photo, closes the preview.
        mAdapter.setPhotoClickListener(() -> finish());
    }

    /**
     * pos is the zero-based index of the first photo shown. The list must be an ArrayList because
     * that is what Bundle.putStringArrayList takes.
     */
    public static void jumpActivity(Context from, int pos, ArrayList<String> photoList) {
        Intent intent = new Intent(from, PhotoPreviewActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putInt(CURRENT_PHOTO_POS, pos);
        bundle.putStringArrayList(PHOTO_LIST, photoList);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }
}
