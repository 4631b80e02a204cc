/*
 * Colors parts of a message from a list of rich-text pieces. It can apply them as foreground-color
 * spans on a SpannableString or insert them as HTML font tags into a string. The two span builders
 * walk type-0 pieces in order and give each piece the next run of characters from index 0, so the
 * message must be those pieces' texts joined together. The HTML builder instead searches for each
 * piece's text, wraps it in a tag built by the two private helpers, and tracks how far earlier
 * tags have pushed later positions. Colors written as 0x… become #… before use.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dalnolia.live.tv.model.ListNewGiftModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.live.danmu.RichModel;

import java.util.List;

public class LiveHtmlSpanUtils {

	/**
	 * Pieces of other types are skipped and do not advance the offset. Example: pieces "ab" (no
	 * color) and "cde" (0xff0000) give black on [0,2) and #ff0000 on [2,5). An unparseable color
	 * makes Color.parseColor throw, and a span end past the string length makes setSpan throw.
	 */
	public static SpannableString getTextSpan(
			String oldstr,
			ListNewGiftModel richmodel,
			Context context) {
		int beginlength = 0;

		SpannableString span = new SpannableString(oldstr);
		List<ListNewGiftModel.RichModel> list = richmodel.rich_text;
		for (int i = 0; i < list.size(); i++) {
			ListNewGiftModel.RichModel model = list.get(i);
			if (model.type == 0) {
				if (TextUtils.isEmpty(model.data.color)) {
					span.setSpan(
							new ForegroundColorSpan(Color.parseColor("#000000")),
							beginlength,
							model.data.text.length() + beginlength,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				} else {
					String color = model.data.color.replace("0x", "#");
					span.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
							beginlength,
							model.data.text.length() + beginlength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				beginlength += model.data.text.length();
			}
		}
		return span;
	}

	/**
	 * Same offset walk and color rules as getTextSpan, but over RichModel pieces passed in
	 * directly.
	 */
	public static SpannableString formatTextSpan(String oldstr,
												 List<RichModel> rich_list) {
		int beginlength = 0;

		SpannableString span = new SpannableString(oldstr);
		List<RichModel> list = rich_list;
		for (int i = 0; i < list.size(); i++) {
			RichModel model = list.get(i);
			if (model.type == 0) {
				if (TextUtils.isEmpty(model.data.color)) {
					span.setSpan(
							new ForegroundColorSpan(Color.parseColor("#000000")),
							beginlength,
							model.data.text.length() + beginlength,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				} else {
					String color = model.data.color.replace("0x", "#");
					span.setSpan(
							new ForegroundColorSpan(Color.parseColor(color)),
							beginlength,
							model.data.text.length() + beginlength,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				beginlength += model.data.text.length();
			}
		}
		return span;
	}

	public static String formatHtmlSpan(String oldstr, DanmuModel richmodel) {

		StringBuffer newhtmlspan = new StringBuffer(oldstr);
		int shift = 0;
	
		List<RichModel> list = richmodel.rich_text;
		if (list == null || list.size() == 0) {
			return newhtmlspan.toString();
		}
	
		for (int i = 0; i < list.size(); i++) {
			RichModel model = list.get(i);
			
			if (model.type == 0) {
				String substr = model.data.text;
				if (oldstr.contains(substr)) {
					// The position is the first occurrence in the untouched oldstr, moved by
					// shift, which is the total length of tags inserted so far. Example: in "hi
					// bob" with text "bob" and color 0x00ff00, begin is 3 and end is 6.
					int begin = oldstr.indexOf(substr) + shift;
					int end = begin + substr.length();
					// The closing tag goes in first so begin still points at the text, giving hi
					// <font color="#00ff00">bob</font>.
					newhtmlspan.insert(end, getFontTagEnd());
					String fontStart = getFontSrtart(model.data.color);
					newhtmlspan.insert(begin, fontStart);
					shift += fontStart.length() + getFontTagEnd().length();
				}
			}
		}
		return newhtmlspan.toString();
	
	}

	private static String getFontTagEnd() {
		return "</font>";
	}

	private static String getFontSrtart(String color) {
		String newcolor = color.replace("0x", "#");
		return "<font color=\"" + newcolor + "\">";
	}

}
