/*
 * Builds the absolute endpoint URLs that the app's network calls use, once, when the class is
 * first initialized. A static block reads two local preference values and picks the hosts for the
 * v1 and v2 bases; the H5-derived base is set in the production branch. Each public static final
 * endpoint below is one of these bases plus a fixed path, concatenated right after that block in
 * declaration order. The chosen environment is therefore fixed for as long as the class stays
 * loaded, and changing the preference only takes effect once the class is initialized again, for
 * example in a new process.
 */
package volley.manager;

import com.APP;
import com.utils.SharePreferUtil;

/**
 * 存放当前所使用的服务器接口URL
 */
public class ApiUrl {
    /**
     * Base for v1 endpoints such as registration, the old address calls, recharge log and coin
     * info. Its null initializer runs before the static block because it is declared above it, and
     * Java runs static initializers in textual order. Moving this declaration below the block
     * would make the null assignment overwrite the host the block chose.
     */
    private static String HTTP_V1_URL = null;
    /**
     * Base for most endpoints, including cart, order, goods, coupon, live and social calls. It is
     * not final, so the endpoint strings are not compile-time constants. They are built at run
     * time during class initialization and capture whatever value this field holds when the static
     * block finishes; endpoints declared above the block would instead capture the null.
     */
    private static String HTTP_V2_URL = null;
    /**
     * Base for endpoints served under the H5 domain, such as circles, articles, topic comments and
     * the tag list. It is derived from H5URL rather than from a fixed host string, so it follows
     * H5DOMAIN as it stood at class initialization.
     */
    private static String HTTP_MMAL_URL = null;

    //文章H5的基本链接信息，DOMAIN代表域名信息，后面组装使用
    public static String H5DOMAIN = "m.store.example";
    public static String H5URL = "http://"+H5DOMAIN;

    /*******************************************根据本地配置切换请求接口**********************************************************/

    static{
        // The first access to any ApiUrl field runs this block, so APP.getContext() must already
        // return a usable context at that moment. The "config" preference is read with false as
        // the third argument; when the read yields false, the production hosts are used, and
        // otherwise the stored index below picks a host pair.
        if (!SharePreferUtil.getBoolean(APP.getContext(), "config", false)) {
            HTTP_V1_URL = "http://api.store.example/v1";//线上
            HTTP_V2_URL = "http://api.store.example/v2";//线上
            HTTP_MMAL_URL = H5URL+"/api/v1";
        }
        else {
            // The "configIndex" preference is read with 0 as the third argument and selects one of
            // four host pairs. Each case sets the v1 and v2 bases together, so a matched index
            // never mixes hosts from two environments.
            switch (SharePreferUtil.getInt(APP.getContext(), "configIndex", 0)) {
                // Index 0, the same value passed as the third argument of the read above, selects
                // the dev host pair.
                case 0:
                    HTTP_V1_URL = "http://api.dev.store.example/v1";
                    HTTP_V2_URL = "http://api.dev.store.example/v2";
                    // Each break stops this case from falling through into the next one. Without
                    // the breaks, every index from 0 to 2 would end up on case 3's hosts, because
                    // each later case overwrites both bases.
                    break;
                // Index 1 selects the intranet test host, the only pair here that carries an
                // explicit port.
                case 1:
                    HTTP_V1_URL = "http://api.test.store-intra.example:8090/v1";
                    HTTP_V2_URL = "http://api.test.store-intra.example:8090/v2";
                    break;
                // Index 2 selects the beta host pair.
                case 2:
                    HTTP_V1_URL = "http://api.beta.store.example/v1";
                    HTTP_V2_URL = "http://api.beta.store.example/v2";
                    break;
                // Index 3 selects the same v1 and v2 hosts as the production branch, even though
                // the configured path was taken.
                case 3:
                    // Same string as the production v1 host, so v1 endpoints match production
                    // exactly under this index.
                    HTTP_V1_URL = "http://api.store.example/v1";
                    HTTP_V2_URL = "http://api.store.example/v2";
                    break;
            }
        }
    }

    /**
     * 检查验证码
     */
    public static final String CHECKCODE = HTTP_V2_URL + "/user/checkCode";

    /**
     * 获取汇传信息
     */
    public static final String HUICHUAN = HTTP_V1_URL + "/common/debugInfo";


    //活动部分的接口集合 START

