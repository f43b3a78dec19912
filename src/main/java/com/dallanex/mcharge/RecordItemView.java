/*
 * Builds the list row for one ChargeRecord as a RelativeLayout. The row has a status icon, a text
 * block with the phone number and a line giving time, label and amount, and on the right either a
 * delete button in edit mode or a recharge button in normal mode. A result of "0" picks the
 * success icon; any other result gets the failure icon and, outside edit mode, a visible recharge
 * button. The row is focusable and uses RecordItemFocusListener, so in edit mode focus changes
 * call showActions and hideActions.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecordItemView
{
  private static int WRAP_CONTENT = -2;
  private static int MATCH_PARENT = -1;
  private int layoutId;
  private RelativeLayout.LayoutParams matchParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
  private RelativeLayout.LayoutParams wrapWidthParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
  private RelativeLayout.LayoutParams wrapHeightParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
  private RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
  private Context context;
  private ImageView moveIcon;
  private Button deleteButton;
  private Button rechargeButton;
  /**
   * Read by RecordItemFocusListener to decide whether focus changes toggle the row's actions.
   */
  boolean editMode;
  private String status;
  private ChargeRecord record;

  public RecordItemView(Context context, ChargeRecord record, boolean editMode)
  {
    this.context = context;
    status = record.getResult();
    this.record = record;
    this.editMode = editMode;
  }

  private void setRecordText(TextView view, ChargeRecord record)
  {
    // A chargeOrPay of "0" labels the amount as 充值 (a recharge) and anything else as 缴费 (a
    // payment); the time is followed by two spaces.
    if ("0".equals(record.getChargeOrPay()))
      view.setText(record.getRecordTime() + "  充值" + UiUtils.formatAmount(record.getAmount()) + "元");
    else
      view.setText(record.getRecordTime() + "  缴费" + UiUtils.formatAmount(record.getAmount()) + "元");
  }

  private Button createRechargeButton()
  {
    Button button = new Button(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    // Aligned to the parent's right edge and centred vertically, the same spot the delete button
    // uses, since a row adds only one of the two.
    params.addRule(11);
    params.addRule(15);
    button.setLayoutParams(params);
    button.setBackgroundDrawable(new SelectorDrawable(context).createSelector("btn_on", "btn_off"));
    button.setText("重新充值");
    int padding = DensityUtils.dipToPx(context, 8.0F);
    button.setPadding(padding, 0, padding, 0);
    button.setTextColor(-1);
    button.setId(327684);
    // Starts gone; buildView makes it visible only for non-success records outside edit mode.
    button.setVisibility(8);
    return button;
  }

  public View buildView()
  {
    RelativeLayout root = new RelativeLayout(context);
    root.setId(layoutId);
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
        MATCH_PARENT,
        MATCH_PARENT);
    root.setLayoutParams(lp);
    int hourPadding = DensityUtils.dipToPx(context, 15.0F);
    int minutePadding = DensityUtils.dipToPx(context, 6.0F);
    int secondPadding = DensityUtils.dipToPx(context, 15.0F);
    int lastPadding = DensityUtils.dipToPx(context, 5.0F);
    // Padding is 15 dp left, 6 top, 15 right and 5 bottom, converted to pixels for the device.
    root.setPadding(hourPadding, minutePadding, secondPadding, lastPadding);
    moveIcon = new ImageView(context);
    moveIcon.setId(327680);
    RelativeLayout.LayoutParams moveIconParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    moveIconParams.addRule(9);
    moveIconParams.addRule(15);
    moveIcon.setImageResource(ResourceUtils.getDrawableId(context, "ump_move_off"));
    moveIcon.setLayoutParams(moveIconParams);
    ImageView statusIcon = new ImageView(context);
    statusIcon.setId(327681);
    RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    // RIGHT_OF the move icon's id; in normal mode the move icon is never added, so this anchor is
    // absent and the status icon sits at the left edge.
    statusParams.addRule(1, 327680);
    statusParams.addRule(15);
    statusIcon.setLayoutParams(statusParams);
    LinearLayout textLayout = new LinearLayout(context);
    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
    // The text block sits right of the status icon at full height, with its two lines stacked
    // vertically and centred.
    textLayoutParams.addRule(1, 327681);
    textLayout.setLayoutParams(textLayoutParams);
    textLayout.setOrientation(1);
    textLayout.setGravity(16);
    TextView cardNameText = new TextView(context);
    cardNameText.setId(327682);
    LinearLayout.LayoutParams cardNameParams = new LinearLayout.LayoutParams(-2, -2);
    cardNameText.setLayoutParams(cardNameParams);
    cardNameText.setText(record.getPhoneNumber());
    cardNameText.setTextSize(TextSizes.medium);
    // The phone line is black at the medium size; the record line below uses 11 sp gray.
    cardNameText.setTextColor(-16777216);
    textLayout.addView(cardNameText);
    TextView phoneText = new TextView(context);
    phoneText.setId(327683);
    LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(-2, -2);
    phoneText.setLayoutParams(phoneParams);
    setRecordText(phoneText, record);
    phoneText.setTextSize(11.0F);
    phoneText.setTextColor(-7829368);
    textLayout.addView(phoneText);
    rechargeButton = createRechargeButton();
    deleteButton = new Button(context);
    RelativeLayout.LayoutParams deleteBtnParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    deleteBtnParams.addRule(11);
    deleteBtnParams.addRule(15);
    deleteButton.setLayoutParams(deleteBtnParams);
    deleteButton.setBackgroundDrawable(new SelectorDrawable(context).createSelector("ump_delete_on", "ump_delete_off"));
    deleteButton.setText("删除");
    deleteButton.setTextColor(-1);
    deleteButton.setId(327685);
    // Invisible rather than gone, and revealed by showActions when the row gains focus in edit
    // mode.
    deleteButton.setVisibility(4);
    // Edit mode adds the move icon and the delete button; normal mode omits them and adds the
    // recharge button instead.
    if (editMode)
    {
      root.addView(moveIcon);
      if ("0".equals(status))
        statusIcon.setImageResource(ResourceUtils.getDrawableId(context, "ump_record_succeed"));
      else
        statusIcon.setImageResource(ResourceUtils.getDrawableId(context, "ump_record_failed"));
      root.addView(statusIcon);
      root.addView(textLayout);
      root.addView(deleteButton);
    }
    else
    {
      if ("0".equals(status))
      {
        root.addView(statusIcon);
        root.addView(textLayout);
        statusIcon.setImageResource(ResourceUtils.getDrawableId(context, "ump_record_succeed"));
      }
      else
      {
        root.addView(statusIcon);
        root.addView(textLayout);
        statusIcon.setImageResource(ResourceUtils.getDrawableId(context, "ump_record_failed"));
        rechargeButton.setVisibility(0);
      }
      root.addView(rechargeButton);
    }
    // Focusable in touch mode so that a tap moves focus onto the row, which is what triggers the
    // edit-mode actions.
    root.setOnFocusChangeListener(new RecordItemFocusListener(this));
    root.setFocusable(true);
    root.setFocusableInTouchMode(true);
    root.setClickable(true);
    return root;
  }

  /**
   * Uses the fields set by buildView, so buildView must have run first.
   */
  public void showActions(View v)
  {
    moveIcon.setImageResource(ResourceUtils.getDrawableId(context, "ump_move_on"));
    deleteButton.setVisibility(0);
  }

  public void hideActions(View v)
  {
    // Finds the move icon through the given row view rather than the field; for this row's own
    // view both refer to the same ImageView.
    ImageView imageView = (ImageView) v.findViewById(327680);
    imageView.setImageResource(ResourceUtils.getDrawableId(context, "ump_move_off"));
    deleteButton.setVisibility(4);
  }
}
