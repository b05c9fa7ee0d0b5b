/*
 * Stand-in for FlutterBoost's container fragment (not served): a plain fragment that shows an
 * empty FlutterView of the shared engine; while it shows (from onResume), the engine is attached
 * to the activity holding it, and when it goes (onDetach) FlutterBoost hands the engine back to the
 * activity that still shows a container.
 */
package com.idlefish.flutterboost.containers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Map;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

import com.idlefish.flutterboost.FlutterBoost;

public abstract class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;

    public abstract String getContainerUrl();

    public abstract Map<String, Object> getContainerUrlParams();

    /** The shared engine (from the first call on, the same one until this fragment detaches). */
    public FlutterEngine getFlutterEngine() {
        if (flutterEngine == null) {
            flutterEngine = FlutterBoost.instance().engineProvider();
        }
        return flutterEngine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flutterView = new FlutterView(requireContext());
        flutterView.attachToFlutterEngine(getFlutterEngine());
        return flutterView;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlutterBoost.instance().containerShown(this, requireActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
            flutterView = null;
        }
    }

    @Override
    public void onDetach() {
        FlutterBoost.instance().containerGone(this);
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getFlutterEngine().getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
    }
}
