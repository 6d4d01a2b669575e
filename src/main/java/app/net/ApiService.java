package app.net;

import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.entity.CommentEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.CoursePracticeEntity;
import com.lorvono.ydmerge.entity.ExpressEntity;
import com.lorvono.ydmerge.entity.LoginRegisterEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.OSSEntity;
import com.lorvono.ydmerge.entity.OrderEntity;
import com.lorvono.ydmerge.entity.PaperReportEntity;
import com.lorvono.ydmerge.entity.PayInfoEntity;
import com.lorvono.ydmerge.entity.PlayVerifyEntity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.entity.PracticeEntity;
import com.lorvono.ydmerge.entity.RankEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rc.Call2;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Endpoints are grouped by host. Form calls pass params with encoded = true, so Retrofit writes
 * names and values into the body as given. Callers must URL-encode values that contain reserved
 * characters such as & or =. Paths start with "/", so they resolve from the root of the base URL
 * rather than below a base path.
 */
public interface ApiService {
    /**
     * Each constant adds a header named "domain" whose value equals a tag in ApiUrls (main, user,
     * shop, exam), so rename both sides together.
     */
    String HEADER_MAIN = "domain:main";
    String HEADER_USER = "domain:user";
    String HEADER_SHOP = "domain:shop";
    String HEADER_EXAM = "domain:exam";

    // 主域名

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/website/app")
    Call2<BaseResponse<AppVersionEntity>> fetchAppVersion(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/mobile/code")
    Call2<BaseResponse<String>> requestMobileCode(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/voucher")
    Call2<BaseResponse<OSSEntity>> fetchVoucher(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/navigate/list")
    Call2<BaseResponse<ArrayList<ClassifyEntity>>> listNavigation(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/website/startImage")
    Call2<BaseResponse<PosterEntity>> fetchStartImage(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/website/promptImage")
    Call2<BaseResponse<PosterEntity>> fetchPromptImage(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/down/data")
    Call2<BaseResponse<String>> fetchDownloadData(@FieldMap(encoded = true) Map<String, Object> params);


    // 用户域名

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/notice/num")
    Call2<BaseResponse<MessageEntity>> fetchNoticeCount(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/notice")
    Call2<BaseResponse<MessageEntity>> fetchNotice(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/register")
    Call2<BaseResponse<LoginRegisterEntity>> register(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/login")
    Call2<BaseResponse<LoginRegisterEntity>> login(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/info")
    Call2<BaseResponse<UserInfoEntity>> fetchUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/to/update/professionIds")
    Call2<BaseResponse<ClassifyEntity>> updateProfessionIds(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/update/info")
    Call2<BaseResponse<String>> updateUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/new/update/all")
    Call2<BaseResponse<String>> updateAllUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/avatar")
    Call2<BaseResponse<List<String>>> fetchAvatars(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/mobile/update/pwd")
    Call2<BaseResponse<String>> updatePassword(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/feedback/add")
    Call2<BaseResponse<String>> addFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/address/list")
    Call2<BaseResponse<List<AddressEntity>>> listAddresses(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/address")
    Call2<BaseResponse<AddressEntity>> fetchAddress(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/modify/user/address")
    Call2<BaseResponse<AddressEntity>> modifyAddress(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/address/update/status")
    Call2<BaseResponse<AddressEntity>> updateAddressStatus(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/new/comment/add")
    Call2<BaseResponse<CommentEntity>> addComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * The result is a single CommentEntity, not a List like the other list calls. The generic type
     * decides what the body is converted into, so keep it in step with the response.
     */
    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/new/comment/list")
    Call2<BaseResponse<CommentEntity>> listComments(@FieldMap(encoded = true) Map<String, Object> params);


    // 购物域名

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/order/express")
    Call2<BaseResponse<List<ExpressEntity>>> listExpress(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/create/pay/order")
    Call2<BaseResponse<OrderEntity>> createPayOrder(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/order")
    Call2<BaseResponse<OrderEntity>> fetchOrder(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/goods/list")
    Call2<BaseResponse<CourseEntity>> listGoods(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/subject/goods/list")
    Call2<BaseResponse<UniteApplyEntity>> listSubjectGoods(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/goods/info")
    Call2<BaseResponse<CourseEntity>> fetchGoodsInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/order/update")
    Call2<BaseResponse<String>> updateOrder(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/sub/goods/list")
    Call2<BaseResponse<CourseEntity>> listSubGoods(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/platform/check/section")
    Call2<BaseResponse<PlayVerifyEntity>> checkSection(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/order/pay/info")
    Call2<BaseResponse<PayInfoEntity>> fetchPayInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/info")
    Call2<BaseResponse<CourseEntity>> fetchCourseInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/calendar")
    Call2<BaseResponse<Map<String, CourseEntity>>> fetchCourseCalendar(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * The result is a boxed Boolean, so unboxing a null value throws NullPointerException.
     */
    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/today/have")
    Call2<BaseResponse<Boolean>> hasCourseToday(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/today")
    Call2<BaseResponse<CourseEntity>> fetchCourseToday(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/study/finish")
    Call2<BaseResponse<String>> finishStudy(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/down/list")
    Call2<BaseResponse<List<CourseEntity>>> listDownloadableCourses(@FieldMap(encoded = true) Map<String, Object> params);

    @Headers(HEADER_SHOP)
    @POST("/app/course/{courseSectionId}")
    Call2<BaseResponse<String>> fetchCourseSection(@Path("courseSectionId") String url);


    // 考试域名

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/data")
    Call2<BaseResponse<List<PracticeEntity>>> fetchPaperData(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/question/feedback/add")
    Call2<BaseResponse<String>> addQuestionFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Results follow the ordering given by the server; the client does no sorting.
     */
    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/ranking")
    Call2<BaseResponse<RankEntity>> fetchPaperRanking(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/user/paper/list")
    Call2<BaseResponse<List<CoursePracticeEntity>>> listUserPapers(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/record/modify")
    Call2<BaseResponse<String>> modifyPaperRecord(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/user/data")
    Call2<BaseResponse<PaperReportEntity>> fetchUserPaperReport(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 下载
     *
     * @param url url
     * @return call
     */
    @GET
    @Streaming
    Call2<ResponseBody> downloadStream(@Url String url);

    /**
     * 下载
     *
     * @param url url
     * @return call
     */
    @GET
    @Streaming
    Call2<ResponseBody> downloadFile(@Url String url);

}
