/*
 * Collects the app's shared compile-time constants in one interface, split into four nested holder
 * classes with no behaviour: backend endpoint addresses, keys and type codes for custom
 * instant-message extensions, keys and small int codes passed between screens, and request codes
 * for screen results. Every endpoint address except the file-download host is built by
 * concatenating PUBLIC_PORT_URL with a path, so the base address is set in one field. Each
 * initializer is a constant expression, so the values are inlined into any class that reads them,
 * and those classes must be recompiled after a value changes. Several simple names recur across
 * holders with different values or types, so callers should name the holder.
 */
package com.veltazo.app.fm;

/**
 * It declares no fields of its own, only nested classes. A class that implements it inherits the
 * four member types and can name them without the Constant prefix, but the constants inside still
 * need their holder's name.
 */
public interface Constant
{
    /**
     * Nested classes of an interface are implicitly static, so this holder is used without any
     * Constant instance. The addresses are plain strings with no encoding applied, and callers
     * append any query value or path segment themselves.
     */
    public class BackendInterface
    {
        /**
         * Base address that almost every URL below starts with; concatenation of constants is
         * evaluated at compile time, so changing it moves every dependent field in this class,
         * once callers are recompiled. It has no trailing slash, which is why every appended path
         * begins with one.
         */
        public static final String PUBLIC_PORT_URL = "http://www.app-backend.example/rice-main-business";

        //获取七牛云上传token
        public static final String GET_UP_LOAD_QI_NIU_YUN_TOKEN_URL = PUBLIC_PORT_URL + "/qiniu/uptoken";

        //下载七牛云托管的图片
        public static final String GET_DATA_FROM_QI_NIU_YUN = "http://file.app-backend.example/";

        //获取短信验证码
        public static final String POST_MSG_FOR_SERVER_URL=PUBLIC_PORT_URL + "/nimserver/user/sms/code";

        //获取其他验证码，忘记密码时获取
        public static final String POST_OTHER_MSG_FOR_SERVER_URL = PUBLIC_PORT_URL + "/nimserver/user/tafaul/sms/code";

        /**
         * Ends with an open query parameter, so the caller appends the phone value directly;
         * appending 12345 gives the select/phone path ending in phone=12345. Nothing here
         * URL-encodes the appended text.
         */
        public static final String GET_USER_INFO_FROM_PHONE = PUBLIC_PORT_URL +"/nimserver/user/select/phone?phone=";

        //注册Url地址
        public static final String POST_REGISTER_URL = PUBLIC_PORT_URL + "/nimserver/user/create";

        /**
         * Same open-query shape as GET_USER_INFO_FROM_PHONE: whatever the caller appends becomes
         * the accid value, unencoded.
         */
        public static final String GET_USER_INFO_FROM_ACCID = PUBLIC_PORT_URL + "/nimserver/user/select/accid?accid=";

        public static final String POST_USER_LOCATION_TO_SERVER = PUBLIC_PORT_URL + "/user/location/report";

        //维护我的默认角色请求地址
        public static final String POST_DEFAULT_ROLE_DATA = PUBLIC_PORT_URL + "/nimserver/role/user/defalut";

        /**
         * Holds exactly the same address as POST_DEFAULT_ROLE_DATA above; they are separate
         * constants, so moving that endpoint means editing both.
         */
        public static final String GET_USER_DEFAULT_ROLE = PUBLIC_PORT_URL + "/nimserver/role/user/defalut";

        //获取系统支持的兴趣
        public static final String GET_SYSTEM_HOBBY_INFO = PUBLIC_PORT_URL + "/system/hos/query";

        //发送爱好请求的地址
        public static final String POST_ROLE_INTEREST_DATA = PUBLIC_PORT_URL + "/nimserver/role/user/hos/action";

        //维护自己角色工作经验请求的地址
        public static final String POST_ROLE_WORK_EXPERIENCE = PUBLIC_PORT_URL + "/nimserver/role/user/work/action";

        //维护我自己教育经验请求的地址
        public static final String POST_ROLE_EDUCATION_EXPERIENCE = PUBLIC_PORT_URL + "/nimserver/role/user/edu/action";

        //角色设置的URL地址
        public static final String POST_CHANGE_ROLE_INFO = PUBLIC_PORT_URL + "/nimserver/role/update";

        //维护自己所有角色列表
        public static final String POST_CREATE_NEW_ROLE = PUBLIC_PORT_URL +"/nimserver/role/create";

        //查询所有学校请求的URL地址
        public static final String GET_SCHOOL_INFO = PUBLIC_PORT_URL +"/system/school/query";

        //更换角色
        public static final String POST_CHANGE_ROLE_CODE = PUBLIC_PORT_URL +"/nimserver/role/user/show/ps";

        /**
         * Same string as POST_CHANGE_ROLE_CODE above, so a request through either constant reaches
         * one endpoint; a path change must be made in both.
         */
        public static final String GET_OPEN_THE_ROLE = PUBLIC_PORT_URL + "/nimserver/role/user/show/ps";

        /**
         * Differs from GET_OPEN_THE_ROLE only in the hide segment where that one has show.
         */
        public static final String GET_HIDE_THE_ROLE = PUBLIC_PORT_URL + "/nimserver/role/user/hide/ps";

        /**
         * Equals GET_OPEN_THE_ROLE followed by /query, so it sits under the show path, not under
         * the hide path of GET_HIDE_THE_ROLE.
         */
        public static final String QUERY_HIDE_ROLE_INFO = PUBLIC_PORT_URL + "/nimserver/role/user/show/ps/query";

        /**
         * Unlike GET_USER_INFO_FROM_ACCID it ends in a plain path segment, with no query parameter
         * left open for the caller to fill.
         */
        public static final String GET_ROLE_INFO_FROM_ROLE_NUMBER = PUBLIC_PORT_URL + "/nimserver/user/select/accid/by/fn";

        //更新个人资料 头像 等
        public static final String POST_USER_DATA_TO_UP = PUBLIC_PORT_URL + "/nimserver/user/update";

        //更新 家乡
        public static final String UP_DATA_HOME_TOWN = PUBLIC_PORT_URL + "/nimserver/user/home";

        //发送显示角色到服务器
        public static final String POST_SHOW_ROLE_TO_SERVER = PUBLIC_PORT_URL + "/frendship/user/role/instert";

        //创建朋友地址
        public static final String POST_FOR_CREATE_A_FRIEND = PUBLIC_PORT_URL + "/frendship/user/create";

        //创建一个关注地址
        public static final String POST_FOR_CREATE_A_ATTENTION = PUBLIC_PORT_URL + "/frendship/user/concern/create";

