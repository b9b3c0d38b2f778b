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

import e.k.e.k_2;
import e.k.e.m_2;

import f.b.j_2;

import java.util.List;
import java.util.Map;

import k.c0;

import n.q.a;
import n.q.f_2;
import n.q.l_2;
import n.q.o_2;
import n.q.q_2;
import n.q.t;
import n.q.u;

/**
 * Every path has no leading slash and starts with its service prefix (nc-novel-service,
 * nc-user-service or vendor-service). Query keys are sent exactly as spelled, so renaming a Java
 * parameter is harmless but editing the key string is not.
 */
public interface NovelApi {

    @f_2("nc-novel-service/discover/banner")
    j_2<HttpResponse<List<DiscoverBannerBean>>> getDiscoverBanners();

    @f_2("nc-novel-service/categoryTag/list/category")
    j_2<HttpResponse<DiscoverItemV3Bean>> listCategoryTagsByCategory(@u Map<String, String> queries);

    /**
     * Arguments go in the order cid, type, limit, offset. Other list calls in this file order
     * limit and offset differently, so callers must match each signature.
     */
    @f_2("nc-novel-service/categoryTag/list")
    j_2<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> listCategoryTagItems(@t("cid") int cateId,
                                                                                @t("type") int sortType,
                                                                                @t("limit") int limit,
                                                                                @t("offset") int offset);

    /**
     * getGenresTags uses this same path but parses it as GenresTagBean. Both bean types have to
     * stay compatible with the one response shape.
     */
    @f_2("nc-novel-service/categoryTag/index")
    j_2<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getCategoryTagIndex();

    @f_2("nc-user-service/common/init")
    j_2<HttpResponse<ConfigBean>> init();

    @f_2("nc-novel-service/search/recommend")
    j_2<HttpResponse<SearchHotV2Bean>> getSearchRecommend();

    @f_2("nc-novel-service/search/V2/hot")
    j_2<HttpResponse<SearchHotV2Bean>> getHotSearch();

    /**
     * The keyword goes out as a raw query value. An empty string still sends the key with no
     * value.
     */
    @f_2("nc-novel-service/search/book/hint")
    j_2<HttpResponse<CommonBeanWrapper<SearchHintBean>>> getSearchHints(@t("keyword") String keyword);

    /**
     * The Java parameter profileDetail is what fills the "type" query key.
     */
    @f_2("nc-novel-service/search/book")
    j_2<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(@t("keyword") String keyword,
                                                                     @t("type") int profileDetail,
                                                                     @t("limit") int limit,
                                                                     @t("offset") int offset);

    @f_2("nc-novel-service/book/catalogue/list")
    j_2<HttpResponse<List<CataloguesBean>>> getBookCatalogueList(@t("bookId") int bookId);

    @f_2("nc-novel-service/chapter/get")
    j_2<HttpResponse<BookChapterListBean>> getChapterList(@t("bookId") int bookId);

    @f_2("nc-novel-service/chapter/getContent")
    j_2<HttpResponse<BookChapterBean>> getChapterContent(@t("bookId") int bookId, @t("id") int chapterId);

    @o_2("nc-novel-service/chapter/delete")
    j_2<HttpResponse<Boolean>> deleteChapter(@a m_2 req);

    @o_2("nc-novel-service/chapter/update")
    j_2<HttpResponse<Boolean>> updateChapter(@a m_2 req);

    @f_2("nc-user-service/account/product")
    j_2<HttpResponse<ProductData>> getAccountProducts(@t("thirdPartyPayment") int thirdPartyPayment);

    @f_2("nc-novel-service//bookshelf/index")
    j_2<HttpResponse<LibraryData>> getBookshelfIndex();

    @o_2("nc-novel-service/bookshelf/update/user/book/last/chapter")
    j_2<HttpResponse> updateLastChapter(@a m_2 req);

    @f_2("nc-novel-service/discover/V3/index/nav/list")
    j_2<HttpResponse<List<DiscoverTabNameBean>>> getDiscoverNavList();

    @f_2("nc-novel-service/discover/V3/index")
    j_2<HttpResponse<DiscoverModel>> getDiscoverIndex(@t("homePageCode") String homePageCode);

    /**
     * getAccountProfile uses this same path but parses it as AccountBean. Changes to the response
     * affect both beans.
     */
    @f_2("nc-user-service/account/profile")
    j_2<HttpResponse<ProfileBean>> getProfile();

