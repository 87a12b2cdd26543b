/*
 * Settings screen that stores player preferences in the default MMKV store and applies them to
 * GSYVideoPlayer's global settings. onCreateView finds the SettingItem rows and wires their
 * listeners. initData then restores the saved player core, the speed label, the display type and
 * the hardware switch. Taps open MyPopDialog pickers whose callbacks save the chosen index and
 * apply it at once. Other rows open the about dialog, the privacy page, the app market, or a QQ
 * group join link. Each stored value is the position picked in the matching dialog.
 */
package com.zenvoria.diyibo.ui.notifications;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.tencent.mmkv.MMKV;
import com.zenvoria.diyibo.R;
import com.zenvoria.diyibo.activitys.BaseFragment;
import com.zenvoria.diyibo.activitys.WebViewActivity;
import com.zenvoria.diyibo.interfaces.IPlayFullSet;
import com.zenvoria.diyibo.interfaces.ISwitchCallBack;
import com.zenvoria.diyibo.ui.pop.MyPopDialog;
import com.zenvoria.diyibo.utils.Const;
import com.zenvoria.diyibo.utils.JumpUtils;
import com.zenvoria.diyibo.utils.MarketUtils;
import com.zenvoria.diyibo.view.SettingItem;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private SettingViewModel settingViewModel;
    private SettingItem itemBackground, itemEye, itemNext, itemSuggest, itemShare, itemChanceCore, itemHardware, itemSpeed,
            itemScan, itemPlayFull, itemSD, itemM3u8, itemAboutUs, itemPrivate;
    private int i = 0;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        settingViewModel =
                ViewModelProviders.of(this).get(SettingViewModel.class);
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        final TextView textView = root.findViewById(R.id.text_notifications);
        settingViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                textView.setText(s);
            }
        });
        initView(root);
        initData();
        return root;
    }

    private void initData() {
        // MMKV returns 0 for a missing int, so on first run the EXO core (position 0) is chosen.
        int checkedPosition = MMKV.defaultMMKV().decodeInt(Const.KEY_SHOW_CORE_SELECT);
        // Applying the saved core also saves the position again and sets the row title. The text
        // argument is unused there.
        getPlaySet(checkedPosition, "");
        setSpeedText();
        // Restores the display type from the position saved by the full-screen picker.
        setShowType(MMKV.defaultMMKV().decodeInt(Const.KEY_CHECKED_POSITION));
        boolean hardware = MMKV.defaultMMKV().decodeBool(Const.KEY_HARDWARE);
        if (hardware) {
            itemHardware.setSwitchState(true);
        }
    }

    /**
     * Maps a picker position to a GSYVideoType show-type value. Position 0 and any unlisted
     * position fall to 0, and position 2 gives 1.
     */
    private void setShowType(int position) {
        switch (position) {
            case 1:
                GSYVideoType.setShowType(-4);
                break;
            case 2://16:9
                GSYVideoType.setShowType(1);
                break;
            case 3:
                GSYVideoType.setShowType(2);
                break;
            case 4:
                GSYVideoType.setShowType(4);
                break;
            default://默认
                GSYVideoType.setShowType(0);
                break;
        }
    }

    private void setSpeedText() {
        int position = MMKV.defaultMMKV().decodeInt(Const.KEY_PLAY_SPEED);
        // The stored position indexes Const.showSpeedTexts directly, so it must lie within that
        // array. An unset key gives 0 and picks the first entry.
        String txt = Const.showSpeedTexts[position];
        itemSpeed.setTitleText(getString(R.string.setting_speed_title) + " 当前 " + txt);
    }

    private void initView(View root) {
        itemBackground = root.findViewById(R.id.itemBackground);
        itemEye = root.findViewById(R.id.itemEye);
        itemHardware = root.findViewById(R.id.itemHardware);
        itemSpeed = root.findViewById(R.id.itemSpeed);
        itemSpeed.setOnClickListener(this);
        // The callback ignores the reported state; operatorHardware flips the stored flag instead.
        itemHardware.getSwitchState(new ISwitchCallBack() {
            @Override
            public void switchState(boolean state) {
                Log.d(TAG, " 监听----" + state);
                operatorHardware();
            }
        });
        itemScan = root.findViewById(R.id.itemScan);
        itemPlayFull = root.findViewById(R.id.itemPlayFull);
        itemPlayFull.setOnClickListener(this);
        itemSD = root.findViewById(R.id.itemSD);
        itemM3u8 = root.findViewById(R.id.itemM3u8);
        itemNext = root.findViewById(R.id.itemNext);
        itemAboutUs = root.findViewById(R.id.itemAboutUs);
        itemAboutUs.setOnClickListener(this);
        itemSuggest = root.findViewById(R.id.itemSuggest);
        itemSuggest.setOnClickListener(this);
        itemShare = root.findViewById(R.id.itemShare);
        itemShare.setOnClickListener(this);
        itemChanceCore = root.findViewById(R.id.itemChanceCore);
        itemChanceCore.setOnClickListener(this);
        itemPrivate = root.findViewById(R.id.itemPrivate);
        itemPrivate.setOnClickListener(this);

        root.findViewById(R.id.itemTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // root is the onCreateView view captured by this listener, and the itemTest view
                // is passed on to the player.
                JumpUtils.goToVideoPlayer(getActivity(), root.findViewById(R.id.itemTest));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemAboutUs:
                MyPopDialog.showAboutUs(getActivity());
                break;
            case R.id.itemChanceCore:
                // The saved core is passed in as the dialog's preselected item.
                int checkedCore = MMKV.defaultMMKV().decodeInt(Const.KEY_SHOW_CORE_SELECT);
                MyPopDialog.showCoreSelect(getActivity(), (position, text) -> {
                    getPlaySet(position, text);
                }, checkedCore);
                break;
            case R.id.itemPlayFull:
                int checkedPosition = MMKV.defaultMMKV().decodeInt(Const.KEY_CHECKED_POSITION);
                Log.d(TAG, "----checkedPosition " + checkedPosition);
                MyPopDialog.showPlayFull(getActivity(), new IPlayFullSet() {
                    @Override
                    public void getPlaySet(int position, String text) {
                        toast(text);
                        // encode reports whether the write succeeded, and the result is only
                        // logged.
                        boolean value = MMKV.defaultMMKV().encode(Const.KEY_CHECKED_POSITION, position);
                        Log.d(TAG, "----checkedPosition 保存 " + value);
                        // Applied at once, without waiting for the fragment to be recreated.
                        setShowType(position);
                    }
                }, checkedPosition);
                break;
            case R.id.itemPrivate:
                startActivity(new Intent(getActivity(), WebViewActivity.class));
                break;
            case R.id.itemShare:
                MarketUtils.goToAppMarket(getActivity());
                break;
            case R.id.itemSpeed:
                // The explicit default of 0 is the same as decodeInt's own default.
                int position = MMKV.defaultMMKV().decodeInt(Const.KEY_PLAY_SPEED, 0);
                MyPopDialog.showPlaySpeed(getActivity(), (position1, text) -> {
                    // Saved first, so setSpeedText reads the new value back from storage.
                    MMKV.defaultMMKV().encode(Const.KEY_PLAY_SPEED, position1);
                    setSpeedText();
                }, position);
                break;
            case R.id.itemSuggest:
                String key = "QQ_GROUP_KEY_PLACEHOLDER";
                joinQQGroup(key);
                break;
        }
    }

    /**
     * Flips the stored flag and the switch from the stored value, not from the switch state, so
     * the two rely on initData having synced them when the view was built.
     */
    private void operatorHardware() {
        boolean value = MMKV.defaultMMKV().decodeBool(Const.KEY_HARDWARE);
        itemHardware.setSwitchState(!value);
        MMKV.defaultMMKV().encode(Const.KEY_HARDWARE, !value);
    }

    private void toMarket() {
        //参数："market://details?id=" +getActivity().getPackageName() 就是本地应用市场的参数
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
                .init();
    }

    /****************
     *
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended to the URL-encoded url parameter of the QQ scheme link.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // startActivity throws when no installed app handles the mqqopensdkapi scheme; the catch
        // turns that into a toast and false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            toast("未安装手机QQ或安装的版本不支持");
            return false;
        }
    }

    /**
     * Saves the position before applying it. Positions 0, 1 and 2 select the EXO, IJK and system
     * player managers; any other position is saved but changes neither the manager nor the title.
     */
    private void getPlaySet(int position, String text) {
        MMKV.defaultMMKV().encode(Const.KEY_SHOW_CORE_SELECT, position);
        switch (position) {
            case 0://EXO 内核
                PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                itemChanceCore.setTitleText("EXO 内核");
                break;
            case 1://ijk
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                itemChanceCore.setTitleText("IJK 内核");
                break;
            case 2://系统
                PlayerFactory.setPlayManager(SystemPlayerManager.class);
                itemChanceCore.setTitleText("系统 内核");
                break;
        }
    }
}