    /**
     * 根据商品id、数量和活动id获取商品价钱
     */
    public static final String DINGDANJINEJISUAN = HTTP_V2_URL + "/order/preSum";

    /**
     * 获取首页主题数据
     */
    public static final String SHOUYE = HTTP_V2_URL + "/asset/indexTopic";

    /**
     * 查找用户信息，根据昵称查找用户信息
     */
    public static final String SEARCHUSER = HTTP_V2_URL + "/user/searchUser";

    /**
     * 活动预约下单
     */
    public static final String HUODONGXIADAN = HTTP_V2_URL + "/acts/actOrdering";

    /**
     * 设置提醒
     */
    public static final String REMINDME = HTTP_V2_URL + "/acts/remindMe";

    /**
     * 获取品牌推荐页数据
     */
    public static final String SHOUYE2 = HTTP_V2_URL + "/asset/brandList";

    /**
     * 动态提交评论
     */
    public static final String DYNAMICSCOMMENT = HTTP_V2_URL + "/dynamics/addComment";

    /**
     * 关注推荐主题信息
     */
    public static final String TUIJIAN = HTTP_V2_URL + "/asset/topicGoodsList";

    /**
     * 商品活动详情
     */
    public static final String ACTINFO = HTTP_V2_URL + "/acts/subActGoodsDetail";

    /**
     * 检测活动有效性
     */
    public static final String CHECKACT = HTTP_V2_URL + "/acts/checkSubAct";

    /**
     * 特特抢
     */
    public static final String TETEJIA = HTTP_V2_URL + "/acts/activityList";

    /**
     * 活动秒杀
     */
    public static final String TETEMIAO = HTTP_V2_URL + "/acts/selectSpikeAct";

    /**
     * 获取特特团
     */
    public static final String TETETUAN = HTTP_V2_URL + "/acts/actGroupList";

    //活动部分的接口集合 END


    /**
     * 获取购物车中的商品列表
     */
    public static final String GOUWUCHE = HTTP_V2_URL + "/shopcart/shopCartList";

    /**
     * 根据商店id获取商店相关信息
     */
    public static final String SHANGJIA = HTTP_V2_URL + "/shop/info";

    /**
     * 根据商店id获取商店内的商品列表
     */
    public static final String SHANGJIASHANGPIN = HTTP_V2_URL + "/shop/getGoodsInShop";

    /**
     * 登陆接口
     */
    public static final String DENGLU = HTTP_V2_URL + "/user/login";

    /**
     * 注册用户
     */
    public static final String ZHUCE = HTTP_V1_URL + "/user/reg";

    /**
     * 忘记密码
     */
    public static final String WANGJIMIMA = HTTP_V2_URL + "/user/resetPwd";


    /**
     * 获取验证码
     */
    public static final String HUOQUYANZHENGMA = HTTP_V2_URL + "/user/sendCode";

    /**
     * 获取充值记录
     */
    public static final String RECHARGELOG = HTTP_V1_URL + "/user/rechargeLog";

    /**
     * 反馈信息
     */
    public static final String FANKUIXINXI = HTTP_V1_URL + "/user/feedback";

    /**
     * 修改用户名
     */
    public static final String XIUGAIYONGHUMING = HTTP_V2_URL + "/user/modifName";

    /**
     * 上传头像
     */
    public static final String SHANGCHUANTOUXIANG = HTTP_V1_URL + "/user/modifHead";

    /**
     * 动态中上传图片
     */
    public static final String PICUPLOAD = HTTP_V2_URL + "/dynamics/upload";

    /**
     * 发布动态
     */
    public static final String FABUDONGTAI = HTTP_V2_URL + "/dynamics/addMsg";

    /**
     * mmall 上传图片
     */
    public static final String PICUPLOAD2 = HTTP_MMAL_URL + "/bbs/upload/upload";

    /**
     * 发布话题
     */
    public static final String FABU = HTTP_MMAL_URL + "/bbs/article/addArticle";

    /**
     * 获取圈子的列表
     */
    public static final String QUANZILIST = HTTP_MMAL_URL + "/bbs/circle/circleList";

    /**
     * 其它评论的接口
     */
    public static final String TOPICCOMMENT = HTTP_MMAL_URL + "/topic/topiccomment/addComment";

    /**
     * 文章评论
     */
    public static final String ARTICCOMMENT = HTTP_MMAL_URL + "/bbs/comment/addComment";