    @o_2("nc-novel-service/click/banner")
    j_2<HttpResponse> reportBannerClick(@t("id") String id);

    @o_2("nc-novel-service/click/splashWindow")
    j_2<HttpResponse> reportSplashClick(@t("id") String id);

    /**
     * This path is the same one getCategoryTagIndex calls, read here as GenresTagBean.
     */
    @f_2("nc-novel-service/categoryTag/index")
    j_2<HttpResponse<CommonBeanWrapper<GenresTagBean>>> getGenresTags();

    /**
     * cid is a String here but an int in listCategoryTagItems. The server receives the same key
     * either way.
     */
    @o_2("nc-novel-service/click/categoryTag")
    j_2<HttpResponse> reportCategoryTagClick(@t("cid") String cid, @t("type") int sortType);

    @f_2("nc-user-service/account/get/preference")
    j_2<HttpResponse<PreferenceTagListModels>> getPreference();

    @f_2("nc-novel-service/bookshelf/continue/recommend")
    j_2<HttpResponse<HomeRecommendData>> getContinueRecommend();

    @f_2("nc-novel-service/book/library/recommend")
    j_2<HttpResponse<GuessData>> getLibraryRecommend(@t("type") int type);

    /**
     * bookId is a String here and in getBookDetailV2. The catalogue and chapter calls take it as
     * an int.
     */
    @f_2("nc-novel-service/book/detail")
    j_2<HttpResponse<BookDetailsBean>> getBookDetail(@t("bookId") String bookId);

    @f_2("nc-novel-service/book/quit/recommend")
    j_2<HttpResponse<List<BookRecommendBean>>> getQuitRecommend(@t("bookId") String bookId);

    @f_2("nc-novel-service/discover/V3/pass/card/recommend")
    j_2<HttpResponse<LastReadRecommend>> getPassCardRecommend(@t("bookId") String bookId);

    @o_2("nc-user-service/account/set/preference")
    j_2<HttpResponse> setPreference(@a PreferenceTagListModels preferenceTagsModel);

    /**
     * HttpResponse is raw here, so the payload has no declared type. Callers must read it without
     * relying on a generic data type.
     */
    @f_2("nc-user-service/pay/getOrder")
    j_2<HttpResponse> getOrder(@t("chargeType") int chargeType, @t("productType") int productType, @t("vo") String vo, @t("paymentType") int paymentType, @t("bikiniBottomType") int bikiniBottomType);

    @f_2("nc-user-service/pay/getProductId")
    j_2<HttpResponse<List<SkuTypeBean>>> getProductIds(@t("paymentType") int paymentType);

    @f_2("nc-novel-service/discover/V3/column/detail")
    j_2<HttpResponse<ColumnBookInfo>> getColumnBookInfo(@u Map<String, String> queries);

    /**
     * The order is offset first, then limit. That is the reverse of listCategoryTagItems and
     * listAuthorBooks.
     */
    @f_2("nc-novel-service/book/chapter/unlock/config")
    j_2<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> listAutoUnlockConfigs(@t("offset") int offset, @t("limit") int limit);

    @f_2("nc-novel-service/book/v2/detail")
    j_2<HttpResponse<BookDetailsBean>> getBookDetailV2(@t("bookId") String bookId);

    /**
     * minChapter is sent together with bookId. Both are ints.
     */
    @f_2("nc-novel-service/book/v2/catalogues")
    j_2<HttpResponse<List<CataloguesBean>>> getCataloguesV2(@t("bookId") int bookId, @t("minChapter") int minChapter);

    /**
     * The payload is declared as another HttpResponse, so callers unwrap twice to reach the inner
     * fields.
     */
    @o_2("nc-novel-service/bookshelf/read/history/upload")
    j_2<HttpResponse<HttpResponse>> uploadReadHistory(@a m_2 req);

    @o_2("nc-novel-service/bookshelf/read/history/clear")
    j_2<HttpResponse> clearReadHistory();

    /**
     * The order is offset first, then limit, as in listAutoUnlockConfigs and listPurchaseHistory.
     */
    @f_2("nc-novel-service/bookshelf/read/history")
    j_2<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> listReadHistory(@t("offset") int offset, @t("limit") int limit);

    @o_2("nc-novel-service/bookshelf/read/history/del")
    j_2<HttpResponse> deleteReadHistory(@a m_2 req);

    @o_2("nc-user-service/statistics/insert")
    j_2<HttpResponse> insertStatistics(@a m_2 req);