        //获取所有的粉丝地址
        public static final String REQUEST_ALL_MY_FANS_FROM_SERVER = PUBLIC_PORT_URL + "/frendship/user/concern/user/select";
        /**
         * Appending /one to this address gives GET_QUERY_ONE_ATTENTION_DETAIL_INFO exactly; the
         * fans list above and GET_QUERY_ONE_FANS_DETAIL_INFO follow the same pattern.
         */
        public static final String REQUEST_ALL_MY_ATTENTION_FROM_SERVER = PUBLIC_PORT_URL + "/frendship/user/concern/accid/select";

        /**
         * Equals REQUEST_MY_GROUP plus /delete, just as REQUEST_JOIN_A_GROUP is REQUEST_MY_GROUP
         * plus /join. DISMISS_A_GROUP has no user segment and is a different endpoint.
         */
        public static final String REQUEST_QUIT_A_GROUP = PUBLIC_PORT_URL + "/corwd/user/delete";

        /**
         * Common prefix of the group endpoints that carry the user segment: delete, join, desc,
         * send/like, self/name, update/role, mamager, key/query and lable all extend this path,
         * while the action, query/by/id and delete endpoints for the group itself do not.
         */
        public static final String REQUEST_MY_GROUP = PUBLIC_PORT_URL + "/corwd/user";

        public static final String GET_RELATION_TYPE_ABOUT_ADVERSE = PUBLIC_PORT_URL + "/nimserver/user/query/user/datas";

        public static final String GET_ROLE_GROUP_TO_IN = PUBLIC_PORT_URL + "/nimserver/user/change/user/group";

        public static final String TAKE_SOMEBODY_TO_BLACK_LIST = PUBLIC_PORT_URL + "/nimserver/user/set/black";

        /**
         * Request, cancel and response for binding a contact share the contacs/build prefix and
         * differ only in the last segment; DELETE_EMERGENCY_CONTACT further down uses the same
         * prefix with delete.
         */
        public static final String REQUEST_BIND_BY_SERVER = PUBLIC_PORT_URL + "/sos/user/info/contacs/build/request";

        public static final String REQUEST_UN_BIND_BY_SERVER = PUBLIC_PORT_URL + "/sos/user/info/contacs/build/calcle";

        public static final String CONFIRM_BIND_THE_CONTACT = PUBLIC_PORT_URL + "/sos/user/info/contacs/build/response";

        public static final String DELETE_SOS_NOTIFY_INFO = PUBLIC_PORT_URL + "/sos/user/info/msg/delete";

        public static final String CHECK_SOS_STATUE = PUBLIC_PORT_URL + "/sos/user/check";

        /**
         * Same address as GET_ALL_MY_DYNAMIC below; both names resolve to one endpoint and must be
         * edited together.
         */
        public static final String GET_PERSONAL_DYNAMIC_INFO = PUBLIC_PORT_URL + "/query/user/my/circle/infos";

        /**
         * The friend, hot and nearby feed queries are all under query/user but differ in their
         * path; only the friend feed lacks the users segment.
         */
        public static final String GET_FRIEND_DYNAMIC_INFO = PUBLIC_PORT_URL + "/query/user/circle/infos";

        public static final String GET_HOT_DYNAMIC_INFO = PUBLIC_PORT_URL + "/query/user/users/circle/hot";

        public static final String GET_ALL_MY_DYNAMIC = PUBLIC_PORT_URL + "/query/user/my/circle/infos";

        public static final String GET_NEAT_THE_NEWS_DYNAMIC_INFO = PUBLIC_PORT_URL + "/query/user/users/circle/infos";

        public static final String GET_DELETE_MY__DYNAMIC = PUBLIC_PORT_URL + "/user/circle/delete";

        public static final String GET_ONE_SINGLE_DYNAMIC_INFO = PUBLIC_PORT_URL + "/query/user/circle/single/infos";

        public static final String UP_DATA_DYNAMIC_PERMISSION = PUBLIC_PORT_URL + "/user/circle/role/update";

        /**
         * Ends with a slash, so appended text becomes the next path segment: appending one gives
         * exactly GET_QUERY_ONE_FRIEND_DETAIL_INFO below.
         */
        public static final String GET_QUERY_FRIENDS = PUBLIC_PORT_URL + "/frendship/user/select/";

        public static final String GET_QUERY_ONE_FRIEND_DETAIL_INFO = PUBLIC_PORT_URL + "/frendship/user/select/one";

        public static final String GET_QUERY_ONE_FANS_DETAIL_INFO = PUBLIC_PORT_URL + "/frendship/user/concern/user/select/one";

        public static final String GET_QUERY_ONE_ATTENTION_DETAIL_INFO = PUBLIC_PORT_URL + "/frendship/user/concern/accid/select/one";

        public static final String QUERY_STRANGER_INFO = PUBLIC_PORT_URL + "/nimserver/user/query/users";

        /**
         * Identical to POST_COMMENT_A_DYNAMIC, and both are the prefix of
         * POST_LIKE_A_DYNAMIC_OR_COMMENT, which adds /count; moving the thumb path means editing
         * all three.
         */
        public static final String POST_DELETE_MY_COMMENT = PUBLIC_PORT_URL + "/user/circle/thumb";

        /**
         * Reading comments goes through the query tree, while writing uses the bare thumb path of
         * the two constants around it.
         */
        public static final String GET_QUERY_COMMENT_ABOUT_DYNAMIC = PUBLIC_PORT_URL + "/query/user/circle/thumb";

        public static final String POST_COMMENT_A_DYNAMIC = PUBLIC_PORT_URL + "/user/circle/thumb";

        public static final String POST_LIKE_A_DYNAMIC_OR_COMMENT =PUBLIC_PORT_URL + "/user/circle/thumb/count";

        public static final String POST_A_NEW_DYNAMIC = PUBLIC_PORT_URL + "/user/circle/create";

        public static final String QUERY_VERSION_INFO = PUBLIC_PORT_URL + "/system/app/query";

        public static final String UP_LOAD_SOS_INFO = PUBLIC_PORT_URL + "/sos/user/singal";

        public static final String DELETE_EMERGENCY_CONTACT = PUBLIC_PORT_URL + "/sos/user/info/contacs/build/delete";

        /**
         * Equals UP_LOAD_SOS_INFO plus /view.
         */
        public static final String QUERY_SOS_DETAIL_INFO = PUBLIC_PORT_URL + "/sos/user/singal/view";

        public static final String UP_DATA_EMERGENCY_CONTACT_INFO = PUBLIC_PORT_URL + "/sos/user/info/contacs/set/up";

