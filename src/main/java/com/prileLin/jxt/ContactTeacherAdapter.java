/*
 * Backs a list of teacher contacts held as Subject objects. It inflates one row per entry showing
 * the teacher's name and phone, a sort-letter header, and tap targets for texting or calling.
 * getView asks getSectionForPosition and getPositionForSection whether the row is the first one
 * with its letter, and shows the header only then. The two shared click listeners read what
 * getView stored in each view's tag: the Subject for SMS targets and the phone string for call
 * targets. updateListView swaps the backing list and triggers a redraw.
 */
package com.prileLin.jxt;

import Model.Subject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

class ContactTeacherAdapter extends BaseAdapter implements SectionIndexer {

	private List<Subject> listData;
	private Context context;
	private LayoutInflater mInflater;

	public ContactTeacherAdapter(Context context, List<Subject> list) {
		this.context = context;
		this.listData = list;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given list reference as the new backing data, then notifies so the list view asks
	 * for counts and rows again.
	 */
	public void updateListView(List<Subject> list) {
		this.listData = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.listData.size();
	}

	public Object getItem(int position) {
		return listData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		view = mInflater.inflate(R.layout.item_teacher_list, null, false);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
		viewHolder.tvName = (TextView) view
				.findViewById(R.id.Teacher_txt_Name);
		viewHolder.tvPhoneNumber = (TextView) view
				.findViewById(R.id.Teacher_txt_Phone);

		viewHolder.btnMessage = (ImageButton) view
				.findViewById(R.id.Teacher_btnMessage);
		viewHolder.btnCall = (ImageButton) view
				.findViewById(R.id.Teacher_btnCall);

		viewHolder.layoutSms = (LinearLayout) view.findViewById(R.id.smsLayout);
		viewHolder.layoutCall = (LinearLayout) view
				.findViewById(R.id.telLayout);

		Subject sub = this.listData.get(position);

		viewHolder.tvName.setText(sub.getTeacherName());
		viewHolder.tvPhoneNumber.setText(sub.getMobilePhone());

		viewHolder.btnMessage.setOnClickListener(btnMessageClick);
		viewHolder.btnMessage.setTag(sub);

		viewHolder.layoutSms.setOnClickListener(btnMessageClick);
		viewHolder.layoutSms.setTag(sub);

		viewHolder.btnCall.setOnClickListener(btnCallClick);
		viewHolder.btnCall.setTag(sub.getMobilePhone());

		viewHolder.layoutCall.setOnClickListener(btnCallClick);
		viewHolder.layoutCall.setTag(sub.getMobilePhone());

		// The section is the character code of the entry's sort letter. For example, sort letter
		// "L" gives 76, and if the first entry whose uppercased letter is 'L' sits at position 3,
		// only row 3 shows the "L" header and later L rows hide it.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(sub.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}

		view.setTag(viewHolder);
		return view;
	}

	/**
	 * Returns the first character of the sort letters as an int, so sections are keyed by
	 * character code, not by index into getSections; an empty sort string makes charAt throw.
	 */
	public int getSectionForPosition(int position) {
		return listData.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Scans linearly from the top for the first entry whose uppercased first sort character equals
	 * section, and returns -1 when none matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = listData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	/**
	 * No section array is supplied; sections exist only as the character codes used above.
	 */
	public Object[] getSections() {
		return null;
	}

	/**
	 * Reads the Subject tag and opens an SMS compose screen addressed to its mobile number through
	 * ACTION_SENDTO with an smsto: URI.
	 */
	View.OnClickListener btnMessageClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Subject sub = (Subject) v.getTag();
			Uri smsToUri = Uri.parse("smsto:" + sub.getMobilePhone());
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO,
					smsToUri);
			context.startActivity(mIntent);
		}
	};

	View.OnClickListener btnCallClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag here is the phone string set in getView; a blank or whitespace-only number
			// shows a long toast instead of starting the call intent.
			String mobilePhone = v.getTag().toString();

			if (mobilePhone.trim().length() != 0) {
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:" + mobilePhone));
				context.startActivity(phoneIntent);
			} else {
				Toast.makeText(context, "电话号码为空", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Holds one row's widgets; getView fills it and sets it as the row view's tag.
	 */
	static class ViewHolder {
		public LinearLayout layoutSms;
		public LinearLayout layoutCall;
		public ImageButton btnMessage;
		public ImageButton btnCall;
		public TextView tvLetter;
		public TextView tvName;
		public TextView tvPhoneNumber;

	}
}
