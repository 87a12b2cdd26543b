package com.zenvoria.diyibo.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class MarketUtils {

    private static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    private static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";

    private static final String MARKET_PKG_NAME_BAIDU = "com.baidu.appsearch";
    private static final String MARKET_PKG_NAME_360 = "com.qihoo.appstore";
    private static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    private static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    private static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    private static final String MARKET_PKG_NAME_SOUGOU = "com.sougou.androidtool";
    private static final String MARKET_PKG_NAME_ANZHI = "cn.goapk.market";
    private static final String MARKET_PKG_NAME_LIQU = "com.liqucn.android";
    private static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    private static final String WEB_YINGYONGBAO_MARKET_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.dk.collage";


    /**
     * 跳转到应用市场
     *
     * @param context
     */
    public static void goToAppMarket(final Context context) {
        try {

            // Uses the application's package name, so the link points at this app whatever context
            // is passed.
            Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String brand = getBrand();
            PackageManager packageManager = context.getPackageManager();
            // Queried before the switch. An empty list skips the scan below and falls straight
            // through to the web page.
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            String marketPkgName;
            // A manufacturer that matches no case, as well as normal, gets
            // MARKET_PKG_NAME_YINGYONGBAO, so marketPkgName is always set after the switch.
            switch (brand) {
                case "baidu":
                    marketPkgName = MARKET_PKG_NAME_BAIDU;
                    break;
                case "qihu360":
                    marketPkgName = MARKET_PKG_NAME_360;
                    break;
                case "oppo":
                    marketPkgName = MARKET_PKG_NAME_OPPO;
                    break;
                case "vivo":
                    marketPkgName = MARKET_PKG_NAME_VIVO;
                    break;
                case "xiaomi":
                case "redmi":
                    marketPkgName = MARKET_PKG_NAME_MI;
                    break;
                case "huawei":
                case "honor":
                    marketPkgName = MARKET_PKG_NAME_HUAWEI;
                    break;
                case "sougou":
                    marketPkgName = MARKET_PKG_NAME_SOUGOU;
                    break;
                case "anzi":
                    marketPkgName = MARKET_PKG_NAME_ANZHI;
                    break;
                case "meizu":
                    marketPkgName = MARKET_PKG_NAME_MEIZU;
                    break;
                case "yingyongbao":
                    marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
                case "liqu":
                    marketPkgName = MARKET_PKG_NAME_LIQU;
                    break;
                case "normal":
                default:
                    marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
                    break;
            }
            //如果有店则使用映射店，否则默认应用宝
            if (StringUtils.isEmpty(marketPkgName)) {
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            }
            //如果有好多店，看看是否有该映射店
            if (resolveInfoList.size() > 0) {
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    ResolveInfo info = resolveInfoList.get(i);
                    String pkgName = info.activityInfo.packageName;

                    // The installed package name is lowercased and then compared exactly with the
                    // mapped constant, so only the one mapped store is accepted, even when other
                    // apps can open the link.
                    if (pkgName.toLowerCase().equals(marketPkgName)) {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // Naming the component sends the link straight to that store's activity
                        // instead of letting the system offer a chooser.
                        ComponentName componentName = new ComponentName(pkgName, info.activityInfo.name);
                        marketIntent.setComponent(componentName);
                        context.startActivity(marketIntent);
                        return;
                    }
                }
            }
            //如果到这一步都没有找到映射的店，直接使用应用宝打开
            goToYingYongBaoWeb(context);

        } catch (Exception e) {
            e.printStackTrace();
            //防止其他的意外问题这也打开应用宝
            goToYingYongBaoWeb(context);
        }
    }


    /**
     * //获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getBrand() {
        // The switch in goToAppMarket compares against lowercase literals, so the letter case of
        // the raw manufacturer value does not matter.
        return Build.MANUFACTURER.toLowerCase();
    }


    public static void goToYingYongBaoWeb(final Context context) {
        try {
            Uri uri = Uri.parse(WEB_YINGYONGBAO_MARKET_URL);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If nothing can
            // open the URL, the exception is printed and nothing else happens.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