        public static final String UP_DATA_SOS_NOTIFY_INFO = PUBLIC_PORT_URL + "/sos/user/info/msg/set/up";

        /**
         * The three set/up endpoints for contact, message and user info sit at different depths of
         * the sos/user/info tree, so none of them is formed from another.
         */
        public static final String UP_DATA_SOS_USER_INFO = PUBLIC_PORT_URL + "/sos/user/info/set/up";

        /**
         * Differs from STOP_SOS_BY_SERVER only in its last segment, start versus stop.
         */
        public static final String START_SOS_BY_SERVER = PUBLIC_PORT_URL + "/sos/user/info/start";

        public static final String STOP_SOS_BY_SERVER = PUBLIC_PORT_URL + "/sos/user/info/stop";

        public static final String START_MATCH_BY_SERVER = PUBLIC_PORT_URL + "/user/inter/query/flicker/infos";

        /**
         * Equals START_MATCH_BY_SERVER plus /close.
         */
        public static final String STOP_MATCH_BY_SERVER = PUBLIC_PORT_URL + "/user/inter/query/flicker/infos/close";

        public static final String UPDATA_DEVICE_INFO_TO_SERVER = PUBLIC_PORT_URL + "/system/user/info/login/check";

        public static final String GET_RANDOM_NICK_NAME_URL = PUBLIC_PORT_URL + "/nimserver/user/random/nickname";

        /**
         * Shares its simple name with the String key KeyOfExtensionIMMessage.REQUEST_JOIN_A_GROUP,
         * which holds a different value; after static-importing both holders a bare use of the
         * name would not compile.
         */
        public static final String REQUEST_JOIN_A_GROUP = PUBLIC_PORT_URL + "/corwd/user/join";

        public static final String REQUEST_A_GROUP_INFO = PUBLIC_PORT_URL + "/corwd/query/by/id";

        /**
         * Shares the synchro/address/book prefix with POST_WHO_UN_REGISTER_FIND_ME, which ends in
         * check instead of send/msg.
         */
        public static final String INVITE_PHONE_CONTACT_REGISTER_FIND_ME = PUBLIC_PORT_URL + "/synchro/address/book/send/msg";

        public static final String REQUEST_NEARLY_PEOPLE = PUBLIC_PORT_URL + "/user/inter/query/incind/infos";

        public static final String CREATE_A_NEW_GROUP = PUBLIC_PORT_URL + "/corwd/action";

        public static final String REQUEST_DELETE_ATTENTION_RELATION = PUBLIC_PORT_URL + "/frendship/user/concern/deleted";

        public static final String REQUEST_GROUP_RELATION_WITH_ME = PUBLIC_PORT_URL + "/corwd/user/desc";

        public static final String RQUEST_RECOMMEND_GROUP = PUBLIC_PORT_URL + "/corwd/user/send/like";

        //获取我的需求
        public static final String GET_MY_NEED= PUBLIC_PORT_URL + "/server/user/action/request";

        //接受一个需求
        public static final String ACCEPT_ONE_TASK_BY_SERVER= PUBLIC_PORT_URL + "/server/user/action/request/order/accept";

        //撤销一个需求
        public static final String DISSMISS_ONE_NEED = PUBLIC_PORT_URL + "/server/user/request/order/cancle/server";

        //选择某人完成需求
        public static final String SELECT_SOMEONE_TO_COMPLETE_USER_NEED = PUBLIC_PORT_URL + "/server/user/pay/request/order/ack/order/request";

        public static final String GET_DISTANCE_NOTICE_LOCATION_INFO = PUBLIC_PORT_URL + "/user/inter/query/notice/infos";

        /**
         * Same address as POST_DISTANCE_HINT_SETTING below; GET_DISTANCE_NOTICE_LOCATION_INFO
         * above differs from it only by query in place of action.
         */
        public static final String GET_DISTANCE_HINT_SETTING_INFO = PUBLIC_PORT_URL + "/user/inter/action/notice/infos";

        public static final String CONFIRM_TO_HELP_BY_SERVER = PUBLIC_PORT_URL + "/sos/user/info/confirme";

        public static final String POST_DISTANCE_HINT_SETTING = PUBLIC_PORT_URL + "/user/inter/action/notice/infos";

        public static final String POST_TO_PERFECT_MATCH = PUBLIC_PORT_URL + "/user/inter/query/samle/infos";

        public static final String CHANGE_ROLE_STATE = PUBLIC_PORT_URL + "/nimserver/role/user/set/private";

        /**
         * The friend and group variants differ only in frends versus crowd, and the two getters
         * after them mirror this pair with get in place of set.
         */
        public static final String POST_CHANGE_LOCATION_MODE_TO_FRIENDS = PUBLIC_PORT_URL + "/user/set/frends/location";

        public static final String POST_CHANGE_LOCATION_MODE_TO_GROUP = PUBLIC_PORT_URL + "/user/set/crowd/location";

        public static final String GET_LOCATION_MAP_ABOUT_FRIEND = PUBLIC_PORT_URL + "/user/get/frends/location";

        public static final String GET_LOCATION_MAP_ABOUT_GROUP_MEMBER = PUBLIC_PORT_URL + "/user/get/crowd/location";

        //创建或者更新一个需求
        public static final String CREATE_OR_UPDATE_A_TASK = PUBLIC_PORT_URL + "/server/user/action/request";

        /**
         * Shares its path with CREATE_OR_UPDATE_A_SKILL below, just as CREATE_OR_UPDATE_A_TASK
         * shares GET_MY_NEED's; each pair must be changed together.
         */
        public static final String GET_MY_SKILL = PUBLIC_PORT_URL + "/server/user/action/art";

        public static final String QUERRY_USER_LOCATION_INFO = PUBLIC_PORT_URL + "/system/query/user/location";

        public static final String CREATE_OR_UPDATE_A_SKILL = PUBLIC_PORT_URL + "/server/user/action/art";

        /**
         * Skill counterpart of ACCEPT_ONE_TASK_BY_SERVER: the same order/accept tail under art
         * instead of request.
         */
        public static final String INVITE_ONE_SKILL_BY_SERVER = PUBLIC_PORT_URL + "/server/user/action/art/order/accept";

        public static final String USER_DELETE_ONE_SKILL = PUBLIC_PORT_URL + "/server/user/delete/art";

        /**
         * Its path is action/order/accept with neither request nor art in between, so it is not a
         * prefix of either accept endpoint above.
         */
        public static final String GET_MY_TASK = PUBLIC_PORT_URL + "/server/user/action/order/accept";

        //查询所有需求信息
        public static final String GET_ALL_TASK_BY_SERVER = PUBLIC_PORT_URL + "/server/user/action/request/order/query";

