// Stand-in for the SearchBox library (not served at a matching version): a search dialog (keyword field + search button).
package com.wyt.searchbox;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wyt.searchbox.custom.IOnSearchClickListener;

public class SearchFragment extends DialogFragment {
    private IOnSearchClickListener listener;
    private EditText etKeyword;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        etKeyword = new EditText(getActivity());
        etKeyword.setHint("搜索");
        etKeyword.setSingleLine(true);
        etKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        Button btSearch = new Button(getActivity());
        btSearch.setText("搜索");
        btSearch.setOnClickListener(v -> search());
        layout.addView(etKeyword, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(btSearch);
        return layout;
    }

    /** An empty keyword is refused; otherwise the listener gets it and the dialog closes. */
    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        if (keyword.isEmpty()) {
            etKeyword.setError("请输入关键字");
            return;
        }
        if (listener != null) listener.OnSearchClick(keyword);
        dismiss();
    }
}
