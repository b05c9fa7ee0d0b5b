/*
 * Shows the fixed "more" Flutter page on BaseFlutterFragment, with its route taken from
 * FlutterProtocol.FLUTTER_TYPE_MORE and no parameters. Each resume attaches a new
 * FlutterMethodCallHandler to the engine's DartExecutor. On detach it destroys its engine unless
 * that engine is the one FlutterBoost's engineProvider returns. While user-visible it switches
 * MainActivity's page scrolling from touch moves, with the same rules as the container fragment.
 */
package net.zennelia.admin.module.flutter.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.solriro.zennelia.common.utils.L;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.flutter.base.BaseFlutterFragment;
import net.zennelia.admin.module.flutter.base.FlutterMethodCallHandler;
import net.zennelia.admin.module.flutter.base.FlutterProtocol;
import net.zennelia.admin.module.main.MainActivity;

public class FlutterMoreFragment extends BaseFlutterFragment {

    private boolean userVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is MainActivity; any other host throws here.
        MainActivity activity = (MainActivity) getActivity();
        activity.registerMyOnTouchListener(new BaseActivity.FlutterMoreOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                if (userVisible) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            activity.setPagesNoScroll(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                // A move with raw Y under 700 sets no-scroll true; moves lower on
                                // screen leave the state from the last down unchanged.
                                if (event.getRawY() < 700) {
                                    activity.setPagesNoScroll(true);
                                }
                            } else {
                                activity.setPagesNoScroll(false);
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            activity.setPagesNoScroll(false);
                            break;
                    }
                }
                return false;
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public boolean onActivityBackPressed() {
        return super.onActivityBackPressed();
    }


    @Override
    public String getContainerUrl() {
        return FlutterProtocol.FLUTTER_TYPE_MORE.getProtocol();
    }

    @Override
    public Map getContainerUrlParams() {
        // Null means no parameters are passed to the page.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is not kept; a fresh one is built against the same DartExecutor on every
        // resume, with the current activity.
        new FlutterMethodCallHandler(getFlutterEngine().getDartExecutor(), getActivity());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        L.e("onDestroy" + getClass().getName());
    }

    @Override
    public void onDetach() {
        // The engine is read before super.onDetach and destroyed only after it returns; the
        // FlutterBoost-provided engine is left alive.
        if (getFlutterEngine() != FlutterBoost.instance().engineProvider()) {
            FlutterEngine engine = getFlutterEngine();
            super.onDetach();
            engine.destroy();
        } else {
            super.onDetach();
        }

    }
}