        //查询所有技能信息
        public static final String GET_ALL_SKILL_BY_SERVER = PUBLIC_PORT_URL + "/server/user/action/art/order/query";

        //上传一个红包接口
        public static final String POST_A_RED_BAG = PUBLIC_PORT_URL + "/user/put/red";

        //获取一个红包接口
        public static final String GET_A_RED_BAG = PUBLIC_PORT_URL + "/user/get/red";

        //拒绝服务
        public static final String USER_REFUSE_SKILL_TO_START = PUBLIC_PORT_URL + "/server/user/pay/request/order/refuse/start/server";

        //确认开启服务
        public static final String USER_CONFIRM_SKILL_IS_START = PUBLIC_PORT_URL + "/server/user/pay/request/order/shour/start/server";

        //服务拒绝接单
        public static final String SKILL_GIVE_UP_TO_START_SERVICE = PUBLIC_PORT_URL + "/server/user/pay/request/order/stop/server";

        //服务确认接单
        public static final String SKILL_CONFIRM_TO_ACCEPT_THE_TASK = PUBLIC_PORT_URL + "/server/user/pay/request/order/ack/order/server";

        public static final String GET_ALL_REMARK_INFO = PUBLIC_PORT_URL + "/nimserver/role/remark/user/by/userid";

        //修改好友备注的请求地址
        public static final String CHANGE_FRIEND_REMARK_INFO = PUBLIC_PORT_URL + "/user/remark/create";

        //获取公司信息
        public static final String GET_COMPANY_INFO = PUBLIC_PORT_URL + "/system/bussiss/query";

        /**
         * Unbinding and BINDING_WE_CHAT_BYSERVER differ only in nobuild versus build.
         */
        public static final String GET_UN_BIND_WE_CHAT = PUBLIC_PORT_URL + "/system/wechat/user/nobuild";

        public static final String BINDING_WE_CHAT_BYSERVER = PUBLIC_PORT_URL + "/system/wechat/user/build";

        /**
         * Part of the pay/request/order family with the select, refuse, confirm, stop and ack
         * endpoints and USER_PAY_FOR_SERVICE_ON_END; this one ends in pre.
         */
        public static final String PAY_FOR_POST_SERVICE_TASK = PUBLIC_PORT_URL + "/server/user/pay/request/order/pre";

        //获取帐户余额的地址
        public static final String GET_THE_ACCOUNT_MONEY = PUBLIC_PORT_URL + "/user/get/account";

        /**
         * Identical to GET_THE_ACCOUNT_MONEY; GET_THE_ACCOUNT_WATER next to it swaps account for
         * water.
         */
        public static final String QUERY_ACCOUNT_INFO = PUBLIC_PORT_URL + "/user/get/account";

        public static final String GET_THE_ACCOUNT_WATER = PUBLIC_PORT_URL + "/user/get/water";

        public static final String POST_MEMBER_NICK_NAME_SETTING = PUBLIC_PORT_URL + "/corwd/user/self/name";

        public static final String CHANGE_USER_ROLE_IN_GROUP = PUBLIC_PORT_URL + "/corwd/user/update/role";

        public static final String WITHDRAW_DEPOSIT_TO_WE_CHAT_PAY = PUBLIC_PORT_URL + "/system/pay/to/wechat";

        /**
         * Delete and create of a friend label group differ only in the last segment.
         */
        public static final String GET_DELETE_A_FRIEND_LABEL_GROU = PUBLIC_PORT_URL + "/user/circle/lable/delete";

        public static final String POST_A_NEW_FRIEND_LABEL_GROU = PUBLIC_PORT_URL + "/user/circle/lable/create";

        /**
         * The WeChat counterpart is WE_CHAT_PAY below, under the same system prefix with
         * wechat/pay/app.
         */
        public static final String ALIPAY_CHAT_PAY = PUBLIC_PORT_URL + "/system/aliba/pay/app";

        /**
         * Equals GET_A_RED_BAG plus /query.
         */
        public static final String GET_THE_RED_BAG_DATA = PUBLIC_PORT_URL + "/user/get/red/query";

        /**
         * Not an address: with PUBLIC_PORT_URL and GET_DATA_FROM_QI_NIU_YUN it is one of the three
         * fields in this holder not built from the base address.
         */
        public static final String WE_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";

        public static final String WE_CHAT_PAY = PUBLIC_PORT_URL + "/system/wechat/pay/app";

        public static final String USER_TO_PAY_ORDER_CASH_MONEY = PUBLIC_PORT_URL + "/server/user/request/order/fee";

        /**
         * Ends in cancle/order, while DISSMISS_ONE_NEED ends in cancle/server; the two
         * cancellation paths differ only in that last segment.
         */
        public static final String USER_CLOSE_A_ORDER = PUBLIC_PORT_URL + "/server/user/request/order/cancle/order";

        public static final String USER_CLAIM_LIST = PUBLIC_PORT_URL + "/server/user/request/order/claim";

        /**
         * Inserts action before claim in the USER_CLAIM_LIST path.
         */
        public static final String USER_TO_CLAIM_MONEY = PUBLIC_PORT_URL + "/server/user/request/order/action/claim";

        public static final String USER_TO_COMMENT_SKILL = PUBLIC_PORT_URL + "/server/user/request/order/access";

        public static final String USER_PAY_FOR_SERVICE_ON_END = PUBLIC_PORT_URL + "/server/user/pay/request/order/app/stop/pay";

        public static final String POST_WHO_UN_REGISTER_FIND_ME = PUBLIC_PORT_URL + "/synchro/address/book/check";

        public static final String QUERY_ONE_ORDER_INFO = PUBLIC_PORT_URL + "/server/user/query/request";

        /**
         * Differs from USER_CONFIRM_SKILL_IS_START only by that one's extra shour segment, and
         * SKILL_FINISH_ONE_TASK below adds shour and stop in the same place.
         */
        public static final String SKILL_START_ONE_TASK = PUBLIC_PORT_URL + "/server/user/pay/request/order/start/server";

        public static final String SKILL_FINISH_ONE_TASK = PUBLIC_PORT_URL + "/server/user/pay/request/order/shour/stop/server";

        public static final String GRT_ONE_SKILL_DETAIL_INFO = PUBLIC_PORT_URL + "/server/user/query/art";

        /**
         * Check and update of the pay password share the user prefix and differ only in check
         * versus update.
         */
        public static final String CHECK_PAY_SECRET_PASSWORD = PUBLIC_PORT_URL + "/user/check/pass";

        public static final String UP_DATA_PAY_SECRET_PASSWORD = PUBLIC_PORT_URL + "/user/update/pass";

