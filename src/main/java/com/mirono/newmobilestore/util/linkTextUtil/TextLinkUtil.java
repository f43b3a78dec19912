/*
 * Marks every occurrence of each link text in a string by wrapping it in '<' and '>' tags. It then
 * scans the tagged string to find where each link sits in the untagged text and sets a clickable
 * span there on a TextAddSpane built from the original string. The addLink overloads do the
 * tagging and setLink does the scan, so show2Text comes after addLink. Each span looks up its
 * handler by the linked text and is drawn in textColor, with an underline if underTextLine is set.
 */
package com.mirono.newmobilestore.util.linkTextUtil;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class TextLinkUtil {
	private String textString;

	private TextAddSpane spane;

	/**
	 * Color.parseColor reads this each time a link is drawn, so it must be in a form that method
	 * accepts, such as "#RRGGBB".
	 */
	private String textColor = "#00BFFF";

	private boolean underTextLine = false;
	
	private char tagL = '<';
	private char tagR = '>';
	
	public TextLinkUtil(String mString) {
		this.textString = mString;
		spane = new TextAddSpane(textString);
	}

	public void addLink(String cgText, ClickInterface clickInterface) {
		if(textString.indexOf(cgText) != -1){
			// cgText is matched as plain text, and every occurrence is wrapped. Text that
			// appears more than once gets a link at each place.
			textString = textString.replace(cgText, tagL + cgText + tagR);
		}
		Map<String, ClickInterface> map = new HashMap<String, ClickInterface>();
		map.put(cgText, clickInterface);
		setLink(map);
	}

	public void addLink(Map<String, ClickInterface> map) {
		Iterator<Entry<String, ClickInterface>> iterator = map.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, ClickInterface> m = (Map.Entry<String, ClickInterface>) iterator
					.next();
			String tempString = m.getKey();
			if(textString.indexOf(tempString) != -1){
				textString = textString.replace(tempString, tagL + tempString + tagR);
			}
		}
		setLink(map);
	}

	public void addLink(List<LinkBean> lBList) {
		for (int i = 0; i < lBList.size(); i++) {
			String tempString = lBList.get(i).getLinkText();
			if(textString.indexOf(tempString) != -1){
				textString = textString.replace(tempString, tagL + tempString + tagR);
			}
		}
		setLink(lBList);
	}

	private void setLink(Map<String, ClickInterface> map) {
		int start = 0;
		int slines = 0;
		int eline = 0;
		// Worked example with "ab<cd>e": at i=2 the '<' gives start 2-0-0=2, and at i=5 the '>'
		// gives end 5-1-0=4 because one tag came before it. The range 2..4 of "abcde" is "cd",
		// which matches the builder, since the builder holds the untagged string.
		for (int i = 0; i < textString.length(); i++) {
			char temp = textString.charAt(i);
			if (temp == tagL) {
				start = i - slines - eline;
				slines ++;
			}else if(temp == tagR){
				int end = i - slines - eline;
				// An empty tag pair is skipped, because it would give a zero-length span.
				if(end - start >= 1){
					// start/end are positions in the text without tags
					String tempS = textString.replaceAll("<", "").replaceAll(">", "");
					String tp = tempS.substring(start, end);
					spane.setLinkSpan(start, end, getClickSpan(map, tp));
				}
				eline ++;
			}
		}
	}

	private void setLink(List<LinkBean> lBList) {
		int start = 0;
		int slines = 0;
		int eline = 0;
		for (int i = 0; i < textString.length(); i++) {
			char temp = textString.charAt(i);
			if (temp == tagL) {
				start = i - slines - eline;
				slines ++;
			}else if(temp == tagR){
				int end = i - slines - eline;
				if(end - start >= 1){
					String tempS = textString.replaceAll("<", "").replaceAll(">", "");
					String tp = tempS.substring(start, end);
					spane.setLinkSpan(start, end, getClickSpan(lBList, tp));
				}
				eline ++;
			}
		}
	}

	public interface ClickInterface {
		void clickDo();
	}

	public class MyClickableSpan extends ClickableSpan {

		private ClickInterface mClickInterface;

		public MyClickableSpan(ClickInterface clickInterface) {
			mClickInterface = clickInterface;
		}

		@Override
		public void onClick(View widget) {
			if (mClickInterface != null) {
				mClickInterface.clickDo();
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Colour and underline are read whenever the span is drawn, so setTextColor or
			// setUnderTextLine called after show2Text show up on the next redraw.
			ds.setColor(Color.parseColor(getTextColor()));
			ds.setUnderlineText(isUnderTextLine());
		}

	}

	private MyClickableSpan getClickSpan(Map<String, ClickInterface> map,
			String text) {
		return new MyClickableSpan(getClick(map, text));
	}

	private MyClickableSpan getClickSpan(List<LinkBean> lBList, String text) {
		return new MyClickableSpan(getClick(lBList, text));
	}

	private ClickInterface getClick(Map<String, ClickInterface> map,
			String string) {
		// A text with no map entry gets a null handler, and the span then ignores clicks.
		return (map.get(string) != null ? map.get(string) : null);
	}

	private ClickInterface getClick(List<LinkBean> lBList, String string) {
		// The first LinkBean whose link text equals the span text wins, so duplicate link texts
		// share that bean's handler.
		for (int i = 0; i < lBList.size(); i++) {
			String temp = lBList.get(i).getLinkText();
			if (temp.equals(string)) {
				return lBList.get(i).getClickDo();
			}
		}
		return null;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setUnderTextLine(boolean underTextLine) {
		this.underTextLine = underTextLine;
	}

	private String getTextColor() {
		return textColor;
	}

	private boolean isUnderTextLine() {
		return underTextLine;
	}

	public void show2Text(TextView textView) {
		spane.toShowTextView(textView);
	}

}
