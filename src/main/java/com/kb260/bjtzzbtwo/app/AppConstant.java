/*
 * Holds app-wide constants: server endpoint URLs, intent actions and extra names, request and
 * result codes, preference and cache names, server-side type identifiers, and the file locations
 * used when capturing or cropping images. Every endpoint is the private base prefix plus a path,
 * so moving the server means changing one string. Most members are compile-time constants, but the
 * two image Uris and the two timestamped file names are computed once, when the class is first
 * loaded.
 */
package com.kb260.bjtzzbtwo.app;

import android.net.Uri;

public class AppConstant {

    public static final String AES_SECRET_KEY = "YOUR_AES_KEY_16B";
    /**
     * Sixteen characters, which as single-byte text gives the 16 bytes an AES initialization
     * vector must have; any replacement must keep that length.
     */
    public static final String AES_VECTOR = "0392039203920300";

    /**
     * Intent action names; a sender and a receiver match only when both use exactly the same
     * string, so renaming one means updating every filter that listens for it.
     */
    public static final String ACTION_LOCATION = "com.kb260.bjtzzb.ACTION_LOCATION";
    public static final String ACTION_LOCATION_SAFE = "com.kb260.bjtzzb.ACTION_LOCATION_SAFE";
    public static final String ACTION_EXIT_LOGIN = "com.kb260.bjtzzb.ACTION_EXIT_LOGIN";
    /**
     * Integer success code; REQUEST_SUCCESS_CODE holds the same value as text, for replies whose
     * code is read as a string.
     */
    public static final int CODE_SUCCESS = 1; //成功的requestCodeda
    public static final int REQUEST_PHOTO_WALL = 103;
    public static final String AN_QUAN_ZHI_SHU = "anquanzhishu";

    /**
     * Marks a request that succeeded but still needs the profile completed;
     * REQUEST_SUCCESS_BUT_NEED_COMPLETE_INFO holds the same number as text.
     */
    public static final int CODE_NEED_COMPLETE_INF = 110001;

    //服务器相关
    private static final String server = "http://appapi.shop.example/";
    /**
     * Each endpoint appends a path to the private base prefix; for example, the public-key
     * endpoint is the prefix followed by api/getpublickey. Because only literals are concatenated,
     * the compiler folds them, so these remain compile-time constants.
     */
    public static final String SERVER_USER = server + "api/user";
    public static final String SERVER_USER_PUSH = server + "api/user/push";
    public static final String SERVER_DEVICE_LOSE = server + "api/device/lose";
    public static final String SERVER_DEVICE_DETAIL = server + "api/device/detail";
    public static final String SERVER_CONFIG = server + "api/config";
    public static final String SERVER_USER_CHAT = server + "api/user/chat";
    public static final String SERVER_USER_COLLECT = server + "api/user/collect";
    public static final String SERVER_SHOP_PRODUCT = server + "api/shop/product";
    public static final String SERVER_SHOP_ORDER = server + "api/shop/order";
    public static final String SERVER_EXTEND_QUERYCODE = server + "api/extend/querycode";
    public static final String SERVER_EXTEND_UPLOADIMG = server + "api/extend/uploaduserimg";
    public static final String SERVER_USER_DT = server + "api/user/dt";
    public static final String SERVER_USER_NOTE = server + "api/user/note";
    /**
     * GetPubKey sends its GET to this endpoint and stores the reply under PUBLIC_KEY.
     */
    public static final String SERVER_PUBLIC_KEY = server + "api/getpublickey";
    public static final String SERVER_USER_NEARBY = server + "api/user/nearby";
    public static final String SERVER_USER_OPERATE = server + "api/user/operate";
    public static final String SERVER_USER_DETAIL = server + "api/user/userdetail";

    //设备类型   后台返回的类型
    public static final String DEVICE_TYPE_DDC = "2468ae70c04711e6a47fa589faea3c01";
    /**
     * Same identifier as DEVICE_TYPE_DDC, so a type returned by the server matches both names
     * equally.
     */
    public static final String DEVICE_TYPE = "2468ae70c04711e6a47fa589faea3c01";

    //手机消息类型   区别用于哪里的消息推送
    public static final String MESSAGE_TYPE_ADD_DEVICE = "a3110750c65911e6b302cd78585ad136";//设备添加，提醒设备添加成功
    public static final String MESSAGE_TYPE_CHANGE_PHONE = "265603f0cbd611e6ab59eb33024eb134";//登陆设备不同，提醒更换手机
    public static final String MESSAGE_TYPE_APP_LOGIN = "4ea3ec60c32911e6be3efbaf63327e29";//提醒APP登陆

