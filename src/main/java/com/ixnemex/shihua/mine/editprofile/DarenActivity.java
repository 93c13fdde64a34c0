/*
 * Shows one Daren entry: its name, image and a shared description text. initWeight takes the id
 * and name from the starting intent, shows the name at once when present, then starts two
 * independent requests. The info reply replaces the name and loads the image, and the description
 * reply fills the description. Only the info request drives the loading dialog.
 */
package com.ixnemex.shihua.mine.editprofile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.utils.GlideRoundTransform;

import java.util.HashMap;
import java.util.Map;

public class DarenActivity extends MBaseAty {

  @Bind(R.id.iv_daren_logo)
  ImageView ivDarenLogo;
  @Bind(R.id.tv_daren_name)
  TextView tvDarenName;
  @Bind(R.id.tv_daren_des)
  TextView tvDarenDes;

  private LoadingDialog loadingDialog;
  private DarenActivity self;
  private String name,id;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.activity_daren);
    ButterKnife.bind(this);
    self = this;
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initWeight() throws NullPointerException {
    super.initWeight();
        // A missing name leaves the title and name text at their defaults until the info reply
        // arrives.
        id=getIntent().getStringExtra("data");
        name=getIntent().getStringExtra("data2");
    if (name!=null){
      setTitle(name);
      tvDarenName.setText(name);
    }
    // The dialog must exist before getDarenInfoPost, which starts it right away.
    loadingDialog = LoadingUtil.creatLoadingDialog(self);
    getDarenInfoPost();
    getDarenDesPost();
  }


  private void getDarenInfoPost() {
    LoadingUtil.startLoading(loadingDialog);
    Map<String, Object> map = new HashMap<>();
    map.put("id", id);
    // For id "7" the body is {"id":"7"}, with the id kept as a string.
    String params = new Gson().toJson(map);
    ServiceFactory.getInstance()
        .setObservable(ServiceFactory.getApiFuncation().getDarenInfo(params))
        .subscribe(new ProgressSubscriber<DarenEntity>(self) {
          @Override
          public void onNext(DarenEntity result) {
            super.onNext(result);
            LoadingUtil.stopLoading(loadingDialog);
            // The server's name overwrites the one taken from the intent.
            tvDarenName.setText(result.getName());
            // The image is center-cropped first, then passed to GlideRoundTransform with 6, and
            // dontAnimate shows it without a fade.
            Glide.with(self).load(result.getImg()).dontAnimate().transform(new CenterCrop(self), new GlideRoundTransform(self, 6)).into(ivDarenLogo);
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // Stopping here too keeps the dialog from staying open after a failed request.
            LoadingUtil.stopLoading(loadingDialog);
          }
        });
  }


    private void getDarenDesPost() {
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getDarenDes())
                .subscribe(new ProgressSubscriber<ResultEntity>(self) {

                    @Override
                    public void onNext(ResultEntity result) {
                        super.onNext(result);
                        // An empty or null html leaves the description view as the layout set it.
                        if (result.getHtml()==null||result.getHtml().isEmpty()){
                            return;
                        }
                        tvDarenDes.setText(result.getHtml());
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
