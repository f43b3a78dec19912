/*
 * Shows a one-time promotional image dialog for an item, and tells the caller through its cancel
 * listener whenever the dialog will not appear or has closed. showPuLLUserDialog asks LoginModel
 * whether the item id is already recorded. If not, it loads the item's large image asynchronously
 * and calls show only once the bitmap arrives, then saves the id so later calls skip the item. The
 * confirm button opens the item's target page through CenterInetnt and fires a request to the
 * item's save URL before dismissing. closeDialog dismisses the dialog and does nothing when it is
 * null.
 */
package com.mirono.newmobilestore.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.async.BaseXmlDoing;
import com.mirono.newmobilestore.base.async.NewBaseAsyncTask;
import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.home.DetailItemBean;
import com.mirono.newmobilestore.home.center.CenterInetnt;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.message.LoginPush;

import org.xmlpull.v1.XmlPullParser;

public class DialogUtils {

    public static void closeDialog(Dialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * The dialog is returned even when it is never shown; in that case listener.onCancel has
     * already run. listener must be non-null, while bean may be null.
     */
    public static Dialog showPuLLUserDialog(final Activity context, final DetailItemBean bean, final DialogInterface.OnCancelListener listener) {
        final Dialog dialog = new Dialog(context, R.style.CommonDialog);
        // An id that is already recorded means the item was shown before, so the caller is told to
        // continue at once and no layout is built.
        if (bean != null && LoginModel.getInstance().isPullID(bean.getId())) {
            listener.onCancel(dialog);
        } else {
            dialog.setContentView(R.layout.commondialog_withclose);
            Window dialogWindow = dialog.getWindow();
            final WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Width falls back to 700 pixels when the screen width reads as 0. Multiplying by 1.0
            // keeps the full width.
            int[] p = PhoneUtils.getDisplayScreenResolution(context);
            int w = 0;
            if (p[0] != 0) {
                w = p[0];
            } else {
                w = 700;
            }
            params.width = (int) (w * 1.0);
            params.gravity = Gravity.CENTER;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(params);
            final ImageView img = (ImageView) dialog.findViewById(R.id.pushImage);
            // With no bean or a blank image URL there is nothing to show. The id of a non-null
            // bean is still recorded, so the item is not tried again.
            if (bean == null || StringUtil.isNullOrWhitespaces(bean.getBigimgurl())) {
                listener.onCancel(dialog);
                if (bean != null)
                    LoginModel.getInstance().savePullID(bean.getId());
            } else {
                // The dialog is only shown from onLoadingComplete with a bitmap. A failed or
                // cancelled load notifies the listener instead.
                ImageUtil.displayNo(bean.getBigimgurl(), img, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                        listener.onCancel(dialog);
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap arg2) {
                        LinearLayout.LayoutParams paramsimg = (LinearLayout.LayoutParams) img.getLayoutParams();

                        // The image height follows a 570:490 ratio on the dialog width minus 160.
                        // For example, a width of 1080 gives (1080-160)*490/570 = 790 after
                        // integer division.
                        paramsimg.height = (params.width - 160) * 490 / 570;
                        img.setLayoutParams(paramsimg);
                        if (arg2 != null) {
                            try {
                                // If show throws, the listener is notified. The id is saved in
                                // either case, so the item is not offered again.
                                dialog.show();
                            } catch (Exception e) {
                                listener.onCancel(dialog);
                            }
                            LoginModel.getInstance().savePullID(bean.getId());
                        } else {
                            listener.onCancel(dialog);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        listener.onCancel(dialog);
                    }
                });
                Button leftButton = (Button) dialog
                        .findViewById(R.id.popup_bt_cancle);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                Button rightButton = (Button) dialog
                        .findViewById(R.id.popup_bt_ok);
                rightButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the page described by the bean's link fields, then sends a request
                        // to getSaveurl. Every parse and result callback is empty, so the response
                        // is ignored.
                        CenterInetnt.startPage(context, bean.getRel_type(),
                                bean.getLinkurl(), bean.getTittle(),
                                bean.getWapurl(), bean.getShare_icon(), bean.getShareContent());
                        BaseBean baseBean = new BaseBean();
                        NewBaseAsyncTask asyncTask = new NewBaseAsyncTask(true,
                                baseBean, bean.getSaveurl(), null,
                                new BaseXmlDoing<LoginPush>() {

                                    @Override
                                    public void endTagDo(String tagName,
                                                         XmlPullParser xmlPullParser,
                                                         LoginPush object) {
                                    }

                                    @Override
                                    public void startTagDo(String tagName,
                                                           XmlPullParser xmlPullParser,
                                                           LoginPush object) {
                                    }

                                    @Override
                                    public void initXmlPull(
                                            XmlPullParser xmlPullParser) {

                                    }
                                },
                                new NewBaseAsyncTask.AsyncTaskBack<LoginPush>() {

                                    @Override
                                    public void nomalBack(LoginPush object) {

                                    }

                                    @Override
                                    public void errorBack(String errorStr) {
                                    }

                                    @Override
                                    public void backPress() {

                                    }
                                });
                        asyncTask.execute();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });

                // A one-element array lets the anonymous listeners share a mutable flag. Android
                // runs the cancel listener and then dismisses, so without the flag a cancel would
                // reach the caller twice.
                final boolean[] notified = {false};
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!notified[0]) {
                            notified[0] = true;
                            listener.onCancel(dialog);
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!notified[0]) {
                            notified[0] = true;
                            listener.onCancel(dialog);
                        }
                    }
                });
            }
        }
        return dialog;
    }


    public interface DialogListener {
        void onClick(Dialog dialog);
    }

}
