/*
 * Shows a single-choice list of report reasons, each row a radio image beside the reason text. The
 * row at the inherited selected index gets the selected radio image and every other row the
 * unselected one. Tapping a row reports its position to the optional listener, makes that row the
 * selection and redraws the list so the radio moves to the tapped row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class ReportReasonAdapter extends DataListAdapter {
    private OnItemClickListener onItemClickListener;
    private Context context;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ReportReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the layout parameters of the
            // item's root element are kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.report_reason_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both images are set explicitly, because a recycled row may still show the radio state of
        // another position.
        if (position == selected) {
            ThemeUtil.setImageResource(holder.report_reason_select_iv,R.drawable.radio_selected);
        } else {
            ThemeUtil.setImageResource(holder.report_reason_select_iv,R.drawable.radio_unselected);
        }

        ReportReason reportReason = (ReportReason) items.get(position);

        holder.report_reason_tv.setText(reportReason.getReason());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener){
                    onItemClickListener.onItemClickListener(position);
                }
                // The listener hears the position before the selection changes;
                // notifyDataSetChanged then rebinds every visible row so the previously chosen row
                // turns unselected.
                setSelected(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView report_reason_select_iv;
        private TextView report_reason_tv;

        public ViewHolder(View convertView) {
            report_reason_select_iv = (ImageView) convertView.findViewById(R.id.report_reason_select_iv);
            report_reason_tv = (TextView) convertView.findViewById(R.id.report_reason_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
