/*
 * Runs the search tab: a search box whose keyboard search action opens the goods list for the
 * typed term, and a wrapping row of chips for past searches. The history lives in list, newest
 * first, and is saved through DataSaver as one comma-joined string. onActivityCreated reads it
 * back and builds one chip per entry. Each search moves the term to the front, saves the list and
 * rebuilds every chip. The clear button empties the chips, the list and the saved string together.
 */
package com.mall.v.max.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.mall.v.max.R;
import com.mall.v.max.data.DataSaver;
import com.mall.v.max.ui.GoodsListActivity;
import com.mall.v.max.util.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tab3Fragment extends Fragment {
    private EditText search_edit;
    private FlexboxLayout search_flex;
    /**
     * Search history in display order, newest first. A search removes any earlier copy of its term
     * before adding it.
     */
    private List<String> list = new ArrayList<>();

    public static Tab3Fragment newInstance() {
        return new Tab3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        search_edit = view.findViewById(R.id.search_edit);
        search_flex = view.findViewById(R.id.search_flex);

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false and
                // fall through to default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    search();
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.clear_button).setOnClickListener(view1 -> clear(view1));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String history = DataSaver.getInstance(getContext()).getSearchHistory();
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // The stored string is split on commas, so a term that contains a comma comes back as
        // separate entries. The list is refilled, since the fragment may outlive an earlier view.
        list.clear();
        list.addAll(Arrays.asList(history.split(",")));
        for (String str : list) {
            addHistory(str);
        }
    }

    /**
     * Appends one chip at the end of the flex row. Tapping it searches that term again without
     * moving it in the history.
     */
    private void addHistory(String str) {
        TextView textView = new TextView(search_flex.getContext());
        textView.setTextSize(11f);
        textView.setTextColor(Color.parseColor("#017A2D"));
        textView.setPadding(DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 7),
                DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 7));
        textView.setText(str);
        textView.setBackgroundResource(R.drawable.item_search_text_bg);
        search_flex.addView(textView);

        // FlexboxLayout params exist only after addView, so the margins are set afterwards.
        FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) textView.getLayoutParams();
        params.rightMargin = DensityUtil.dip2px(getContext(), 10);
        params.bottomMargin = DensityUtil.dip2px(getContext(), 12);
        textView.setLayoutParams(params);
        textView.setOnClickListener(view1 -> GoodsListActivity.launch(getActivity(), str));
    }

    private void search() {
        String key = search_edit.getText().toString();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        GoodsListActivity.launch(getActivity(), key);
        // A repeated term is moved to the front rather than duplicated: with history [a, b],
        // searching b gives [b, a].
        if (list.contains(key)) {
            list.remove(key);
        }
        list.add(0, key);
        DataSaver.getInstance(getContext()).saveSearchHistory(getSearchStr());
        // All chips are rebuilt so their order follows list.
        search_flex.removeAllViews();
        for (String str : list) {
            addHistory(str);
        }
    }

    /**
     * Joins the entries with commas and no trailing comma, so [b, a] becomes "b,a"; an empty list
     * gives an empty string.
     */
    private String getSearchStr() {
        StringBuilder builder = new StringBuilder();
        for (String str : list) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(str);
        }
        return builder.toString();
    }

    private void clear(View view) {
        search_flex.removeAllViews();
        list.clear();
        // Saves the empty string, which onActivityCreated treats as no history.
        DataSaver.getInstance(getContext()).saveSearchHistory("");
    }
}
