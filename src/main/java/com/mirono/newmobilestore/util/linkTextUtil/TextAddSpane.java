/*
 * Wraps a SpannableStringBuilder so that text ranges can be given click handlers, colours or
 * bitmap images, then puts the styled text into a TextView or an EditText. The builder is static,
 * so every instance reads and writes the same one, and each constructor or changeString call
 * replaces it for all of them.
 */
package com.mirono.newmobilestore.util.linkTextUtil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

public class TextAddSpane implements Serializable{
	
	private static final long serialVersionUID = 43411028569545355L;
	public  static SpannableStringBuilder builder;

	public TextAddSpane(String string) {
		super();
		builder = new SpannableStringBuilder(string);
	}
	
	
	/**
	 * 为一段文字添加连接功能
	 */
	public void setLinkSpan(int start, int end, ClickableSpan clickableSpan){
		// Every span here uses SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted right at a span's edge
		// does not join the span.
		builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 将一段文字替换为指定文本
	 */
	public void setLinkHelperSpan(int start,int end, String string){
		// Replacing changes the text length, so start/end values computed before this call are
		// shifted for any range after it.
		builder.replace(start, end, string);
	}
	
	/**
	 * 设置为一段文字设置颜色
	 */
	public void setForegroundColor(int start, int end, int color){
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 在TextView中显示图标
	 */
	public void setInTextView(Bitmap bitmap, int start, int end){
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();
		Matrix matrix = new Matrix(); 
		// The bitmap is scaled by 1.5 in both directions before it is wrapped, so a 20x20 bitmap
		// becomes 30x30.
		matrix.setScale(1.5f, 1.5f); 
		Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true); 
		ImageSpan imageSpan = new ImageSpan(bit);
		builder.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 将开头到start位置的文本显示为图片
	 */
	public void changeText2Img(Bitmap bitmap, String bqName, int start){
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();
		Matrix matrix = new Matrix(); 
		matrix.setScale(1.5f, 1.5f); 
		Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, true); 
		ImageSpan imageSpan = new ImageSpan(bit);
		// The image covers characters 0 up to start, and those characters are drawn as the
		// picture.
		builder.setSpan(imageSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 在EditText中显示插入TextAddSpane
	 */
	public void toShowInsertEditText(EditText editText, int where ){
		Editable eb = editText.getEditableText();
		eb.insert(where, builder);
	}
	
	/**
	 * 在EditText的末尾显示TextAddSpane
	 */
	public void toShowEditText(EditText editText ){
		editText.append(builder);
	}
	
	
	/**
	 * 在TextView中显示
	 */
	public void toShowTextView(TextView view){
		// LinkMovementMethod lets ClickableSpans receive taps; without it the links are drawn but
		// clicks do nothing.
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setText(builder);
	}
	
	
	/**
	 * 改变TextString
	 */
	public void changeString(String string){
		// Spans are cleared on the old builder before a new one is made from the plain string, so
		// no styling carries over.
		builder.clearSpans();
		builder = new SpannableStringBuilder(string);
	}

}