    //缓存key用于读取缓存
    public static final String CACHE_KEY_MY_INFO = "CacheKeyMyInfo";  //当前用户数据
    /**
     * Cache entry names; each must stay unique, since two entries stored under one name would
     * overwrite each other.
     */
    public static final String CACHE_KEY_DEVICE = "CacheKeyDevice"; // 设备数据
    public static final String CACHE_KEY_PROVINCE = "CacheKeyProvince";//省
    public static final String CACHE_KEY_CITY1 = "CacheKeyCity";//市
    public static final String CACHE_KEY_ICON_AND_NICKNAME = "CacheKeyIconAndNickname";  // 头像
    public static final String CACHE_KEY_ME_DEVICE_NO_NETWORK_REQUEST_CACHE = "cache_key_me_device_no_network_request_cache";
    public static final String CACHE_KEY_DEVICE_ME = "cache_key_device_me";
    public static final String CACHE_KEY_FORTIFY_LOG_NO_NETWORK_REQUEST_CACHE = "cache_key_fortify_log_no_network_request_cache";
    public static final String CACHE_KEY_MY_INFO_NO_NETWORK_REQUEST_CACHE = "cache_key_my_info_no_network_request_cache";
    public static final String CACHE_KEY_MY_INFO_NO_CACHE_REQUEST_NETWORK = "cache_key_my_info_no_cache_request_network";
    public static final String CACHE_KEY_MAIN_NO_NETWORK_REQUEST_CACHE = "cache_key_main_no_network_request_cache";
    public static final String CACHE_KEY_FORE_FRAGMENT_NO_NETWORK_REQUEST_CACHE = "cache_key_fore_fragment_no_network_request_cache";
    public static final String CACHE_KEY_FORE_FRAGMENT_NO_CACHE_REQUEST_NETWORK = "cache_key_fore_fragment_no_cache_request_network";
    public static final String CACHE_KEY_PHOTOWALL_INFO_NO_NETWORK_REQUEST_CACHE = "cache_key_photowall_info_no_network_request_cache";

    //传递Activity之间的数据使用的key
    public static final int START_ACTIVITY_FOR_RESULT_ADD_DEVICE = 501;
    /**
     * Request codes 500 to 508 are all distinct, so a result handler can tell these screens apart
     * by code alone; a new code added here must avoid the values already taken.
     */
    public static final int START_ACTIVITY_FOR_RESULT_SET = 500;
    public static final int START_ACTIVITY_FOR_RESULT_GUASHI = 502;
    public static final int START_ACTIVITY_FOR_RESULT_GUASHI_RESULT = 503;
    public static final int START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI = 504;
    public static final int START_ACTIVITY_FOR_RESULT_QUXIAOGUASHI_RESULT = 505;
    public static final int START_ACTIVITY_FOR_RESULT_CHANGE_INTEREST = 506;
    public static final int START_ACTIVITY_FOR_RESULT_CHANGE_INDIVIDUALITY = 507;
    public static final int START_ACTIVITY_FOR_RESULT_CHANGE_NICKNAME = 508;
    public static final int DEVICE_TO_ADDDEVICE_INTENT_REQUEST_CODE = 200;
    /**
     * These are preference names, not key material; GetPubKey writes the fetched server key under
     * PUBLIC_KEY.
     */
    public static final String PRIVATE_KEY = "private_key";  // 私钥
    public static final String PUBLIC_KEY = "public_key";  // 公钥
    public static final String DEVICE_CODE = "devicecode"; // 设备号
    public static final String USER_ID = "userid";  // 用户ID
    public static final String USER_OBJECT_DATA = "user_object_data";  // 用户对象
    public static final String INIT_USER_KEY = "init_user_key";  // 是否初始化了用户对象
    public static final String INIT_DEVICES_KEY = "init_devices_key";  // 是否初始化了设备列表对象
    public static final String USER_LOGIN_TYPE = "loginType";
    public static final String USER_LOGIN_TYPE_BY_USERID = "user_login_type_by_userid";
    public static final String CURRENT_CAR = "current_car";
    public static final String SAFE_CODE = "safe_code";
    public static final String SHE_FANG = "shefang";
    public static final String GUA_SHI = "guashi";
    public static final String CHE_FANG = "chefang";


    public static final String REQUEST_TYPE = "type";
    public static final String REQUEST_PHONE = "phone";
    public static final String REQUEST_LATITUDE = "latitude";
    public static final String REQUEST_LONGITUDE = "longitude";
    public static final String REQUEST_CARID = "carid";
    public static final String REQUEST_HEADIMG = "headimg";
    public static final String REQUEST_SUCCESS_BUT_NEED_COMPLETE_INFO = "110001";//成功但需要完善资料
    public static final String REQUEST_ACCOUNT = "account";
    public static final String REQUEST_ADDRESS = "address";
    public static final String REQUEST_NICKNAME = "nickname";
    public static final String REQUEST_SEX = "sex";
    public static final String REQUEST_CODE = "code";
    public static final String REQUEST_SUCCESS_CODE = "1";// 成功
    /**
     * Evaluated once when AppConstant is loaded, not on each read: if loading happens at 5000 ms,
     * every use yields registerIcon5000 until the process restarts, so all uploads in one run
     * share that name.
     */
    public static final String USERICON = "registerIcon" + System.currentTimeMillis();
    /**
     * Status integers run from 0 to 2; any other value matches none of these three.
     */
    public static final int DEVICE_STATUS_NOT_SHEFANG = 0; //设备不在设防时间内
    public static final int DEVICE_STATUS_SHEFANG = 1;  //在设防时间内
    public static final int DEVICE_STATUS_GUASHI = 2;  //在挂失状态