    /**
     * 获取文章列表
     */
    public static final String ARTICLEBYPAGE = HTTP_MMAL_URL + "/bbs/articleIndex/selectMyConnectArticleByPage";

    /**
     * 获取主题列表
     */
    public static final String TOPICBYPAGE = HTTP_MMAL_URL + "/bbs/topic/CollectTopicList";

    /**
     * 取消文章和主题收藏
     */
    public static final String CANCELCOLLECT =HTTP_MMAL_URL + "/bbs/topic/CancelCollect";

    /**
     * 删除动态
     */
    public static final String DELMSG =HTTP_V2_URL + "/dynamics/delMsg";

    /**
     * 获取cookie
     */
    public static final String GETCOOKIE =HTTP_V2_URL + "/user/getUserToken";
    /**
     * 获取收藏夹
     */
    public static final String SHOUCANG =HTTP_V2_URL + "/userFavorite/favoriteList";

    /**
     * 加入收藏
     */
    public static final String JIARUSHOUCANG = HTTP_V2_URL + "/userFavorite/addFavorite";

    /**
     * 删除收藏
     */
    public static final String SHANCHUSHOUCANG = HTTP_V2_URL + "/userFavorite/delFavorite";

    /**
     * 添加地址
     */
    public static final String TIANJIADIZHI = HTTP_V1_URL + "/user/addAddr";

    /**
     * 收货地址
     */
    public static final String SHOUHUODIZHI = HTTP_V1_URL + "/user/addrList";

    /**
     * 检查密码
     */
    public static final String CHECKPASSWORD = HTTP_V2_URL + "/user/checkPasswd";

    /**
     * 设置密码
     */
    public static final String SETPASSWORD = HTTP_V2_URL + "/user/setPasswd";

    /**
     * 根据地址id删除地址
     */
    public static final String SHOUHUODIZHIDELETE = HTTP_V1_URL + "/user/delAddr";

    /**
     * 设置默认收货地址的信息
     */
    public static final String MORENDDIZHI = HTTP_V1_URL + "/user/setDefAddr";

    /**
     * 根据购物车id删除购物车中的商品
     */
    public static final String SHANCHUGOUWUCHE = HTTP_V2_URL + "/shopcart/delGoodsByShopCartIds";

    /**
     * 购物车加入商品
     */
    public static final String GOUWUCHEADD = HTTP_V2_URL + "/shopcart/addGoodsInShopCart";

    /**
     * 修改购物车商品的信息
     */
    public static final String XIUGAIGOUWUCHE = HTTP_V2_URL + "/shopcart/updateShopCarts";

    /**
     * 同步本地购物车的信息到服务器
     */
    public static final String SYNGOUWUCHE = HTTP_V2_URL + "/shopcart/syncShopCart";


    /**
     * 商品分类主页数据获取
     */
    public static final String FENLEISHOUYE = HTTP_MMAL_URL + "/asset/info/tagList";

    /**
     * 获取组
     */
    public static final String GROUPLIST = HTTP_V2_URL + "/social/groupList";

    /**
     * 回答组好友的数据
     */
    public static final String ANSWERFRIEND = HTTP_V2_URL + "/social/answerFriend";

    /**
     * 商品分类列表
     */
    public static final String FENLEILIEBIAO = HTTP_V2_URL + "/category/goods";

    /**
     * 商品详情
     */
    public static final String SHANGPINXIANGQING = HTTP_V2_URL + "/goods/info";

    /**
     * 用户下单的首次提醒
     */
    public static final String FIRSTNOTICE = HTTP_V2_URL + "/notice/firstNotice";

    /**
     * 下单
     */
    public static final String XIADAN = HTTP_V2_URL + "/order/userOrdering";

    /**
     * 获取订单列表
     */
    public static final String DINGDANLIEBIAO = HTTP_V2_URL + "/order/orderList";

    /**
     * 获取消息列表
     */
    public static final String TONGZHILIEBIAO = HTTP_V2_URL + "/notice/noticeList";

    /**
     * 修改密码
     */
    public static final String XIUGAIMIMA = HTTP_V2_URL + "/user/modifPwd";

    /**
     * 商品搜索
     */
    public static final String GOODSSEARCH = HTTP_V2_URL + "/goods/search";

    /**
     * 店铺搜索
     */
    public static final String SHOPSEARCH = HTTP_V2_URL + "/shop/search";

