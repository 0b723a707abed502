/*
 * Binds each reply row as a single text line made of the nickname, a full-width colon and space,
 * then the reply content, with only the nickname part colored.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.modshortvideostyle3.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModShortVideoStyle3CommentReplyAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    public ModShortVideoStyle3CommentReplyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View convertView) {
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = inflater.inflate(R.layout.short_video3_comment_reply_list_item_layout, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // Items are cast to CommentBean without a check, so a different type throws
        // ClassCastException.
        CommentBean commentBean = (CommentBean) items.get(position);
        // Java string concatenation turns a null nickname or content into the text "null" instead
        // of throwing.
        String name = commentBean.getNickName() + "： ";
        String value = commentBean.getContent();
        SpannableString spannableString = new SpannableString(name + value);
        // The color span covers the nickname and separator; for a nickname "Ann" the name part is
        // "Ann： " with length 5, so characters 0 to 5 are colored and the content after them keeps
        // the default color.
        spannableString.setSpan(new ForegroundColorSpan(ColorUtil.getColor("#5875AE")), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) holder.retrieveView(R.id.short_video3_comment_reply_tv);
        textView.setText(spannableString);
    }
}
