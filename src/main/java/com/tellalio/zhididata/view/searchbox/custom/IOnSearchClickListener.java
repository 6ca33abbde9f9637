package com.tellalio.zhididata.view.searchbox.custom;

import com.tellalio.zhididata.bean.SearchInfoEntity;

/**
 * Told by the search box dialog when the user searches and when a result is picked.
 */
public interface IOnSearchClickListener {

    /**
     * @param keyword the text in the search field
     */
    void OnSearchClick(String keyword);

    /**
     * @param item the picked result
     */
    void OnItemClick(SearchInfoEntity item);
}
