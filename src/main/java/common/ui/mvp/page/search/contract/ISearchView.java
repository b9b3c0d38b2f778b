/*
 * One callback per list on the search screen. Hot books arrive together with hot words, and search
 * results come either as a first page or as a page to append, each with hasMore.
 */
package common.ui.mvp.page.search.contract;

import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.genres.bean.GenresTagBean;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * The search screen as its presenter sees it.
 */
public interface ISearchView extends ErrorMvpView {

    void showHotWords(List<DiscoverModel.Items.InnerItems> words);

    /**
     * Hot words also arrive here with the books, separately from showHotWords.
     */
    void showHotBooks(List<DiscoverModel.Items.InnerItems> books, List<DiscoverModel.Items.InnerItems> hotWords);

    /** The categories. */
    void onLoadSuccess(List<GenresTagBean> categories);

    /**
     * hasMore tells whether loadMoreBooks can fetch another page.
     */
    void showSearchResult(List<SearchBookBean> books, boolean hasMore);

    void appendSearchResult(List<SearchBookBean> books, boolean hasMore);

    /** The hints for the keyword being typed. */
    void showSearchHints(List<SearchHintBean> hints);

    void onFeedbackSuccess();
}
