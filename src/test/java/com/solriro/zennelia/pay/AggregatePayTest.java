/*
 * Runs the checkout's aggregate pay against a local stub server, with the pay manager configured
 * in setUp. The scan, QR-code and refund flows each start from a real screen, such as the pay
 * dialog, the camera screen or the verify dialog. All the result listeners write one shared
 * outcome string. Requests answer on other threads, so each test polls with waitFor, which runs
 * the main looper until outcome or a view changes. A test clears outcome before a second step;
 * otherwise the earlier value would end the wait at once.
 */
package com.solriro.zennelia.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.solriro.zennelia.pay.domain.ApplicationServiceManager;
import com.solriro.zennelia.pay.domain.request.AggregatePayRequest;
import com.solriro.zennelia.pay.domain.request.QrCodeContentRequest;
import com.solriro.zennelia.pay.domain.request.RefundPayRequest;
import com.solriro.zennelia.pay.domain.response.AggregatePay;
import com.solriro.zennelia.pay.domain.response.PayBaseResponse;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayCodeResultListener;
import com.solriro.zennelia.pay.moudle.callback.AggregatePayResultListener;
import com.solriro.zennelia.pay.moudle.callback.RefundResultListener;
import com.solriro.zennelia.pay.moudle.ui.CameraActivity;
import com.solriro.zennelia.pay.moudle.ui.PayCameraFragment;
import com.solriro.zennelia.pay.moudle.ui.QrCodeActivity;
import com.solriro.zennelia.pay.moudle.ui.VerifyDialog;
import com.zennelia.camera.QrCodeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.PayApi;
import stubserver.StubServer;

