/*
 * Binds the title-bar back area, the two title texts and the rich text editor of an
 * EditTalkingAnswerActivity, then clears all four fields on unbind. Lookups throw when an id is
 * missing or a view has the wrong type, and unbind may run only once.
 */
package com.veltazo.app.fm.ui.activity.main.find.hot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltazo.app.fm.R;
import com.veltazo.app.fm.ui.activity.main.find.hot.richEditor.richeditor.RichEditor;

public class EditTalkingAnswerActivity_ViewBinding implements Unbinder {
    private EditTalkingAnswerActivity target;

    @UiThread
    public EditTalkingAnswerActivity_ViewBinding(EditTalkingAnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTalkingAnswerActivity_ViewBinding(EditTalkingAnswerActivity target, View source) {
        this.target = target;

        target.rlTitleBack = Utils.findRequiredView(source, R.id.rlTitleBack, "field 'rlTitleBack'");
        target.tvTitleBackTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleBackTxt, "field 'tvTitleBackTxt'", TextView.class);
        target.tvTitleEndTxt = Utils.findRequiredViewAsType(source, R.id.tvTitleEndTxt, "field 'tvTitleEndTxt'", TextView.class);
        // The editor's layout id is editor while the field is mEditor. The view must be a
        // RichEditor, or the typed lookup throws.
        target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTalkingAnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before clearing the fields makes a repeated unbind fail at the
        // check above.
        this.target = null;

        target.rlTitleBack = null;
        target.tvTitleBackTxt = null;
        target.tvTitleEndTxt = null;
        target.mEditor = null;
    }
}