        public static final String QUERY_ORGANIZATION_INFO_BY_ID = PUBLIC_PORT_URL + "/view/institu/frame/work/info";

        /**
         * Ends with an open id parameter; appending 42 gives the work/tree path ending in id=42,
         * with no encoding.
         */
        public static final String QUERY_ORGANIZATION_PICTURE = PUBLIC_PORT_URL + "/view/institu/frame/work/tree?id=";

        /**
         * Lookup by string goes through the query tree, while lookups by id use the view tree, as
         * the two addresses above do.
         */
        public static final String QUERY_ORGANIZATION_INFO_BY_STR = PUBLIC_PORT_URL + "/query/institu/frame/work/tree";

        public static final String APPLY_JOIN_ORGANIZATION = PUBLIC_PORT_URL + "/request/institu/frame/work/into";

        public static final String DELTTE_ORGANIZATION_RELATION = PUBLIC_PORT_URL + "/comfirm/request/institu/frame/work/delete";

        public static final String GET_ORGANIZATION_NOTICE = PUBLIC_PORT_URL + "/query/user/institu/frame/msg";

        /**
         * Equals APPLY_JOIN_ORGANIZATION with /comfirm put in front of its path;
         * DELTTE_ORGANIZATION_RELATION uses the same comfirm/request prefix but ends in delete.
         */
        public static final String PASS_JOIN_ORGANIZATION = PUBLIC_PORT_URL + "/comfirm/request/institu/frame/work/into";

        public static final String POST_NOTICE_INFO_TO_SERVER = PUBLIC_PORT_URL + "/msg/institu/frame/work/tree";

        public static final String QUERY_USER_ORGANIZATION_INFO = PUBLIC_PORT_URL + "/query/user/institu/frame/work";

        /**
         * Create, update and delete of an organization share the institu/frame/work/info tail and
         * differ only in their first path segment.
         */
        public static final String INIT_ONE_ORGANIZATION = PUBLIC_PORT_URL + "/create/institu/frame/work/info";

        public static final String CHANGE_ONE_ORGANIZATION = PUBLIC_PORT_URL + "/update/institu/frame/work/info";

        public static final String DISSOLVE_ORGANIZATION = PUBLIC_PORT_URL + "/delete/institu/frame/work/info";

        /**
         * Ends with a slash, so appended text becomes a path segment; appending select gives
         * exactly QUERY_GROUP_ADMIN below.
         */
        public static final String CREATE_OR_DELETE_A_ADMIN = PUBLIC_PORT_URL + "/corwd/user/mamager/";

        public static final String QUERY_GROUP_ADMIN = PUBLIC_PORT_URL + "/corwd/user/mamager/select";

        public static final String QUERY_GROUP_WITH_LABEL = PUBLIC_PORT_URL + "/corwd/user/key/query";

        /**
         * Also ends with a slash, so the caller must append the last path segment.
         */
        public static final String CREATE_OR_DELETE_GROUP_LABEL = PUBLIC_PORT_URL + "/corwd/user/lable/";

        public static final String DELETE_PERSONAL_LABEL = PUBLIC_PORT_URL + "/nimserver/user/targs";

        /**
         * Top-level group delete with no user segment, a different endpoint from
         * REQUEST_QUIT_A_GROUP.
         */
        public static final String DISMISS_A_GROUP = PUBLIC_PORT_URL + "/corwd/delete";

    }

    /**
     * IM自定义消息扩展的key
     */
    public class KeyOfExtensionIMMessage
    {
        // 下面是发送过来的消息类型
        /**
         * 普通文本消息
         */
        public static final int text_msg = 1;

        /**
         * 图片消息
         */
        public static final int pic_msg = 2;

        /**
         * 语音消息
         */
        public static final int audio_msg = 3;

        /**
         * 视频消息
         */
        public static final int video_msg = 4;

        /**
         * 位置消息
         */
        public static final int location_msg = 5;

        /**
         * 文件消息
         */
        public static final int file_msg = 6;

        /**
         * 通知消息
         */
        public static final int notification_msg = 8;

        /**
         * 提示消息
         */
        public static final int tip_msg = 9;

        /**
         * 发送红包的消息
         */
        public static final int red_bag_msg = 11;

        /**
         * 赠送名片
         */
        public static final int business_card_msg = 12;

        /**
         * 群名片
         */
        public static final int business_card_msg_about_group = 15;

        /**
         * 机构通知
         */
        public static final int organization_notice_msg = 14;

        /**
         * 转发说说消息
         */
        public static final int forward_dynamic_msg = 13;

        /**
         * 未定义的消息类型
         */
        public static final int un_define_msg = -1;

        /**
         * The String keys from here on share this holder with the int message-type codes above;
         * the ints classify a message, while the strings name fields or notification kinds, and
         * the two never share a type.
         */
        public static final String INIT_NOTIFICATION_CENTER = "init_notification_center";

        public static final String NOTIFICATION_CENTER = "notification_center";

        public static final String TIP_CONTENT = "tip_content";

        public static final String CUSTOM_NOTIFICATION_TYPE = "custom_notification_type";

        /**
         *  新建群的群主ID
         */
        public static final String NEW_GROUP_OWNER_ID = "new_group_owner_id";

        /**
         * 新人入群
         */
        public static final String NEW_GROUP_MEMBER_COMING = "new_group_member_coming";

        /**
         * 群主变更
         */
        public static final String GROUP_OWNER_HAS_CHANGE = "group_owner_has_change";

        /**
         * 被邀请入群的用户ID
         */
        public static final String BE_INVITE_TO_JOIN_USER_ID = "be_invite_to_join_user_id";

        /**
         * 被邀请入群的用户ID列表
         */
        public static final String BE_INVITE_TO_JOIN_USER_ID_LIST = "be_invite_to_join_user_id_list";

        /**
         * 被邀请入群的角色ID
         */
        public static final String BE_INVITE_TO_JOIN_ROLE_ID = "be_invite_to_join_role_id";

        /**
         * 入群申请已通过
         */
        public static final String BE_PASSED_APPLY_TO_JOIN_A_GROUP = "be_passed_apply_to_join_a_group";

        /**
         * 入群申请被通过的ID
         */
        public static final String BE_PASS_APPLY_JOIN_ID = "be_pass_apply_join_id";

        /**
         * 被移除的群成员ID
         */
        public static final String BE_DELETE_GROUP_MEMBER_ID = "be_delete_group_member_id";

        /**
         * 管理员移除群成员
         */
        public static final String DELETE_GROUP_MEMBER_BY_ADMIN = "delete_group_member_by_admin";