    @o_2("nc-user-service/pay/logUpload/V2")
    j_2<HttpResponse> uploadPayLog(@a m_2 req);

    @o_2("nc-user-service/account/email/register")
    j_2<HttpResponse<LoginResultBean>> registerByEmail(@a m_2 req);

    @f_2("nc-user-service/account/email/captcha")
    j_2<HttpResponse> requestEmailCaptcha(@t("email") String email);

    @o_2("nc-user-service/account/email/password")
    j_2<HttpResponse<LoginResultBean>> resetEmailPassword(@a m_2 req);

    @o_2("nc-user-service/account/email/login")
    j_2<HttpResponse<LoginResultBean>> loginByEmail(@a m_2 req);

    @o_2("nc-user-service/account/login/oauth")
    j_2<HttpResponse<LoginResultBean>> loginByOauth(@a m_2 req);

    @o_2("nc-user-service/account/guest/login")
    j_2<HttpResponse<LoginResultBean>> guestLogin();

    @o_2("nc-user-service/activity/exchange/code")
    j_2<HttpResponse<k_2>> exchangeActivityCode(@a m_2 req);

    @f_2("nc-user-service/account/get/accountCancellation/info")
    j_2<HttpResponse<AccountCancellationInfo>> getAccountCancellationInfo();

    @f_2("nc-user-service/account/accountCancellation")
    j_2<HttpResponse> cancelAccount();

    /**
     * This is the only call whose result is not wrapped in HttpResponse. The body is parsed
     * directly as OrderStateData, so the usual wrapper handling does not apply.
     */
    @f_2("nc-user-service/pay/orderState")
    j_2<OrderStateData> getOrderState(@t("orderNo") String orderNo);

    @o_2("nc-user-service/pay/googlePay")
    j_2<HttpResponse> payWithGooglePay(@a m_2 req);

    @o_2("nc-user-service/pay/spongeBob/V2/createPayUrl")
    j_2<HttpResponse<String>> createSpongeBobPayUrl(@a m_2 req);

    @o_2("nc-user-service/pay/patrick/V2/createPayUrl")
    j_2<HttpResponse<String>> createPatrickPayUrl(@a m_2 req);

    @o_2("nc-user-service/pay/patrick/V2/verify")
    j_2<HttpResponse<Boolean>> verifyPatrickPayment(@a m_2 req);

    /**
     * The order is offset first, then limit.
     */
    @f_2("nc-user-service/account/membership/record")
    j_2<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> listPurchaseHistory(@t("offset") int offset, @t("limit") int limit);

    @f_2("nc-user-service/account/freePass/count")
    j_2<HttpResponse<PassCard>> getFreePassCount(@t("bookId") int bookId);

    @f_2("nc-user-service/account/vip/product")
    j_2<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> getVipProducts();

    @f_2("nc-user-service/account/read/product")
    j_2<HttpResponse<BookProductBean>> getReadProducts();

    /**
     * The order is type, limit, offset. Limit comes before offset here.
     */
    @f_2("nc-user-service/account/list/freePass/record")
    j_2<HttpResponse<List<PassCardHistoryModel>>> listFreePassRecords(@t("type") int type, @t("limit") int limit, @t("offset") int offset);

    /**
     * As with uploadReadHistory, the payload is itself an HttpResponse.
     */
    @o_2("nc-user-service/activity/read/task/done")
    j_2<HttpResponse<HttpResponse>> completeReadTask(@a m_2 body);

    @f_2("nc-user-service/task/read/task/list")
    j_2<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> listReadTasks();

    @o_2("nc-user-service/task/follow/fcb/done")
    j_2<HttpResponse> completeFcbTask();

    @f_2("nc-user-service/pay/showBikiniBottom")
    j_2<HttpResponse<BikiniBottomBean>> getBikiniBottom();

    @o_2("nc-user-service/task/share/done")
    j_2<HttpResponse<AddBookshelf>> completeShareTask();

    @o_2("nc-novel-service/bookshelf/add")
    j_2<HttpResponse<AddBookshelf>> addBookshelf(@a m_2 req);

    /**
     * The body is a RemoveBean, not the generic request object that addBookshelf takes.
     */
    @o_2("nc-novel-service/bookshelf/del")
    j_2<HttpResponse<HttpResponse>> deleteBookshelf(@a RemoveBean req);

    @o_2("nc-novel-service/book/V2/batchUnlock")
    j_2<HttpResponse<String>> batchUnlock(@a m_2 req);

