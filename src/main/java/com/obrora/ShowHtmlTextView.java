/*
 * A TextView that renders an HTML string, loading embedded images through HtmlImageGetter and
 * re-parsing only when the source changes.
 */
package com.obrora;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalnolia.live.tv.utils.imagegetter.HtmlImageGetter;

public class ShowHtmlTextView extends TextView {

	private String html="";

	public ShowHtmlTextView(Context context) {
		super(context);
	}

	public ShowHtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowHtmlTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public String getHtml() {
		return html;
	}

	public void setHtml(String source) {
		
		// Skipping equal strings avoids rebuilding the spans; a null source throws here.
		if (!source.equals(html)){
			html = source;
			setText(Html.fromHtml(source, new HtmlImageGetter(
					getContext(), this,html), null));
		}
	}


}
