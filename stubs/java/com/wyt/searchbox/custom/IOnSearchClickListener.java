// Stand-in for the SearchBox library (not served at a matching version): told the keyword when a search is made.
package com.wyt.searchbox.custom;

public interface IOnSearchClickListener {
    void OnSearchClick(String keyword);
}
