/*
 * Screen that shows the driver's service term, the days left, and a list of services fetched from
 * the server. initView reads the driver once from CommonUtils and sets up an empty list adapter.
 * Each onResume asks the presenter for the services and refreshes the term and day texts from that
 * driver. The presenter answers through showServices, which fills the adapter, and every bound row
 * asks the presenter for its image, which comes back through showImage. The return entry opens a
 * different screen depending on driver type, status and owner flag.
 */
package com.solvovan.suanda.ui.other.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.DriverInfo;
import com.solvovan.suanda.bean.ServiceBean;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.ui.bike.rentorbuycar.RentOrBuyCarActivity;
import com.solvovan.suanda.ui.bike.returnbond.ReturnBondActivity;
import com.solvovan.suanda.ui.recharge.mybike.MybikeActivity;
import com.solvovan.suanda.ui.recharge.renew_rent_service.RenewRentOrServiceActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.MyUtils;

import java.util.ArrayList;

public class ServiceActivity extends BaseActivity<ServicesPrensenter> implements IServicesView
{

    TextView title;
    RecyclerView recyclerView;
    ImageView topLeftIV;
    TextView serviceTV;
    TextView restDaysTV;

    RecordAdatper adapter;

    /**
     * Read once in initView, then used by onResume and openByDriverType, so both rely on initView
     * having set it.
     */
    DriverInfo.Driver driver;

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        presenter = new ServicesPrensenter(this, this);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // The list is fetched again on every resume. The channel comes from the manifest meta-data
        // key shown, and the same timestamp string is used by the presenter for signing.
        presenter.loadServices(MyUtils.getMetaDataValue(this, "UMENG_CHANNEL_VALUE"), MyUtils.getTimestamp());
        serviceTV.setText(getString(R.string.service_valid_term) + driver.getServer_stop_date());
        // Math.max turns a negative count into 0, so -3 is shown as "0". Adding "" makes the value
        // a String, so setText does not read the int as a string resource id.
        restDaysTV.setText(Math.max(0, driver.getRest_server_days()) + "");
    }

    @Override
    protected void initView()
    {
        driver = CommonUtils.getInstance().getDriver();
        title.setText("服务详情");
        topLeftIV.setImageResource(R.mipmap.fanhui);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // A null list means the adapter starts empty until showServices supplies data.
        adapter = new RecordAdatper(R.layout.item_service, null);
        recyclerView.setAdapter(adapter);

        // For company users (flag 1) the return entry is hidden, so its click routing cannot be
        // reached.
        if (driver.getIs_company_user() == 1)
            findViewById(R.id.service_return).setVisibility(View.GONE);

    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.service_return:
                openByDriverType();
                break;
        }
    }

    /**
     * Routing by type. Type 0 opens rent-or-buy. For type 1, status 0 opens binding, status 1
     * opens renewal, and any other status opens bond return. For type 2, status 0 or 2 opens
     * binding; otherwise owner flag 1 opens renewal and anything else opens the bike list. Any
     * other type does nothing.
     */
    private void openByDriverType()
    {
        switch (driver.getType())
        {
            case 0:
                startActivity(new Intent(this, RentOrBuyCarActivity.class));
                break;
            case 1:

                if (driver.getStatus() == 0)
                    startActivity(new Intent(this, BindVehicleActivity.class));
                else if (driver.getStatus() == 1)
                    startActivity(new Intent(this, RenewRentOrServiceActivity.class));
                else
                    startActivity(new Intent(this, ReturnBondActivity.class));
                break;
            case 2:
                if (driver.getStatus() == 0 || driver.getStatus() == 2)
                {
                    startActivity(new Intent(this, BindVehicleActivity.class));
                    // This break leaves the switch, so the owner check below runs only for
                    // statuses other than 0 and 2.
                    break;
                }
                if (driver.getIs_owener() == 1)
                    startActivity(new Intent(this, RenewRentOrServiceActivity.class));
                else
                    startActivity(new Intent(this, MybikeActivity.class));
                break;
        }
    }

    @Override
    public void showServices(ServiceBean serviceBean)
    {
        // Each item is logged, then the whole list replaces the adapter's data.
        ArrayList<ServiceBean.Service> list = serviceBean.getServices();
        for (int i = 0; i < list.size(); i++)
            Logger.d(list.get(i).toString());
        adapter.setNewData(list);
    }


    @Override
    public void showImage(ImageView imageView, Bitmap bitmap)
    {
        // Runs from the presenter's download callback with the view captured when the row was
        // bound.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_sercice_detatils;
    }

    /**
     * Binds the title and detail text of a service row and starts that row's image download
     * through the presenter.
     */
    private class RecordAdatper extends com.chad.library.adapter.base.BaseQuickAdapter<ServiceBean.Service, com.chad.library.adapter.base.BaseViewHolder>
    {

        public RecordAdatper(int layoutResId, ArrayList<ServiceBean.Service> serviceArrayList)
        {
            super(layoutResId, serviceArrayList);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ServiceBean.Service item)
        {
            Logger.d(item.toString());
            helper.setText(R.id.item_service_title, item.getTitle())
                    .setText(R.id.item_service_content, item.getDetail());
            ImageView imageView = helper.getView(R.id.item_service_iv);
            // A new request is started every time a row is bound, including when a recycled row is
            // bound again; the bitmap arrives later via showImage.
            presenter.loadImage(imageView, item.getImg_url());

        }
    }
}
