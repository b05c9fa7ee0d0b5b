/*
 * Stand-in for the Flutter embedding's FlutterFragment (io.flutter, not served): a plain fragment
 * that shows an empty FlutterView of a cached engine and attaches that engine to its activity, so
 * the engine's plug-ins see the activity and its results.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterFragment extends Fragment {
    protected static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    protected static final String ARG_FLUTTERVIEW_RENDER_MODE = "flutterview_render_mode";

    private FlutterView flutterView;

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(FlutterFragment.class, engineId);
    }

    /** The cached engine named in the arguments; null when there is none. */
    public FlutterEngine getFlutterEngine() {
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
        return id == null ? null : FlutterEngineCache.getInstance().get(id);
    }

    /**
     * This always gives null here, whereas Flutter's FlutterFragment returns the splash of an
     * activity that is a SplashScreenProvider.
     */
    public SplashScreen provideSplashScreen() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FlutterEngine engine = getFlutterEngine();
        if (engine == null) {
            throw new IllegalStateException("no cached engine for this fragment");
        }
        engine.getActivityControlSurface().attachToActivity(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The render mode argument is not read, whereas Flutter's fragment picks a surface or
        // texture view from it.
        flutterView = new FlutterView(requireContext());
        flutterView.attachToFlutterEngine(getFlutterEngine());
        return flutterView;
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
        FlutterEngine engine = getFlutterEngine();
        if (engine != null && engine.getActivityControlSurface().getAttachedActivity() == getActivity()) {
            engine.getActivityControlSurface().detachFromActivity();
        }
        super.onDetach();
    }

    /**
     * Only activity results reach the engine, whereas Flutter's fragment also forwards permission
     * results, new intents and user-leave hints, which this stub drops.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FlutterEngine engine = getFlutterEngine();
        if (engine != null) {
            engine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        protected CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            this.fragmentClass = subclass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                args.putString(ARG_FLUTTERVIEW_RENDER_MODE, renderMode.name());
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + fragmentClass.getName(), e);
            }
        }
    }
}