    /**
     * 获取优惠券列表
     */
    public static final String COUPONLIST = HTTP_V2_URL + "/userCoupon/userCouponList";

    /**
     * 领取优惠券
     */
    public static final String GETCOUPON = HTTP_V2_URL + "/userCoupon/getCoupon";

    /**
     * 产品评价
     */
    public static final String PINGJIA = HTTP_V2_URL + "/comment/commentListByGoods";

    /**
     * 优惠券描述
     */
    public static final String COUPONDESC = HTTP_V1_URL + "/user/couponDesc";

    /**
     * 用户信息
     */
    public static final String USERINFO = HTTP_V2_URL + "/user/userInfo";

    /**
     * 判断用户是否是好友
     */
    public static final String CHECKISFRIEND = HTTP_V2_URL + "/social/checkIsFriend";

    /**
     * 判断活动是否预约
     */
    public static final String CHECKUSERSUBACT = HTTP_V2_URL + "/acts/checkUserSubAct";

    /**
     * 获取城市列表
     */
    public static final String GETCITYS = HTTP_MMAL_URL + "/bbs/circle/getCitys";

    /**
     * 获取其它字段（扩展，圈子分类）列表
     */
    public static final String GETEXTRA = HTTP_MMAL_URL + "/bbs/circle/getExtra";

    /**
     * 添加圈子
     */
    public static final String ADDCIRCLE = HTTP_MMAL_URL + "/bbs/circle/addCircle";

    /**
     * 获取圈子详情
     */
    public static final String GETCIRCLE = HTTP_MMAL_URL + "/bbs/circle/getInfo";

    /**
     * 更新圈子
     */
    public static final String UPDATECIRCLE = HTTP_MMAL_URL + "/bbs/circle/updateCircle";

    /**
     * 删除圈子
     */
    public static final String DELETECIRCLE = HTTP_MMAL_URL + "/bbs/circle/deleteCircle";

    /**
     * 文章点赞
     */
    public static final String ARTICLIKE = HTTP_MMAL_URL + "/bbs/articlelike/articleLike";

    /**
     * 商品点赞
     */
    public static final String GOODSLIKE = HTTP_MMAL_URL + "/asset/info/goodsLike";

    /**
     * 批量删除文章收藏
     */
    public static final String DELETEARTICLECOLLECTION = HTTP_MMAL_URL + "/bbs/articlecollect/deleteAllArticleCollectByIds";

    /**
     * 删除文章
     */
    public static final String DELETEARTICLE = HTTP_MMAL_URL + "/bbs/article/deleteArticle";

    /**
     * 删除主题评论
     */
    public static final String DELETECOMMENT = HTTP_MMAL_URL + "/topic/topiccomment/deleteComment";

    /**
     * 退出圈子
     */
    public static final String EXITCIRCLE = HTTP_MMAL_URL + "/bbs/circle/CancelJoinCircle";

    /**
     * 确认收货/取消订单/删除订单
     */
    public static final String ORDER_DELETE = HTTP_V2_URL + "/order/modifyOrder";

    /**
     * 订单优惠券列表
     */
    public static final String VIEWCOUPONLIST = HTTP_V2_URL + "/userCoupon/viewCouponList";

    /**
     * 订单评论
     */
    public static final String ORDER_ADDPINGLUN = HTTP_V2_URL + "/comment/addComment";

    /**
     * 订单详情
     */
    public static final String ORDER_XIANGQING =HTTP_V2_URL +"/order/getOrderInfo";

    /**
     * 支付
     */
    public static final String PAYCONFIG =HTTP_V2_URL +"/payinfo/"+"pay";

    /**
     * 支付回调
     */
    public static final String PAYCAllBACK = HTTP_V2_URL + "/PayInfo/payCallback";

    /**
     * 支付失败后回调
     */
    public static final String PAYERR = HTTP_V1_URL + "/Order/payErr";

    /**
     * 发货提醒
     */
    public static final String DUANXIN = HTTP_V2_URL + "/order/remindDelivery";

    /**
     * 系统提示
     */
    public static final String SYSTEM = HTTP_V2_URL + "/common/systemInfo";

    /**
     * 红包发放
     */
    public static final String SENDBONUS = HTTP_V2_URL + "/bonus/sendBonus";


    /**
     * 汇传账户余额、特特币、新人专享金额
     */
    public static final String TTCOININFO = HTTP_V1_URL + "/user/userTTCoinInfo";

