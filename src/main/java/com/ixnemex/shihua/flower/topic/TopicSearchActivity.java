/*
 * Lets the user pick a topic by keyword and hands it back to the caller. The keyword is sent to
 * the topics service at start, on every text change, and on a search or Enter action. Each
 * response replaces the ListView's contents only if the keyword has not changed since that request
 * was sent. Tapping a row finishes with RESULT_OK and the topic's id and name, while cancel
 * finishes without setting a result.
 */
package com.ixnemex.shihua.flower.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixnemex.shihua.MBaseAty;
import com.ixnemex.shihua.R;
import com.ixnemex.shihua.http.ProgressSubscriber;
import com.ixnemex.shihua.http.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicSearchActivity extends MBaseAty implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.tv_topic_search_cancle)
    TextView tvTopicSearchCancle;
    @Bind(R.id.et_topic_search)
    EditText etTopicSearch;
    @Bind(R.id.lv_topic_list)
    ListView lvTopicList;
    private TopicSearchActivity self;
    private TopicSearchAdapter adapter;
    /**
     * The same list object is passed to the adapter, and onItemClick reads positions from it.
     */
    private List<TopicEntity> list;
    /**
     * The latest trimmed text; each response compares its own keyword against it to drop stale
     * results.
     */
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_search);
        ButterKnife.bind(this);
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWeight() throws NullPointerException {
        super.initWeight();
        list = new ArrayList<TopicEntity>();
        tvTopicSearchCancle.setOnClickListener(self);
        etTopicSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search and unspecified (as sent for the Enter key) start a search and consume
                // the event. Other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    getTopic();
                    return true;
                }
                return false;
            }
        });
        etTopicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a request, so typing "ab" issues one request for "a" and one
                // for "ab".
                getTopic();
            }
        });
        adapter = new TopicSearchAdapter(self, R.layout.item_topic_list);
        lvTopicList.setAdapter(adapter);
        lvTopicList.setOnItemClickListener(self);
        // The initial search sends whatever the box holds, trimmed.
        getTopic();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_search_cancle:
                finish();
                break;
        }
    }

    private void getTopic() {
        // Because of trim, "ab " and "ab" send the same keyword.
        keyword = etTopicSearch.getText().toString().trim();
        // Captured for each request so the callback can tell whether it is still current.
        final String requestKeyword = keyword;
        Map<Object, Object> paramsMap = new HashMap<>();
        paramsMap.put("keyword", keyword);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(paramsMap);
        ServiceFactory.getInstance().setObservable(ServiceFactory.getApiFuncation().getTopics(jsonStr))
                .subscribe(new ProgressSubscriber<List<TopicEntity>>(self) {
                    @Override
                    public void onNext(List<TopicEntity> response) {
                        super.onNext(response);
                        // If the "a" response lands after the text has become "ab", its
                        // requestKeyword "a" differs from keyword "ab" and the response is
                        // ignored. The contents are replaced in place, which keeps the list
                        // reference that the adapter and onItemClick share.
                        if (list != null && requestKeyword.equals(keyword)) {
                            list.clear();
                            list.addAll(response);
                            adapter.setDatas(list);
                        }
                    }
                });
    }


    /**
     * Request code 10 identifies this launch in the caller's onActivityResult. The result carries
     * the extras data (the id) and data2 (the name).
     */
    public static void qiDongTopicSearchActivity(Activity activity) {
        Intent intent = new Intent(activity, TopicSearchActivity.class);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position indexes the same list the adapter displays.
        intent.putExtra("data", list.get(position).getId());
        intent.putExtra("data2", list.get(position).getName());
        setResult(RESULT_OK, intent);
        finish();
    }
}
