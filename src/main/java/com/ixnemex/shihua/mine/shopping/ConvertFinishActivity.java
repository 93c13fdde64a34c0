/*
 * Confirmation screen shown after an exchange or a purchase. The "data2" extra picks the wording:
 * 0, which is also the value when the extra is absent, gives the exchange text, and any other
 * value gives the purchase text. The "data" extra carries an order id, which the "look" button
 * passes to OrderDetailActivity. The "back" button just closes the screen.
 */
package com.ixnemex.shihua.mine.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;

public class ConvertFinishActivity  extends MBaseAty {

    @Bind(R.id.tv_convert_ok_look)
    TextView tvConvertOkLook;
    @Bind(R.id.tv_convert_ok_back)
    TextView tvConvertOkBack;
    @Bind(R.id.tv_type)
    TextView tvType;
    private ConvertFinishActivity self;
    /**
     * The order id from the "data" extra. It is forwarded unchanged and may be null if the extra
     * was not supplied.
     */
    private String newOID;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_convert_finish);
        ButterKnife.bind(this);
        self=this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        newOID = getIntent().getStringExtra("data");
        type = getIntent().getIntExtra("data2",0);
        // Only 0 selects the exchange wording, so values such as 1 or 2 both show the purchase
        // text.
        if(type == 0) {
            setTitle("兑换成功");
            tvType.setText("恭喜您，兑换成功！");
        }else{
            setTitle("购买成功");
            tvType.setText("恭喜您，购买成功！");
        }
    }

    @OnClick({R.id.tv_convert_ok_look, R.id.tv_convert_ok_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_convert_ok_look:
                // Only type 1 disables the "look" button. Another nonzero type, such as 2, still
                // shows purchase wording but opens the order detail.
                if (type == 1){
                    return;
                }
                Intent intent=new Intent(self, OrderDetailActivity.class);
                intent.putExtra("data",newOID);
                startActivity(intent);
                // Finishing after starting the detail screen means going back from the detail
                // skips this confirmation.
                finish();
                break;
            case R.id.tv_convert_ok_back:
                //返回
                finish();
                break;
        }
    }

}