        /**
         * 拉黑
         */
        public static final String TAKE_SOME_BODY_TO_BLACK = "take_some_body_to_black";

        /**
         * 添加或删除的群管理员ID
         */
        public static final String ADD_OR_DELETE_GROUP_ADMIN_ID = "add_or_delete_group_admin_id";
        /**
         * ADD_GROUP_ADMIN and DELETE_GROUP_ADMIN are distinct strings, so a receiver can branch on
         * which one arrived alongside ADD_OR_DELETE_GROUP_ADMIN_ID.
         */
        public static final String ADD_GROUP_ADMIN = "add_group_admin";
        public static final String DELETE_GROUP_ADMIN = "delete_group_admin";
        /**
         * 群主ID
         */
        public static final String GROUP_OWNER_ID = "group_owner_id";

        /**
         * 通知的UUID
         */
        public static final String NOTIFICATION_UUID = "notification_uuid";

        public static final String USER_ROLE_NICK_NAME = "user_role_nick_name";

        /**
         * 发送方角色ID
         */
        public static final String FROM_ROLE_ID = "from_role_id";
        /**
         * Its value is the constant name in upper case, unlike the lower-case keys around it, so a
         * sender and receiver match only if both use this constant.
         */
        public static final String FROM_NICK_NAME = "FROM_NICK_NAME";

        /**
         * 接收方角色ID
         */
        public static final String TO_ROLE_ID = "to_role_id";

        /**
         * 红包ID
         */
        public static final String RED_BAG_ID = "red_bag_id";

        /**
         * 对方是否同意添加好友
         */
        public static final String ADD_FRIEND_RESULT_IS_AGREE = "add_friend_result_is_agree";

        /**
         * 添加好友请求
         */
        public static final String ADD_FRIEND_REQUEST = "add_friend_request";

        /**
         * 邀请人ID
         */
        public static final String INVITER_USER_ID = "inviter_user_id";

        /**
         *  邀请进群时候 弹出提示所使用的一些公共信息
         */
        public static final String BE_INVITER_HEAD = "be_inviter_head";
        /**
         * With BE_INVITER_HEAD, these carry the be_inviter prefix, which keeps them apart from the
         * SENDER_ and BUSINESS_CARD_ keys of the same kind further down so all can sit in one
         * payload without overwriting each other.
         */
        public static final String BE_INVITER_NICK_NAME = "be_inviter_nick_name";
        public static final String BE_INVITER_SEX = "be_inviter_sex";
        public static final String BE_INVITER_DATE = "be_inviter_date";

        /**
         * The four bind states are distinct strings, so a single field can report request, unbind,
         * success or failure.
         */
        public static final String BIND_SOS_REQUEST = "bind_sos_request";
        public static final String UNBIND_SOS_REQUEST = "unbind_sos_request";
        public static final String BIND_SOS_SUCCEED = "bind_sos_succeed";
        public static final String BIND_SOS_FAILED = "bind_sos_failed";
        public static final String OLD_GROUP_MEMBER_QUIT = "old_group_member_quit";
        public static final String UN_FOLLOW_FROM_FRIEND = "un_follow_from_friend";
        public static final String UN_TAKE_SOME_BODY_FROM_BLACK = "un_take_some_body_from_black";
        public static final String FAST_MATCHING_NOTIFY = "fast_matching_notify";
        public static final String FRIEND_CIRCLE_NOTIFICATION = "friend_circle_notification";
        public static final String UN_FOLLOW_FROM_FANS = "un_follow_from_fans";
        public static final String FIND_ME = "find_me";
        public static final String RED_BAG_DESC = "red_bag_desc";
        public static final String RED_BAG_DS= "red_bag_ds";
        public static final String PAY_HELPER_NOTIFICATION= "pay_helper_notification";
        public static final String SERVICE_NOTIFICATION= "service_notification";
        public static final String PRESS_CENTER = "press_center";
        public static final String MSG_HAD_READ = "msg_had_read";
        public static final String ORGANIZATION_NOTIFY = "organization_notify";
        public static final String ORGANIZATION_NOTIFY_ABOUT_NOTICE = "organization_notify_about_notice";
        public static final String ORGANIZATION_NOTIFY_ABOUT_APPLY = "organization_notify_about_apply";
        public static final String REFRESH_GROUP_TYPE  = "refresh_group_type";
        public static final String TO_REFRESH_GROUP  = "to_refresh_group";
        public static final String SOS_NOTIFY = "sos_notify";
        public static final String SOS_NOTIFY_CONTENT= "sos_notify_content";
        public static final String EMERGENCY_ID = "emergency_id";
        /**
         * Account-identifier key for the sending side, distinct from FROM_ROLE_ID, which names the
         * role.
         */
        public static final String FROM_ACCID ="from_accid";
        public static final String INVITE_FRIEND_TO_CREATE_A_GROUP = "invite_friend_to_create_a_group";
        public static final String INVITE_FRIEND_TO_JOIN_A_GROUP = "invite_friend_to_join_a_group";
        public static final String INVITE_FRIEND_TO_JOIN_A_GROUP_BY_LIMIT = "invite_friend_to_join_a_group_by_limit";
        public static final String INVITE_FRIEND_TO_JOIN_A_GROUP_BY_FREE = "invite_friend_to_join_a_group_by_free";
        public static final String REQUEST_JOIN_A_GROUP = "request_join_a_group";
        /**
         * The SENDER_ keys describe who sent the message, separately from the BE_INVITER_ and
         * BUSINESS_CARD_ fields.
         */
        public static final String SENDER_HEAD= "sender_head";
        public static final String SENDER_SEX= "sender_sex";
        public static final String SENDER_BIRTH_DATE= "sender_birth_date";
        /**
         * Six keys carry the fields of a shared contact card apart from the SENDER_ ones, so one
         * message can describe both the sender and the person on the card.
         */
        public static final String BUSINESS_CARD_ID= "business_card_id";
        public static final String BUSINESS_CARD_ROLE_ID= "business_card_role_id";
        public static final String BUSINESS_CARD_HEAD= "business_card_head";
        public static final String BUSINESS_CARD_NICK_NAME= "business_card_nick_name";
        public static final String BUSINESS_CARD_SEX= "business_card_sex";
        public static final String BUSINESS_CARD_BIRTH_DATE= "business_card_birth_date";
        /**
         * DEAL_ keys hold id, name and head of the handling side and sit next to the matching
         * result key.
         */
        public static final String DEAL_ID= "deal_id";
        public static final String DEAL_NAME= "deal_name";
        public static final String DEAL_HEAD= "deal_head";
        public static final String DEAL_RESULT_ABOUT_REQUEST_JOIN_GROUP_FOR_ADMIN= "deal_result_about_request_join_group_for_admin";
        public static final String GROUP_HAD_DISMISS= "group_had_dismiss";
        public static final String MSG_TYPE= "msg_type";
        public static final String GROUP_APPLY_TYPE= "group_apply_type";
        /**
         * Its value is close_ followed by SOS_SOS_SOS's value; the two must stay different strings
         * for a receiver to tell them apart.
         */
        public static final String CLOSE_SOS_SOS_SOS= "close_sos_sos_sos";
        public static final String SOS_SOS_SOS= "sos_sos_sos";
        /**
         * Same name and same value as KeyOfTransferData.GROUP_ID, so the two can be swapped
         * without changing what is sent, though they are separate constants.
         */
        public static final String GROUP_ID= "group_id";
        public static final String GROUP_NAME= "group_name";

    }

