/*
 * Hosts FlutterMoreFragment in its child container and keeps a reference to it so activity results
 * can be forwarded. onCreate inserts the child through refresh and registers a touch listener on
 * MainActivity that, while this tab is user-visible, sets page no-scroll during moves with raw Y
 * under 700 and clears it on down and up. refresh can be called again to swap in a fresh
 * FlutterMoreFragment.
 */
package net.zennelia.admin.module.flutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.zennelia.admin.R;
import net.zennelia.admin.module.main.MainActivity;

public class MoreFragmentFresh extends Fragment {

    FlutterMoreFragment fragment;
    private boolean userVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null on a new instance, so creating the fragment inserts the child.
        if (fragment == null) {
            refresh();
        }
        handleSlideConflict();
    }

    private void handleSlideConflict() {
        // Any exception, such as a ClassCastException when the host isn't MainActivity, is
        // swallowed and leaves no listener registered.
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.registerMyOnTouchListener(event -> {
                if (userVisible) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            activity.setPagesNoScroll(false);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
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
                // Returns false so the touch is not consumed.
                return false;
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must provide R.id.container for the transaction in refresh.
        return inflater.inflate(R.layout.fragment_more_fresh, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refresh() {
        // Skips the swap when detached or when the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fm = getChildFragmentManager();
            if (fm != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                // Each call creates a new child, replacing the previous one in the container.
                fragment = new FlutterMoreFragment();
                transaction.replace(R.id.container, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the current child, since they arrive at this fragment and the child
        // would not otherwise see them.
        if (fragment !=  null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
