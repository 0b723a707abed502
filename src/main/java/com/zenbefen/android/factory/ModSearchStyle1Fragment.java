/*
 * Shows either the saved search history or the results of one search, switching the two list
 * views' visibility. A search request goes through goSearchList, which first saves the keyword,
 * then requests search_url with it as "key" and fills the result list on success. Emptying the
 * search box brings the history back. The history is stored in the app's FinalDb as
 * SearchHistoryBean rows.
 */
package com.zenbefen.android.factory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.adapter.SearchHistoryAdapter;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The search module's page: the saved keywords (newest first) until a search is made, then the
 * results of the module's api "search_url" for the keyword. Every searched keyword is saved to the
 * history; clearing the box shows the history again.
 */
public class ModSearchStyle1Fragment extends HogeActionBarFragment {
    /**
     * Both deletes pass the keyword as the id, so each keyword has at most one history row.
     */
    private FinalDb fdb;
    private EditText mSearchEdit;
    private ListView mHistoryList;
    private ListView mResultList;
    private SearchHistoryAdapter mHistoryAdapter;
    private ArrayAdapter<String> mResultAdapter;
    /**
     * Kept in the same order as mResultAdapter's titles, so a tapped row's position indexes this
     * list; each successful search replaces it.
     */
    private ArrayList<SearchResultBean> mResults = new ArrayList<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.search_style1_layout, null);
        fdb = Util.getFinalDb();
        mSearchEdit = view.findViewById(R.id.search_edit);
        mHistoryList = view.findViewById(R.id.search_history_list);
        mResultList = view.findViewById(R.id.search_result_list);
        mHistoryAdapter = new SearchHistoryAdapter(mContext, this);
        mHistoryList.setAdapter(mHistoryAdapter);
        mResultAdapter = new ArrayAdapter<>(mContext, R.layout.search_result_list_item);
        mResultList.setAdapter(mResultAdapter);
        view.findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is trimmed, so a box holding only spaces counts as empty and starts
                // no search.
                goSearchList(mSearchEdit.getText().toString().trim());
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box reacts here; typing alone starts no search.
                if (s.length() == 0) {
                    showHistory();
                }
            }
        });
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position matches mResults because the adapter was filled from mResults in order.
                SearchResultBean bean = mResults.get(position);
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
            }
        });
        showHistory();
        return view;
    }

    private void showHistory() {
        mHistoryAdapter.clearList();
        // Ordered by saveTime descending, so the newest search is listed first.
        mHistoryAdapter.appendData(fdb.findAll(SearchHistoryBean.class, "saveTime desc"));
        mResultList.setVisibility(View.GONE);
        mHistoryList.setVisibility(View.VISIBLE);
    }

    /**
     * Removes one keyword's row and redraws the history from the database.
     */
    public void deleteFormHistory(String keyword) {
        fdb.deleteById(SearchHistoryBean.class, keyword);
        showHistory();
    }

    public void goSearchList(String keyword) {
        // An empty keyword saves nothing and starts no request.
        if (Util.isEmpty(keyword)) {
            return;
        }
        // Deleting first and saving again moves a repeated keyword to the top with a fresh
        // saveTime instead of adding a second row.
        fdb.deleteById(SearchHistoryBean.class, keyword);
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeyword(keyword);
        bean.setSaveTime(System.currentTimeMillis());
        fdb.save(bean);
        // The box is rewritten only when it differs, e.g. box "  news " searched as "news" becomes
        // "news". The new text is non-empty, so the text watcher does not show the history.
        if (!keyword.equals(mSearchEdit.getText().toString())) {
            mSearchEdit.setText(keyword);
        }
        Map<String, String> params = new HashMap<>();
        params.put("key", keyword);
        String url = ConfigureUtils.getUrl(api_data, "search_url", params);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The result list is shown even when empty, with a no-result toast over it.
                mResults = SearchParseJson.getNewsResultBeanList(json);
                mResultAdapter.clear();
                for (SearchResultBean result : mResults) {
                    mResultAdapter.add(result.getTitle());
                }
                if (mResults.isEmpty()) {
                    CustomToast.showToast(mContext, getString(R.string.search_no_result));
                }
                mHistoryList.setVisibility(View.GONE);
                mResultList.setVisibility(View.VISIBLE);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the error text is shown and the views stay as they were.
                CustomToast.showToast(mContext, error);
            }
        });
    }
}