    /**
     * 这里放的是传递 过来的key
     */
    public class KeyOfTransferData
    {
        /**
         * A float rather than a key, and the only constant in this file that is neither a String
         * nor an int.
         */
        public static final float PICKER_VIEW_LINE_SPACE = 2.4f;
        public static final String LOCATION_HAS_CHANGE_RECEIVE= "location_has_change_receive";
        /**
         * FANS, FRIEND, STRANGER, ATTENTION and GROUP each have a _ds key, and four of them also a
         * _dynamic key; every value is distinct, so both kinds can go into one payload.
         */
        public static final String FANS_DS= "fans_ds";
        public static final String FANS_DYNAMIC= "fans_dynamic";
        public static final String FRIEND_DYNAMIC= "friend_dynamic";
        public static final String MY_DYNAMIC= "my_dynamic";
        public static final String FROM_ACTIVITY= "from_activity";
        public static final String ADD_TO_GROUP_TYPE= "add_to_group_type";
        public static final String FRIEND_DS= "friend_ds";
        public static final String STRANGER_DS= "stranger_ds";
        public static final String ATTENTION_DS= "attention_ds";
        public static final String GROUP_DS= "group_ds";
        public static final String ATTENTION_DYNAMIC = "attention_dynamic";
        public static final String STRANGER_DYNAMIC = "stranger_dynamic";

        public static final String MEDIA_BEAN = "media_bean";
        /**
         * 显示规则（谁看得见）
         */
        public static final String SHOW_RULE = "show_rule";

        /**
         * 显示规则USER_ID
         */
        public static final String SHOW_RULE_USER_ID = "show_rule_user_id";
        public static final String CHOOSE_PIC_TO_CHANGE_BG = "choose_pic_to_change_bg";
        /**
         * Join-source codes 1 to 5, sent under SOURCE_OF_JOIN_GROUP below; joining by group number
         * arrives as 3 and by label as 4, and a reader must compare against these constants.
         */
        public static final int JOIN_GROUP_BY_SERVER_RECOMMEND = 1;
        public static final int JOIN_GROUP_BY_QRC_CODE = 2;
        public static final int JOIN_GROUP_BY_GROUP_NUMBER = 3;

        public static final int JOIN_GROUP_BY_GROUP_LABEL = 4;

        public static final int JOIN_GROUP_BY_PEOPLE_INVITE = 5;

        /**
         * 进群方式
         */
        public static final String SOURCE_OF_JOIN_GROUP = "source_of_join_group";

        /**
         *  用户的显示类型
         */
        public static final String SHOW_ROLE_TYPE = "show_role_type";

        /**
         *  打开相册选择
         */
        public static final String OPEN_ALBUM_TO_SELECT = "open_album_to_create_dynamic_from_feed_back_activity";

        /**
         * OPEN_ALBUM_TO_SELECT above has a value that differs from its name and shares the
         * open_album_to_create_dynamic_from prefix with these two, so code that compares values
         * must use the constants rather than a string built from the name.
         */
        public static final String OPEN_ALBUM_TO_CREATE_DYNAMIC_FROM_CREATE_DYNAMIC  = "open_album_to_create_dynamic_from_create_dynamic";
        public static final String OPEN_ALBUM_TO_CREATE_DYNAMIC_FROM_CHOOSE_ABOUT_POST_DYNAMIC_DIALOG = "open_album_to_create_dynamic_from_choose_about_post_dynamic_dialog";

        public static final String SHOW_ALBUM_ONLY_PICTURE = "show_album_only_picture";
        public static final String SHOW_ALBUM_ONLY_VIDEO = "show_album_only_video";

        /****
         * 手机号码 通用key
         */
        public static final String PHONE_NUMBER = "phone_number";

        /**
         * 要做什么
         */
        public static final String WANT_TO_DO_WHAT = "want_to_do_what";

        /**
         * 是否是从登录界面进入重置密码
         */
        public static final String WANT_TO_RESET_PASSWORD_FROM_LOGIN = "want_to_reset_password_from_login";

        /**
         * 是否是从安全设置进入重置密码界面
         */
        public static final String WANT_TO_RESET_PASSWORD_FROM_SETTING = "want_to_reset_password_from_setting";

        /**
         * 是否是注册请求
         */
        public static final String WANT_TO_REGISTER = "want_to_register";

        /**
         * 判断要设置支付密码进入（用于区分）
         */
        public static final String WANT_TO_CHECK_FOR_PAY_PASSWORD_SETTING = "want_to_check_for_pay_password_setting";

        /**
         * 判断要重置支付密码进入（用于区分）
         */
        public static final String WANT_TO_CHECK_FOR_RESET_PAY_PASSWORD = "want_to_check_for_reset_pay_password";

        /**
         * 判断要重置手机号码进入（用于区分）
         */
        public static final String WANT_TO_CHECK_TO_CHANGE_BINDING_PHONE = "want_to_check_to_change_binding_phone";

        /**
         * 说说的可见范围设置
         */
        public static final String TO_DO_ABOUT_DYNAMIC_LIMIT_SETTING = "to_do_about_dynamic_limit_setting";

        /**
         * 分享的KEY
         */
        public static final String TO_DO_ABOUT_SHARE = "to_do_about_share";
        public static final String TO_DO_ABOUT_SHARE_PIC_OR_VIDEO = "to_do_about_share_pic_or_video";
        public static final String TO_DO_ABOUT_SHOW_SAME_GROUP = "to_do_about_show_same_group";
        public static final String TO_DO_ABOUT_FORWARD_MSG = "to_do_about_forward_msg";
        public static final String TO_DO_ABOUT_INIT_GROUP_CARD = "to_do_about_init_group_card";
        public static final String TO_DO_ABOUT_LABEL_GROUP = "to_do_about_label_group";
        public static final String FRIEND_LABEL_GROUP = "friend_label_group";

