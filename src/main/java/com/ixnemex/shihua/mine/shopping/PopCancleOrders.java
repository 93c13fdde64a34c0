/*
 * Shows a popup of cancel reasons loaded from the server as radio buttons, remembers the text of
 * the checked one, and on commit passes it to the CancleListener and dismisses. The reason request
 * starts in the constructor with a loading dialog that both onNext and onError stop. The check
 * listener must run before commit, since commit refuses to proceed while no reason is stored.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.List;

public class PopCancleOrders extends PopupWindow implements View.OnClickListener {

    private final ImageView ivCancleOrdersClose;
    private final RadioGroup rgCancleOrders;
    private final TextView tvCancleOrdersCommit;
    private Context context;
    /**
     * Holds the trimmed text of the checked button; it stays null until the first check, which is
     * what commit tests.
     */
    private String selectReson;
    private CancleListener cancleListener;
    private final LoadingDialog loadingDialog;

    public PopCancleOrders(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cancle_orders, null);

        ivCancleOrdersClose = (ImageView) view.findViewById(R.id.iv_cancle_orders_close);
        tvCancleOrdersCommit = (TextView) view.findViewById(R.id.tv_cancle_orders_commit);
        rgCancleOrders = (RadioGroup) view.findViewById(R.id.rg_cancle_orders);

        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        // The request is asynchronous, so the radio buttons are added after the popup may already
        // be built or shown.
        getReason();

        ivCancleOrdersClose.setOnClickListener(this);
        tvCancleOrdersCommit.setOnClickListener(this);
        this.setContentView(view);
        //根据个人喜好设置窗口尺寸
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口背景
        this.setBackgroundDrawable(new ColorDrawable(0x30000000));
        //设置点击窗口外是否消失
        this.setOutsideTouchable(false);
        //激活点击事件
        this.setTouchable(true);

        rgCancleOrders.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // The guard keeps the value from the button that just became checked; the text is
                // trimmed so the two leading spaces added when the button was built are dropped,
                // for example a reason X is shown as two spaces and X but stored as X.
                if (radioButton.isChecked()) {
                    selectReson = radioButton.getText().toString().trim();
                }
            }
        });
    }

    public void setOnCancleListener(CancleListener cancleListener) {
        this.cancleListener = cancleListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle_orders_close:
                dismiss();
                break;
            case R.id.tv_cancle_orders_commit:
                // Without a reason the user gets a toast and the popup stays open; with one, the
                // listener is called if set and the popup dismisses either way.
                if (selectReson == null || selectReson.isEmpty()) {
                    ToastUtil.showMessage(context, "请选择原因");
                    return;
                }
                if (cancleListener != null) {
                    cancleListener.onCancle(selectReson);
                }
                dismiss();
                break;
        }
    }

    /**
     * 获取取消原因
     */
    private void getReason() {
        LoadingUtil.startLoading(loadingDialog);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getReason())
                .subscribe(new ProgressSubscriber<List<ReasonEntity>>(context) {
                    @Override
                    public void onNext(List<ReasonEntity> data) {
                        super.onNext(data);
                        LoadingUtil.stopLoading(loadingDialog);
                        for (int i = 0; i < data.size(); i++) {
                            // Inflating with the group as parent but without attaching gives each
                            // button the group's layout parameters, and addView then attaches it;
                            // buttons are added in the order the server returned the reasons.
                            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_cancle_item, rgCancleOrders, false);
                            radioButton.setText("  " + data.get(i).getName());
                            rgCancleOrders.addView(radioButton);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                });
    }

    public interface CancleListener {
        void onCancle(String selectReson);
    }
}
