/*
 * Handler that turns camera preview frames into decoded QR text for CaptureActivity and runs on a
 * looper thread. A message with what 1 carries a frame. decode rotates the frame and runs the
 * Qr_codec decoder. If that fails, it binarizes the luminance matrix and tries once more, and a
 * second failure posts decode_failed. On success, decoder reads the length-prefixed text, picks
 * UTF-8 or GBK, resolves it through Qr_CodeValidate and posts decode_result. A message with what 2
 * stops the handler and quits its looper.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;

import com.cmcc.omp.sdk.rest.qrcodec.Qr_CodeValidate;
import com.cmcc.omp.sdk.rest.qrcodec.common.LocalType;
import com.galvovex.BinaryLib.BinaryByFounderInterface;
import com.google.zxing.DecodeHintType;
import com.mirono.mobilestore.R;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    /**
     * Supplies the result handler, system services and the context that both SDK classes are built
     * with.
     */
    private final CaptureActivity activity;

    /**
     * Cleared only by the quit message; after that every message is ignored.
     */
    private boolean running = true;

    /**
     * Set only around the blocking qr_CodeValidate call; decoder posts a result only while this is
     * false.
     */
    private boolean isValidating = false;

    /**
     * Only the activity is kept from the arguments.
     */
    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            // Frame message: obj holds the preview bytes, arg1 the width and arg2 the height.
            case 1:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 2:
                // Cleared before quitting, so a message still dispatched after the quit is dropped
                // by the check above.
                running = false;
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * The buffer starts with four ASCII digits giving the payload length, followed by the payload.
     * For example "0005hello" yields "hello".
     */
    private void decoder(PlanarYUVLuminanceSource source, int result,byte[] brcodeInfo, int type) {
             Bitmap img = source.renderCroppedGreyscaleBitmap();
                try {
                    String strlen1 = new String(brcodeInfo, 0, 4);
                    byte[] arrayNull = new byte[4];
                    // A prefix of four NUL characters means the decoder wrote nothing there, and
                    // then nothing is posted.
                    String strlen2 = new String(arrayNull, 0, 4);
                    //不为空
                    if (!strlen2.equals(strlen1)) {
                        // A non-digit prefix throws here, and the catch below drops the frame
                        // without any message.
                        int len = Integer.parseInt(strlen1);

                        // Scans the whole 1024-byte buffer; the prefix digits and trailing zeros
                        // are ASCII, so they do not change the verdict.
                        boolean isUTF8 = BytesIsUTF8(brcodeInfo);

                        String str = "";
                        if (isUTF8) {
                            str = new String(brcodeInfo, 4, len, "UTF-8");
                        } else {
                            str = new String(brcodeInfo, 4, len, "GBK");
                        }

                        //先验证流程
                        if (!isValidating) {
                            Qr_CodeValidate validate = new Qr_CodeValidate(activity);
                            LocalType CMCode = validate.checkIsCMCode(str);

                            if (CMCode.equals(LocalType.URL)) { //获取验证结果
                                Vibrator systemService;

                               systemService = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                                isValidating = true;
                                // Blocking network call on this thread. A null reply is replaced
                                // by a message telling the user the network is poor and to scan
                                // again.
                                String val_result = validate.qr_CodeValidate(str);
                                if (val_result != null) {
                                    str = val_result;
                                    isValidating = false;
                                } else {
                                    str = "您的网络不通畅，请重新拍码！";
                                    isValidating = false;
                                }
                                
                            } else if (CMCode.equals(LocalType.WEBSITE)) {
                                str = validate.getURLResult(str);
                            } else if (CMCode != LocalType.NONE) {
                                // Other recognized types are resolved locally; NONE leaves the
                                // decoded text unchanged.
                                str = validate.getCMResult(str);
                            }
                            // The text travels as obj, and the greyscale crop travels in the
                            // bundle under "barcode_bitmap".
                            Message message = Message.obtain(activity.getHandler(), R.id.decode_result, str);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("barcode_bitmap", img);
                            message.setData(bundle);
                            message.sendToTarget();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
    }
    
    //根据输入的Byte流检查是否是UTF-8不带签名的编码格式
    public Boolean BytesIsUTF8(byte[] inputStream) {
            int encodingBytesCount = 0;
            Boolean allTextsAreASCIIChars = true;
             
            for (int i = 0; i < inputStream.length; i++) {
                byte current = inputStream[i];
         
                //计算ASCII字符
                if ((current & 0x80) == 0x80)
                    allTextsAreASCIIChars = false;
         
                //计算多字节编码的字符    
                if (encodingBytesCount == 0) {
                    if ((current & 0x80) == 0) {
                        continue;
                    }
         
                    // 计算前导1 
                    if ((current & 0xC0) == 0xC0) {
                        encodingBytesCount = 1;
                        current <<= 2;
                        while ((current & 0x80) == 0x80) {
                            current <<= 1;
                            encodingBytesCount++;
                        }
                    } else {
                        // 判断是8bit的随机数据
                        return false;
                    }
         
                } else {
                    // 计算接下来的byte是否符合编码规则
                    if ((current & 0xC0) == 0x80) {
                        encodingBytesCount--;
                    } else {
                        //判断为8Bit的随机数据 
                        return false;
                    }
                }
            }
         
            // A nonzero count means the last sequence was cut short.
            if (encodingBytesCount != 0) {
                return false;
            } else {
                if (allTextsAreASCIIChars) {
                    return false;
                } else {
                    return true;
                }
            }
        }

    /**
     * Rotates the preview frame and decodes the QR code in it, retrying once
     * on a binarized copy of the image if the first attempt fails.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        // Maps pixel (x, y) to row x, column height-1-y, a clockwise quarter turn. Only the first
        // width*height bytes, the luminance plane, are written. For width 4 and height 3, pixel
        // (0,0) lands at index 2.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // Swaps the dimensions so they describe the rotated image.
        int tmp = width; // Here we are swapping
        width = height;
        height = tmp;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(
                rotatedData, width, height);
        int result = 0;
        // Shared by both decode attempts, so the prefix and payload must fit in 1024 bytes.
        byte[] arrayResult = new byte[1024];
        com.cmcc.omp.sdk.rest.qrcodec.Qr_codec decoderQRApi = new com.cmcc.omp.sdk.rest.qrcodec.Qr_codec(activity);
        try {
            // The arguments are width, height, row stride (equal to width) and the matrix; a
            // non-negative result means a code was found.
            result = decoderQRApi.qr_decode(source.getWidth(), source.getHeight(), source.getWidth(), source.getMatrix(), arrayResult);
            if (result >= 0) {
                decoder(source, result, arrayResult, 1);
            } else {
                byte[] bb = source.getMatrix();
                // The second attempt decodes this binarized matrix instead of the raw luminance.
                BinaryByFounderInterface.BinaryByFounder(bb, source.getWidth(), source.getHeight());
                try {
                    result = decoderQRApi.qr_decode(source.getWidth(), source.getHeight(), source.getWidth(), bb, arrayResult);
                } catch (Exception err) {
                    err.printStackTrace();
                }
                if (result >= 0) {
                    decoder(source, result, arrayResult, 1);
                } else {
                    try {
                        Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
                        message.sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