        public static final String ACCOUNT_DS = "account_ds";

        /**
         * 本地资源的地址
         */
        public static final String LOCAL_RESOURCE_URL = "local_resource_url";

        /**
         * 本地资源的类型
         */
        public static final String  LOCAL_RESOURCE_TYPE = "local_resource_type";

        /**
         * 账单
         */
         public static final String BILL = "bill";
        /**
         * An int, not a key; with SERVICE_NOTIFY_ID 2, PAY_NOTIFY_ID 3, MATCH_NOTIFY_ID 4,
         * SOS_NOTIFY_ID 5 and ORGANIZATION_ID 6 below it gives six distinct ids, so each category
         * can be told apart by id.
         */
        public static final int CHAT_NOTIFY_ID = 1;
        /**
         * 关注来源 1手机号码 2角色号码 3精确匹配，4附近的人，5扫二维码，6说说，7服务，8热门话题，9闪电匹配，10通讯录
         */
        public static final String SOURCE_OF_ATTENTION = "source_of_attention";
        /**
         * Codes 1 to 10 map one-for-one onto the order in the SOURCE_OF_ATTENTION comment; a
         * follow started from a scanned QR code is sent as 5, and one from the address book as 10.
         */
        public static final int ADD_ATTENTION_FROM_PHONE = 1;
        public static final int ADD_ATTENTION_FROM_ROLE_NUMBER = 2;
        public static final int ADD_ATTENTION_FROM_PERFECT_MATCH = 3;
        public static final int ADD_ATTENTION_FROM_NEARLY_PEOPLE = 4;
        public static final int ADD_ATTENTION_FROM_QRC_CODE = 5;
        public static final int ADD_ATTENTION_FROM_DYNAMIC = 6;
        public static final int ADD_ATTENTION_FROM_SERVICE = 7;
        public static final int ADD_ATTENTION_FROM_HOT_TALKING = 8;
        public static final int  ADD_ATTENTION_FROM_LIGHTING_MATCH = 9;

        public static final int  ADD_ATTENTION_FROM_ADDRESS_BOOK = 10;
        /**
         * 聊天消息的key
         */
        public static final String IM_MESSAGE= "im_message";
        public static final String ADD_TO_WHAT_GROUP = "add_to_what_group";
        public static final String GROUP_ID = "group_id";
        /**
         * Three distinct keys, so three label values can travel in one payload without overwriting
         * each other.
         */
        public static final String GROUP_LABEL_F = "group_label_f";
        public static final String GROUP_LABEL_S = "group_label_s";
        public static final String GROUP_LABEL_T = "group_label_t";
        public static final String NEW_GROUP_CONTENT= "new_group_content";
        /**
         * The value is adverse_roleid with no underscore before id, unlike
         * ADVERSE_DEFAULT_ROLE_ID; senders and receivers agree only if both use the constant.
         */
        public static final String ADVERSE_ROLE_ID= "adverse_roleid";
        public static final String ADVERSE_ACCID= "adverse_accid";
        public static final String ADVERSE_DEFAULT_ROLE_ID= "adverse_default_role_id";
        /**
         * 服务通知消息通知
         */
        public static final int SERVICE_NOTIFY_ID = 2;

        /**
         * 支付帮手 消息通知
         */
        public static final int PAY_NOTIFY_ID = 3;

        /**
         * 快速匹配消息通知
         */
        public static final int MATCH_NOTIFY_ID = 4;

        /**
         * SOS提醒通知
         */
        public static final int SOS_NOTIFY_ID = 5;

        /**
         * 机构通知
         */
        public static final int ORGANIZATION_ID = 6;

        public static final String GROUP_MEMBER_DS = "group_member_ds";

        /**
         * 角色爱好
         */
        public static final String ROLE_HOBBY = "role_hobby";

        /**
         * 简单角色信息实体类的KEY
         */
        public static final String ROLE_INFO_DS = "role_info_ds";

        /**
         * 教育经历实体LIST合集 的KEY
         */
        public static final String EDUCATIONAL_EXPERIENCE_DS = "educational_experience_ds";

        /**
         * 工作经验实体LIST合集 的KEY
         */
        public static final String WORK_EXPERIENCE_DS = "work_experience_ds";

        /**
         * Same simple names as the ints 901 and 903 in RequestCodeAboutIntent, but String keys
         * here, so the holder must be named to get the right one.
         */
        public static final String CHANGE_GROUP_NAME = "change_group_name";
        public static final String CHANGE_GROUP_DESC = "change_group_desc";

        //调用集合 的KEY
        public static final String SERIALIZABLE = "serializable";

        //动态的内容
        public static final String DYNAMIC_DS = "dynamic_ds";

        //动态的评论人数
        public static final String DYNAMIC_COMMENT_NUM = "dynamic_comment_num";

        //动态的点赞人数
        public static final String DYNAMIC_LIKE_NUM = "dynamic_like_num";

        //动态的ID
        public static final String DYNAMIC_ID = "dynamic_id";

        //动态的时间
        public static final String DYNAMIC_TIME = "dynamic_time";

        public static final String DYNAMIC_VIDEO_URL = "dynamic_video_url";

        public static final String DYNAMIC_PICTURE_URL = "dynamic_picture_url";

        public static final String DYNAMIC_AUDIO_URL = "dynamic_audio_url";

        public static final String AUDIO_FILE_PATH = "audio_file_path";

        public static final String MSG_CODE = "msg_code";

        /**
         * Shares its simple name with the request code 902 in RequestCodeAboutIntent; this one is
         * the String key.
         */
        public static final String CHANGE_GROUP_MEMBER_NICK_NAME = "change_group_member_nick_name";

        public static final String CHANGE_GROUP_TYPE = "change_group_type";

    }

    /**
     * 界面跳转的请求码
     */
    public class RequestCodeAboutIntent
    {
        /**
         * Group request codes run 900 to 903 and the dynamic-limit one is 600; all five differ, so
         * a result callback can tell which screen replied from the code alone.
         */
        public static final int INVITE_SOMEBODY_TO_JOIN_A_GROUP = 900;
        public static final int CHANGE_GROUP_NAME = 901;
        public static final int CHANGE_GROUP_MEMBER_NICK_NAME = 902;
        public static final int CHANGE_GROUP_DESC = 903;
        public static final int SHOW_DYNAMIC_LIMIT = 600;
        /**
         * RESULT_OK is 1314, distinct from every request code in this class; the returning screen
         * and the caller must both use this constant for the result check to match.
         */
        public static final int RESULT_OK = 1314;
    }
}
