/*
 * Loads the report reasons into a single-choice list, then posts the chosen reason together with
 * the page's extras. Both network calls share one error listener that only toasts, so a failed
 * load leaves the list empty. A failed submit leaves the page open for another try.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zenbefen.android.factory.adapter.ReportReasonAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.constants.CompReportApi;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 举报: the reasons of publish/report_reason as radio rows; submit sends the extras the opener
 * passed (id, or app_uniqueid/mod_uniqueid/content_id) with the chosen reason_id to
 * publish/report_create, tells the reply and closes.
 */
public class CompReportStyle1Activity extends BaseSimpleActivity {
    private ReportReasonAdapter adapter;

    /**
     * Shared by the reason load and the submit, so both failures show the same connection toast
     * and neither closes the page.
     */
    private HGLNet.ErrorResponseListener errorListener = new HGLNet.ErrorResponseListener() {
        @Override
        public void errorResponse(String error) {
            showToast(R.string.error_connection, Toast.LENGTH_SHORT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = mLayoutInflater.inflate(R.layout.report_style1_layout, null);
        setContentView(content, true);
        initActionBar();
        actionBar.setTitle(getString(R.string.report_title));
        adapter = new ReportReasonAdapter(mContext);
        ((ListView) content.findViewById(R.id.report_reason_list)).setAdapter(adapter);
        content.findViewById(R.id.report_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The reasons are requested once, when the page is created; appendData adds them after
        // whatever the adapter already holds.
        mDataRequestUtil.request(CompReportApi.getReportReason(ConfigureUtils.api_map), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                adapter.appendData((ArrayList) JsonUtil.getJsonList(response, ReportReason.class));
            }
        }, errorListener);
    }

    private void submit() {
        // getSelected is -1 until a row is chosen, so a tap on submit before that sends nothing.
        if (adapter.getSelected() < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Every extra is copied as a String; Bundle.getString gives null for an extra stored as
        // another type.
        for (String key : bundle.keySet()) {
            params.put(key, bundle.getString(key));
        }
        // Put after the copy loop, so the chosen reason wins over any extra that is also named
        // reason_id.
        params.put("reason_id", ((ReportReason) adapter.getItem(adapter.getSelected())).getId());
        mDataRequestUtil.request(CompReportApi.getReportCreate(ConfigureUtils.api_map, params), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response)) {
                    showToast(R.string.report_success, Toast.LENGTH_SHORT);
                }
                // The page closes on every reply, valid or not; only a valid one shows the success
                // toast.
                finish();
            }
        }, errorListener);
    }
}
