/*
 * Butter Knife style binding that fills ServiceActivity's view fields from the inflated layout and
 * sends debounced clicks on the back button and the return entry to its onClick. unbind clears the
 * fields and listeners and works once; a second call throws.
 */
package com.solvovan.suanda.ui.other.services;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovan.suanda.R;

public class ServiceActivity_ViewBinding implements Unbinder
{
    private ServiceActivity target;

    public ServiceActivity_ViewBinding(ServiceActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.allbike_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.topLeftIV = Utils.findRequiredViewAsType(source, R.id.topbar_left_iv, "field 'topLeftIV'", ImageView.class);
        target.serviceTV = Utils.findRequiredViewAsType(source, R.id.service_data, "field 'serviceTV'", TextView.class);
        target.restDaysTV = Utils.findRequiredViewAsType(source, R.id.service_day_tv, "field 'restDaysTV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.topbar_left, "method 'onClick'");
        // Kept so unbind can detach this listener later.
        viewtopbar_left = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The return entry shares the same onClick, which tells the two apart by view id.
        view = Utils.findRequiredView(source, R.id.service_return, "method 'onClick'");
        viewservice_return = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        ServiceActivity target = this.target;
        // A cleared target marks bindings already released, so unbinding twice fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.recyclerView = null;
        target.topLeftIV = null;
        target.serviceTV = null;
        target.restDaysTV = null;

        // Removing the listeners drops the references from the views back to the activity.
        viewtopbar_left.setOnClickListener(null);
        viewtopbar_left = null;
        viewservice_return.setOnClickListener(null);
        viewservice_return = null;
    }

    private View viewtopbar_left;
    private View viewservice_return;
}
