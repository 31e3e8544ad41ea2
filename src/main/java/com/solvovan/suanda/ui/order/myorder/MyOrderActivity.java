/*
 * Lists the driver's orders in one RecyclerView, with not-done orders grouped at the top and done
 * orders below them. Pages are requested through the presenter on resume, on pull-to-refresh and
 * on load-more. The presenter answers through showOrders, which either replaces the rows or merges
 * a page into them. notDoneCount carries the size of the top group to the row binder, which draws
 * group headings, and to the scroll listener, which switches the floating title. Tapping a row
 * opens a screen chosen by the order's cancel type and status.
 */
package com.solvovan.suanda.ui.order.myorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.OrderList;
import com.solvovan.suanda.ui.order.cancelorderdetails.CancelOrderDetailsActivity;
import com.solvovan.suanda.ui.order.serviceevaluation.ServiceEvaluationActivity;
import com.solvovan.suanda.ui.order.unpaidorder.UnpaidOrderActivity;
import com.solvovan.suanda.ui.orderpending.OrderPendingActivity;
import com.solvovan.suanda.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyOrderActivity extends BaseActivity<MyOrderPrensenter> implements IMyOrderView {
    @BindView(R.id.topbar_title)
    TextView title;
    @BindView(R.id.myorder_undone_refreshlayout)
    RefreshLayout undoneRefreshLayout;
    @BindView(R.id.myorder_undone_recyclerview)
    RecyclerView undoneRecyclerView;
    @BindView(R.id.myorder_title_tv)
    TextView titleTV;
    @BindView(R.id.topbar_left_iv)
    ImageView topLeftIV;

    /**
     * Inflated once against the list's parent without being attached. The adapter shows it when it
     * is set as the empty view.
     */
    View emptyView;

    /**
     * Set from the stored driver info in initView and sent with every page request.
     */
    int driverId ;

    OrderAdapter orderAdapter;

    /**
     * One-based page number. Each reload resets it to 1 and each load-more increments it.
     */
    int pageNo = 1;

    /**
     * Number of not-done rows at the front of the adapter's list. Rows with an index below it are
     * not-done, and rows from it onward are done. The heading logic in convert and the scroll
     * listener both depend on it.
     */
    int notDoneCount = 0;
    /**
     * Adapter row count after the latest showOrders call that had data.
     */
    int orderCount ;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The refresh listeners set in initView and onResume both call this presenter.
        presenter = new MyOrderPrensenter(this,this);
    }

    @Override
    protected void initView() {
        title.setText("我的订单");
        topLeftIV.setImageResource(R.mipmap.fanhui);

        undoneRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        undoneRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        undoneRefreshLayout.setEnableRefresh(true);
        undoneRefreshLayout.setEnableLoadMore(true);// 启用加载
        undoneRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                orderAdapter.f();
                // A refresh starts again from page 1 and passes true, so showOrders replaces the
                // rows.
                pageNo = 1;
                presenter.loadOrders(driverId,pageNo,true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page with false, so showOrders merges it into the
                // existing rows.
                pageNo++;
                presenter.loadOrders(driverId,pageNo,false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        undoneRecyclerView.setLayoutManager(layoutManager);

        // Every loadOrders call sends this id, including the one made in onResume.
        driverId= CommonUtils.getDriverInfo().getDriver().getId();
        emptyView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) undoneRecyclerView.getParent(), false);
        initOrderAdapter();
        initScrollListener();
    }

    /**
     * Reloads from the first page every time the screen comes to the foreground, including when
     * it is first shown, always with isRefresh true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        presenter.loadOrders(driverId,pageNo,true);
    }

    private void initScrollListener(){
        undoneRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // The floating title follows the first visible row. It shows the not-done label
                // while that row's index is below notDoneCount, and the done label otherwise. For
                // example, with notDoneCount 3, a first row of 2 gives not-done and a first row of
                // 3 gives done.
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    linearManager.findLastVisibleItemPosition();
                    int firstItem = linearManager.findFirstVisibleItemPosition();
                    // Default label, kept whenever there are no not-done rows and overridden below
                    // otherwise.
                    titleTV.setText("已完成订单");
                    if (notDoneCount >0){
                        if (firstItem>= notDoneCount){
                            titleTV.setText("已完成订单");
                        }else {
                            titleTV.setText("未完成订单");
                        }
                    }
                }
            }
        });
    }

    private void initOrderAdapter(){
        orderAdapter = new OrderAdapter(R.layout.item_myorder,null);
        // Cancel type 1 opens the cancelled-order details. Any other cancel type is routed by
        // status: 2 opens the pending screen, 7 the evaluation screen, and any other status the
        // unpaid-order screen.
        orderAdapter.setOnItemClickListener((adapter, view, position) -> {
            OrderList.OrderBean orderBean = (OrderList.OrderBean) adapter.getData().get(position);
            Intent intent;
            if (orderBean.getCancel_type() != 1) {
                switch (orderBean.getStatus()) {
                    case 2:
                        intent = new Intent(MyOrderActivity.this, OrderPendingActivity.class);
                        // The pending screen also receives the id as a string under its own key.
                        intent.putExtra("orderID", "" + orderBean.getId());
                        break;
                    case 7:
                        intent = new Intent(MyOrderActivity.this, ServiceEvaluationActivity.class);
                        break;
                    default:
                        intent = new Intent(MyOrderActivity.this, UnpaidOrderActivity.class);
                }
            } else {
                intent = new Intent(MyOrderActivity.this, CancelOrderDetailsActivity.class);
            }
            // Every target gets the id as an int under order_id, which is the key
            // CancelOrderDetailsActivity reads.
            intent.putExtra("order_id", orderBean.getId());
            startActivity(intent);
        });
        undoneRecyclerView.setAdapter(orderAdapter);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @OnClick({R.id.topbar_left})
    public void onClick(View view){
        if (view.getId()==R.id.topbar_left){
            finish();
        }
    }

    public void finishRefresh(){
        // Stops both the refresh and the load-more indicators, whichever one started the request.
        undoneRefreshLayout.finishRefresh();
        undoneRefreshLayout.finishLoadMore();
    }

    @Override
    public void showOrders(OrderList orderList,boolean isRefresh) {
        finishRefresh();
        ArrayList<OrderList.OrderBean> done ;
        // A null or empty list becomes a new empty list, so the size checks below need no null
        // tests. A non-empty list is cast to ArrayList, which throws ClassCastException if the
        // parsed list is another List type.
        if (orderList.getDone()==null||orderList.getDone().size()==0)
            done= new ArrayList<>();
        else
            done = (ArrayList<OrderList.OrderBean>) orderList.getDone();

        ArrayList<OrderList.OrderBean> notdone ;
        if (orderList.getNotdone()==null||orderList.getNotdone().size()<=0)
            notdone = new ArrayList<>();
        else
            notdone = (ArrayList<OrderList.OrderBean>) orderList.getNotdone();

        // When the page has neither kind of order, the empty view is set and the title is hidden.
        // The method then returns without touching the current rows, notDoneCount or orderCount.
        if (notdone.size()==0&done.size()==0){//两个列表都没数据时
            orderAdapter.setEmptyView(emptyView);
            titleTV.setVisibility(View.GONE);
            return;
        }else {
            titleTV.setVisibility(View.VISIBLE);
            // A reload puts the not-done rows first and the done rows after them, and notDoneCount
            // becomes the not-done size. For example, 2 not-done and 5 done give 7 rows, with
            // headings at indexes 0 and 2. With no not-done rows, notDoneCount resets to 0 and
            // only done rows are shown.
            if (isRefresh){
                if (notdone.size()>0){
                    notDoneCount = notdone.size();
                    orderAdapter.setNewData(notdone);
                }
                if (notdone.size()>0){
                    if (done.size()>0){
                        // the Collection overload appends to the current data
                        orderAdapter.addData((Collection<OrderList.OrderBean>) done);
                    }
                }else {
                    notDoneCount = 0;
                    orderAdapter.setNewData(done);
                }
            }else {
                // This page's not-done rows go on top of those already shown and add to notDoneCount.
                if (notdone.size()>0){
                    // Example: 3 rows shown with notDoneCount 1, and a page with 2 not-done and 4
                    // done. New not-done rows take indexes 0–1, the old not-done row 2, the old
                    // done rows 3–4 and the new done rows 5–8, and notDoneCount becomes 3.
                    notDoneCount += notdone.size();
                    orderAdapter.addData(0,notdone);
                }

                if (done.size()>0){

                    orderAdapter.addData((Collection<OrderList.OrderBean>) done);
                }
            }
        }
        orderCount = orderAdapter.getData().size();
    }

    private class OrderAdapter extends BaseQuickAdapter<OrderList.OrderBean, BaseViewHolder> {

        public OrderAdapter(int layoutResId, List<OrderList.OrderBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderList.OrderBean item) {
            // This binder sets the heading view visible but never hides it. Turning off recycling
            // keeps a reused holder from carrying a heading into the wrong row.
            helper.setIsRecyclable(false);
            String status = "";
            // Any nonzero cancel type shows the cancelled label on its own background. A
            // non-cancelled order with status 2, 6, 7 or 8 gets its label on the yellow
            // background, and any other status leaves the label empty.
            if (item.getCancel_type()!=0){
                helper.setBackgroundRes(R.id.item_complete_tv4,R.drawable.ground_round_bt_bg);
                status = "已取消";
            }else {
                switch (item.getStatus()){
                    case 2:
                        helper.setBackgroundRes(R.id.item_complete_tv4, R.drawable.yellow_round_bt_bg);
                        status = "待进行";
                        break;
                    case 6:
                        helper.setBackgroundRes(R.id.item_complete_tv4, R.drawable.yellow_round_bt_bg);
                        status = "待支付";
                        break;
                    case 7:
                        helper.setBackgroundRes(R.id.item_complete_tv4, R.drawable.yellow_round_bt_bg);
                        status = "待评价";
                        break;
                    case 8:
                        helper.setBackgroundRes(R.id.item_complete_tv4, R.drawable.yellow_round_bt_bg);
                        status = "已完成";
                        break;
                }
            }

            helper.setText(R.id.item_complete_tv2,item.getArrange_time())
                    .setText(R.id.item_complete_tv4,status)
                    .setText(R.id.item_complete_tv3,item.getLocation_name());

            // Shows only the first service name followed by an ellipsis. An empty list clears the
            // text.
            if (item.getService_name().size()==0){
                helper.setText(R.id.item_complete_tv1,"");
            }else {
                helper.setText(R.id.item_complete_tv1,item.getService_name().get(0)+"...");
            }

            // The adapter position decides the group headings. With notDoneCount 2, row 0 gets the
            // not-done heading and row 2 gets the done heading.
            int adapterPosition = helper.getAdapterPosition();
            if (notDoneCount>0){
                if (adapterPosition ==0){
                    helper.getView(R.id.item_order_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_order_title,"未完成订单");
                }
                if (notDoneCount == adapterPosition){
                    helper.getView(R.id.item_order_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_order_title,"已完成订单");
                }
            }else {
                // With no not-done rows, row 0 carries the done heading and the floating title is
                // set to match it.
                if (adapterPosition ==0){
                    titleTV.setText("已完成订单");
                    helper.getView(R.id.item_order_title).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_order_title,"已完成订单");
                }
            }

        }
    }

}
