/*
 * Wraps a Flutter page, given by a route name and a parameter map, as a tab fragment on
 * BaseFlutterFragment, which reads both back through getContainerUrl and getContainerUrlParams.
 * The static instance factory passes route and params to the constructor and stores the tab tag in
 * the arguments bundle. Route and serializable params go into saved state and are read back in
 * onCreate when the no-argument constructor left them null. While the tab is user-visible, a touch
 * listener on MainActivity switches the activity's page scrolling by the vertical position of move
 * events.
 */
package net.zennelia.admin.module.flutter.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solriro.zennelia.common.utils.L;

import java.io.Serializable;
import java.util.Map;

import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.module.flutter.base.BaseFlutterFragment;
import net.zennelia.admin.module.main.MainActivity;

public class FlutterContainerFragment extends BaseFlutterFragment {

    private Map params;
    private String routeName;
    /**
     * Set only by setUserVisibleHint; until the hint arrives it stays false and the touch listener
     * does nothing.
     */
    private boolean userVisible = false;

    public FlutterContainerFragment() {
    }

    public FlutterContainerFragment(String routeName,Map params){
        this.params = params;
        this.routeName = routeName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The routeName null check keeps values passed to the constructor; after the system
        // recreates the fragment through the no-argument constructor both fields are null and come
        // from the bundle. Restoring before super.onCreate means the base class's creation already
        // sees them.
        if (savedInstanceState != null && routeName == null) {
            routeName = savedInstanceState.getString("flutter_container_route");
            params = (Map) savedInstanceState.getSerializable("flutter_container_params");
        }
        super.onCreate(savedInstanceState);
        // A host other than MainActivity gets no listener, so this tab then never changes page
        // scrolling.
        if (getActivity() instanceof  MainActivity){
            MainActivity  activity = (MainActivity)getActivity();
            activity.registerMyOnTouchListener(new BaseActivity.FlutterMoreOnTouchListener() {
                @Override
                public boolean onTouch(MotionEvent event) {
                    if (userVisible){
                        // Example: down sets no-scroll false, a move at raw Y 650 sets it true, a
                        // move at raw Y 900 changes nothing, and up sets it false again.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                activity.setPagesNoScroll(false);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                    if (event.getRawY() < 700) {
                                        activity.setPagesNoScroll(true);
                                    }
                                }else{
                                    activity.setPagesNoScroll(false);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                activity.setPagesNoScroll(false);
                                break;
                        }
                    }
                    // Returning false leaves the event unconsumed for the rest of the dispatch.
                    return false;
                }
            });
        }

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
    public void setArguments(@Nullable Bundle args) {
        // A null argument becomes a new bundle with an empty tag, so the tag key is present either
        // way.
        Bundle bundle = args == null ? new Bundle() : args;
        if (args == null) {
            bundle.putString("tag", "");
        }
        super.setArguments(bundle);
    }

    public void setTabTag(String tag) {
        // Replaces the whole arguments bundle with one holding only the tag, and calls super
        // directly, so the setArguments override is skipped.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        super.setArguments(bundle);
    }

    @Override
    public String getContainerUrl() {
        return this.routeName;
    }

    @Override
    public Map getContainerUrlParams() {
        return this.params;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("flutter_container_route", routeName);
        // Params that aren't Serializable are not saved, so after recreation getContainerUrlParams
        // returns null.
        if (params instanceof Serializable) {
            outState.putSerializable("flutter_container_params", (Serializable) params);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        L.e("onDestroy  "+getClass().getName()+"路由"+routeName);
    }
    // 静态
    public static FlutterContainerFragment instance(String tabTag, String routeName, Map params) {
        FlutterContainerFragment fragment = new FlutterContainerFragment(routeName,params);
        fragment.setTabTag(tabTag);
        return fragment;
    }

}
