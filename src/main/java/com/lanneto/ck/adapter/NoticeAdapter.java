/*
 * Binds NoticeVo items from BaseDataAdapter to notice rows. getView inflates a row or reuses one
 * whose holder is kept in the tag, and the holder's setItem styles and fills it. The first three
 * positions are styled as new notices and the rest as ordinary ones, and the abstract is cut to 50
 * characters.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.NoticeVo;

/**
 * 公告列表适配器
 */
public class NoticeAdapter extends BaseDataAdapter<NoticeVo> {

    private final LayoutInflater inflater;
    private final BaseActivity activity;

    public NoticeAdapter(BaseActivity activity) {
        super();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder treasureViewHolder;
        if (convertView == null) {
            // Views are looked up once for each inflated row and kept in the holder stored as the
            // tag.
            convertView = inflater.inflate(R.layout.message_activity_item, null);
            treasureViewHolder = new NoticeViewHolder();
            treasureViewHolder.noticeIcon = (ImageView) convertView.findViewById(R.id.iv_notice_icon);
            treasureViewHolder.noticeTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
            treasureViewHolder.noticeContent = (TextView) convertView.findViewById(R.id.tv_notice_content);
            treasureViewHolder.noticeTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            treasureViewHolder.noticeMoreIcon = (ImageView)convertView.findViewById(R.id.iv_notice_more);
            convertView.setTag(treasureViewHolder);
        } else {
            treasureViewHolder = (NoticeViewHolder) convertView.getTag();
        }
        treasureViewHolder.setItem(convertView, position);
        return convertView;
    }

    private class NoticeViewHolder {
        private ImageView noticeIcon;
        private TextView noticeTitle;
        private TextView noticeContent;
        private TextView noticeTime;
        private ImageView noticeMoreIcon;

        public void setItem(View convertView, int position) {
            NoticeVo data = getData(position);
            // Position alone, not any field of the notice, decides the style. Both branches set
            // all five styles, so a recycled row never keeps the look of its previous position.
            if (position < 3) {
                noticeIcon.setImageResource(R.drawable.icon_new);
                noticeMoreIcon.setImageResource(R.drawable.icon_arrow1);
                noticeTitle.setTextColor(activity.getResources().getColor(R.color.title_color));
                noticeContent.setTextColor(activity.getResources().getColor(R.color.title_color));
                noticeTime.setTextColor(activity.getResources().getColor(R.color.title_color));
            } else {
                noticeIcon.setImageResource(R.drawable.icon_more_normal);
                noticeMoreIcon.setImageResource(R.drawable.icon_arrow2);
                noticeTitle.setTextColor(activity.getResources().getColor(R.color.content_text));
                noticeContent.setTextColor(activity.getResources().getColor(R.color.content_text));
                noticeTime.setTextColor(activity.getResources().getColor(R.color.content_text));
            }
            noticeTitle.setText(data.getTitle());
            // The abstract must not be null, because its length is read. Longer text is cut to its
            // first 50 characters: an 80-character abstract shows characters 0 to 49, and a
            // 30-character one is shown whole.
            String noticeAb=data.getNoticeAbstract();
            String abContentRegex=noticeAb;
            if (noticeAb.length()>50) {
                abContentRegex = noticeAb.substring(0, 50);
            }
            noticeContent.setText(abContentRegex);
            noticeTime.setText(data.getCreateTime());
        }
    }
}
