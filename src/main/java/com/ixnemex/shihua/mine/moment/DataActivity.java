/*
 * Shows a user's profile from a UserInfo passed in the intent, and lets a logged-in user set a
 * remark name, follow or unfollow, blacklist or unblacklist, and file a complaint. initWeight
 * fills the text views and starts two requests, one for the remark name and one for the blacklist
 * state kept in statusEntity. Clicks go through onViewClicked, which sends logged-out users to a
 * login dialog and otherwise runs the matching request or opens another screen. Each request sends
 * a small map as JSON via Gson and updates views and cached state in its onNext callback.
 */
package com.ixnemex.shihua.mine.moment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hc.base.util.ToastUtil;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.entity.ResultEntity;
import com.ixnemex.shihua.entity.SpeakingStatusEntity;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;
import com.ixnemex.shihua.login.user.UserInfo;
import com.ixnemex.shihua.login.user.UserUtil;
import com.ixnemex.shihua.mine.privateletter.ComplainActivity;
import com.ixnemex.shihua.mine.privateletter.RemarkActivity;
import com.ixnemex.shihua.utils.Global;
import com.ixnemex.shihua.utils.UtilDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataActivity extends MBaseAty{

	@Bind(R.id.tv_data_huahuano)TextView tvDataHuahuano;
	@Bind(R.id.tv_data_nickname)TextView tvDataNickname;
	@Bind(R.id.tv_data_remark)TextView tvDataRemark;
	@Bind(R.id.ll_data_remark)LinearLayout llDataRemark;
	@Bind(R.id.tv_data_sex)TextView tvDataSex;
	@Bind(R.id.tv_data_area)TextView tvDataArea;
	@Bind(R.id.tv_data_des)TextView tvDataDes;
	@Bind(R.id.iv_data_black)ImageView ivDataBlack;
	@Bind(R.id.ll_data_black)LinearLayout llDataBlack;
	@Bind(R.id.tv_data_unfollow)TextView tvDataUnfollow;
	@Bind(R.id.tv_data_complain)TextView tvDataComplain;
	@Bind(R.id.tv_data_daren)TextView tvDataDaren;

	/**
	 * Profile being shown, read from the intent's "data" extra; its uid goes into every request.
	 */
	private UserInfo userInfo;
	private DataActivity self;
	/**
	 * Blacklist state from the server: null until getStatusPost answers, then changed locally when
	 * an add or delete succeeds. State 0 shows the switch off and leads to adding.
	 */
	private SpeakingStatusEntity statusEntity;
	/**
	 * Remark currently shown, set by the lookup reply or by RemarkActivity's result, and handed
	 * back to RemarkActivity as "data2".
	 */
	private String nickname;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState){
		// Layout and bindings come before super.onCreate, so any code reached from the base
		// onCreate that uses the bound fields finds them set.
		setContentView(R.layout.activity_data);
		ButterKnife.bind(this);
		self=this;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWeight() throws NullPointerException{
		super.initWeight();
		setTitle("资料");
		// Needs a Serializable UserInfo under "data"; with no extras or no such entry, this line
		// or the next throws NullPointerException.
		userInfo=(UserInfo)getIntent().getExtras().getSerializable("data");
		// On one's own profile the blacklist row and the complaint action are hidden.
		if(userInfo.getUid().equals(UserUtil.getUserID())){
			llDataBlack.setVisibility(View.GONE);
			tvDataComplain.setVisibility(View.GONE);
		}else{
			llDataBlack.setVisibility(View.VISIBLE);
			tvDataComplain.setVisibility(View.VISIBLE);
		}
		if(userInfo.getDarenname()!=null){
			tvDataDaren.setText(userInfo.getDarenname());
		}
		tvDataHuahuano.setText(userInfo.getHuahuano());
		tvDataNickname.setText(userInfo.getUsername());
		tvDataDes.setText(userInfo.getSightml());
		// Codes "0", "1" and "2" pick one of three labels; any other value, null included, leaves
		// the layout's text.
		String gender=userInfo.getGender();
		if("0".equals(gender)){
			tvDataSex.setText("保密");
		}else if("1".equals(gender)){
			tvDataSex.setText("男");
		}else if("2".equals(gender)){
			tvDataSex.setText("女");
		}
		tvDataArea.setText(userInfo.getResideprovince()+" "+userInfo.getResidecity());
		// 1 or 3 gives the unfollow label and 2 the follow label, the same labels followPost sets
		// for statuses 1 and 2; other values keep the layout's text.
		int isfollow=userInfo.getIsfollow();
		if(isfollow==1||isfollow==3){
			tvDataUnfollow.setText("取消关注");
		}else if(isfollow==2){
			tvDataUnfollow.setText("关注");
		}
		if(userInfo.getHuahuano()!=null){
			tvDataHuahuano.setText(userInfo.getHuahuano());
		}
		//获取备注信息
		getRemarkOrNickname();
		getStatusPost();
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// 12 is the request code used when the remark row opens RemarkActivity.
		if(resultCode==RESULT_OK&&requestCode==12){
			nickname=data.getStringExtra("data");
			tvDataRemark.setText(nickname);
			// Puts the new remark into RongIM's user cache as the display name; a null avatar
			// becomes a null Uri instead of being parsed.
			final io.rong.imlib.model.UserInfo userInfos=new io.rong.imlib.model.UserInfo(userInfo.getUid()+"",nickname,userInfo.getAvatar()==null?null:Uri.parse(userInfo.getAvatar()));
			RongIM.getInstance().refreshUserInfoCache(userInfos);
		}
	}

	@OnClick({R.id.ll_data_remark,R.id.iv_data_black,R.id.tv_data_complain,R.id.tv_data_unfollow})
	public void onViewClicked(View view){
		switch(view.getId()){
			case R.id.iv_data_black://黑名单
				if(UserUtil.getLoginStatus()){
					// Before the status reply has arrived, a tap only requests the status again,
					// so the user must tap once more to act.
					if(statusEntity==null){
						getStatusPost();
						break;
					}
					// Adding asks for confirmation first; removing, for any nonzero state, happens
					// at once.
					if(statusEntity.getState()==0){
						AlertDialog.Builder builder=new AlertDialog.Builder(this);
						builder.setTitle("提示").setMessage("加入黑名单后将看不到该好友动态").setPositiveButton("加入",new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialogInterface,int i){
								addBlackListPost();
							}
						}).setNegativeButton("取消",null);
						builder.create().show();
					}else{
						delBlackListPost();
					}
				}else{
					UtilDialog.login(self);
				}
				break;
			case R.id.tv_data_unfollow://关注
				if(UserUtil.getLoginStatus()){
					// Following runs only when both Global checks, each given this activity,
					// return true.
					if(Global.onCloseUser(self)){                //判断用户是否被禁用
						if(Global.onNotSpeak(self)){             //判断用户是否被禁言
							followPost();
						}
					}
				}else{
					UtilDialog.login(self);
				}
				break;
			case R.id.tv_data_complain://投诉
				if(UserUtil.getLoginStatus()){
					Intent intent=new Intent(this,ComplainActivity.class);
					intent.putExtra("data",userInfo.getUid());
					startActivity(intent);
				}else{
					UtilDialog.login(self);
				}
				break;
			case R.id.ll_data_remark://备注、昵称
				if(UserUtil.getLoginStatus()){
					Intent intent=new Intent(self,RemarkActivity.class);
					intent.putExtra("data",userInfo.getUid());
					// The current remark goes along as "data2"; it is still null if the lookup has
					// not answered.
					intent.putExtra("data2",nickname);
					startActivityForResult(intent,12);
				}else{
					UtilDialog.login(self);
				}
				break;
		}
	}

	public void getStatusPost(){
		// When logged out, nothing is sent and statusEntity stays null.
		if(UserUtil.getLoginStatus()){
			Map<String,Object> map=new HashMap<>();
			map.put("uid",UserUtil.getUserID());
			map.put("black_uid",userInfo.getUid());
			String json=new Gson().toJson(map);
			ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation()
							.getSpeakingStatus(json))
							.subscribe(new ProgressSubscriber<SpeakingStatusEntity>(this){
								@Override
								public void onNext(SpeakingStatusEntity entity){
									super.onNext(entity);
									statusEntity=entity;
									setStatus();
								}

								@Override
								public void onError(Throwable e){
									super.onError(e);
								}
							});
		}
	}

	private void setStatus(){
		if(statusEntity.getState()==0){
			ivDataBlack.setImageResource(R.mipmap.switch_off);
		}else{
			ivDataBlack.setImageResource(R.mipmap.switch_on);
		}
	}

	private void getRemarkOrNickname(){
		Map<String,Object> map=new HashMap<>();
		// Gson writes this one-element array as a JSON list under "uids".
		String[]uids={userInfo.getUid()};
		map.put("uids",uids);
		String json=new Gson().toJson(map);
		ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getMyUserInfo(json))
						.subscribe(new ProgressSubscriber<List<UserListEntity>>(self){
							@Override
							public void onNext(List<UserListEntity> list){
								super.onNext(list);
								// Only the first entry is used; an empty reply leaves the remark
								// view and nickname as they were.
								if(!list.isEmpty()){
									UserListEntity entity=list.get(0);
									nickname=entity.getUsername();
									tvDataRemark.setText(nickname);
								}
							}
						});
	}

	private void followPost(){
		Map<String,Object> map=new HashMap<>();
		map.put("uid",UserUtil.getUserID());
		map.put("fid",userInfo.getUid());
		String json=new Gson().toJson(map);
		ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().followFriend(json))
						.subscribe(new ProgressSubscriber<ResultEntity>(self){
							@Override
							public void onNext(ResultEntity entity){
								super.onNext(entity);
								ToastUtil.showMessage(self,entity.getMsg());
								// The server message is shown whatever the status; 1 switches the
								// button to the unfollow label, 2 to the follow label.
								if(entity.getStatus()==1){
									tvDataUnfollow.setText("取消关注");
								}else if(entity.getStatus()==2){
									tvDataUnfollow.setText("关注");
								}
							}
						});
	}

	private void addBlackListPost(){
		Map<String,Object> map=new HashMap<>();
		map.put("uid",UserUtil.getUserID());
		map.put("black_uid",userInfo.getUid());
		String json=new Gson().toJson(map);
		ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().addBlackList(json))
						.subscribe(new ProgressSubscriber<ResultEntity>(self){
							@Override
							public void onNext(ResultEntity entity){
								super.onNext(entity);
								ToastUtil.showMessage(self,entity.getMsg());
								if(entity.getStatus()==1){
									// statusEntity is non-null here, since this path starts only
									// from the dialog that onViewClicked shows after checking it.
									statusEntity.setState(1);
									ivDataBlack.setImageResource(R.mipmap.switch_on);
								}
							}
						});
	}

	private void delBlackListPost(){
		Map<String,Object> map=new HashMap<>();
		map.put("uid",UserUtil.getUserID());
		map.put("black_uid",userInfo.getUid());
		String json=new Gson().toJson(map);
		ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().delBlackList(json))
						.subscribe(new ProgressSubscriber<ResultEntity>(self){
							@Override
							public void onNext(ResultEntity entity){
								super.onNext(entity);
								ToastUtil.showMessage(self,entity.getMsg());
								if(entity.getStatus()==1){
									// Only status 1 changes the local state; otherwise the switch
									// stays on and the next tap tries deleting again.
									statusEntity.setState(0);
									ivDataBlack.setImageResource(R.mipmap.switch_off);
								}
							}
						});
	}
}