    //修改兴趣爱好、个性签名、昵称时传递数据的key
    public static final String INTENT_INTEREST = "intent_interest";      //我的兴趣爱好
    public static final String INTENT_INDIVIDUALITY = "intent_individuality"; //个性签名
    public static final String INTENT_NICKNAME = "intent_nickname";       //昵称

    //头像相关
    public static final String AVATAR_FILE_NAME = "registerIcon.png";

    public static final int REQUEST_CODE_AVATAR = 100;                 //选择注册头像
    public static final int REQUEST_ME_ICON = 101;                       //选择我的头像
    public static final int REQUEST_ME_BACKGROUND = 102;                //选择我的背景

    public static final String USERBACKGROUND = "userBackground";
    public static final String USERPHOTOWALL = "userphotowall";
    public static final String ME_ICON = "meIcon.png";
    public static final String BGIMG = "bgimg";
    public static final String ME_BACKGROUND = "meBackground.png";
    public static final String HEADIMG = "headimg";
    /**
     * Like USERICON, the timestamp is fixed at class load, so the name is photowall, then that
     * millisecond count, then .png, for the whole life of the process.
     */
    public static final String ME_PHOTO_WALL = "photowall" + System.currentTimeMillis() + ".png";
    public static final int ME_INFORMATION_EDIT_ICON_CAMERA_CODE = 103;           //相机，用户头像
    public static final int ME_INFORMATION_EDIT_ICON_ALBUM_CODE = 104;             //相册，用户头像
    public static final int ME_INFORMATION_EDIT_ICON_ZOOM_CODE = 105;               //裁剪，用户头像
    public static final int ME_INFORMATION_EDIT_BACKGROUND_CAMERA_CODE = 106;     //相机，用户背景
    public static final int ME_INFORMATION_EDIT_BACKGROUND_ALBUM_CODE = 107;      //相册，用户背景
    public static final int ME_INFORMATION_EDIT_BACKGROUND_ZOOM_CODE = 108;         //裁剪，用户背景

    //存放拍摄图片以及裁剪图片的临时文件
    private static final String ME_INFORMATION_EDIT_IMAGE_FILE_LOCATION   //拍摄图片
            = "file:///sdcard/meInformationEditIcon.jpg";
    private static final String ME_INFORMATION_EDIT_BACKGROUND_IMAGE_FILE_LOCATION   //拍摄图片
            = "file:///sdcard//meInformationEditBackground.jpg";
    /**
     * Public and not final, so any code may reassign these; each is parsed once from its file
     * string when the class loads.
     */
    public static Uri meInformationEditIconUri
            = Uri.parse(ME_INFORMATION_EDIT_IMAGE_FILE_LOCATION);                    //拍摄、裁剪头像图片的Uri
    public static Uri meInformationEditBackgroundUri
            = Uri.parse(ME_INFORMATION_EDIT_BACKGROUND_IMAGE_FILE_LOCATION);   //拍摄、裁剪背景图片的Uri


    //intent传递字段
    public static final String MAP_DETAIL_INTENT_LA = "map_detail_intent_la";
    public static final String MAP_DETAIL_INTENT_LO = "map_detail_intent_lo";

    //保存当前的选择第几个Fragment
    public static final String HOME_CURRENT_TAB_POSITION = "HOME_CURRENT_TAB_POSITION";
    public static final String USER_LOGIN_TYPE_NEED_PASSWORD = "user_login_type_need_password";
    public static final String USER_LOGIN_TYPE_NOT_NEED_PASSWORD = "user_login_type_not_need_password";

    //标识其他Activity跳转到登录Activity的意图
    public static final String USER_G0_LOGIN_TYPE = "goLoginType";
    /**
     * Value paired with the extra named by USER_G0_LOGIN_TYPE, marking the main screen as the one
     * that sent the user to login.
     */
    public static final String USER_G0_LOGIN_TYPE_MAIN = "main";

    public static final String PUSH_RECEVER = "push_recever";

    //查询版本信息用
    public static final String QUERY_VERSION_USER = "1";
    public static final String QUERY_VERSION_WORKER = "2";

    public static final String SECRETKEY = "secretkey";

    /**
     * Negative result codes, so they can never collide with CODE_SUCCESS or
     * CODE_NEED_COMPLETE_INF, which are positive.
     */
    public static final int CODE_PUBLIC_KEY_ERROR = -10008;
    public static final int CODE_NEED_LOGIN_AGAIN = -10007;

    public static final String USER_LOGIN_TYPE_WITH_USERID = "user_login_type_with_userid";
    public static final String USER_LOGIN_TYPE_SUIBAINKANKAN = "user_login_type_suibainkankan";

    /**
     * Preference names separate from PUBLIC_KEY and PRIVATE_KEY, so a value stored under one pair
     * is not visible through the other.
     */
    public static final String PUBLIC_KEY_ME = "public_key_me";

    public static final String PRIVATE_KEY_ME = "private_key_me";
}