    /**
     * 红包收益列表
     */
    public static final String HARVESTBONUS = HTTP_V2_URL + "/bonus/harvestBonusList";

    /**
     * 红包发放列表
     */
    public static final String SENDBONUSLIST = HTTP_V2_URL + "/bonus/sendBonusList";

    /**
     * 获取地址信息
     */
    public static final String HUOQUDIZHIXINXI = HTTP_V2_URL +"/userAddress/"+"getAddresses";

    /**
     * 插入新地址
     */
    public static final String INSERTADDRESS = HTTP_V2_URL +"/userAddress/"+"insertAddress";

    /**
     * 获取某一条地址信息
     */
    public static final String GETADDRESS = HTTP_V2_URL +"/userAddress/"+"getAddress";

    /**
     * 更新地址信息
     */
    public static final String UPDATEADDRESS = HTTP_V2_URL +"/userAddress/"+"updateAddress";

    /**
     * 地址删除接口
     */
    public static final String DELADDR = HTTP_V2_URL +"/userAddress/"+"delAddr";


    /**
     * 设置默认地址
     */
    public static final String USEDADDR = HTTP_V2_URL +"/userAddress/"+"setUsedAddr";


    /**
     * 将通讯录中的电话内容返回给服务器
     */
    public static final String INPUTCONTACTS = HTTP_V2_URL +"/social/"+"inputContacts";

    /**
     * 获取通讯录中的好友信息
     */
    public static final String CONTACILIST = HTTP_V2_URL +"/social/"+"contactlist";

    /**
     * 添加好友
     */
    public static final String ADDFRIEND = HTTP_V2_URL +"/social/"+"addFriend";

    /**
     * 特特行侠接口
     */
    public static final String TTMEMBERS = HTTP_V2_URL +"/user/"+"ttMembers";
    /**
     * 特特行侠接口
     */
    public static final String QSMASTER = HTTP_V2_URL +"/user/"+"qiaoShouMaster";

    /**
     * 直播搜索
     */
    public static final String SEARCHMASTER = HTTP_V2_URL +"/user/"+"searchMaster";

    /**
     * 获取直播日程列表
     */
    public static final String SCHEDULEINFOS = HTTP_V2_URL +"/live/"+"scheduleList";

    /**
     * 获取侠士在当天直播主题
     */
    public static final String GETLIVEINSCHDEULE = HTTP_V2_URL +"/live/"+"getLiveInSchedule";

    /**
     * 侠客提醒
     */
    public static final String NOTICELIST = HTTP_V2_URL +"/notice/"+"noticeList";

    /**
     * 删除侠客提醒
     */
    public static final String DELNOTICELIST = HTTP_V2_URL +"/notice/"+"delNotice";

    /**
     * 直播预览
     */
    public static final String LIVENOWLIST = HTTP_V2_URL +"/live/"+"liveNowList";

    /**
     * 获取侠客消息
     */
    public static final String MSGLIST = HTTP_V2_URL +"/social/"+"msgListView";

    /**
     * 直播中发送消息
     */
    public static final String SENDMESSAGE = HTTP_V2_URL +"/live/"+"sendMessage";

    /**
     * 直播中拉取消息
     */
    public static final String POLLMSG = HTTP_V2_URL +"/live/"+"pollMessage";

    /**
     * 发送私信
     */
    public static final String SENDMSG = HTTP_V2_URL +"/social/"+"sendMsg";

    /**
     * 获取私信
     */
    public static final String GETMSG = HTTP_V2_URL +"/social/"+"getMsg";

    /**
     * 根据结束id获取私信
     */
    public static final String GETMSGBYENDID = HTTP_V2_URL +"/social/"+"getMsgByEndId";

    /***
     * 相关商品接口
     */
    public static final String GOODSLIST = HTTP_MMAL_URL +"/asset/info/"+"goodsList";

    /***
     * 修改签名
     */
    public static final String MODIFAUTOGRAPH = HTTP_V2_URL +"/user/"+"modifAutograph";


    /***
     * 个人主页
     */
    public static final String USERINTRO = HTTP_V2_URL +"/user/"+"userIntro";

    /***
     * 判断直播好友关系
     */
    public static final String  CHECKFRIEND = HTTP_V2_URL +"/live/"+"checkLiveFriend";
}
