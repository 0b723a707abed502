/*
 * Shows one short video's comments: onCreateView builds the list, the empty label and the close
 * button, and, when a video bean was given, loadComments asks the comment API for the first page.
 * The reply is parsed by getCommentList, which uses getComment for each comment and reply, and the
 * result goes to the adapter; the empty label shows when nothing arrives or the request fails. The
 * close click is passed to the host activity only if it implements OnCloseCommentListener.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModShortVideoStyle3CommentAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ShortVideo3Bean;
import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The comment panel of one short video: its comments with their replies, loaded from the comment
 * API, and a close button that asks the host to close the panel.
 */
public class ModShortVideoStyle3CommentFragment extends Fragment {
    private ShortVideo3Bean bean;
    private String sign;
    private ModShortVideoStyle3CommentAdapter adapter;
    private View emptyView;

    /**
     * The framework recreates fragments through this empty constructor; bean and sign are then
     * null and no comments load.
     */
    public ModShortVideoStyle3CommentFragment() {
    }

    public ModShortVideoStyle3CommentFragment(ShortVideo3Bean bean, String sign) {
        this.bean = bean;
        this.sign = sign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.short_video3_comment_layout, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.short_video3_comment_list);
        emptyView = view.findViewById(R.id.short_video3_comment_empty_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ModShortVideoStyle3CommentAdapter(getActivity(), sign, Util.getFinalDb(), getActivity().getClass().getName());
        recyclerView.setAdapter(adapter);
        // OnClickEffectiveListener drops a second tap within 500 ms, so a fast double tap asks to
        // close only once.
        view.findViewById(R.id.short_video3_comment_close_iv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // If the host does not implement the interface, the click does nothing.
                if (getActivity() instanceof OnCloseCommentListener) {
                    ((OnCloseCommentListener) getActivity()).setOnCloseCommentListener();
                }
            }
        });
        if (bean != null) {
            loadComments();
        }
        return view;
    }

    private void loadComments() {
        Map<String, String> params = new HashMap<>();
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("mod_uniqueid", bean.getModule_id());
        params.put("content_id", bean.getContent_fromid());
        params.put("column_id", bean.getColumn_id());
        // Offset 0 asks only for the first page; nothing here loads further pages.
        params.put("offset", "0");
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, ApiConstants.COMMENT_URL, params);
        DataRequestUtil.getInstance(getActivity()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<CommentBean> comments = getCommentList(response);
                adapter.appendData(comments);
                // The empty label follows this reply alone: an empty or unparsable reply shows it.
                Util.setVisibility(emptyView, comments.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the list keeps whatever it held and only the label is shown.
                Util.setVisibility(emptyView, View.VISIBLE);
            }
        });
    }

    /**
     * Parses a JSON array of comments, each with its replies under "child_comments".
     */
    static ArrayList<CommentBean> getCommentList(String response) {
        ArrayList<CommentBean> list = new ArrayList<>();
        try {
            // A reply that is not a JSON array throws here and yields an empty list.
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element gives null here, and reading child_comments from null
                // throws; the catch below then ends parsing, keeping the comments already added.
                JSONObject json = array.optJSONObject(i);
                CommentBean comment = getComment(json);
                JSONArray replies = json.optJSONArray("child_comments");
                // Replies are read one level deep only; a comment without child_comments keeps
                // whatever replies CommentBean starts with.
                if (replies != null) {
                    ArrayList<CommentBean> replyList = new ArrayList<>();
                    for (int j = 0; j < replies.length(); j++) {
                        replyList.add(getComment(replies.optJSONObject(j)));
                    }
                    comment.setReplies(replyList);
                }
                list.add(comment);
            }
        } catch (Exception e) {
            // Any parse error is only logged; the caller gets the comments parsed before it,
            // possibly none.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Copies twelve keys by name into a new CommentBean; username fills the nickname and
     * content_title the title.
     */
    private static CommentBean getComment(JSONObject json) {
        CommentBean comment = new CommentBean();
        comment.setId(JsonUtil.parseJsonBykey(json, "id"));
        comment.setNickName(JsonUtil.parseJsonBykey(json, "username"));
        comment.setAvatar(JsonUtil.parseJsonBykey(json, "avatar"));
        comment.setContent(JsonUtil.parseJsonBykey(json, "content"));
        comment.setPubTime(JsonUtil.parseJsonBykey(json, "pub_time"));
        comment.setUseful(JsonUtil.parseJsonBykey(json, "useful"));
        comment.setMemberId(JsonUtil.parseJsonBykey(json, "member_id"));
        comment.setTitle(JsonUtil.parseJsonBykey(json, "content_title"));
        comment.setContentID(JsonUtil.parseJsonBykey(json, "content_id"));
        comment.setApp_uniqueid(JsonUtil.parseJsonBykey(json, "app_uniqueid"));
        comment.setMod_uniqueid(JsonUtil.parseJsonBykey(json, "mod_uniqueid"));
        comment.setClient_url(JsonUtil.parseJsonBykey(json, "client_url"));
        return comment;
    }

    /**
     * Implemented by the host activity to close the panel when the close button is tapped.
     */
    public interface OnCloseCommentListener {
        void setOnCloseCommentListener();
    }
}
