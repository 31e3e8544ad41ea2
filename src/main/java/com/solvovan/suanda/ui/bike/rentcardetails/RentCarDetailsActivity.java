/*
 * Shows a rental car's details and leads the user through picking a rent plan and paying for it.
 * initView sizes the car image and asks the presenter to load details. The presenter answers
 * through showCarDetails or showCompanyCarDetails, which fill rentPolicys, foregiftAmount and the
 * shared adapter. Confirming a plan in the bottom plan dialog sets cardId and payAmount and
 * enables the pay button. The payment dialog then passes the chosen method with carType, carId,
 * cardId and orderId to presenter.startPayment. When carType is "1", labels and amounts come from
 * the company order instead of the plan list.
 */
package com.solvovan.suanda.ui.bike.rentcardetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.bucuo.tools.ContextHolder;
import com.solvovan.bucuo.tools.StringUtils;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.BuyPolicys;
import com.solvovan.suanda.bean.CarDetailsBean;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.bean.CompanyCarDetailBean;
import com.solvovan.suanda.bean.CompanyOrder;
import com.solvovan.suanda.bean.RentPolicys;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.util.CommonUtils;
import com.solvovan.suanda.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * carType, carId, orderId and payType are filled from the launching Intent by the ARouter
 * injector; the view fields are filled and cleared by the ButterKnife binding class.
 */
