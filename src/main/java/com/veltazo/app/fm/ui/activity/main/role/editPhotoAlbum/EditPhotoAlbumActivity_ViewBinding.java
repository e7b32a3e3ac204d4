/*
 * Wires the album editor's title bar and grid views into the activity's fields and clears them
 * again. The one-argument constructor searches the whole window by passing the decor view as the
 * root. The two-argument one looks up each id there and stores the view, failing if one is absent
 * or of another type. unbind then nulls those fields and the target.
 */
package com.veltazo.app.fm.ui.activity.main.role.editPhotoAlbum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;

public class EditPhotoAlbumActivity_ViewBinding implements Unbinder {
    private EditPhotoAlbumActivity target;

    @UiThread
    public EditPhotoAlbumActivity_ViewBinding(EditPhotoAlbumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPhotoAlbumActivity_ViewBinding(EditPhotoAlbumActivity target, View source) {
        this.target = target;

        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.ivEndIcon = Utils.findRequiredViewAsType(source, R.id.ivTitleEndIcon, "field 'ivEndIcon'", ImageView.class);
        target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPhotoAlbumActivity target = this.target;
        // Calling unbind a second time throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitleBack = null;
        target.tvTitleBackTxt = null;
        target.ivEndIcon = null;
        target.tvTitleEndTxt = null;
        target.recyclerView = null;
    }
}
