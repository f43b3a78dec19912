/*
 * Builds and sends a payment request when the pay button is clicked. The saved-card branch uses
 * the stored card tail and a fresh trade number. The other branch takes the full card number, the
 * payer phone and an encrypted ID number from the form.
 */
package com.dallanex.mcharge;

import android.view.View;

class PaySubmitListener
  implements View.OnClickListener
{
  final PayActivity activity;

  PaySubmitListener(PayActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    // The progress dialog is shown after each send, so while it is up, further taps send nothing.
    if (activity.progressDialog != null && activity.progressDialog.isShowing())
      return;
    if (!activity.validateInput())
      return;
    PayRequest request = new PayRequest();
    if (activity.useBankCard)
    {
      request.setCardLast(activity.cardLast);
      request.setBusinessCode("C2111000");
      request.setPayPhone(activity.phoneNumber);
      // MM/YY text loses its slash, so "03/27" becomes "0327", before going through swapPairs.
      String cardDate = activity.swapPairs(activity.expiryInput.getText().toString().replaceAll("/", ""));
      request.setExpiryDate(cardDate);
      // The trade number is the current time in milliseconds, so each saved-card submit gets a new
      // one.
      String tradeNo = System.currentTimeMillis() + "";
      request.setTradeNo(tradeNo);
      request.setChargePhone(activity.phoneNumber);
      request.setPayType("1");
      request.setAmount(activity.amount);
      request.setAmountType("1");
      request.setPassword(activity.passwordInput.getText().toString());
      request.setCardType("2");
      request.setCardMode("0");
      request.setDeviceId(activity.deviceId);
    }
    else
    {
      request.setTradeNo(activity.tradeNo);
      request.setBusinessCode("C2111000");
      request.setPayPhone(activity.phoneInput.getText().toString().replaceAll(" ", ""));
      String cardDate = activity.swapPairs(activity.expiryInput.getText().toString().replaceAll("/", ""));
      request.setExpiryDate(cardDate);
      request.setChargePhone(activity.phoneNumber);
      request.setPayType("1");
      request.setAmount(activity.amount);
      request.setAmountType("1");
      request.setPassword(activity.passwordInput.getText().toString());
      request.setCardType("2");
      request.setCardMode("1");
      request.setCardNo(activity.cardInput.getText().toString());
      // The ID number is stripped of spaces and encrypted with PayConstants.encryptKey before it
      // is placed in the request.
      String encryptedId = CryptoUtils.encrypt(activity.idInput.getText().toString().replaceAll(" ", ""), PayConstants.encryptKey);
      request.setIdNo(encryptedId);
      request.setDeviceId(activity.deviceId);
    }
    activity.sendPayRequest(request);
    activity.showProgress();
  }
}
