/*
 * Shows one bike type's details and lets the user pick a purchase policy and pay for it. initView
 * reads the id from the launching intent and asks the presenter for details. showCarDetails then
 * stores bikeTypeId and feeds the policies to BuyBigAdapter. The policy dialog copies the chosen
 * policy's card_id and price into cardId and cardPrice and enables the pay button. The payment
 * dialog sends bikeTypeId and cardId back to the presenter with the chosen channel, and a
 * successful Alipay payment or an event with code 39313 moves on to BindVehicleActivity and closes
 * this screen.
 */
package com.solvovan.suanda.ui.bike.buycardetails;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.base.BaseEvent;
import com.solvovan.suanda.bean.BuyPolicys;
import com.solvovan.suanda.bean.BuyPolicysDetails;
import com.solvovan.suanda.bean.CarDetailsBean;
import com.solvovan.suanda.bean.CommonParas;
import com.solvovan.suanda.ui.bike.bindvehicle.BindVehicleActivity;
import com.solvovan.suanda.ui.other.setting.WebActivity;
import com.solvovan.suanda.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyCarDetailsActivity extends BaseActivity<BuyCarDetatilsPrensenter> implements IBuyCarDetatilsView {
    /**
     * These view fields are assigned from layout ids by BuyCarDetailsActivity_ViewBinding and set
     * back to null by its unbind.
     */
    TextView title;
    ImageView topLeftIV;
    WebView webView;
    ImageView carIV;
    TextView carNameTV;
    TextView contentTV;
    TextView priceTV;
    TextView foregiftTV;
    TextView payMoneyTV;
    TextView payTypeTV;
    Button rechargeBT;

    /**
     * Set from the loaded details' id in showCarDetails and sent as bike_type_id with the payment
     * request, so it stays 0 until details arrive.
     */
    int bikeTypeId;
    /**
     * Id of the policy confirmed in the policy dialog, sent as policy_id; 0 until a policy is
     * confirmed.
     */
    int cardId;
    /**
     * Read from the intent extra "type" and used only to load the details.
     */
    int carId;

    /**
     * Holds the policies of the loaded bike type and the row currently chosen in the policy
     * dialog.
     */
    BuyCarDetailsActivity.BuyBigAdapter buyBigAdapter;
    /**
     * Price string of the confirmed policy, shown in the pay button text; null until a policy is
     * confirmed.
     */
    String cardPrice;
    /**
     * Both are refreshed in onResume; showRechargeDialog reads payTypes to decide which channels
     * appear and which starts selected.
     */
    CommonParas commonParas;
    CommonParas.Pay_Types payTypes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cardetails;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter gets this activity both as its Context and as the view it reports back to.
        presenter = new BuyCarDetatilsPrensenter(this, this);
    }


    @Override
    protected void initView() {
        title.setText(getText(R.string.cardetails_title));
        topLeftIV.setImageResource(R.mipmap.fanhui);
        // A missing extra falls back to id 1.
        carId = getIntent().getIntExtra("type", 1);
        //图片显示高度为屏幕的80%宽
        ViewGroup.LayoutParams layoutParams = carIV.getLayoutParams();
        // The height is 80% of the display width in pixels, e.g. a 1080 px wide display gives
        // (int)(0.8 * 1080) = 864 px.
        layoutParams.height = (int) (0.8 * getScreenWidth());
        Logger.d(layoutParams.height);
        Logger.d(0.8 * getScreenWidth());
        carIV.setLayoutParams(layoutParams);
        // Starts the asynchronous load; results come back through showCarDetails, and the
        // presenter sets the picture on carIV.
        presenter.loadCarDetails(carIV, carId);
        // The adapter starts without data; showCarDetails fills it, and every opening of the
        // policy dialog reuses it.
        buyBigAdapter = new BuyCarDetailsActivity.BuyBigAdapter(R.layout.item_buy_big_model, null);
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display, used only to size the car image.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Click target for the three views bound in the view binding class; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topbar_left:
                finish();
                break;
            case R.id.cardetails_recharge_bt:
                showRechargeDialog();
                break;
            case R.id.cardetails_chosoe_type:
                showPayTypeDialog();
                break;
        }
    }

    /**
     * Bottom dialog that chooses the payment channel for the confirmed policy. Only channels
     * flagged 1 in payTypes are made visible, and the pay button shows the price, e.g. cardPrice
     * "299" reads 立即支付 ¥299元.
     */
    private void showRechargeDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        //填充对话框的布局
        dialog.setContentView(R.layout.dialog_recharge_type);
        dialog.setCanceledOnTouchOutside(true);
        // WeChat starts selected when it is offered, else Alipay.
        dialog.findViewById(R.id.recharge_wechat_money_iv).setSelected(payTypes.getWechatpay() == 1);
        dialog.findViewById(R.id.recharge_alipay_money_iv).setSelected(payTypes.getWechatpay() != 1);
        if (payTypes.getAlipay() == 1) {
            dialog.findViewById(R.id.dialog_recharge_alipay).setVisibility(View.VISIBLE);
        }
        if (payTypes.getWechatpay() == 1) {
            dialog.findViewById(R.id.dialog_recharge_wechat).setVisibility(View.VISIBLE);
        }
        // The selected state of these two icons is the only record of the chosen channel, and the
        // pay button reads it.
        final ImageView wechatIv = dialog.findViewById(R.id.recharge_wechat_money_iv);
        final ImageView alipayIv = dialog.findViewById(R.id.recharge_alipay_money_iv);
        Button rechargeBtn = dialog.findViewById(R.id.dialog_recharge_type_bt);
        rechargeBtn.setText("立即支付 ¥" + cardPrice + "元");

        dialog.findViewById(R.id.dialog_recharge_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.dialog_recharge_agreement).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_recharge_agreement_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page only for a non-null, non-empty URL; otherwise the tap
                // does nothing.
                if (commonParas.getBuy_agreement_url() != null && !"".equals(commonParas.getBuy_agreement_url())) {
                    Intent intent = new Intent(BuyCarDetailsActivity.this, WebActivity.class);
                    // extra_key carries the string resource id, not the text itself.
                    intent.putExtra("extra_key", R.string.buy_agreement);
                    intent.putExtra("extra_value", commonParas.getBuy_agreement_url());
                    startActivity(intent);
                }
            }
        });
        //支付宝
        dialog.findViewById(R.id.dialog_recharge_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatIv.setSelected(false);
                alipayIv.setSelected(true);
            }
        });
        //微信
        dialog.findViewById(R.id.dialog_recharge_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatIv.setSelected(true);
                alipayIv.setSelected(false);
            }
        });

        //底部立即支付的按钮
        dialog.findViewById(R.id.dialog_recharge_type_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than the WeChat icon being selected, including neither icon
                // selected, requests "alipay".
                if (wechatIv.isSelected()) {
                    presenter.requestPayParams(activity, "buy", "wechatpay", bikeTypeId, cardId);
                } else {
                    presenter.requestPayParams(activity, "buy", "alipay", bikeTypeId, cardId);
                }
                // The dialog closes right after the request is sent; the payment outcome arrives
                // later through the presenter.
                dialog.dismiss();
            }
        });
        //协议
        dialog.findViewById(R.id.dialog_pay_agreement_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the agreement icon's selected state.
                if (dialog.findViewById(R.id.dialog_pay_agreement_iv).isSelected()) {
                    dialog.findViewById(R.id.dialog_pay_agreement_iv).setSelected(false);
                } else {
                    dialog.findViewById(R.id.dialog_pay_agreement_iv).setSelected(true);
                }
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        int width = dm.widthPixels; // 屏幕宽度（像素）
        int height = dm.heightPixels; // 屏幕高度（像素）
        // Full display width in pixels plus bottom gravity makes the dialog span the bottom edge;
        // the height stays as the layout sets it.
        lp.width = width;
        window.setAttributes(lp);
        // This later call overrides the true set earlier, so tapping outside does not close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the channel flags and the agreement URL reflect the latest
        // shared parameters.
        commonParas = CommonUtils.getCommonParas();
        payTypes = commonParas.getPay_types();
    }

    /**
     * Bottom dialog that lists the loaded policies with one selectable at a time; confirming
     * copies the choice into this screen's fields and views.
     */
    private void showPayTypeDialog() {
        final Dialog dialog = new Dialog(activity, R.style.dialog_black_style);
        //填充对话框的布局
        dialog.setContentView(R.layout.dialog_pay_type);
        RecyclerView recyclerView = dialog.findViewById(R.id.dialog_pay_type_recyclerview);
        TextView textView = dialog.findViewById(R.id.dialog_pay_show);
        textView.setText("");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The same adapter instance is attached to each new dialog's list, so the loaded data
        // carries over between openings.
        recyclerView.setAdapter(buyBigAdapter);

        dialog.findViewById(R.id.dialog_pay_type_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_pay_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no policy loaded, confirm only closes the dialog.
                if (buyBigAdapter.getData().isEmpty()) {
                    dialog.dismiss();
                    return;
                }
                // selectedPosition is reset to 0 whenever the dialog opens, so without a tap the
                // first policy is used.
                BuyPolicys buyPolicys = buyBigAdapter.getData().get(buyBigAdapter.selectedPosition);
                foregiftTV.setText("【" + buyPolicys.getCard_name() + "】");
                foregiftTV.setVisibility(View.VISIBLE);
                payTypeTV.setText("【" + buyPolicys.getCard_name() + "】");
                // The cardId and cardPrice set here are what showRechargeDialog sends and
                // displays, and the pay button is enabled only at this point.
                cardId = buyPolicys.getCard_id();
                rechargeBT.setEnabled(true);
                cardPrice = buyPolicys.getCard_price();
                Logger.d(cardPrice);
                payMoneyTV.setText(" " + cardPrice);
                rechargeBT.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_color));
                dialog.dismiss();
            }
        });

        // Resets the choice to the first row on each opening and redraws the list.
        buyBigAdapter.setSelectedPosition(0);
        buyBigAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_pay_type_iv:
                        // Only taps on a row's icon change the choice; the adapter then redraws so
                        // only that row shows the selected image.
                        buyBigAdapter.setSelectedPosition(position);
                        break;
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void showCarDetails(CarDetailsBean carDetailsBean) {
        // Kept for the payment request, where it is sent as bike_type_id.
        bikeTypeId = carDetailsBean.getId();
        // Replaces any earlier policies; these are what the policy dialog shows.
        buyBigAdapter.setNewData(carDetailsBean.getBuy_policys());
        carNameTV.setText(carDetailsBean.getName());
        contentTV.setText(carDetailsBean.getDescription());
        priceTV.setText(carDetailsBean.getPrice());
        // Loads the details page URL into the embedded WebView.
        CommonUtils.loadUrl(webView, carDetailsBean.getDetail_url());
    }

    @Override
    public void goToBindVehicle() {
        Intent intent = new Intent(this, BindVehicleActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so going back does not return to the purchase page.
        finish();
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        super.onEvent(baseEvent);
        switch (baseEvent.code) {
            // Event code 39313 leads to the same bind step as a successful Alipay payment; other
            // codes are left to the base class.
            case 39313: //去绑车
                goToBindVehicle();
                break;
        }
    }

    /**
     * Rows of purchase policies for the policy dialog; it tracks one selected position that the
     * dialog's confirm button reads.
     */
    public class BuyBigAdapter extends BaseQuickAdapter<BuyPolicys, BaseViewHolder> {

        /**
         * Index into getData() of the chosen row; defaults to 0.
         */
        int selectedPosition;

        public BuyBigAdapter(int layoutResId, ArrayList<BuyPolicys> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuyPolicys item) {
            // Each detail becomes one horizontal row holding its title and optional gift text,
            // appended to item_pay_type_ll.
            List<BuyPolicysDetails> details = item.getDetails();
            //线性布局，包裹titile和subTitle
            for (int i = 0; i < details.size(); i++) {
                Logger.d(details.get(i).toString());
                LinearLayout linearLayout1 = new LinearLayout(mContext);
                linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                TextView tv1 = new TextView(mContext);
                tv1.setText(details.get(i).getTitle());
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.tv_666));
                TextView tv2 = new TextView(mContext);
                // An empty subTitle leaves tv2 without text.
                if (!"".equals(details.get(i).getSubTitle())) {
                    tv2.setText("赠送" + details.get(i).getSubTitle() + "无忧服务");
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With more than one detail the gift text is indented by dp_50 after the title;
                // with a single detail it follows the title directly.
                if (item.getDetails().size() != 1) {
                    layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_50), 0, 0, 0);
                    tv2.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                    tv2.setLayoutParams(layoutParams);
                }
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.tv_666));
                linearLayout1.addView(tv1);
                linearLayout1.addView(tv2);
                ((LinearLayout) helper.getView(R.id.item_pay_type_ll)).addView(linearLayout1);
            }

            // Rows are appended without clearing the container, and the holder is marked not
            // recyclable so it is not handed to another item.
            helper.setIsRecyclable(false);
            // One detail labels the price as a total and several label it as a first payment, e.g.
            // card_price "1999" with two details shows 首付【¥1999】.
            if (item.getDetails().size() == 1) {
                //总价
                helper.setText(R.id.item_pay_type_tv2, "总价【¥" + item.getCard_price() + "】");
            } else {
                //预付
                helper.setText(R.id.item_pay_type_tv2, "首付【¥" + item.getCard_price() + "】");
            }

            // Compares the holder's adapter position with selectedPosition to pick the chosen or
            // the default icon.
            helper.setImageResource(R.id.item_pay_type_iv, helper.getAdapterPosition() == selectedPosition ? R.mipmap.xuanzhong : R.mipmap.moren).
                    setText(R.id.item_pay_type_tv1, item.getCard_name()
            );
            // Registers the icon for child clicks, which the dialog's listener turns into
            // setSelectedPosition.
            helper.addOnClickListener(R.id.item_pay_type_iv);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws every row so the previous choice loses its selected icon.
            notifyDataSetChanged();
        }
    }

}
