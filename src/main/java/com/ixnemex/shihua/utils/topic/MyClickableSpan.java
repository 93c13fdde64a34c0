/*
 * A clickable text span that draws its text in green without an underline and does nothing when
 * clicked.
 */
package com.ixnemex.shihua.utils.topic;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MyClickableSpan extends ClickableSpan {


 @Override
 public void updateDrawState( TextPaint ds) {//改变选中文字的样式
     super.updateDrawState(ds);

     //设置文字颜色
     ds.setColor(Color.parseColor("#55c658"));
     // super sets the link colour and an underline; both are overridden after that call.
     ds.setUnderlineText(false);

 }



 @Override
 public void onClick(View v) {//设置选中文字的点击事件

 }
}
