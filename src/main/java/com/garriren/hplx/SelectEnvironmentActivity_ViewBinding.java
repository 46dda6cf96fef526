/*
 * Binds SelectEnvironmentActivity's two view fields by id and clears them again in unbind. A view
 * missing from the layout makes the constructor throw, with the field's description in the
 * message.
 */
package com.garriren.hplx;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectEnvironmentActivity_ViewBinding implements Unbinder {
    private SelectEnvironmentActivity target;

    public SelectEnvironmentActivity_ViewBinding(SelectEnvironmentActivity selectEnvironmentActivity) {
        // Searches from the window's decor view, so the layout must already be set when this runs.
        this(selectEnvironmentActivity, selectEnvironmentActivity.getWindow().getDecorView());
    }

    public SelectEnvironmentActivity_ViewBinding(SelectEnvironmentActivity selectEnvironmentActivity, View view) {
        this.target = selectEnvironmentActivity;
        selectEnvironmentActivity.ivTest = Utils.findRequiredViewAsType(view, R.id.iv_test, "field 'ivTest'", ImageView.class);
        selectEnvironmentActivity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SelectEnvironmentActivity selectEnvironmentActivity = this.target;
        if (selectEnvironmentActivity != null) {
            this.target = null;
            selectEnvironmentActivity.ivTest = null;
            selectEnvironmentActivity.refreshLayout = null;
            return;
        }
        // A second unbind ends here, because the first one nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