public class RentCarDetailsActivity extends BaseActivity<RentCarDetailsPresenter> implements
        IRentCarDetatilsView {

    String carType;
    String carId;
    String orderId;
    String payType;
    TextView title;
    ImageView topLeftIV;

    WebView webView;
    ImageView carIV;
    TextView carNameTV;
    TextView contentTV;
    TextView foregiftTV;
    TextView payMoneyTV;

    TextView payTypeTV;
    Button rechargeBT;

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new RentCarDetailsPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cardetails;
    }

    @Override
    protected void initView() {
        title.setText(getText(R.string.cardetails_title));
        topLeftIV.setImageResource(R.mipmap.fanhui);

        // The image height is 80% of the screen width; for example, a 1080 px wide screen gives
        // 864 px.
        ViewGroup.LayoutParams layoutParams = carIV.getLayoutParams();
        layoutParams.height = (int) (getScreenWidth() * 0.8);
        carIV.setLayoutParams(layoutParams);

        // The result comes back through showCarDetails or showCompanyCarDetails, and both hand
        // their plan list to the adapter created just below.
        presenter.loadDetails(carIV, carId, carType, orderId);

        // The adapter starts with no data; the plan dialog reuses this one instance for its list.
        adapter = new RentBigAdapter(R.layout.item_buy_big_model, null);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Click target for the three views wired in the binding class: back, plan chooser and pay
     * button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.cardetails_chosoe_type:
                //选择套餐
                showPayTypeDialog();
                break;
            case R.id.cardetails_recharge_bt:
                //支付
                showRechargeDialog();
                break;
        }
    }

    /**
     * Each dialog is built on its first show and kept for reuse afterwards.
     */
    private Dialog rechargeDialog;
    private Dialog payTypeDialog;
    private Button rechargeConfirmBT;
    String payAmount;        //支付金额

    /**
     * These are refreshed on each onResume, but the payment dialog reads payTypes only when it is
     * first built, so later changes don't alter the methods it offers.
     */
    CommonParas commonParas;
    CommonParas.Pay_Types payTypes;
    private List<RentPolicys> rentPolicys;
    ArrayList<BuyPolicys> buyPolicys;
    RentBigAdapter adapter;

    @Override
    protected void onResume() {
        super.onResume();
        commonParas = CommonUtils.getCommonParas();
        payTypes = commonParas.getPay_types();
    }

    /**
     * Builds the payment-method dialog on the first call; on later calls it only refreshes the
     * confirm text with the current payAmount, then shows the dialog. payAmount is set by the plan
     * dialog's confirm button, so it holds the last confirmed plan's total.
     */
    private void showRechargeDialog() {
        if (rechargeDialog == null) {
            rechargeDialog = new Dialog(activity, R.style.dialog_black_style);
            rechargeDialog.setContentView(R.layout.dialog_recharge_type);
            rechargeDialog.setCanceledOnTouchOutside(true);
            rechargeDialog.findViewById(R.id.dialog_recharge_agreement).setVisibility(View.GONE);
            // WeChat is preselected when it is offered, else Alipay. The confirm handler pays with
            // Alipay whenever WeChat is not selected.
            rechargeDialog.findViewById(R.id.recharge_wechat_money_iv).setSelected(payTypes.getWechatpay() == 1);
            rechargeDialog.findViewById(R.id.recharge_alipay_money_iv).setSelected(payTypes.getWechatpay() != 1);
            // Each method row is made visible only when its flag equals 1; otherwise the layout
            // decides what shows.
            if (payTypes.getAlipay() == 1) {
                rechargeDialog.findViewById(R.id.dialog_recharge_alipay).setVisibility(View.VISIBLE);
            }
            if (payTypes.getWechatpay() == 1) {
                rechargeDialog.findViewById(R.id.dialog_recharge_wechat).setVisibility(View.VISIBLE);
            }
            final ImageView wechatIV = rechargeDialog.findViewById(R.id.recharge_wechat_money_iv);
            final ImageView alipayIV = rechargeDialog.findViewById(R.id.recharge_alipay_money_iv);
            rechargeConfirmBT = rechargeDialog.findViewById(R.id.dialog_recharge_type_bt);
            rechargeConfirmBT.setText("确认支付" + payAmount + "元");

            rechargeDialog.findViewById(R.id.dialog_recharge_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wechatIV.setSelected(false);
                    alipayIV.setSelected(true);
                }
            });
            rechargeDialog.findViewById(R.id.dialog_recharge_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        rechargeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rechargeDialog.findViewById(R.id.dialog_recharge_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wechatIV.setSelected(true);
                    alipayIV.setSelected(false);
                }
            });

            rechargeDialog.findViewById(R.id.dialog_recharge_type_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wechatIV.isSelected()) {
                        // The literal "rent" and the method name go to the presenter together with
                        // cardId from the last confirmed plan; the dialog is dismissed right after
                        // payment starts.
                        presenter.startPayment(activity, "rent", "wechatpay", carType, carId, cardId, orderId);
                    } else {
                        presenter.startPayment(activity, "rent", "alipay", carType, carId, cardId, orderId);
                    }
                    try {
                        rechargeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The dialog docks to the bottom of the screen and spans the full screen width.
            Window dialogWindow = rechargeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            lp.width = screenWidth;
            dialogWindow.setAttributes(lp);
            // This overrides the earlier setCanceledOnTouchOutside(true), so taps outside don't
            // close the dialog; only the close or confirm buttons do.
            rechargeDialog.setCanceledOnTouchOutside(false);
        } else {
            rechargeConfirmBT.setText("确认支付" + payAmount + ContextHolder.getString(R.string.rmb_yuan));
        }
        // Exceptions from show are printed and swallowed, so the click handler never throws from
        // here.
        try {
            rechargeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity's record of the chosen plan row; it is pushed into the adapter when the plan
     * dialog is first built and updated on each row tap.
     */
    private int selectedPosition = 0;

    /**
     * Renders one rent plan per row with a selected or unselected icon. Its own selectedPosition,
     * not the activity's, marks the row and is what the plan dialog's confirm button reads.
     */
    private class RentBigAdapter extends BaseQuickAdapter<RentPolicys, BaseViewHolder> {
        /**
         * Defaults to 0, so the first row is marked until the user taps another.
         */
        int selectedPosition;

        public RentBigAdapter(int layoutResId, ArrayList<RentPolicys> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, RentPolicys item) {
            helper.getView(R.id.item_pay_type_tv3).setVisibility(View.VISIBLE);
            // When carType is "1", the cost and currency label lead, followed by "/" and then the
            // card name; otherwise the card name and "/" lead, followed by the cost. The
            // original-price line stays blank when price is empty, as it is for plans built from a
            // company order.
            helper.setText(R.id.item_pay_type_tv1, (String.valueOf(1).equals(carType) ? item.getCost() + ContextHolder.getString(R.string.rmb_yuan) : item.getCard_name()) + "/")
                    .setText(R.id.item_pay_type_tv3, (String.valueOf(1).equals(carType) ? item.getCard_name() : (item.getCost() + ContextHolder.getString(R.string.rmb_yuan))))
                    .setText(R.id.item_pay_type_tv2, (!TextUtils.isEmpty(item.getPrice())) ? ("原价：" + item.getPrice()) : "");
            if (helper.getAdapterPosition() == selectedPosition) {
                helper.setImageResource(R.id.item_pay_type_iv, R.mipmap.xuanzhong);
            } else {
                helper.setImageResource(R.id.item_pay_type_iv, R.mipmap.moren);

            }
            // All three child views are registered for clicks, but the activity's listener acts
            // only on the row and icon ids.
            helper.addOnClickListener(R.id.item_pay_type_iv);
            helper.addOnClickListener(R.id.item_head_iv);
            helper.addOnClickListener(R.id.item_choose_ll);
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Redraws every row so the previous mark clears.
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the plan picker once and wires the shared adapter into its list, then shows it.
     * Confirming copies the adapter's selected plan into payTypeTV, cardId, payAmount and
     * payMoneyTV; closing leaves them unchanged.
     */
    private void showPayTypeDialog() {
        if (payTypeDialog == null) {
            payTypeDialog = new Dialog(activity, R.style.dialog_black_style);
            payTypeDialog.setContentView(R.layout.dialog_pay_type);

            RecyclerView recyclerView = payTypeDialog.findViewById(R.id.dialog_pay_type_recyclerview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            payTypeDialog.findViewById(R.id.dialog_pay_type_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        payTypeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            payTypeDialog.findViewById(R.id.dialog_pay_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an empty list, such as a company car without an order, confirm only
                    // dismisses the dialog and leaves the pay button as it was.
                    if (adapter.getData().size() > 0) {
                        RentPolicys rentPolicysModel = adapter.getData().get(adapter.selectedPosition);
                        // All three getters take the same index, so the name, card id and amount
                        // describe one plan.
                        payTypeTV.setText(getPayTypeName(adapter.selectedPosition));
                        cardId = getCardId(adapter.selectedPosition);
                        // Stored as a string for the payment dialog's confirm text; for example,
                        // cost 300 plus deposit 500 gives "800".
                        payAmount = getPayAmount(adapter.selectedPosition) + "";
                        payMoneyTV.setText(payAmount);

                        // The shown code enables the pay button only here, after a plan is
                        // confirmed.
                        rechargeBT.setEnabled(true);
                        // setBackground needs API 16; older devices fall back to
                        // setBackgroundResource.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rechargeBT.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_confrim));
                        } else {
                            rechargeBT.setBackgroundResource(R.drawable.button_bg_confrim);
                        }
                    }
                    try {
                        payTypeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Carries the remembered choice into the adapter before the listener below starts
            // updating both fields.
            adapter.setSelectedPosition(selectedPosition);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item_choose_ll:
                        case R.id.item_pay_type_iv:
                            selectedPosition = position;
                            // Both the activity's field and the adapter's field are set, keeping
                            // them in step.
                            RentCarDetailsActivity.this.adapter.setSelectedPosition(position);
                            break;
                    }
                }
            });

            Window dialogWindow = payTypeDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            payTypeDialog.setCanceledOnTouchOutside(false);
        }
        try {
            payTypeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人车辆的cardId（rentPolides） 企业车辆就是rentPolides的 card _id
     */
    int cardId;
    /**
     * 个人车辆的detailId (carDetails的id） 企业车辆detailId 就是carDetails的id
     */
    int detailId;
    /**
     * Deposit as a string. For personal plans, an absent or empty one counts as 0.
     */
    String foregiftAmount;          //押金

    //获取当前选择套餐的card_id，越界时为0
    private int getCardId(int position) {
        return position >= 0 && position < ListUtils.getSize(rentPolicys) ? rentPolicys.get(position).getCard_id() : 0;
    }

    private String getPayTypeName(int position) {
        // For company cars (carType "1") position is ignored and the text is built from the order
        // as rent, currency label, "/", month count and month label. Personal cars show the plan's
        // card name. Either branch falls back to the please_choose text.
        StringBuilder sb = new StringBuilder();
        if (String.valueOf(1).equals(carType)) {
            if (companyCarDetail != null && companyCarDetail.getOrder() != null) {
                sb.append(companyCarDetail.getOrder().getRent() + ContextHolder.getString(R.string.rmb_yuan) + "/" + companyCarDetail.getOrder().getMonth() + ContextHolder.getString(R.string.month));
            } else {
                sb.append(ContextHolder.getString(R.string.please_choose));
            }
        } else {
            if (position >= 0 && position < ListUtils.getSize(rentPolicys)) {
                sb.append(rentPolicys.get(position).getCard_name());
            } else {
                sb.append(ContextHolder.getString(R.string.please_choose));
            }
        }
        return sb.toString();
    }

    //获取当前选择套餐的金额
    private int getPayAmount(int position) {
        // Company cars charge the order's unpaid rent and deposit through getOrderTotal. Personal
        // cars charge plan cost plus foregiftAmount, truncated to int; for example, "299.5" plus
        // "100" gives 399. A missing company detail or an out-of-range position gives 0.
        if (String.valueOf(1).equals(carType)) {
            if (companyCarDetail != null) {
                return getOrderTotal(companyCarDetail.getOrder());
            }
        } else {
            if (position >= 0 && position < ListUtils.getSize(rentPolicys)) {
                return (int) (StringUtils.toDouble(rentPolicys.get(position).getCost()) + StringUtils.toDouble(foregiftAmount));
            }
        }
        return 0;
    }

    //企业车辆信息
    private CompanyCarDetailBean companyCarDetail;

    @Override
    public void showCarDetails(CarDetailsBean carDetailsBean) {
        CommonUtils.loadUrl(webView, carDetailsBean.getDetail_url());
        foregiftAmount = carDetailsBean.getForegift();
        detailId = carDetailsBean.getId();
        buyPolicys = (ArrayList<BuyPolicys>) carDetailsBean.getBuy_policys();
        rentPolicys = carDetailsBean.getRent_policys();
        adapter.setNewData(rentPolicys);
        carNameTV.setText(getString(R.string.car_type_personal) + carDetailsBean.getName());
        contentTV.setText(carDetailsBean.getDescription());
        foregiftTV.setText("含押金 " + carDetailsBean.getForegift() + ContextHolder.getString(R.string.rmb_yuan));
        foregiftTV.setVisibility(View.VISIBLE);
        payMoneyTV.setText("0");
    }

    @Override
    public void showCompanyCarDetails(CompanyCarDetailBean companyCarDetail) {
        CommonUtils.loadUrl(webView, companyCarDetail.getDetail_url());

        // This must be stored before a plan is confirmed, since getPayTypeName and getPayAmount
        // read it for company cars.
        this.companyCarDetail = companyCarDetail;

        foregiftAmount = companyCarDetail.getForegift();
        detailId = companyCarDetail.getId();
        buyPolicys = buildBuyPolicys(companyCarDetail);
        rentPolicys = buildRentPolicys(companyCarDetail); //如果订单包含租金信息
        adapter.setNewData(rentPolicys);
        carNameTV.setText(getString(R.string.car_type_company) + companyCarDetail.getName());
        contentTV.setText(companyCarDetail.getDescription());
        String deposit = (companyCarDetail.getOrder() != null && !TextUtils.isEmpty(companyCarDetail.getOrder().getDeposit())) ? companyCarDetail.getOrder().getDeposit() : "0";
        foregiftTV.setText("含押金 " + deposit + ContextHolder.getString(R.string.rmb_yuan));
        foregiftTV.setVisibility(View.VISIBLE);
        payMoneyTV.setText("0");
    }

    /**
     * Adds each part whose status flag is false, parsed with StringUtils.toInt. For example, rent
     * "1000" unpaid and deposit "500" already paid give 1000; both paid give 0; a null order gives
     * 0.
     */
    private int getOrderTotal(CompanyOrder order) {
        if (order == null) return 0;
        int total = 0;
        // 租金未支付时，需要支付租金
        if (!order.getRent_status()) {
            total += StringUtils.toInt(order.getRent());
        }

        if (!order.getDeposit_status()) {
            total += StringUtils.toInt(order.getDeposit());
        }
        return total;
    }

    /**
     * Turns the company order into a single plan: the card id is the company detail id, the name
     * is the month count plus month label, the cost is the rent, and price and derate are blank.
     * No order yields an empty list, which the plan dialog treats as nothing to choose.
     */
    private List<RentPolicys> buildRentPolicys(CompanyCarDetailBean companyCarDetail) {
        ArrayList<RentPolicys> rentPolicys = new ArrayList<>();

        CompanyOrder order = null;
        if (companyCarDetail != null) {
            order = companyCarDetail.getOrder();
        }
        if (companyCarDetail != null && order != null) {
            RentPolicys rentPolicy = new RentPolicys();
            rentPolicy.setCard_id(companyCarDetail.getId());
            rentPolicy.setCard_name(order.getMonth() + ContextHolder.getString(R.string.pickerview_month));
            rentPolicy.setCost(order.getRent());
            rentPolicy.setPrice("");
            rentPolicy.setDerate("");

            rentPolicys.add(rentPolicy);
        }

        return rentPolicys;
    }

    private ArrayList<BuyPolicys> buildBuyPolicys(CompanyCarDetailBean companyCarDetail) {

        ArrayList<BuyPolicys> buyPolicys = new ArrayList<>();
        return buyPolicys;
    }

    @Override
    public void navigateToBindVehicle() {
        Intent intent = new Intent(this, BindVehicleActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        // The base class handles the event first; then code 39313 triggers the same navigation.
        super.onEvent(baseEvent);
        switch (baseEvent.code) {
            case 39313:
                //收到该事件后跳转到绑定车辆界面
                navigateToBindVehicle();
                break;
        }
    }
}
