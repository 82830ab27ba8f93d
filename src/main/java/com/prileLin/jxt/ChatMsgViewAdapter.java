/*
 * Renders chat messages in a ListView. It picks a right-hand layout for the current student's own
 * messages and a left-hand layout for the other party's. The caller owns the list, so changes show
 * up after notifyDataSetChanged. Messages flagged as links get a suffix; when a page url is
 * present, tapping the text opens WebViewActivity with that url.
 */
package com.prileLin.jxt;

import Model.ReceiveMessage;
import Model.Student;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter{

	/**
	 * Matches the two values, 0 and 1, that getItemViewType returns.
	 */
	private static final int ITEMCOUNT = 2;

	private List<ReceiveMessage> coll;
	
	private LayoutInflater mInflater;
	private Context context;
    private Student student;
	
	static class ViewHolder {
        public TextView tvContent;
        public TextView tvSendTime;
	}
	
	public ChatMsgViewAdapter(Context context, List<ReceiveMessage> coll,Student student){
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
		this.context=context;
		this.student =student;
	}
	
	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ReceiveMessage entity = coll.get(position);
		// Returns 1 when the row's student id equals the current student's and 0 otherwise, which
		// is the same test getView uses to choose a layout.
		return (entity.getStudentid().equals(student.getStudentID())) ? Integer
				.parseInt("1") : Integer.parseInt("0");
	}

	@Override
	public int getViewTypeCount() {
		return ITEMCOUNT;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ReceiveMessage entity = coll.get(position);
		View view;
		if(entity.getStudentid().equals(student.getStudentID())) {
			// A new view is inflated on every call and convertView is not reused, so each row gets
			// a fresh holder.
			view = mInflater.inflate(R.layout.item_chat_text_right, null,false);
		}else{
			view = mInflater.inflate(R.layout.item_chat_text_left, null,false);
		}
		final ViewHolder  viewHolder= new ViewHolder();
        viewHolder.tvSendTime = (TextView) view.findViewById(R.id.sendtime_chat_item);
        viewHolder.tvContent = (TextView) view.findViewById(R.id.txtcontent_chat_item);
        viewHolder.tvSendTime.setText(entity.getCreateTime());//显示消息发送时间
        //内容是超链接时进行处理
        final String content = entity.getTitle()+" 点击查看";
        SpannableString msp = new SpannableString(content);
        URLSpan span = new URLSpan(entity.getPageurl());
        // The span skips the title and the space. For example, the title "Hi" gives content "Hi
        // 点击查看" of length 7, so the span covers positions 3 to 7, the four suffix characters.
        msp.setSpan(span, entity.getTitle().length()+1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvContent.setText(entity.getTitle());
        // Only rows with isurl "1" show the suffixed text; all other rows keep the bare title set
        // above.
        if(entity.getIsurl().equals("1")){
            viewHolder.tvContent.setText(msp);//超链接相关
        }
			// The click handler is added only when the url is also non-empty, and it starts
			// WebViewActivity from the adapter's context.
			if(entity.getIsurl().equals("1")&&entity.getPageurl()!=null&&!entity.getPageurl().equals("")){
						final String url = entity.getPageurl();
						viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
										Intent intent = new Intent(context,WebViewActivity.class);
										intent.putExtra("url",url);
										context.startActivity(intent);
								}
						});
			}
        return view;
	}

}
