/*
 * Scans QR Code and Code 39 symbols through a camera view whose setup, resume and pause follow the
 * hosting screen's lifecycle, and draws Code 128 or QR images into an ImageView. Drawing waits for
 * the view's first pre-draw pass so the image matches its measured size. Before encoding, a
 * 14-character value gets a fixed prefix (barcode) or a prefix plus a four-character check code
 * from a Base64 SHA-256 digest (QR); any other length is encoded unchanged.
 */
package kr.zendero.sydelix.ralvilio.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * QR코드/바코드 스캔 화면
 * <br/>
 */
public class QrCodeScanner extends DecoratedBarcodeView implements LifecycleObserver {

	public Context context;
	public String tag = "QrCodeScanner";
	public BeepManager beepManager;

	/**
	 * The context must be a LifecycleOwner or the cast throws ClassCastException; registering here
	 * is what makes the annotated onCreate, onResume and onPause below run. Each constructor
	 * repeats this.
	 */
	public QrCodeScanner(Context context) {
		super(context);
		this.context = context;
		((LifecycleOwner)this.context).getLifecycle().addObserver(this);
	}

	public QrCodeScanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		((LifecycleOwner)this.context).getLifecycle().addObserver(this);
	}

	public QrCodeScanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		((LifecycleOwner)this.context).getLifecycle().addObserver(this);
	}
	/**
	 * QR코드/바코드 스캔 이벤트 설정
	 * @param callback BarcodeCallback QR코드/바코드 스캔 이벤트 핸들러 callback
	 * @param isContinuous boolean 상시 QR코드/바코드 스캔 모드 설정 여부
	 */
	public void setBarcodeCallback(BarcodeCallback callback, boolean isContinuous) {
		// Continuous mode keeps delivering results to the callback, while single mode stops after
		// one result.
		if(isContinuous){
			this.decodeContinuous(callback);
		}else{
			this.decodeSingle(callback);
		}

	}

	@OnLifecycleEvent( Lifecycle.Event.ON_CREATE)
	public void onCreate() {
		/////////////////////////////////////////////////////////////////////////////////
		// 사용할 바코드 포멧을 지정한다. QR 코드와 Code 39만 사용!!!
		/////////////////////////////////////////////////////////////////////////////////
		List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
		this.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));

		// The context must also be an Activity, since its intent configures the scanner and the
		// BeepManager needs it.
		Activity act = (Activity) context;

		this.initializeFromIntent(act.getIntent());

		this.beepManager = new BeepManager(act);
	}

	@OnLifecycleEvent( Lifecycle.Event.ON_RESUME)
	public void onResume() {
		resume();
	}

	@OnLifecycleEvent( Lifecycle.Event.ON_PAUSE)
	public void onPause() {
		pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * QR코드/바코드 스캔 진동/소리 수행
	 */
	public void playBeepVibrate() {
		// beepManager is only set in onCreate, so calling this before ON_CREATE throws
		// NullPointerException.
		beepManager.playBeepSoundAndVibrate();
	}

	public static void drawBarCode(final ImageView imageView, final String barcode) {

		final ViewTreeObserver observer = imageView.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Removing the listener first makes the encoding run once; returning true below
				// lets the pending draw go ahead.
				imageView.getViewTreeObserver().removeOnPreDrawListener(this);

				MultiFormatWriter writer = new MultiFormatWriter();
				try {
					// Measured sizes are read here because they are known only after measurement;
					// a WriterException leaves the ImageView's image unchanged.
					int width = imageView.getMeasuredWidth();
					int height = imageView.getMeasuredHeight();

					BitMatrix matrix = writer.encode(prefixBarcode(barcode), BarcodeFormat.CODE_128, width, height);

					BarcodeEncoder encoder = new BarcodeEncoder();

					Bitmap bitmap = encoder.createBitmap(matrix);

					imageView.setImageBitmap(bitmap);
				} catch (WriterException e) {
					e.printStackTrace();
				}

				return true;
			}
		});
	}

	public static void drawQrCode(final ImageView imageView, final String cardNo) {

		final ViewTreeObserver observer = imageView.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				imageView.getViewTreeObserver().removeOnPreDrawListener(this);

				MultiFormatWriter writer = new MultiFormatWriter();
				try {
					int width = imageView.getMeasuredWidth();
					int height = imageView.getMeasuredHeight();

					BitMatrix matrix = writer.encode(appendCheckCode(cardNo), BarcodeFormat.QR_CODE, width, height);

					BarcodeEncoder encoder = new BarcodeEncoder();

					Bitmap bitmap = encoder.createBitmap(matrix);

					imageView.setImageBitmap(bitmap);
				} catch (WriterException e) {
					e.printStackTrace();
				}

				return true;
			}
		});
	}

	public static String prefixBarcode(String barcode) {
		// Only a 14-character value gets the prefix; null or other lengths pass through unchanged.
		if (barcode != null && barcode.length() == 14) {
			return String.format("800088%s%s", "7567", barcode);
		}

		return barcode;
	}

	public static String appendCheckCode(String barcode) {
		if (barcode != null && barcode.length() == 14) {
			// A 14-character value becomes 19 characters with "3-KC-" in front. The check code is
			// hashed from this prefixed text, not the raw input, and "--" plus four characters
			// makes 25.
			barcode = String.format("3-KC-%s", barcode);
			barcode = barcode + "--" + getCheckCode(barcode);
		}

		return barcode;
	}
	public static String splitBarcode(String cardNo, int splitCount) {
		// cardNo must be non-null. A value no longer than one group is returned as is.
		if (cardNo.length() <= splitCount) {
			return cardNo;
		}

		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < cardNo.length(); i += splitCount) {
			builder.append(i > 0 ? " " : "");
			int maxLength = i + splitCount;
			// The last group may be short. For example, "ABCDEFGHIJ" with 4 gives "ABCD EFGH IJ".
			builder.append(cardNo.subSequence(i, maxLength <= cardNo.length() ? maxLength : cardNo.length()));
		}

		return builder.toString();
	}

	public static String getDisplayBarCode(String barcode) {
		// A 14-character value becomes 24 characters after prefixing, shown as six groups of four.
		return splitBarcode(prefixBarcode(barcode), 4);
	}

	public static String getCheckCode(String barcode) {
		String checkCode = getSha256(barcode, true);

		// A 32-byte digest in Base64 is 44 characters, so the first four are taken. A null digest
		// (no SHA-256 provider) throws instead.
		if (checkCode != null && checkCode.length() > 4) {
			return checkCode.substring(0, 4);
		} else {
			throw new RuntimeException("Check code is invalid !!");
		}
	}

	public static String getSha256(String barcode, boolean base64) {
		String digest = null;

		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			sha256.update(barcode.getBytes());

			if (base64) {
				// Flag 0 is Base64.DEFAULT.
				digest = Base64.encodeToString(sha256.digest(), 0);
			} else {
				byte[] digestBytes = sha256.digest();

				StringBuilder builder = new StringBuilder();

				for (int i = 0; i < digestBytes.length; i++) {
					// Adding 0x100 forces three hex digits so dropping the first keeps a leading
					// zero. For example, 0x0A becomes 0x10A, "10a", then "0a".
					builder.append(Integer.toString((digestBytes[i] & 0xff) + 0x100, 16).substring(1));
				}

				digest = builder.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			// On failure digest stays null, which the caller must handle.
			e.printStackTrace();
		}

		return digest;
	}
}
