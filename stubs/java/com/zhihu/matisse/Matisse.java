// Stand-in for Matisse (com.zhihu.matisse.Matisse), written from the app's callers: starts the
// system picture picker (ACTION_GET_CONTENT for the chosen image types, several pictures when more
// than one may be selected) for a result, and obtainResult reads the chosen Uris from the result,
// as media-store Uris where the documents picker names a picture of the media store.
// The system picker draws its own grid, so theme, counting, orientation, thumbnail scale, the
// image engine and the name filter (pictures to leave out) have nothing to act on; capture is off
// in every caller.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    private final WeakReference<Activity> mContext;

    private Matisse(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** The pictures chosen, in order; empty when none came back. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(mediaStoreUri(clip.getItemAt(i).getUri()));
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(mediaStoreUri(data.getData()));
        }
        return uris;
    }

    /** A picture of the documents picker ("image:N") as the media store names it; other Uris as they are. */
    private static Uri mediaStoreUri(Uri uri) {
        if (MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if (id.length == 2 && "image".equals(id[0])) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id[1]));
            }
        }
        return uri;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static final class SelectionCreator {

        private final Matisse mMatisse;
        private final Set<MimeType> mMimeTypes;
        private int mMaxSelectable = 1;

        SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
            mMatisse = matisse;
            mMimeTypes = mimeTypes;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            return this;
        }

        public SelectionCreator isOnlyShowChooseImage(boolean onlyShowChooseImage) {
            return this;
        }

        public SelectionCreator filterWithNames(List<String> names) {
            return this;
        }

        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
            return this;
        }

        public SelectionCreator theme(int themeId) {
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            mMaxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine imageEngine) {
            return this;
        }

        public void forResult(int requestCode) {
            Activity activity = mMatisse.mContext.get();
            if (activity == null) {
                return;
            }
            Set<String> types = new LinkedHashSet<>();
            for (MimeType type : mMimeTypes) {
                types.add(type.toString());
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
