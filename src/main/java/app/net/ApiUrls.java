/*
 * Holds the app's hosts and page URLs as public static strings. URLs ending in a slash take a
 * suffix, and those holding %s take String.format arguments in placeholder order.
 */
package app.net;

public class ApiUrls {

    /**  域名 */
    public static String DOMAIN_TAG = "domain";
    public static String MAIN_TAG = "main";
    public static String USER_TAG = "user";
    public static String SHOP_TAG = "shop";
    public static String EXAM_TAG = "exam";
    /**
     * Fields are not final, but each derived URL below is built once when the class initializes,
     * so reassigning a host later leaves ABOUT_US_URL and the rest unchanged.
     */
    public static String MAIN_HOST = "https://main.app.example";
    public static String SHOP_HOST = "https://shop.app.example";
    public static String USER_HOST = "https://user.app.example";
    public static String EXAM_HOST = "https://exam.app.example";

    public static String MAIN_MED163_HOST = "https://main.site.example";
    // 对象存储
    public static String OSS_HOST = "https://oss-cn-beijing.aliyuncs.com";
    public static String OSS_IMAGE_HOST ="https://img.storage.example";
    // 试题图片, 与 OSS_IMAGE_HOST 同一域名
    public static String IMAGE_BASE_URL = OSS_IMAGE_HOST;
    public static String OSS_VIDEO_HOST = "https://video.storage.example";


    // 关于我们
    public static String ABOUT_US_URL = MAIN_HOST + "/app/get/aboutUs";

    // 通知详情
    public static String NOTICE_CONTENT_URL = USER_HOST + "/app/user/notice/content/";

    // 商品分享
    public static String SHARE_GOODS_URL = SHOP_HOST + "/app/share/goods/info/";

    //  物流详情
    public static String LOGISTICS_URL = SHOP_HOST + "/app/user/order/logistics?detailId=%s";

    public static String USER_AGREEMENT_URL = USER_HOST + "/A.html";

    /**
     * userId comes first, then paperId: String.format(PAPER_RANKING_SHARE_URL, 7, 42) ends in
     * ?userId=7&paperId=42.
     */
    public static String PAPER_RANKING_SHARE_URL = EXAM_HOST + "/app/paper/ranking/share?userId=%s&paperId=%s";
    public static String PAPER_RECORD_SHARE_URL = EXAM_HOST + "/app/user/paperRecord/share?paperRecordId=%s";

}
