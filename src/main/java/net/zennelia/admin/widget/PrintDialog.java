/*
 * Shows a countdown dialog that, once shown, counts down `time` seconds, updating a number label
 * and a circular progress button, then dismisses itself and passes `next` to the listener. Tapping
 * the print-now label does the same at once, while the close button dismisses without notifying.
 * Holding the countdown label cancels the running timer, and releasing it starts a new timer from
 * the milliseconds saved in `current` at the last tick. The timer is created in show, which relies
 * on onCreate having bound the views.
 */
package net.zennelia.admin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wansir.lib.logger.Logger;

import mbanje.kurt.fabbutton.FabButton;

import net.zennelia.admin.R;

public class PrintDialog extends Dialog implements View.OnTouchListener {
    @BindView(R.id.determinate)
    FabButton progress;
    @BindView(R.id.btn_print_now)
    TextView btnPrintNow;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.btn_close)
    ImageButton btnClose;
    OnPrintNextListener listener;
    private CountDownTimer timer;
    /**
     * Countdown length in seconds; the tick interval is derived as time * 10 ms, so a run gets
     * about 100 ticks whatever its length.
     */
    private int time;
    /**
     * Handed back to the listener unchanged, both on tap and on expiry.
     */
    private int next;
    /**
     * Remaining milliseconds at the most recent tick of whichever timer is running; the resume
     * point used on release.
     */
    private long current;

    public PrintDialog(Context context, int next, int time, OnPrintNextListener listener) {
        super(context);
        this.listener = listener;
        this.time = time;
        this.next = next;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_print_alert);
        if (getWindow() != null) {
            // Wrapping content and clearing the window background leaves only the layout's own
            // drawing visible.
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, since the lookups search the view tree it creates.
        ButterKnife.bind(this);
        // Taps outside the dialog do not close it, so the only exits are the two buttons, expiry,
        // or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        btnPrintNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onNext(next);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only the countdown label pauses and resumes; touches elsewhere do not affect the timer.
        tvCountdown.setOnTouchListener(this);
    }

    @Override
    public void show() {
        super.show();
        // With time = 5 the timer runs 5000 ms with a 50 ms interval; at 2500 ms left the label
        // shows 2 and the progress is 100 - 2500/10/5 = 50.
        timer = new CountDownTimer(time * 1000, time * 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountdown.setText(String.valueOf(millisUntilFinished / 1000));
                progress.setProgress((float) (100 - millisUntilFinished / 10. / time));
                current = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                PrintDialog.this.dismiss();
                listener.onNext(next);
            }
        }.start();
    }

    @Override
    public void dismiss() {
        // Cancelling the timer here stops a pending onFinish from notifying the listener after a
        // manual close.
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    // Holding the countdown pauses it; releasing resumes from the remaining time.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN pauses and ACTION_UP resumes; other actions, such as moves, leave the timer
        // as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (timer != null) {
                    timer.cancel();
                }
                Logger.i("ACTION_DOWN");
                break;
            case MotionEvent.ACTION_UP:
                Logger.i("ACTION_UP");
                // The new timer keeps the same interval as the first, so progress continues on the
                // same 0 to 100 scale from where it stopped.
                timer = new CountDownTimer(current, time * 10) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvCountdown.setText(String.valueOf(millisUntilFinished / 1000));
                        progress.setProgress((float) (100 - millisUntilFinished / 10. / time));
                        current = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        PrintDialog.this.dismiss();
                        listener.onNext(next);
                    }
                }.start();
                break;
        }
        // Returning false leaves the event unconsumed, so the label's own touch handling still
        // runs.
        return false;
    }

    public interface OnPrintNextListener {
        void onNext(int next);
    }
}
