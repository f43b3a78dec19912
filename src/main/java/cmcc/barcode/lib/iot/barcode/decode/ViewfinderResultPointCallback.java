/*
 * Passes each possible result point that the ZXing decoder reports through ResultPointCallback to
 * the viewfinder view's addPossibleResultPoint.
 */
package cmcc.barcode.lib.iot.barcode.decode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderNewView viewfinderView;

	ViewfinderResultPointCallback(ViewfinderNewView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
