/*
 * Declares only public static final String constants, one per action keyword, most with a Chinese
 * note on the operation; nothing here builds or sends anything. Because each one is a compile-time
 * constant, the Java compiler copies its text into every class that reads it, so changing a value
 * means recompiling those classes too. Code that checks these should compare with equals, since a
 * string built at run time is not the same object as the literal.
 */
package com.kb260.bjtzzbtwo.utils;

public class Action {


    public static final String login = "login";//登录
    public static final String chatquery = "chatquery";//查询聊天记录
    public static final String nopwdlogin = "nopwdlogin";//刷新token
    public static final String sms = "sms";//获取验证码
    public static final String temporary = "temporary";//临时验证码换token
    public static final String modifphone = "modifphone";//修改电话
    public static final String cardefence = "cardefence";//气囊，报警
    public static final String pubkey = "pubkey";

    public static final String oauthcode = "oauthcode";//微信
    public static final String oauthtel = "oauthtel";//微信绑定手机号
    public static final String oauthfirst = "oauthfirst";//微信第一次登录绑定手机号
    public static final String oauthdevice = "oauthdevice";//微信第一次登录绑定后在点击登录
    public static final String gettype = "gettype";//查询大分类
    public static final String getarea = "getarea";//查询区域
    public static final String distance = "distance";//查询距离
    public static final String nearbynews = "nearbynews";
    public static final String nearbyquery = "nearbyquery";//查询地图周边门店
    public static final String queryrequestlist = "queryrequestlist";//工单列表
    public static final String handlerequest = "handlerequest";//处理工单(同意、拒绝)
    public static final String sendrequest = "sendrequest";//工单请求（发送请求）

    public static final String chatlist = "chatlist";//查询头像列表
    public static final String chatdel = "chatdel";//删除聊天
    public static final String binddevice = "binddevice";//绑定设备
    public static final String delbind = "delbind";//解除绑定
    public static final String querypop = "querypop";//查询报警
    public static final String popupdate = "popupdate";//处理报警

    public static final String questionlist = "questionlist ";//专家问答列表
    public static final String relationquery = "relationquery";//查询账号关联关系
    public static final String delrelation = "delrelation";//删除关联关系
    public static final String report = "report";//上传高度
    public static final String querydefence = "querydefence";//查询气囊和报警
    public static final String querysafe = "querysafe";//防盗、气囊状态获取
    public static final String getpushinfo = "getpushinfo";//查询推送信息列表
    public static final String collectquery = "collectquery";//查询收藏
    public static final String collectdel = "collectdel";//删除收藏
    public static final String getversionurl = "getversionurl";//软件更新
    public static final String commentquery = "commentquery";//查询评论列表
    public static final String dz = "dz";//点赞评论

    /**
     * The field name and its value differ here: Java code refers to Action.comment1, while the
     * string carried is comment.
     */
    public static final String comment1 = "comment";//评价
    public static final String queryinfo = "queryinfo";//查询用户信息
    public static final String addsuggest = "addsuggest";//提交意见
    public static final String cancel = "cancel";//注销用户
    public static final String blackfriend = "blackfriend";//拉黑好友
    public static final String devicequery = "devicequery";//查询绑定设备
    /**
     * From here to productlist the constants have no note; their meaning is set by whatever reads
     * the string, so keep the text as it is unless the receiver changes with it.
     */
    public static final String querylosslist = "querylosslist";
    public static final String addloss = "addloss";
    public static final String querylossdetail = "querylossdetail";
    public static final String querydevices = "querydevices";
    public static final String enquire = "enquire";
    public static final String bindhistory = "bindhistory";
    public static final String register = "register";
    public static final String modifpwd = "modifpwd";
    public static final String poprevoke = "poprevoke";
    public static final String collectadd = "collectadd";
    public static final String dtquery = "dtquery";
    public static final String dtadd = "dtadd";
    public static final String dtdel = "dtdel";
    public static final String notesquery = "notesquery";
    public static final String notesdel = "notesdel";
    public static final String notesaddorupdate = "notesaddorupdate";
    public static final String pruductdetail = "pruductdetail";
    public static final String reservation = "reservation";
    public static final String productlist = "productlist";

    /**
     * updateinfo modifies the user info that queryinfo reads; both are plain keywords, and pairing
     * them is left to the code that sends them.
     */
    public static final String updateinfo = "updateinfo"; //修改用户信息

    public static final String orderlist = "orderlist";//订单列表
    public static final String createorder = "createorder";//创建订单
    public static final String cancellose = "cancellose";


}
