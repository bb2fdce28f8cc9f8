/*
 * Looks up the toolbar, title text view and list of a UseRecordActivity by resource id and stores
 * them in its fields, then sets those fields back to null on unbind. unbind works only once: it
 * clears the stored target first, so a second call throws IllegalStateException.
 */
package com.fentevel.juchong.modules.dev;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class UseRecordActivity_ViewBinding implements Unbinder {
    private UseRecordActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public UseRecordActivity_ViewBinding(UseRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UseRecordActivity_ViewBinding(UseRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and its
        // error message uses the quoted field name.
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UseRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topToolbar = null;
        target.tvTitle = null;
        target.recyclerView = null;
    }
}
