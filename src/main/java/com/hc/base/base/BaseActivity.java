/*
 * A swipe-back base activity that manages a shared title bar with a back image, a title, a
 * right-hand text button and a right-hand image. onCreate runs initWeight, initData, getHttpData
 * and initLinstener in that order, and subclasses fill in the empty hooks. Views are looked up by
 * id when initWeight runs, so any view missing from the current layout at that moment stays null.
 * initLinstener skips null views, but the setters call methods on the fields directly.
 */
package com.hc.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.base.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 上面栏的+滑动返回
*/


public class BaseActivity extends SwipeBackActivity implements View.OnClickListener {
    public ImageView leftImageInclude;
    public TextView nameTextInclude;
    public TextView tvOkInclude;
    public ImageView rightImageInclude;
     public LinearLayout llAll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found first so that the data hooks and the listener setup can use them.
        initWeight();//实例Weight
        initData();//初始化data
        getHttpData();//获取网络参数
        initLinstener();//初始化监听
    }

    //初始化所有监听事件
    public void initLinstener() throws NullPointerException {
        // Each listener is attached only if its view was found, so layouts without a title bar
        // still work.
        if (leftImageInclude != null) {
            leftImageInclude.setOnClickListener(this);
        }
        if (tvOkInclude != null) {
            tvOkInclude.setOnClickListener(this);
        }
        if (rightImageInclude != null) {
            rightImageInclude.setOnClickListener(this);
        }
    }

    //初始化Weight
    public void initWeight() throws NullPointerException {
        leftImageInclude=(ImageView) findViewById(R.id.left_image_include);
        nameTextInclude=(TextView) findViewById(R.id.name_text_include);
        tvOkInclude=(TextView) findViewById(R.id.tv_ok_include);
        rightImageInclude=(ImageView) findViewById(R.id.right_image_include);
        llAll=(LinearLayout) findViewById(R.id.ll_all);
    }

    //初始化data
    public void initData() throws NullPointerException {

    }

    //设置标题
    public void setTitle(String str){
        // Needs name_text_include in the layout, since the field is used without a null check.
        nameTextInclude.setText(str);
    }

    @Override
    public void setTitle(int id) {
        nameTextInclude.setText(getResources().getString(id));
    }

    @Override
    public void setTitleColor(int id) {
        nameTextInclude.setTextColor(getResources().getColor(id));
    }

    //左侧ImgResid设置
    public void setLeftImg(int id) {
        leftImageInclude.setImageResource(id);
    }

    //右侧ImgResid设置
    public void setImg(int id) {
        // setImg and setSuretext each show one right-hand control and hide the other.
        tvOkInclude.setVisibility(View.GONE);
        rightImageInclude.setVisibility(View.VISIBLE);
        rightImageInclude.setImageResource(id);
    }

    //文本设置
    public void setSuretext(String str) {
        tvOkInclude.setVisibility(View.VISIBLE);
        rightImageInclude.setVisibility(View.GONE);
        tvOkInclude.setText(str);
    }

    public void setSuretext(int id) {
        tvOkInclude.setVisibility(View.VISIBLE);
        rightImageInclude.setVisibility(View.GONE);
        tvOkInclude.setText(getResources().getString(id));
    }

    public void setSureColor(int id) {
        tvOkInclude.setTextColor(getResources().getColor(id));
    }

    public TextView gettvOkInclude(){
        return this.tvOkInclude;
    }
    //设置背景
    public void setTopBackground(int id){
        llAll.setBackgroundResource(id);
    }

    //用于网络数据请求
    public void getHttpData() {

    }

    @Override
    public void onClick(View view) {
        // Only the back image is handled here. Subclasses handling tvOkInclude or
        // rightImageInclude should call super to keep the back behavior.
        if (view.getId() == R.id.left_image_include) {
            finish();
        }
    }
}