/** The checkout's aggregate pay, configured as CashFragment configures it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AggregatePayTest {
    /**
     * Started fresh for each test and stopped in tearDown, so each test sees its own payment ids,
     * beginning at 1.
     */
    private StubServer server;
    private PayApi payApi;
    private AppCompatActivity checkout;
    /**
     * The last result that any listener reported, for example "paid 8.00 type 3 way -12" or
     * "failed 6202 already refunded", and null until one arrives.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        payApi = server.area(PayApi.class);
        checkout = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The pay manager is a singleton, so each setUp replaces the previous test's
        // configuration; the interceptor passes every request through unchanged.
        PayManager.getInstance().init(checkout.getApplicationContext(), 1).setPayCommonConfig(new PayCommonConfig.Builder()
                .setToolBarDrawable(new ColorDrawable(Color.GRAY)).setToolBarTitleTextColor(Color.WHITE)
                .setInterceptor(chain -> chain.proceed(chain.request())).create());
        // Edit and scan are enabled so the amount field and the scan entry are usable, and the
        // cash requests go to the stub server's base URL.
        PayManager.getInstance().setPayCashConfig(new PayCashConfig.Builder()
                .setUrl(server.baseUrl()).setEnableEdit(true).setEnableScan(true).setPayType(3)
                .setDefParams(new HashMap<>())
                .setAggregatePayResultListener(new AggregatePayResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        outcome = paid(response.getResult());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        outcome = "failed " + errorCode + " " + errorMsg;
                    }
                })
                .setAggregatePayCodeResultListener(new AggregatePayCodeResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse<AggregatePay> response) {
                        outcome = paid(response.getResult());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        outcome = "failed " + errorCode + " " + errorMsg;
                    }
                })
                .setRefundResultListener(new RefundResultListener() {
                    @Override
                    public void onSuccess(PayBaseResponse response) {
                        outcome = "refunded";
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        outcome = "failed " + errorCode + " " + errorMsg;
                    }
                }).create());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Amount typed, the customer's pay code read from a picture, the pay request answered by the service. */
    @Test
    public void scanPayCode() throws Exception {
        Dialog dialog = openPayDialog();
        EditText amount = dialog.findViewById(R.id.amount);
        dialog.findViewById(R.id.ll_scan).performClick();
        // Tapping scan with no amount starts no activity.
        assertNull("an empty amount is refused", shadowOf(checkout).getNextStartedActivity());
        for (char c : "12.505".toCharArray()) {
            amount.append(String.valueOf(c));
        }
        // Typed one key at a time, "12.505" ends as "12.50": the field refuses a third decimal
        // digit.
        assertEquals("12.50", amount.getText().toString());
        dialog.findViewById(R.id.ll_scan).performClick();
        Intent scan = shadowOf(checkout).getNextStartedActivity();

        // The first code has not been accepted by the server, so the pay request fails with the
        // server's not-paid code.
        CameraActivity camera = scanPicture(scan, "134567890123456789");
        waitFor(() -> outcome != null);
        assertEquals("failed " + PayApi.NOT_PAID + " not paid", outcome);
        // A failed scan still closes the camera screen.
        assertTrue(camera.isFinishing());
        // The server recorded the first payment with the amount exactly as typed.
        assertEquals("12.50", payApi.payment(1).get("fee"));

        outcome = null;
        // Once the server accepts the second code, the same scan intent gets a paid result of
        // 12.50.
        payApi.acceptCode("281234567890123456");
        scanPicture(scan, "281234567890123456");
        waitFor(() -> outcome != null);
        assertEquals("paid 12.50 type 1 way -11", outcome);
    }

    /** The QR code for the customer comes from the service; the screen polls until the test marks it paid. */
    @Test
    public void showQrCodeUntilPaid() throws Exception {
        Dialog dialog = openPayDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText("8");
        dialog.findViewById(R.id.rl_wechat).performClick();
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ImageView qrCode = screen.findViewById(R.id.qrcode);
        // The QR image is set after the server answers, so the test waits for the drawable to
        // appear before decoding it.
        waitFor(() -> qrCode.getDrawable() != null);
        String content = decode(((BitmapDrawable) qrCode.getDrawable()).getBitmap()).getText();
        assertTrue(content, content.endsWith("aggregate_pay/pay?id=1"));
        // Set with setText rather than typed, "8" reaches the server as "8.0", while the paid
        // result reports 8.00.
        assertEquals("8.0", payApi.payment(1).get("fee"));

        assertNull("not paid yet", outcome);
        // The screen keeps polling; outcome changes only after the server marks the payment paid,
        // and the screen then finishes.
        payApi.markPaid(1);
        waitFor(() -> outcome != null);
        assertEquals("paid 8.00 type 3 way -12", outcome);
        assertTrue(screen.isFinishing());
    }

    /** The QR code screen's toolbar (its height wraps its content) shows its bar whole below the status bar. */
    @Test
    public void qrCodeScreenShowsItsWholeToolbar() {
        Dialog dialog = openPayDialog();
        ((EditText) dialog.findViewById(R.id.amount)).setText("8");
        dialog.findViewById(R.id.rl_wechat).performClick();
        QrCodeActivity screen = Robolectric.buildActivity(QrCodeActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View bar = screen.findViewById(R.id.toolbar).findViewById(R.id.toolbar_content);
        // A toolbar shown whole has a laid-out height equal to the height its layout params ask
        // for.
        assertEquals(bar.getLayoutParams().height, bar.getHeight());
    }

    /** A paid payment refunded after the SMS code is typed into the verify dialog; a second refund is refused. */
    @Test
    public void refundWithVerifyCode() {
        // Creates and pays a payment directly through the pay service, skipping the pay screens,
        // so the refund has something to refund.
        long id = ApplicationServiceManager.getPayService().aggregatePayCode(new QrCodeContentRequest()
                .setType("ZFB").setFee("20")).blockingFirst().getResult().getId();
        payApi.markPaid(id);

        PayManager.getInstance().startRefund(checkout, new RefundPayRequest().setPay_id(String.valueOf(id)).setPhone("13812345678"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        Dialog verify = ShadowDialog.getLatestDialog();
        // The verify dialog masks the middle four digits of the phone number.
        assertEquals("Enter the code sent to 138****5678", ((TextView) verify.findViewById(R.id.content)).getText().toString());
        ((EditText) verify.findViewById(R.id.et_verify_num)).setText(payApi.smsCode(id));
        verify.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> outcome != null);
        assertEquals("refunded", outcome);
        assertEquals("refunded", payApi.payment(id).get("status"));

        // A second refund of the same payment fails with 6202 before any verify dialog is needed
        // to end the wait.
        outcome = null;
        PayManager.getInstance().startRefund(checkout, new RefundPayRequest().setPay_id(String.valueOf(id)).setPhone("13812345678"));
        waitFor(() -> outcome != null);
        assertEquals("failed 6202 already refunded", outcome);
    }

    private Dialog openPayDialog() {
        // startPay shows the pay dialog at once, so the latest dialog is the one just opened.
        PayManager.getInstance().startPay(checkout, new AggregatePayRequest().setClient_id("7").setMode("batch_pay"),
                new QrCodeContentRequest().setClientId("7").setMode("batch_pay"));
        return ShadowDialog.getLatestDialog();
    }

    /** The scan screen, and a picture of the code in front of its camera, decoded as the scanner does. */
    private static CameraActivity scanPicture(Intent scan, String payCode) throws Exception {
        // The camera screen is started from the intent that the pay dialog produced, so it carries
        // the amount entered there.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan).setup().get();
        PayCameraFragment fragment = (PayCameraFragment) camera.getSupportFragmentManager().findFragmentById(R.id.container);
        // A 300 by 300 QR image of the pay code is made and decoded back, which gives a real ZXing
        // Result, the kind the scanner would produce.
        Result read = decode(QrCodeUtils.createCode(camera, payCode, 300, 300));
        // The result is handed straight to the fragment's scan callback, in place of a camera
        // frame.
        fragment.barcodeResult(new BarcodeResult(read, null));
        return camera;
    }

    /**
     * Decodes a QR code with ZXing: the ARGB pixels are copied row by row (stride w), turned into
     * luminance, binarised, and read; if no code is found, ZXing throws.
     */
    private static Result decode(Bitmap picture) throws Exception {
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
    }

    /**
     * Formats a paid result as "paid <money> type <pay type> way <payment id>", the form the tests
     * compare against.
     */
    private static String paid(AggregatePay pay) {
        return "paid " + pay.getPayMoney() + " type " + pay.getPayType() + " way " + pay.getPayment_id();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls at most 1000 times at 10 ms, about 10 seconds; on timeout it returns quietly, so
        // the caller's next assertion is what fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Callbacks posted from the request threads run only when the main looper is idled.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
