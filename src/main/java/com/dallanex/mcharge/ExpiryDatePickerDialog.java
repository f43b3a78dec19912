/*
 * Shows a card-expiry picker with a cyclic month wheel labelled 01 to 12 and a non-cyclic year
 * wheel covering startYear to startYear + 10. Both wheels share one ExpiryWheelListener, which
 * reports the two selected indices to the callback whenever scrolling stops, so the callback sees
 * each change before the dialog closes. The confirm button only dismisses, leaving a dismiss
 * listener such as ExpiryDismissListener to read what the callback stored.
 */
package com.dallanex.mcharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dallanex.mcharge.view.WheelView;

public class ExpiryDatePickerDialog extends Dialog
  implements View.OnClickListener
{
  /**
   * month is 1-based and endYear is an absolute year inside the wheel's range; both only set the
   * wheels' starting positions.
   */
  public ExpiryDatePickerDialog(Context context, int startYear, int endYear, int month, OnAmountSelectedListener callback)
  {
    super(context);
    this.callback = callback;
    this.endYear = endYear;
    this.month = month;
    this.startYear = startYear;
    this.context = context;
  }

  private void initWheels()
  {
    setTitle("银行卡有效期选择");
    // These lookups depend on setContentView having installed DialogLayoutBuilder's view first,
    // which onCreate does before calling this.
    confirmButton = (Button)findViewById(6997);
    confirmButton.setOnClickListener(this);
    monthWheel = (WheelView)findViewById(9896);
    monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
    monthWheel.setLabel("月");
    monthWheel.setCyclic(true);
    // A month of 3 selects index 2, because the adapter starts at 1.
    monthWheel.setCurrentItem(month - 1);
    monthWheel.addScrollingListener(listener);
    yearWheel = (WheelView)findViewById(6897);
    yearWheel.setAdapter(new NumericWheelAdapter(startYear, startYear + 10, "%02d"));
    yearWheel.setLabel("年");
    yearWheel.setCyclic(false);
    // The year index is the offset from startYear, matching how AmountSelectedListener adds it
    // back.
    yearWheel.setCurrentItem(endYear - startYear);
    yearWheel.addScrollingListener(listener);
  }

  public void onClick(View v)
  {
    dismiss();
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(new DialogLayoutBuilder(context).createView());
    initWheels();
  }

  OnAmountSelectedListener callback;
  WheelView monthWheel;
  WheelView yearWheel;
  private Context context;
  private int startYear;
  private int endYear;
  private int month;
  private Button confirmButton;
  private OnWheelChangedListener listener = new ExpiryWheelListener(this);
}
