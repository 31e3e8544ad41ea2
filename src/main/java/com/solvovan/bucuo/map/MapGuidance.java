/*
 * Offers navigation to a destination through whichever of four known map apps is installed. The
 * constructor checks each package and keeps a MapBean for every installed one, carrying the given
 * start and end. showMapChooser shows them in a bottom dialog and, on a tap, hands the chosen bean
 * to the matching MapTools call. The adapter built in the constructor is shared by every dialog it
 * shows.
 */
package com.solvovan.bucuo.map;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/*
 *  地图导航选择
 */

public class MapGuidance {

    /**
     * 百度地图包名
     */
    public static String baiduMapPackage = "com.baidu.BaiduMap";
    /**
     * 高德
     */
    public static String gaodeMapPackage = "com.autonavi.minimap";
    /**
     * 腾讯地图
     */
    public static String tencentMapPackage = "com.tencent.map";
    /**
     * 谷歌地图包名
     */
    public static String googleMapPackage = "com.google.android.apps.maps";

    private Context context;

    /**
     * packageNames and mapNames are parallel: index i pairs a package with its display name, so
     * both must keep the same order and length. As instance initializers, they are filled before
     * the constructor body runs.
     */
    private String[] packageNames = {baiduMapPackage, gaodeMapPackage, tencentMapPackage, googleMapPackage};
    private String[] mapNames = {ContextHolder.getString(R.string.map_name_baidu), ContextHolder.getString(R.string.map_name_gaode), ContextHolder.getString(R.string.map_name_tencent), ContextHolder.getString(R.string.map_name_google)};

    public MapGuidance(Context context, MapBean mapBean) {

        this.context = context;

        List<MapBean> beans = new ArrayList<>();
        // Apps are kept in array order and absent ones are skipped. For example, with only the
        // second and fourth packages installed, beans holds two entries named mapNames[1] and
        // mapNames[3].
        for (int i = 0; i < packageNames.length; i++) {
            boolean installed = MapTools.isPackageInstalled(this.context, packageNames[i]);
            if (installed) {
                MapBean tempMapBean = new MapBean();
                tempMapBean.setName(mapNames[i]);
                tempMapBean.setType(packageNames[i]);
                // Start and end are copied only when mapBean is non-null.
                if (mapBean != null) {
                    tempMapBean.setStart(mapBean.getStart());
                    tempMapBean.setEnd(mapBean.getEnd());
                }
                beans.add(tempMapBean);
            }
        }
        this.adapter = new CallMapAdapter(R.layout.item_callmap_model, beans);

    }

    /**
     * Declared without an initializer, so its place after the constructor does not reset the value
     * assigned there.
     */
    private CallMapAdapter adapter;


    /**
     * 选择地图 弹出框
     */
    public void showMapChooser() {
        /***********dialog********/
        final Dialog dialog = new Dialog(context, R.style.dialog_black_style);
        dialog.setContentView(R.layout.dialog_map_type);
        RecyclerView view = dialog.findViewById(R.id.dialog_map_type_recyclerview);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        view.setAdapter(adapter);
        view.addItemDecoration(new SpaceItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dp_2)));
        dialog.findViewById(R.id.dialog_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each call sets this listener again on the shared adapter, so taps dismiss the dialog
        // from the latest call.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_choose_ll: {
                        List<MapBean> beans = MapGuidance.this.adapter.getData();
                        if (beans == null) {
                            break;
                        }
                        // The navigation calls read getEnd(), and the Baidu one also reads
                        // getStart(), so they need the constructor to have received a non-null
                        // mapBean with both points set.
                        MapBean bean = beans.get(position);
                        if (baiduMapPackage.equals(bean.getType())) {
                            MapTools.navigateBaiduNavi(context, "终点", bean);

                        } else if (gaodeMapPackage.equals(bean.getType())) {
                            MapTools.navigateAmap(context, bean.getEnd().getLat() + "", bean.getEnd().getLng() + "", "");
                        } else if (tencentMapPackage.equals(bean.getType())) {
                            MapTools.navigateTencent(context,
                                    "终点",  bean.getEnd().getLat() + "", bean.getEnd().getLng() + "");
                        } else {
                            MapTools.navigateGoogle(context, bean);
                        }
                        dialog.dismiss();
                        break;
                    }
                }
            }
        });

        //利用window属性
        Window window = dialog.getWindow();
        window.getAttributes();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置点击外围不消失
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public class CallMapAdapter extends BaseQuickAdapter<MapBean, BaseViewHolder> {


        public CallMapAdapter(int layoutResId, List<MapBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MapBean item) {
            // Holders for this list are not recycled, and taps on item_choose_ll are routed to the
            // OnItemChildClickListener set in showMapChooser.
            helper.setIsRecyclable(false);
            helper.setText(R.id.item_map_name, item.getName());
            helper.addOnClickListener(R.id.item_choose_ll);
        }
    }
}