    @o_2("nc-user-service/feedback/submit")
    j_2<HttpResponse> submitFeedback(@a m_2 req);

    @f_2("nc-user-service/account/profile")
    j_2<HttpResponse<AccountBean>> getAccountProfile();

    @o_2("nc-user-service/account/profile/update")
    j_2<HttpResponse> updateProfile(@a m_2 req);

    @o_2("nc-user-service/author/update")
    j_2<HttpResponse> updateAuthor(@a m_2 req);

    @o_2("nc-user-service/author/register")
    j_2<HttpResponse> registerAuthor(@a m_2 req);

    @f_2("nc-user-service/author/getVerifyEmail")
    j_2<HttpResponse<Boolean>> getAuthorVerifyEmail();

    /**
     * The payload has the same type as the request bodies elsewhere in this file, not a dedicated
     * bean.
     */
    @f_2("nc-user-service/account/getVerifyEmail")
    j_2<HttpResponse<m_2>> getVerifyEmail();

    @o_2("nc-user-service/statistics/email/click")
    j_2<HttpResponse<Boolean>> reportEmailClick(@a m_2 req);

    @o_2("nc-user-service/feedback/cancel")
    j_2<HttpResponse> cancelFeedback(@a m_2 req);

    /**
     * The Java parameter type fills "pushMessageType". timeStamp is a long, so millisecond values
     * fit without overflow.
     */
    @f_2("nc-user-service/notify/list")
    j_2<HttpResponse<CommonBeanWrapper<MessageBean>>> listNotifyMessages(@t("pushMessageType") int type,
                                                                         @t("timeStamp") long time,
                                                                         @t("limit") int limit,
                                                                         @t("offset") int offset);

    @f_2("nc-user-service/author/profile")
    j_2<HttpResponse<AuthorProfile>> getAuthorProfile();

    @o_2("nc-user-service/task/turn/on/notify/done")
    j_2<HttpResponse> completeNotifyTask();

    @o_2("nc-user-service/task/join/fcb/done")
    j_2<HttpResponse> completeJoinFcbTask();

    @o_2("nc-user-service/task/five/star/done")
    j_2<HttpResponse<AddBookshelf>> completeFiveStarTask();

    @f_2("nc-user-service/pay/coinVipAward")
    j_2<HttpResponse<DayCoinsModel>> getCoinVipAward();

    /**
     * chapterPos is sent under the key "chapter". The same mapping is used by finishAdVideo,
     * unlockBook and downloadBook.
     */
    @f_2("nc-user-service/ad/video/start")
    j_2<HttpResponse<k_2>> startAdVideo(@t("bookId") int bookId, @t("chapter") int chapterPos, @t("type") int videoType);

    /**
     * This takes the same three values as startAdVideo and returns the reward bean.
     */
    @f_2("nc-user-service/ad/video/finish")
    j_2<HttpResponse<VideoRewardBean>> finishAdVideo(@t("bookId") int bookId, @t("chapter") int chapterPos, @t("type") int videoType);

    /**
     * bookId, chapter and type travel as query keys even though this call also sends a request
     * body elsewhere in the file's pattern. Here nothing goes in a body.
     */
    @o_2("nc-novel-service/book/unlock")
    j_2<HttpResponse<k_2>> unlockBook(@t("bookId") int bookId, @t("chapter") int chapterPos, @t("type") int unlockType);

    @f_2("nc-novel-service/book/catalogues")
    j_2<HttpResponse<BookDetailCataloguesBean>> getBookCatalogues(@t("bookId") int bookId);

    @f_2("nc-novel-service/book/V2/download")
    j_2<HttpResponse<String>> downloadBook(@t("bookId") int bookId, @t("chapter") int chapterPos);

    /**
     * Here chapterPos is sent as "startChapterIndex", not "chapter".
     */
    @f_2("nc-novel-service/book/batchUnlockConsume")
    j_2<HttpResponse<List<UnlockConsume>>> getBatchUnlockConsume(@t("bookId") int bookId, @t("startChapterIndex") int chapterPos);

    @f_2("nc-novel-service/book/chapter/unlock/info")
    j_2<HttpResponse<BookUnlockBean>> getChapterUnlockInfo(@t("bookId") int bookId);

    /**
     * switchOn is an int query value, not a boolean.
     */
    @f_2("nc-novel-service/book/chapter/unlock/switch")
    j_2<HttpResponse> switchChapterUnlock(@t("bookId") int bookId, @t("switchOn") int switchOn);

