/*
 * Binds and releases the two image views of one album grid cell: the constructor looks each view
 * up by id in the cell's root and stores it in the holder's fields, and unbind clears those fields
 * again.
 */
package com.veltazo.app.fm.ui.activity.main.role.editPhotoAlbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditPhotoAlbumActivity$AlbumHolder_ViewBinding implements Unbinder {
    private EditPhotoAlbumActivity.AlbumHolder target;

    @UiThread
    public EditPhotoAlbumActivity$AlbumHolder_ViewBinding(EditPhotoAlbumActivity.AlbumHolder target, View source) {
        this.target = target;

        target.ivPicture = Utils.findRequiredViewAsType(source, R.id.ivShowPicture, "field 'ivPicture'", ImageView.class);
        target.ivDeleteSelectedMedia = Utils.findRequiredViewAsType(source, R.id.ivDeleteSelectedMedia, "field 'ivDeleteSelectedMedia'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPhotoAlbumActivity.AlbumHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPicture = null;
        target.ivDeleteSelectedMedia = null;
    }
}
