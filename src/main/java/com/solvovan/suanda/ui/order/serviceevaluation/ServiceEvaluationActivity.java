/*
 * Shows a finished order's worker and services and collects two star ratings, one for time and one
 * for appraisal, before submitting them. initView reads order_id from the launching intent and
 * asks the presenter for details, which come back through showDetails into bindDetails; the
 * presenter also fills the head image. Star changes recolour the confirm button and label each
 * bar. The confirm click checks both marks before calling submitEvaluation, and a successful
 * submission closes the screen through onEvaluateSuccess.
 */
package com.solvovan.suanda.ui.order.serviceevaluation;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovan.suanda.R;
import com.solvovan.suanda.base.BaseActivity;
import com.solvovan.suanda.bean.OrderDetails;
import com.solvovan.suanda.view.starView;

public class ServiceEvaluationActivity extends BaseActivity<ServiceEvluationPrensenter> implements IServiceEvluationView {


    TextView title;

    ImageView topLeftIV;

    ImageView headIV;
    TextView nameTV;
    Button confirmBt;


    starView appraiseView;

    starView timeView;

    TextView serviceTv;
    TextView appraiseTimeTv;
    TextView appraiseNumTv;

    /**
     * Order id from the intent, 0 when the extra is missing; the same value is used for both the
     * details request and the submission.
     */
    int orderId;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The activity serves both as the Context and as the view the presenter reports back to.
        presenter = new ServiceEvluationPrensenter(this, this);


    }

    @Override
    protected void initView() {

        title.setText(getString(R.string.serviceevaluation_title));
        topLeftIV.setImageResource(R.mipmap.fanhui);


        orderId = getIntent().getIntExtra("order_id", 0);

        // Requested only after orderId is read, so the request carries the id from the intent.
        presenter.loadOrderDetails(orderId);

        initListeners();

    }

    private void initListeners() {


        appraiseView.setStarChangeLister(new starView.OnStarChangeListener() {
            @Override
            public void onStarChanged(Float f) {
                updateConfirmState();
            }
        });
        timeView.setStarChangeLister(new starView.OnStarChangeListener() {
            @Override
            public void onStarChanged(Float f) {
                updateConfirmState();
            }
        });


    }

    private void updateConfirmState() {

        float appraiseMark = appraiseView.getMark();
        float timeMark = timeView.getMark();

        // The confirm button takes its highlighted background once either bar has a positive mark,
        // while onClick still demands both before submitting.
        if ((timeMark > 0) | (appraiseMark > 0)) {
            confirmBt.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_confrim));

        } else {
            confirmBt.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_bg_color));
        }


        setScoreText(timeMark, appraiseTimeTv);
        setScoreText(appraiseMark, appraiseNumTv);


    }

    /**
     * Only whole marks 1 to 5 set a label; any other value, such as 0 or 3.5, leaves the previous
     * text in place.
     */
    private void setScoreText(float mark, TextView textView) {
        if (mark == 5) {
            textView.setText("超棒");
        } else if (mark == 4) {
            textView.setText("满意");
        } else if (mark == 3) {
            textView.setText("不错");
        } else if (mark == 2) {
            textView.setText("一般");
        } else if (mark == 1) {
            textView.setText("不满意");
        }


    }

    private void bindDetails(OrderDetails details) {

        nameTV.setText(details.getEmployee_name());

        if (details.getServices() != null) {
        try {
        // Several services are joined with the separator after each name, so names A and B show as
        // A、B、 ending in the separator.
        if (details.getServices().size() > 1) {
            StringBuffer sbuffer = new StringBuffer();

            for (int i = 0; i < details.getServices().size(); i++) {
                sbuffer.append(details.getServices().get(i).getService_name() + "、");
            }

                serviceTv.setText(sbuffer);
            }else{
                // An empty list also lands here, where get(0) throws and the catch below leaves
                // the service text unchanged.
                serviceTv.setText(details.getServices().get(0).getService_name());
            }

        }catch (IndexOutOfBoundsException e){
        }
        }

        // The image request is made only for a non-null, non-empty URL.
        if (details.getEmployee_headimg() != null && !"".equals(details.getEmployee_headimg())) {
            presenter.loadHeadImage(headIV, details.getEmployee_headimg());
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serviceevaluation;
    }


    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.topbar_left:
                finish();
                break;
            case R.id.serviceevaluation_confirm:

                // The time rating is checked before the appraisal rating, so with neither set only
                // the time message shows; the casts drop any fraction, so a 4.5 mark would be sent
                // as 4.
                if(timeView.getMark()>0){
                    if(appraiseView.getMark()>0){
                        presenter.submitEvaluation(orderId, (int) timeView.getMark(), (int) appraiseView.getMark());
                    }else{
                        showToast("专业度未评价");
                    }
                }else{
                    showToast("时间观念未评价");
                }


                break;
        }

    }


    @Override
    public void showDetails(OrderDetails details) {

        bindDetails(details);
    }

    @Override
    public void onEvaluateSuccess() {

        showToast("评价成功");

        finish();

    }
}
