/*
 * Declares the HTTP endpoints under three path prefixes as a Retrofit interface, whose proxy the
 * ApiManager singleton creates once from the shared Retrofit instance. Each annotation gives a
 * relative path, which Retrofit resolves against the base URL of that instance. Every method
 * returns an RxJava Observable, which needs an Observable call adapter registered on that
 * Retrofit. Each subscription sends a new request, so resubscribing or retrying repeats the call.
 * Every response except getOrderState is parsed into HttpResponse, either with a payload type or
 * raw where no typed payload is read. No method keeps state, so the calls have no required order.
 */
package app.network;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.base.beans.ListModel;
import com.teltavik.manga.base.billing.SkuTypeBean;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;
import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.model.bean.BookId;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemV3Bean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.bean.SearchHotV2Bean;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.GuessData;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.WelcomeReward;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.bean.InboxEvent;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.mine.bean.OrderStateData;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.bean.ProfileBean;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.bean.BookUnlockBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.HomeRecommendData;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.bean.RemoveBean;
import com.teltavik.manga.page.novel.bean.UnlockConsume;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;
import com.teltavik.manga.page.preferences.PreferenceTagListModels;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NovelApi {

    @GET("nc-novel-service/discover/banner")
    Observable<HttpResponse<List<DiscoverBannerBean>>> getDiscoverBanner();

    @GET("nc-novel-service/categoryTag/list/category")
    Observable<HttpResponse<DiscoverItemV3Bean>> getGenreBooks(@QueryMap Map<String, String> queries);

    /**
     * All four parameters are primitive ints, so each one is always on the URL, even at 0, for
     * example cid=0&type=0&limit=20&offset=0.
     */
    @GET("nc-novel-service/categoryTag/list")
    Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getClassifyDetail(@Query("cid") int cateId,
                                                                                @Query("type") int sortType,
                                                                                @Query("limit") int limit,
                                                                                @Query("offset") int offset);

    /**
     * getGenreTabs uses this same path but parses it as GenresTagBean. Both bean types have to
     * stay compatible with the one response shape.
     */
    @GET("nc-novel-service/categoryTag/index")
    Observable<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getCategoryTags();

    @GET("nc-user-service/common/init")
    Observable<HttpResponse<ConfigBean>> init();

    /**
     * Shares SearchHotV2Bean with getSearchHot even though the two paths differ, so any field
     * added to that bean must fit both responses.
     */
    @GET("nc-novel-service/search/recommend")
    Observable<HttpResponse<SearchHotV2Bean>> getHotBooks();

    @GET("nc-novel-service/search/V2/hot")
    Observable<HttpResponse<SearchHotV2Bean>> getSearchHot();

    /**
     * Retrofit leaves a null keyword off the URL entirely, while an empty string still sends
     * keyword with no value. Characters that are not allowed in a query are percent-encoded.
     */
    @GET("nc-novel-service/search/book/hint")
    Observable<HttpResponse<CommonBeanWrapper<SearchHintBean>>> searchByKeyword(@Query("keyword") String keyword);

    @GET("nc-novel-service/search/book")
    Observable<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(@Query("keyword") String keyword,
                                                                     @Query("type") int type,
                                                                     @Query("limit") int limit,
                                                                     @Query("offset") int offset);

    /**
     * Overloaded with the two-argument getCatalogues, which calls book/v2/catalogues instead. The
     * argument count alone picks the server route, so adding or dropping minChapter changes the
     * endpoint as well as the filter.
     */
    @GET("nc-novel-service/book/catalogue/list")
    Observable<HttpResponse<List<CataloguesBean>>> getCatalogues(@Query("bookId") int bookId);

    @GET("nc-novel-service/chapter/get")
    Observable<HttpResponse<BookChapterListBean>> getChapterList(@Query("bookId") int bookId);

    /**
     * The chapter goes under the key id here, not under chapter as in the unlock and ad-video
     * calls.
     */
    @GET("nc-novel-service/chapter/getContent")
    Observable<HttpResponse<BookChapterBean>> getChapterContent(@Query("bookId") int bookId, @Query("id") int chapterId);

    /**
     * The JsonObject body is serialized by whatever converter the Retrofit instance has
     * registered. The payload is a Boolean.
     */
    @POST("nc-novel-service/chapter/delete")
    Observable<HttpResponse<Boolean>> deleteChapter(@Body JsonObject req);

    @POST("nc-novel-service/chapter/update")
    Observable<HttpResponse<Boolean>> updateChapter(@Body JsonObject req);

    /**
     * thirdPartyPayment is an int, so it is always sent, including 0.
     */
    @GET("nc-user-service/account/product")
    Observable<HttpResponse<ProductData>> getProductList(@Query("thirdPartyPayment") int thirdPartyPayment);

    @GET("nc-novel-service//bookshelf/index")
    Observable<HttpResponse<LibraryData>> getLibraryData();

    /**
     * Posts to the same path as reportProgress. This variant carries its data in a JSON body,
     * while reportProgress sends query parameters, so the server route receives both forms.
     */
    @POST("nc-novel-service/bookshelf/update/user/book/last/chapter")
    Observable<HttpResponse> updateLastChapter(@Body JsonObject req);

    @POST("nc-novel-service/bookshelf/update/user/book/last/chapter")
    Observable<HttpResponse> reportProgress(@Query("bookId") int bookId, @Query("chapter") int chapter, @Query("pos") int pos);

    @GET("nc-novel-service/discover/V3/index/nav/list")
    Observable<HttpResponse<List<DiscoverTabNameBean>>> getDiscoverTabs();

    /**
     * homePageCode is a String, so a null value is omitted from the URL rather than sent.
     */
    @GET("nc-novel-service/discover/V3/index")
    Observable<HttpResponse<DiscoverModel>> getDiscoverIndex(@Query("homePageCode") String homePageCode);

    /**
     * getAccountInfo uses this same path but parses it as AccountBean. Changes to the response
     * affect both beans.
     */
    @GET("nc-user-service/account/profile")
    Observable<HttpResponse<ProfileBean>> getProfile();

    /**
     * A POST with only a query parameter, so the request body is empty. A null id leaves the key
     * off.
     */
    @POST("nc-novel-service/click/banner")
    Observable<HttpResponse> reportBannerClick(@Query("id") String id);

    @POST("nc-novel-service/click/splashWindow")
    Observable<HttpResponse> reportSplashClick(@Query("id") String id);

    /**
     * This path is the same one getCategoryTags calls, read here as GenresTagBean.
     */
    @GET("nc-novel-service/categoryTag/index")
    Observable<HttpResponse<CommonBeanWrapper<GenresTagBean>>> getGenreTabs();

    /**
     * cid is a String here but an int in getClassifyDetail. The server receives the same key
     * either way.
     */
    @POST("nc-novel-service/click/categoryTag")
    Observable<HttpResponse> reportCategoryTagClick(@Query("cid") String cid, @Query("type") int sortType);

    /**
     * Returns the same PreferenceTagListModels type that savePreferenceTags posts as its body, so
     * a model read here keeps the shape the save call sends.
     */
    @GET("nc-user-service/account/get/preference")
    Observable<HttpResponse<PreferenceTagListModels>> userPreferenceTags();

    @GET("nc-novel-service/bookshelf/continue/recommend")
    Observable<HttpResponse<HomeRecommendData>> getContinueRecommend();

    /**
     * The raw HttpResponse-free GuessData payload depends on type, which is always sent because it
     * is an int.
     */
    @GET("nc-novel-service/book/library/recommend")
    Observable<HttpResponse<GuessData>> getGuessBooks(@Query("type") int type);

    /**
     * bookId is a String here and in getBookDetails. The catalogue and chapter calls take it as
     * an int.
     */
    @GET("nc-novel-service/book/detail")
    Observable<HttpResponse<BookDetailsBean>> getBookDetail(@Query("bookId") String bookId);

    @GET("nc-novel-service/book/quit/recommend")
    Observable<HttpResponse<List<BookRecommendBean>>> getRecommendBooks(@Query("bookId") String bookId);

    /**
     * Parses into LastReadRecommend, the same bean as getLastReadRecommend, but bookId is a String
     * here and an int there.
     */
    @GET("nc-novel-service/discover/V3/pass/card/recommend")
    Observable<HttpResponse<LastReadRecommend>> getNotFoundRecommend(@Query("bookId") String bookId);

    @POST("nc-user-service/account/set/preference")
    Observable<HttpResponse> savePreferenceTags(@Body PreferenceTagListModels preferenceTagsModel);

    /**
     * vo is the only String among the five parameters. A null vo is left out, while the four ints
     * are always sent, for example chargeType=1&productType=2&paymentType=0&bikiniBottomType=0
     * with no vo key. The payload is untyped.
     */
    @GET("nc-user-service/pay/getOrder")
    Observable<HttpResponse> payProduct(@Query("chargeType") int chargeType, @Query("productType") int productType, @Query("vo") String vo, @Query("paymentType") int paymentType, @Query("bikiniBottomType") int bikiniBottomType);

    @GET("nc-user-service/pay/getProductId")
    Observable<HttpResponse<List<SkuTypeBean>>> getProductIds(@Query("paymentType") int paymentType);

    @GET("nc-novel-service/discover/V3/column/detail")
    Observable<HttpResponse<ColumnBookInfo>> getDiscoverList(@QueryMap Map<String, String> queries);

    /**
     * The order is offset first, then limit. That is the reverse of getClassifyDetail and
     * listAuthorBooks.
     */
    @GET("nc-novel-service/book/chapter/unlock/config")
    Observable<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> getAutoUnlockList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Calls the v2 detail path but parses into the same BookDetailsBean as getBookDetail, so that
     * bean has to accept both responses.
     */
    @GET("nc-novel-service/book/v2/detail")
    Observable<HttpResponse<BookDetailsBean>> getBookDetails(@Query("bookId") String bookId);

    /**
     * minChapter is an int and always sent, even at 0, which is how this overload differs on the
     * wire from the one-argument form.
     */
    @GET("nc-novel-service/book/v2/catalogues")
    Observable<HttpResponse<List<CataloguesBean>>> getCatalogues(@Query("bookId") int bookId, @Query("minChapter") int minChapter);

    /**
     * The payload type is itself a raw HttpResponse, so the converter reads the data field as a
     * second response envelope whose own payload stays untyped.
     */
    @POST("nc-novel-service/bookshelf/read/history/upload")
    Observable<HttpResponse<HttpResponse>> reportRead(@Body JsonObject req);

    /**
     * No body and no parameters, so Retrofit posts an empty body.
     */
    @POST("nc-novel-service/bookshelf/read/history/clear")
    Observable<HttpResponse> clearReadHistory();

    /**
     * The order is offset first, then limit, as in getAutoUnlockList and getPurchaseHistory.
     */
    @GET("nc-novel-service/bookshelf/read/history")
    Observable<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> getReadHistory(@Query("offset") int offset, @Query("limit") int limit);

    @POST("nc-novel-service/bookshelf/read/history/del")
    Observable<HttpResponse> deleteHistory(@Body JsonObject req);

    @POST("nc-user-service/statistics/insert")
    Observable<HttpResponse> uploadEvent(@Body JsonObject req);

    @POST("nc-user-service/pay/logUpload/V2")
    Observable<HttpResponse> uploadPayLog(@Body JsonObject req);

    @POST("nc-user-service/account/email/register")
    Observable<HttpResponse<LoginResultBean>> register(@Body JsonObject req);

    /**
     * The address travels in the query string rather than in a body, and Retrofit percent-encodes
     * it where needed.
     */
    @GET("nc-user-service/account/email/captcha")
    Observable<HttpResponse> requestEmailCaptcha(@Query("email") String email);

    @POST("nc-user-service/account/email/password")
    Observable<HttpResponse<LoginResultBean>> resetEmailPassword(@Body JsonObject req);

    @POST("nc-user-service/account/email/login")
    Observable<HttpResponse<LoginResultBean>> loginByEmail(@Body JsonObject req);

    @POST("nc-user-service/account/login/oauth")
    Observable<HttpResponse<LoginResultBean>> loginByOauth(@Body JsonObject req);

    /**
     * Posts an empty body. The LoginResultBean payload is the same type the email and OAuth logins
     * return.
     */
    @POST("nc-user-service/account/guest/login")
    Observable<HttpResponse<LoginResultBean>> guestLogin();

    /**
     * The payload is a JsonElement, so the caller gets an object, an array, a primitive or
     * JsonNull as parsed, without mapping to a bean.
     */
    @POST("nc-user-service/activity/exchange/code")
    Observable<HttpResponse<JsonElement>> exchangeActivityCode(@Body JsonObject req);

    @GET("nc-user-service/account/get/accountCancellation/info")
    Observable<HttpResponse<AccountCancellationInfo>> getAccountCancellationInfo();

    /**
     * A parameterless GET. A retry or second subscription issues the request again.
     */
    @GET("nc-user-service/account/accountCancellation")
    Observable<HttpResponse> deleteAccount();

    /**
     * The only method whose result is not wrapped in HttpResponse. The whole response body is
     * parsed as OrderStateData, so envelope fields have to live in that bean.
     */
    @GET("nc-user-service/pay/orderState")
    Observable<OrderStateData> getOrderState(@Query("orderNo") String orderNo);

    @POST("nc-user-service/pay/googlePay")
    Observable<HttpResponse> payWithGooglePay(@Body JsonObject req);

    /**
     * The payload is a plain String rather than a bean. createPatrickPayUrl below has the same
     * shape on its own path.
     */
    @POST("nc-user-service/pay/spongeBob/V2/createPayUrl")
    Observable<HttpResponse<String>> createSpongeBobPayUrl(@Body JsonObject req);

    @POST("nc-user-service/pay/patrick/V2/createPayUrl")
    Observable<HttpResponse<String>> createPatrickPayUrl(@Body JsonObject req);

    /**
     * The Boolean payload is the only typed result in this pay flow. The create call before it
     * returns a String.
     */
    @POST("nc-user-service/pay/patrick/V2/verify")
    Observable<HttpResponse<Boolean>> verifyPatrickPayment(@Body JsonObject req);

    /**
     * Offset comes first, then limit. Both are ints and always sent.
     */
    @GET("nc-user-service/account/membership/record")
    Observable<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> getPurchaseHistory(@Query("offset") int offset, @Query("limit") int limit);

    @GET("nc-user-service/account/freePass/count")
    Observable<HttpResponse<PassCard>> getFreePassCard(@Query("bookId") int bookId);

    @GET("nc-user-service/account/vip/product")
    Observable<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> getVipProducts();

    @GET("nc-user-service/account/read/product")
    Observable<HttpResponse<BookProductBean>> getBookProduct();

    /**
     * Paged by limit and offset but returns a bare List instead of a CommonBeanWrapper, so the
     * caller receives only the items, with nothing around them.
     */
    @GET("nc-user-service/account/list/freePass/record")
    Observable<HttpResponse<List<PassCardHistoryModel>>> listFreePassRecords(@Query("type") int type, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * As with reportRead, the payload is itself an HttpResponse.
     */
    @POST("nc-user-service/activity/read/task/done")
    Observable<HttpResponse<HttpResponse>> completeReadTask(@Body JsonObject body);

    @GET("nc-user-service/task/read/task/list")
    Observable<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> listReadTasks();

    /**
     * A POST with no body or parameters; Retrofit sends an empty body.
     */
    @POST("nc-user-service/task/follow/fcb/done")
    Observable<HttpResponse> completeFcbTask();

    @GET("nc-user-service/pay/showBikiniBottom")
    Observable<HttpResponse<BikiniBottomBean>> queryPayment();

    /**
     * Returns AddBookshelf, the same bean as addBookshelf and completeFiveStarTask, although no
     * book is sent.
     */
    @POST("nc-user-service/task/share/done")
    Observable<HttpResponse<AddBookshelf>> reportShare();

    @POST("nc-novel-service/bookshelf/add")
    Observable<HttpResponse<AddBookshelf>> addBookshelf(@Body JsonObject req);

    /**
     * The body is a RemoveBean rather than a JsonObject, so its field names define the JSON sent.
     * As with reportRead, the payload is a nested raw HttpResponse.
     */
    @POST("nc-novel-service/bookshelf/del")
    Observable<HttpResponse<HttpResponse>> removeBooks(@Body RemoveBean req);

    /**
     * The batch unlock result comes back as a String payload, not a bean.
     */
    @POST("nc-novel-service/book/V2/batchUnlock")
    Observable<HttpResponse<String>> batchUnlock(@Body JsonObject req);

    @POST("nc-user-service/feedback/submit")
    Observable<HttpResponse> submitFeedback(@Body JsonObject req);

    @GET("nc-user-service/account/profile")
    Observable<HttpResponse<AccountBean>> getAccountInfo();

    /**
     * updateAuthor below uses the same JsonObject pattern on the author path of the same service.
     */
    @POST("nc-user-service/account/profile/update")
    Observable<HttpResponse> updateProfile(@Body JsonObject req);

    @POST("nc-user-service/author/update")
    Observable<HttpResponse> updateAuthor(@Body JsonObject req);

    @POST("nc-user-service/author/register")
    Observable<HttpResponse> registerAuthor(@Body JsonObject req);

    @GET("nc-user-service/author/getVerifyEmail")
    Observable<HttpResponse<Boolean>> getAuthorVerifyEmail();

    /**
     * Unlike getAuthorVerifyEmail, which returns a Boolean, this returns a JsonObject left
     * unparsed for the caller.
     */
    @GET("nc-user-service/account/getVerifyEmail")
    Observable<HttpResponse<JsonObject>> requestEmailVerify();

    @POST("nc-user-service/statistics/email/click")
    Observable<HttpResponse<Boolean>> receiveEmailRecallAward(@Body JsonObject req);

    @POST("nc-user-service/feedback/cancel")
    Observable<HttpResponse> cancelFeedback(@Body JsonObject req);

    /**
     * timeStamp is a long, so values above 2147483647 are sent in full where an int parameter
     * could not hold them.
     */
    @GET("nc-user-service/notify/list")
    Observable<HttpResponse<CommonBeanWrapper<MessageBean>>> getMessageList(@Query("pushMessageType") int type,
                                                                         @Query("timeStamp") long time,
                                                                         @Query("limit") int limit,
                                                                         @Query("offset") int offset);

    @GET("nc-user-service/author/profile")
    Observable<HttpResponse<AuthorProfile>> getAuthorProfile();

    @POST("nc-user-service/task/turn/on/notify/done")
    Observable<HttpResponse> completeNotifyTask();

    @POST("nc-user-service/task/join/fcb/done")
    Observable<HttpResponse> completeJoinFcbTask();

    /**
     * Returns AddBookshelf like reportShare, not an untyped response like the other task-done
     * calls.
     */
    @POST("nc-user-service/task/five/star/done")
    Observable<HttpResponse<AddBookshelf>> completeFiveStarTask();

    @GET("nc-user-service/pay/coinVipAward")
    Observable<HttpResponse<DayCoinsModel>> getCoinVipAward();

    /**
     * chapterPos is sent under the key "chapter". The same mapping is used by requestVideoReward,
     * unlockChapter and getChapterDownloadUrl.
     */
    @GET("nc-user-service/ad/video/start")
    Observable<HttpResponse<JsonElement>> startAdVideo(@Query("bookId") int bookId, @Query("chapter") int chapterPos, @Query("type") int videoType);

    /**
     * Same three query keys and argument order as startAdVideo. Only the path and the typed
     * VideoRewardBean payload differ.
     */
    @GET("nc-user-service/ad/video/finish")
    Observable<HttpResponse<VideoRewardBean>> requestVideoReward(@Query("bookId") int bookId, @Query("chapter") int chapterPos, @Query("type") int videoType);

    /**
     * A POST whose data is all in the query, so the body is empty. The result is an untyped
     * JsonElement.
     */
    @POST("nc-novel-service/book/unlock")
    Observable<HttpResponse<JsonElement>> unlockChapter(@Query("bookId") int bookId, @Query("chapter") int chapterPos, @Query("type") int unlockType);

    /**
     * Not the same route as either getCatalogues. This one returns a single
     * BookDetailCataloguesBean rather than a list.
     */
    @GET("nc-novel-service/book/catalogues")
    Observable<HttpResponse<BookDetailCataloguesBean>> getBookCatalogues(@Query("bookId") int bookId);

    /**
     * The result is a String payload, read from the response envelope.
     */
    @GET("nc-novel-service/book/V2/download")
    Observable<HttpResponse<String>> getChapterDownloadUrl(@Query("bookId") int bookId, @Query("chapter") int chapterPos);

    /**
     * The chapter position goes under startChapterIndex, not under chapter as in the unlock and
     * download calls beside it.
     */
    @GET("nc-novel-service/book/batchUnlockConsume")
    Observable<HttpResponse<List<UnlockConsume>>> getBatchUnlockList(@Query("bookId") int bookId, @Query("startChapterIndex") int chapterPos);

    @GET("nc-novel-service/book/chapter/unlock/info")
    Observable<HttpResponse<BookUnlockBean>> getUnlockInfo(@Query("bookId") int bookId);

    /**
     * Changes server state through a GET. switchOn is a plain int, so setAutoUnlock(7, 1) sends
     * bookId=7&switchOn=1 with no boolean conversion.
     */
    @GET("nc-novel-service/book/chapter/unlock/switch")
    Observable<HttpResponse> setAutoUnlock(@Query("bookId") int bookId, @Query("switchOn") int switchOn);

    /**
     * The payload list holds the nested BackgroundImage type, not BookBackgroundBean itself.
     */
    @GET("nc-novel-service/book/background/list")
    Observable<HttpResponse<List<BookBackgroundBean.BackgroundImage>>> getBookBackgrounds();

    @GET("nc-novel-service/book/tags/list")
    Observable<HttpResponse<List<BookTagBean>>> getBookTags();

    @GET("nc-novel-service/book/category/list")
    Observable<HttpResponse<List<BookGenresBean>>> getBookCategories();

    /**
     * The new book's identifier comes back wrapped in BookId.
     */
    @POST("nc-novel-service/author/book/add")
    Observable<HttpResponse<BookId>> addAuthorBook(@Body JsonObject req);

    /**
     * Limit comes first, then offset, the reverse of getReadHistory and getAutoUnlockList. Both
     * keys are named, so only the Java argument order differs.
     */
    @GET("nc-novel-service/author/book/list")
    Observable<HttpResponse<AuthorBook>> listAuthorBooks(@Query("limit") int limit, @Query("offset") int offset);

    @POST("nc-novel-service/author/book/update")
    Observable<HttpResponse> updateAuthorBook(@Body JsonObject req);

    @POST("nc-novel-service/author/book/delete")
    Observable<HttpResponse> deleteAuthorBook(@Body JsonObject req);

    @Multipart
    @POST("vendor-service/storage/upload/ncImg")
    Observable<HttpResponse<FilePathBean>> uploadImage(@Part MultipartBody.Part part);

    /**
     * Pages through ListModel rather than CommonBeanWrapper, so the two wrapper beans are not
     * interchangeable at the call site.
     */
    @GET("nc-user-service/activity/oper/event/list")
    Observable<HttpResponse<ListModel<InboxEvent>>> listInboxEvents(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The Java parameter is named type but is sent under the key navCode.
     */
    @GET("nc-user-service/activity/getPopWindow")
    Observable<HttpResponse<PopBean>> getPopWindow(@Query("navCode") int type);

    /**
     * Posts an empty body and reads a WelcomeReward payload.
     */
    @POST("nc-user-service/account/login/notify")
    Observable<HttpResponse<WelcomeReward>> getWelcomeReward();

    @GET("nc-novel-service/author/book/incomeRule")
    Observable<HttpResponse<IncomeRule>> getIncomeRule();

    /**
     * Returns AuthorBook.ItemsBean, the nested item type of the list bean that listAuthorBooks
     * returns.
     */
    @GET("nc-novel-service/author/book/detail")
    Observable<HttpResponse<AuthorBook.ItemsBean>> getAuthorBookDetail(@Query("bookId") int bookId);

    @GET("nc-novel-service/book/batchUnlockButton")
    Observable<HttpResponse<BatchUnlockButton>> getBatchUnlockButton(@Query("bookId") int bookId);

    @POST("nc-user-service/feedback/bookDetail")
    Observable<HttpResponse> postFeedback(@Body JsonObject req);

    /**
     * homePageCode is a String here, so a null value drops the key. queryColumnDetails uses a
     * different key spelling and an int.
     */
    @GET("nc-novel-service/discover/V3/index/column/list")
    Observable<HttpResponse<DiscoverColumnBean>> getDiscoverColumns(@Query("homePageCode") String homePageCode);

    /**
     * This key is spelled homepageCode with a lowercase p and takes an int, unlike getDiscoverColumns.
     * Each string is sent as written.
     */
    @GET("nc-novel-service/discover/V3/index/column/detail")
    Observable<HttpResponse<DiscoverColumnBean.ColumnDetails>> queryColumnDetails(@Query("homepageCode") int homepageCode, @Query("placeCode") int placeCode);

    /**
     * bookId is an int and always sent. getNotFoundRecommend returns the same bean with a String
     * id.
     */
    @GET("nc-novel-service/discover/V3/after/recommend")
    Observable<HttpResponse<LastReadRecommend>> getLastReadRecommend(@Query("bookId") int bookId);

    @GET("nc-user-service/activity/read/statistic")
    Observable<HttpResponse<ReadStatisticBean>> getTodayReadStatistic();

    /**
     * Reads PreferenceTagsModel inside CommonBeanWrapper, a different type from the
     * PreferenceTagListModels that userPreferenceTags and savePreferenceTags use.
     */
    @GET("nc-novel-service/categoryTag/listAllTag")
    Observable<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>> preferenceTagList();

    /**
     * A POST with only a query parameter and an empty body, although it only reads a Boolean.
     */
    @POST("nc-novel-service/book/user/can/use/bonus/unlock")
    Observable<HttpResponse<Boolean>> getBonusUnlockState(@Query("bookId") int bookId);

    /**
     * One bookId String yields a List of BookDetailsBean. The string is sent as written, so its
     * format is left to the caller and the server.
     */
    @GET("nc-novel-service/book/detailList")
    Observable<HttpResponse<List<BookDetailsBean>>> getBookDetailList(@Query("bookId") String bookId);

    @GET("nc-user-service/activity/signPanel")
    Observable<HttpResponse<DailySignTaskInfo>> getDailySignInfo();

    /**
     * Takes no parameters but returns the same CommonBeanWrapper of DiscoverItemBean as
     * getClassifyDetail.
     */
    @GET("nc-novel-service/book/first/recommend")
    Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getRecommendList();
}
