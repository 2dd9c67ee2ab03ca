/*
 * Turns numeric result codes into short toast messages and provides a logout path. needLoginAgain
 * wipes the stored preferences and the app cache, opens the login screen and finishes the managed
 * activities. The two switch methods map a code to a fixed Chinese message. disPoseDeviceErrorCode
 * covers fewer codes than disPoseUserErrorCode, so the same code can show different text depending
 * on which method is called. Neither switch calls needLoginAgain.
 */
package com.kb260.bjtzzbtwo.utils;

import android.app.Activity;

import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;

/**
 * 处理返回的错误代码
 */
public class DisposeErrorCode {
    /**
     * Local state is cleared before the login screen is launched from the given activity, and
     * finishAllActivity runs last, after that activity has served as the launching context.
     */
    public static void needLoginAgain(Activity activity) {
        SharePrefHelper.getInstance(BaseApplication.getAppContext()).clear();
        BaseApplication.aCache.clear();
        LoginActivity.startAction(activity);
        AppManager.getAppManager().finishAllActivity();
    }

    public static void disPoseUserErrorCode(int errorCode, String remind) {
        // The codes fall into blocks by their leading digits, per their messages: -10xxx for
        // general request errors, -11xxx for account fields, -12xxx for friends and chat, -13xxx
        // for notes, -14xxx for data and -15xxx for 动态 posts. Some codes share a message; for
        // example, -10000 and -10002 both show 非法请求.
        switch (errorCode) {
            // 11000 is the only code that shows nothing; the case just breaks.
            case 11000:
                break;
            case -11000:
                ToastUitl.showShort("用户名密码错误");
                break;
            case -11001:
                ToastUitl.showShort("账号不可用");
                break;
            case -11002:
                ToastUitl.showShort("密码不可用");
                break;
            case -11003:
                ToastUitl.showShort("无效手机号码");
                break;
            case -11004:
                ToastUitl.showShort("手机号码已被占用");
                break;
            case -11005:
                ToastUitl.showShort("昵称不可用");
                break;
            case -11006:
                ToastUitl.showShort("性别不可用");
                break;
            case -11007:
                ToastUitl.showShort("个性签名不可用");
                break;
            case -11008:
                ToastUitl.showShort("地点不可用");
                break;
            case -11009:
                ToastUitl.showShort("兴趣不可用");
                break;
            case -11010:
                ToastUitl.showShort("新密码不可用");
                break;
            case -11011:
                ToastUitl.showShort("无效用户编号");
                break;
            case -11012:
                ToastUitl.showShort("照片墙图片最大为9张");
                break;
            case -11013:
                ToastUitl.showShort("设备码不可用");
                break;
            case -10000:
                ToastUitl.showShort("非法请求");
                break;
            case -10001:
                ToastUitl.showShort("参数错误");
                break;
            case -10002:
                ToastUitl.showShort("非法请求");
                break;
            case -10003:
                ToastUitl.showShort("网络异常");
                break;
            case -10004:
                ToastUitl.showShort("系统异常");
                break;
            case -10005:
                ToastUitl.showShort("无权限");
                break;
            case -10006:
                ToastUitl.showShort("系统异常");
                break;
            // This only shows a toast and clears no stored login; logging out takes a separate
            // call to needLoginAgain.
            case -10007:
                ToastUitl.showShort("登录过期");
                break;
            case -10008:
                ToastUitl.showShort("请求过期");
                break;
            case -12000:
                ToastUitl.showShort("被添加人不可用");
                break;
            case -12001:
                ToastUitl.showShort("无效的附加信息");
                break;
            case -12002:
                ToastUitl.showShort("好友请求编号不可用");
                break;
            case -12003:

                ToastUitl.showShort("好友类型：关系错误");
                break;
            case -12004:
                ToastUitl.showShort("无效的用户关系id");
                break;
            case -12005:
                ToastUitl.showShort("无效的聊天记录编号");
                break;
            case -13000:
                ToastUitl.showShort("无效的随手记编号");
                break;
            case -13001:
                ToastUitl.showShort("无效的随手记标题");
                break;
            case -13002:
                ToastUitl.showShort("无效的随手记内容");
                break;
            case -13003:
                ToastUitl.showShort("无效的随手记图片");
                break;
            case -14000:
                ToastUitl.showShort("无效的数据编号");
                break;
            case -14001:
                ToastUitl.showShort("无效的数据类型");
                break;
            case -15000:
                ToastUitl.showShort("无效的动态编号");
                break;
            case -15001:
                ToastUitl.showShort("无效动态内容");
                break;
            case -15002:
                ToastUitl.showShort("无效动态图片");
                break;
            // Any code not listed shows 未知错误; for example, 0 or 1 falls through to here.
            default:
                ToastUitl.showShort("未知错误");
        }
    }

    /**
     *     获取上报信息后在此统一处理.
     *
     * @param errorCode 解析出来的错误码
     * @param activity  上下文
     */
    public static void disPoseDeviceErrorCode(int errorCode, final Activity activity, String remind) {
        // Uses the same mapping as disPoseUserErrorCode for -10000 to -10006 and -11000 to -11011.
        // Codes it lacks, such as -10007, -11012 or anything from -12xxx to -15xxx, reach default,
        // so -10007 shows 未知错误 here but 登录过期 in the user method.
        switch (errorCode) {
            // As in the user method, 11000 produces no toast.
            case 11000:
                break;
            case -11000:
                ToastUitl.showShort("用户名密码错误");
                break;
            case -11001:
                ToastUitl.showShort("账号不可用");
                break;
            case -11002:
                ToastUitl.showShort("密码不可用");
                break;
            case -11003:
                ToastUitl.showShort("无效手机号码");
                break;
            case -11004:
                ToastUitl.showShort("手机号码已被占用");
                break;
            case -11005:
                ToastUitl.showShort("昵称不可用");
                break;
            case -11006:
                ToastUitl.showShort("性别不可用");
                break;
            case -11007:
                ToastUitl.showShort("个性签名不可用");
                break;
            case -11008:
                ToastUitl.showShort("地点不可用");
                break;
            case -11009:
                ToastUitl.showShort("兴趣不可用");
                break;
            case -11010:
                ToastUitl.showShort("新密码不可用");
                break;
            case -11011:
                ToastUitl.showShort("无效用户编号");
                break;
            case -10000:
                ToastUitl.showShort("非法请求");
                break;
            case -10001:
                ToastUitl.showShort("参数错误");
                break;
            case -10002:
                ToastUitl.showShort("非法请求");
                break;
            case -10003:
                ToastUitl.showShort("网络异常");
                break;
            case -10004:
                ToastUitl.showShort("系统异常");
                break;
            case -10005:
                ToastUitl.showShort("无权限");
                break;
            case -10006:
                ToastUitl.showShort("系统异常");
                break;
            // Every code other than 11000 and the negatives listed above ends up here.
            default:
                ToastUitl.showShort("未知错误");
        }
    }
}
