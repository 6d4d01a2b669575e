/*
 * Declares the app's HTTP API for Retrofit, which generates the implementation. Most methods are
 * form-encoded POSTs whose fields come from a map the caller builds, and each response's data is
 * wrapped in BaseResponse with a type chosen per endpoint. The POSTs are grouped by a domain
 * request header whose values spell the same words as ApiUrls.DOMAIN_TAG and its main, user, shop
 * and exam tags, which ApiUrls pairs with its *_HOST addresses. The two download methods take a
 * full URL through @Url. Being @Streaming, they hand back the raw ResponseBody without buffering
 * it, so the caller must read and close it.
 */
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

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    String HEADER_MAIN = "domain:main";
    String HEADER_USER = "domain:user";
    String HEADER_SHOP = "domain:shop";
    String HEADER_EXAM = "domain:exam";

    // 主域名

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/website/app")
    Observable<BaseResponse<AppVersionEntity>> fetchAppVersion(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * With encoded = true, Retrofit sends map keys and values as given, without URL-encoding them,
     * so callers must encode values first. A raw value a&b=c would be read by the server as field
     * a plus a separate field b=c. Retrofit rejects a null key or value in the map with
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/mobile/code")
    Observable<BaseResponse<String>> requestMobileCode(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/voucher")
    Observable<BaseResponse<OSSEntity>> fetchVoucher(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Data is typed as the concrete ArrayList, unlike the List used by the other list endpoints,
     * so callers receive it without a cast.
     */
    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/navigate/list")
    Observable<BaseResponse<ArrayList<ClassifyEntity>>> listNavigation(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/website/startImage")
    Observable<BaseResponse<PosterEntity>> fetchStartImage(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/website/promptImage")
    Observable<BaseResponse<PosterEntity>> fetchPromptImage(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_MAIN)
    @POST("/app/down/data")
    Observable<BaseResponse<String>> fetchDownloadData(@FieldMap(encoded = true) Map<String, Object> params);


    // 用户域名

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/notice/num")
    Observable<BaseResponse<MessageEntity>> fetchNoticeCount(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/notice")
    Observable<BaseResponse<MessageEntity>> fetchNotice(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * register and login both parse into LoginRegisterEntity, so a field added to that type is
     * read from both responses.
     */
    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/register")
    Observable<BaseResponse<LoginRegisterEntity>> register(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/login")
    Observable<BaseResponse<LoginRegisterEntity>> login(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/info")
    Observable<BaseResponse<UserInfoEntity>> fetchUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Unlike updateUserInfo and updateAllUserInfo, which return a String, this call parses its
     * data as a ClassifyEntity.
     */
    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/to/update/professionIds")
    Observable<BaseResponse<ClassifyEntity>> updateProfessionIds(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/update/info")
    Observable<BaseResponse<String>> updateUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/new/update/all")
    Observable<BaseResponse<String>> updateAllUserInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/avatar")
    Observable<BaseResponse<List<String>>> fetchAvatars(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/mobile/update/pwd")
    Observable<BaseResponse<String>> updatePassword(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/feedback/add")
    Observable<BaseResponse<String>> addFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/address/list")
    Observable<BaseResponse<List<AddressEntity>>> listAddresses(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/address")
    Observable<BaseResponse<AddressEntity>> fetchAddress(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/modify/user/address")
    Observable<BaseResponse<AddressEntity>> modifyAddress(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/user/address/update/status")
    Observable<BaseResponse<AddressEntity>> updateAddressStatus(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/new/comment/add")
    Observable<BaseResponse<CommentEntity>> addComment(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * listComments parses into one CommentEntity, the same type addComment returns, not into a
     * List of them.
     */
    @FormUrlEncoded
    @Headers(HEADER_USER)
    @POST("/app/new/comment/list")
    Observable<BaseResponse<CommentEntity>> listComments(@FieldMap(encoded = true) Map<String, Object> params);


    // 购物域名

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/order/express")
    Observable<BaseResponse<List<ExpressEntity>>> listExpress(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * Re-subscribing to this Observable, for example through a retry operator, posts a second
     * order-creation request, since each subscription performs the call anew.
     */
    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/create/pay/order")
    Observable<BaseResponse<OrderEntity>> createPayOrder(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/order")
    Observable<BaseResponse<OrderEntity>> fetchOrder(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/goods/list")
    Observable<BaseResponse<CourseEntity>> listGoods(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/subject/goods/list")
    Observable<BaseResponse<UniteApplyEntity>> listSubjectGoods(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/goods/info")
    Observable<BaseResponse<CourseEntity>> fetchGoodsInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/order/update")
    Observable<BaseResponse<String>> updateOrder(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/get/sub/goods/list")
    Observable<BaseResponse<CourseEntity>> listSubGoods(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/platform/check/section")
    Observable<BaseResponse<PlayVerifyEntity>> checkSection(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/order/pay/info")
    Observable<BaseResponse<PayInfoEntity>> fetchPayInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/info")
    Observable<BaseResponse<CourseEntity>> fetchCourseInfo(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/calendar")
    Observable<BaseResponse<Map<String, CourseEntity>>> fetchCourseCalendar(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * If the data is null, unboxing it into a primitive boolean throws NullPointerException, while
     * Boolean.TRUE.equals(data) yields false.
     */
    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/today/have")
    Observable<BaseResponse<Boolean>> hasCourseToday(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/today")
    Observable<BaseResponse<CourseEntity>> fetchCourseToday(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/user/study/finish")
    Observable<BaseResponse<String>> finishStudy(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_SHOP)
    @POST("/app/course/down/list")
    Observable<BaseResponse<List<CourseEntity>>> listDownloadableCourses(@FieldMap(encoded = true) Map<String, Object> params);

    @Headers(HEADER_SHOP)
    @POST("/app/course/{courseSectionId}")
    Observable<BaseResponse<String>> fetchCourseSection(@Path("courseSectionId") String url);


    // 考试域名

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/data")
    Observable<BaseResponse<List<PracticeEntity>>> fetchPaperData(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/question/feedback/add")
    Observable<BaseResponse<String>> addQuestionFeedback(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/ranking")
    Observable<BaseResponse<RankEntity>> fetchPaperRanking(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * listUserPapers yields CoursePracticeEntity elements, a different type from the
     * PracticeEntity list that fetchPaperData returns.
     */
    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/user/paper/list")
    Observable<BaseResponse<List<CoursePracticeEntity>>> listUserPapers(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/record/modify")
    Observable<BaseResponse<String>> modifyPaperRecord(@FieldMap(encoded = true) Map<String, Object> params);

    @FormUrlEncoded
    @Headers(HEADER_EXAM)
    @POST("/app/paper/user/data")
    Observable<BaseResponse<PaperReportEntity>> fetchUserPaperReport(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 下载
     *
     * @param url url
     * @return call
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadStream(@Url String url);

    /**
     * 下载
     *
     * @param url url
     * @return call
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

}
