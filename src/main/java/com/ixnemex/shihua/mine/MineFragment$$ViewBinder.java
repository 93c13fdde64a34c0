/*
 * Wires MineFragment's layout views into the fragment. bind looks up each view by resource id in
 * source, casts it to the field's type and stores it on the target. For clickable views it also
 * installs a listener that forwards to target.onViewClicked. unbind later clears each of those
 * fields, so the fragment's code can test a field for null to tell whether its views are still
 * attached. The quoted strings passed with each lookup only name the field and method in the error
 * raised when a view is missing or has the wrong type, so they must stay in step with the
 * fragment's field names.
 */
package com.ixnemex.shihua.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.wedgit.MyScrollView;
import com.ixnemex.shihua.wedgit.font.TextViewFont;

/**
 * Generic over T so the same binder serves MineFragment or any subclass. It reaches the
 * package-private fields directly, which is why it sits in the fragment's package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // scMine is the scroll view whose scroll position MineFragment listens to in order to fade its
    // top bar in and out.
    view = finder.findRequiredView(source, R.id.sc_mine, "field 'scMine'");
    target.scMine = finder.castView(view, R.id.sc_mine, "field 'scMine'");
    // The head picture, name, login hint and level icon all forward to the same handler, where
    // they share one case, so tapping any of them behaves alike.
    view = finder.findRequiredView(source, R.id.civ_mine_headpic, "field 'civMineHeadpic' and method 'onViewClicked'");
    target.civMineHeadpic = finder.castView(view, R.id.civ_mine_headpic, "field 'civMineHeadpic'");
    // The click handler is ButterKnife's debouncing listener, so a rapid second tap is dropped
    // instead of opening a second screen. The view it receives is the clicked view, whose id
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls this same method, and the action that runs is chosen only by the
        // view id inside onViewClicked. Adding a clickable view therefore needs both a listener
        // here and a case there.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_username, "field 'tvMineUsername' and method 'onViewClicked'");
    target.tvMineUsername = finder.castView(view, R.id.tv_mine_username, "field 'tvMineUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_login_des, "field 'tvMineLoginDes' and method 'onViewClicked'");
    target.tvMineLoginDes = finder.castView(view, R.id.tv_mine_login_des, "field 'tvMineLoginDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_level, "field 'ivMineLevel' and method 'onViewClicked'");
    target.ivMineLevel = finder.castView(view, R.id.iv_mine_level, "field 'ivMineLevel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chat icon also serves as the anchor for the private-message badge that MineFragment
    // attaches in initData.
    view = finder.findRequiredView(source, R.id.iv_mine_chat, "field 'ivMineChat' and method 'onViewClicked'");
    target.ivMineChat = finder.castView(view, R.id.iv_mine_chat, "field 'ivMineChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_sys_config, "field 'ivMineSysConfig' and method 'onViewClicked'");
    target.ivMineSysConfig = finder.castView(view, R.id.iv_mine_sys_config, "field 'ivMineSysConfig'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Count labels such as this one are bound without a listener; taps are handled by the
    // enclosing row bound next, which carries the click handler.
    view = finder.findRequiredView(source, R.id.tv_mine_praise_num, "field 'tvMinePraiseNum'");
    target.tvMinePraiseNum = finder.castView(view, R.id.tv_mine_praise_num, "field 'tvMinePraiseNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_praise, "field 'llMinePraise' and method 'onViewClicked'");
    target.llMinePraise = finder.castView(view, R.id.ll_mine_praise, "field 'llMinePraise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_follow_num, "field 'tvMineFollowNum'");
    target.tvMineFollowNum = finder.castView(view, R.id.tv_mine_follow_num, "field 'tvMineFollowNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_follow, "field 'llMineFollow' and method 'onViewClicked'");
    target.llMineFollow = finder.castView(view, R.id.ll_mine_follow, "field 'llMineFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The notice count label doubles as the anchor for the system-message badge, just as the fans
    // count label below anchors the fans badge.
    view = finder.findRequiredView(source, R.id.tv_mine_notice_num, "field 'tvMineNoticeNum'");
    target.tvMineNoticeNum = finder.castView(view, R.id.tv_mine_notice_num, "field 'tvMineNoticeNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_notice, "field 'llMineNotice' and method 'onViewClicked'");
    target.llMineNotice = finder.castView(view, R.id.ll_mine_notice, "field 'llMineNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_fans_num, "field 'tvMineFansNum'");
    target.tvMineFansNum = finder.castView(view, R.id.tv_mine_fans_num, "field 'tvMineFansNum'");
    view = finder.findRequiredView(source, R.id.ll_mine_fans, "field 'llMineFans' and method 'onViewClicked'");
    target.llMineFans = finder.castView(view, R.id.ll_mine_fans, "field 'llMineFans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_collection, "field 'llMineCollection' and method 'onViewClicked'");
    target.llMineCollection = finder.castView(view, R.id.ll_mine_collection, "field 'llMineCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_reading_his, "field 'llMineReadingHis' and method 'onViewClicked'");
    target.llMineReadingHis = finder.castView(view, R.id.ll_mine_reading_his, "field 'llMineReadingHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_integration, "field 'llMineIntegration' and method 'onViewClicked'");
    target.llMineIntegration = finder.castView(view, R.id.ll_mine_integration, "field 'llMineIntegration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine_my_send, "field 'llMineMySend' and method 'onViewClicked'");
    target.llMineMySend = finder.castView(view, R.id.ll_mine_my_send, "field 'llMineMySend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The orders row is only stored, with no click handler, and onViewClicked has no case for its
    // id.
    view = finder.findRequiredView(source, R.id.ll_mine_orders, "field 'llMineOrders'");
    target.llMineOrders = finder.castView(view, R.id.ll_mine_orders, "field 'llMineOrders'");
    view = finder.findRequiredView(source, R.id.rl_mine_near, "field 'rlMineNear' and method 'onViewClicked'");
    target.rlMineNear = finder.castView(view, R.id.rl_mine_near, "field 'rlMineNear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mine_garden, "field 'rlMineGarden' and method 'onViewClicked'");
    target.rlMineGarden = finder.castView(view, R.id.rl_mine_garden, "field 'rlMineGarden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to rlMineHeadT form the second header bar that MineFragment fades in
    // while the page scrolls. Its name, chat and settings views forward to the same handlers as
    // the main header's copies.
    view = finder.findRequiredView(source, R.id.tv_mine_username_t, "field 'tvMineUsernameT' and method 'onViewClicked'");
    target.tvMineUsernameT = finder.castView(view, R.id.tv_mine_username_t, "field 'tvMineUsernameT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_chat_t, "field 'ivMineChatT' and method 'onViewClicked'");
    target.ivMineChatT = finder.castView(view, R.id.iv_mine_chat_t, "field 'ivMineChatT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_sys_config_t, "field 'ivMineSysConfigT' and method 'onViewClicked'");
    target.ivMineSysConfigT = finder.castView(view, R.id.iv_mine_sys_config_t, "field 'ivMineSysConfigT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_back_t, "field 'ivMineBackT' and method 'onViewClicked'");
    target.ivMineBackT = finder.castView(view, R.id.iv_mine_back_t, "field 'ivMineBackT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two header containers and the map view are stored only. MineFragment drives them in
    // code: colour and visibility on scroll, and map setup in initData.
    view = finder.findRequiredView(source, R.id.rl_mine_head_t, "field 'rlMineHeadT'");
    target.rlMineHeadT = finder.castView(view, R.id.rl_mine_head_t, "field 'rlMineHeadT'");
    view = finder.findRequiredView(source, R.id.rl_mine_head, "field 'rlMineHead'");
    target.rlMineHead = finder.castView(view, R.id.rl_mine_head, "field 'rlMineHead'");
    // bmapView is set back to null by unbind, which is what lets the fragment's visibility
    // callbacks skip the map once the views are released.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.iv_mine_garden_1, "field 'ivMineGarden1'");
    target.ivMineGarden1 = finder.castView(view, R.id.iv_mine_garden_1, "field 'ivMineGarden1'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_1, "field 'tvMineGarden1'");
    target.tvMineGarden1 = finder.castView(view, R.id.tv_mine_garden_1, "field 'tvMineGarden1'");
    // Each of the four garden slots is bound as an image, a label and a clickable row. Only the
    // row gets the listener, and MineFragment shows or hides whole rows by how many plants the
    // server returns.
    view = finder.findRequiredView(source, R.id.ll_mine_garden_1, "field 'llMineGarden1' and method 'onViewClicked'");
    target.llMineGarden1 = finder.castView(view, R.id.ll_mine_garden_1, "field 'llMineGarden1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_garden_2, "field 'ivMineGarden2'");
    target.ivMineGarden2 = finder.castView(view, R.id.iv_mine_garden_2, "field 'ivMineGarden2'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_2, "field 'tvMineGarden2'");
    target.tvMineGarden2 = finder.castView(view, R.id.tv_mine_garden_2, "field 'tvMineGarden2'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_2, "field 'llMineGarden2' and method 'onViewClicked'");
    target.llMineGarden2 = finder.castView(view, R.id.ll_mine_garden_2, "field 'llMineGarden2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_garden_3, "field 'ivMineGarden3'");
    target.ivMineGarden3 = finder.castView(view, R.id.iv_mine_garden_3, "field 'ivMineGarden3'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_3, "field 'tvMineGarden3'");
    target.tvMineGarden3 = finder.castView(view, R.id.tv_mine_garden_3, "field 'tvMineGarden3'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_3, "field 'llMineGarden3' and method 'onViewClicked'");
    target.llMineGarden3 = finder.castView(view, R.id.ll_mine_garden_3, "field 'llMineGarden3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_mine_garden_4, "field 'ivMineGarden4'");
    target.ivMineGarden4 = finder.castView(view, R.id.iv_mine_garden_4, "field 'ivMineGarden4'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_4, "field 'tvMineGarden4'");
    target.tvMineGarden4 = finder.castView(view, R.id.tv_mine_garden_4, "field 'tvMineGarden4'");
    view = finder.findRequiredView(source, R.id.ll_mine_garden_4, "field 'llMineGarden4' and method 'onViewClicked'");
    target.llMineGarden4 = finder.castView(view, R.id.ll_mine_garden_4, "field 'llMineGarden4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add-plant row comes next, followed by the empty-garden text and the count label; of
    // these only the add row is clickable.
    view = finder.findRequiredView(source, R.id.ll_mine_garden_add, "field 'llMineGardenAdd' and method 'onViewClicked'");
    target.llMineGardenAdd = finder.castView(view, R.id.ll_mine_garden_add, "field 'llMineGardenAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_garden_no, "field 'tvMineGardenNo'");
    target.tvMineGardenNo = finder.castView(view, R.id.tv_mine_garden_no, "field 'tvMineGardenNo'");
    view = finder.findRequiredView(source, R.id.tv_mine_garden_num, "field 'tvMineGardenNum'");
    target.tvMineGardenNum = finder.castView(view, R.id.tv_mine_garden_num, "field 'tvMineGardenNum'");
    view = finder.findRequiredView(source, R.id.rl_mapview, "field 'rlMapview'");
    target.rlMapview = finder.castView(view, R.id.rl_mapview, "field 'rlMapview'");
    // The map mask fields are declared as plain View, so the found view is stored without
    // castView. The mask is the clickable layer MineFragment shows over the map when location is
    // turned off.
    view = finder.findRequiredView(source, R.id.view_map_mask, "field 'viewMapMask' and method 'onViewClicked'");
    target.viewMapMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_no_map_mask, "field 'viewNoMapMask'");
    target.viewNoMapMask = view;
    view = finder.findRequiredView(source, R.id.tv_map_mask, "field 'tvMapMask'");
    target.tvMapMask = finder.castView(view, R.id.tv_map_mask, "field 'tvMapMask'");
    // The admin icon and label are looked up last. Their position only matters for where binding
    // would stop if an id were missing.
    view = finder.findRequiredView(source, R.id.iv_mine_Admin, "field 'ivMineAdmin'");
    target.ivMineAdmin = finder.castView(view, R.id.iv_mine_Admin, "field 'ivMineAdmin'");
    view = finder.findRequiredView(source, R.id.tv_mine_Admin, "field 'tvMineAdmin'");
    target.tvMineAdmin = finder.castView(view, R.id.tv_mine_Admin, "field 'tvMineAdmin'");
  }

  /**
   * Clears every reference that bind stored. After the fragment's views are torn down, its null
   * checks on these fields, for example on bmapView or tvMineUsername, then see null instead of a
   * stale view.
   */
  @Override
  public void unbind(T target) {
    // Field order here need not match bind; only completeness matters, since any field left set
    // would keep pointing at a released view.
    target.scMine = null;
    target.civMineHeadpic = null;
    target.tvMineUsername = null;
    target.tvMineLoginDes = null;
    target.ivMineLevel = null;
    target.ivMineChat = null;
    target.ivMineSysConfig = null;
    target.tvMinePraiseNum = null;
    target.llMinePraise = null;
    target.tvMineFollowNum = null;
    target.llMineFollow = null;
    target.tvMineNoticeNum = null;
    target.llMineNotice = null;
    target.tvMineFansNum = null;
    target.llMineFans = null;
    target.llMineCollection = null;
    target.llMineReadingHis = null;
    target.llMineIntegration = null;
    target.llMineMySend = null;
    target.llMineOrders = null;
    target.rlMineNear = null;
    target.rlMineGarden = null;
    target.tvMineUsernameT = null;
    target.ivMineChatT = null;
    target.ivMineSysConfigT = null;
    target.ivMineBackT = null;
    target.rlMineHeadT = null;
    target.rlMineHead = null;
    target.bmapView = null;
    target.ivMineGarden1 = null;
    target.tvMineGarden1 = null;
    target.llMineGarden1 = null;
    target.ivMineGarden2 = null;
    target.tvMineGarden2 = null;
    target.llMineGarden2 = null;
    target.ivMineGarden3 = null;
    target.tvMineGarden3 = null;
    target.llMineGarden3 = null;
    target.ivMineGarden4 = null;
    target.tvMineGarden4 = null;
    target.llMineGarden4 = null;
    target.llMineGardenAdd = null;
    target.tvMineGardenNo = null;
    target.tvMineGardenNum = null;
    target.rlMapview = null;
    target.viewMapMask = null;
    target.viewNoMapMask = null;
    target.tvMapMask = null;
    target.ivMineAdmin = null;
    target.tvMineAdmin = null;
  }
}