    @f_2("nc-novel-service/book/background/list")
    j_2<HttpResponse<List<BookBackgroundBean.BackgroundImage>>> getBookBackgrounds();

    @f_2("nc-novel-service/book/tags/list")
    j_2<HttpResponse<List<BookTagBean>>> getBookTags();

    @f_2("nc-novel-service/book/category/list")
    j_2<HttpResponse<List<BookGenresBean>>> getBookCategories();

    @o_2("nc-novel-service/author/book/add")
    j_2<HttpResponse<BookId>> addAuthorBook(@a m_2 req);

    @f_2("nc-novel-service/author/book/list")
    j_2<HttpResponse<AuthorBook>> listAuthorBooks(@t("limit") int limit, @t("offset") int offset);

    @o_2("nc-novel-service/author/book/update")
    j_2<HttpResponse> updateAuthorBook(@a m_2 req);

    @o_2("nc-novel-service/author/book/delete")
    j_2<HttpResponse> deleteAuthorBook(@a m_2 req);

    /**
     * This is the only endpoint under vendor-service. It takes a single part object rather than a
     * request body.
     */
    @l_2
    @o_2("vendor-service/storage/upload/ncImg")
    j_2<HttpResponse<FilePathBean>> uploadImage(@q_2 c0.b_2 part);

    @f_2("nc-user-service/activity/oper/event/list")
    j_2<HttpResponse<ListModel<InboxEvent>>> listInboxEvents(@t("limit") int limit, @t("offset") int offset);

    /**
     * The Java parameter type fills the "navCode" key.
     */
    @f_2("nc-user-service/activity/getPopWindow")
    j_2<HttpResponse<PopBean>> getPopWindow(@t("navCode") int type);

    @o_2("nc-user-service/account/login/notify")
    j_2<HttpResponse<WelcomeReward>> getLoginNotify();

    @f_2("nc-novel-service/author/book/incomeRule")
    j_2<HttpResponse<IncomeRule>> getIncomeRule();

    @f_2("nc-novel-service/author/book/detail")
    j_2<HttpResponse<AuthorBook.ItemsBean>> getAuthorBookDetail(@t("bookId") int bookId);

    @f_2("nc-novel-service/book/batchUnlockButton")
    j_2<HttpResponse<BatchUnlockButton>> getBatchUnlockButton(@t("bookId") int bookId);

    @o_2("nc-user-service/feedback/bookDetail")
    j_2<HttpResponse> submitBookDetailFeedback(@a m_2 req);

    /**
     * This key is spelled homePageCode and takes a String.
     */
    @f_2("nc-novel-service/discover/V3/index/column/list")
    j_2<HttpResponse<DiscoverColumnBean>> getColumnList(@t("homePageCode") String homePageCode);

    /**
     * This key is spelled homepageCode with a lowercase p and takes an int, unlike getColumnList.
     * Each string is sent as written.
     */
    @f_2("nc-novel-service/discover/V3/index/column/detail")
    j_2<HttpResponse<DiscoverColumnBean.ColumnDetails>> getColumnDetails(@t("homepageCode") int homepageCode, @t("placeCode") int placeCode);

    @f_2("nc-novel-service/discover/V3/after/recommend")
    j_2<HttpResponse<LastReadRecommend>> getAfterReadRecommend(@t("bookId") int bookId);

    @f_2("nc-user-service/activity/read/statistic")
    j_2<HttpResponse<ReadStatisticBean>> getReadStatistic();

    @f_2("nc-novel-service/categoryTag/listAllTag")
    j_2<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>> listAllPreferenceTags();

    /**
     * The bookId travels as a query key, and the answer is only a Boolean.
     */
    @o_2("nc-novel-service/book/user/can/use/bonus/unlock")
    j_2<HttpResponse<Boolean>> useBonusUnlock(@t("bookId") int bookId);

    /**
     * bookId is a single String even though the result is a list of details.
     */
    @f_2("nc-novel-service/book/detailList")
    j_2<HttpResponse<List<BookDetailsBean>>> getBookDetailList(@t("bookId") String bookId);

    @f_2("nc-user-service/activity/signPanel")
    j_2<HttpResponse<DailySignTaskInfo>> getDailySignPanel();

    @f_2("nc-novel-service/book/first/recommend")
    j_2<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getFirstRecommend();
}
