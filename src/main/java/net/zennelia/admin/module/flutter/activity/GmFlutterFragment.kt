/*
 * Customizes a FlutterFragment by reaching private fields of the Flutter embedding through
 * reflection, each time going from the fragment's delegate field to its flutterView field.
 * provideSplashScreen copies the FlutterView's flutterTextureView value into its renderSurface
 * field before returning the superclass's splash screen. onDestroyView runs the normal teardown
 * and, if that throws, nulls the FlutterView's flutterEngine field instead of rethrowing.
 */
package net.zennelia.admin.module.flutter.activity

import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.android.SplashScreen

class GmFlutterFragment:FlutterFragment() {
    override fun provideSplashScreen(): SplashScreen? {
        // Point the FlutterView's render surface at its texture view via reflection
        try {
            // For an instance of this class, javaClass.superclass is FlutterFragment, and
            // getDeclaredField only finds fields declared on that exact class.
            val delegate = javaClass.superclass.getDeclaredField("delegate")
            delegate.isAccessible = true
            val flutterActivityAndFragmentDelegate = delegate[this]
            val flutterView = flutterActivityAndFragmentDelegate.javaClass.getDeclaredField("flutterView")
            flutterView.isAccessible = true
            val flutterView1 = flutterView[flutterActivityAndFragmentDelegate]
            val renderSurface = flutterView1.javaClass.getDeclaredField("renderSurface")
            renderSurface.isAccessible = true
            val flutterTextureView = flutterView1.javaClass.getDeclaredField("flutterTextureView")
            flutterTextureView.isAccessible = true
            // The renderSurface field is set to the same object the flutterTextureView field
            // holds.
            renderSurface[flutterView1] = flutterTextureView[flutterView1]
        } catch (e: IllegalArgumentException) {
        }
        return super.provideSplashScreen()
    }

    override fun onDestroyView() {
        try {
            super.onDestroyView()
        } catch (e: Exception) {
            // On failure, detach the engine from the FlutterView via reflection
            val delegate = FlutterFragment::class.java.getDeclaredField("delegate")
            delegate.isAccessible = true
            val flutterActivityAndFragmentDelegate = delegate[this]
            val flutterView = flutterActivityAndFragmentDelegate.javaClass.getDeclaredField("flutterView")
            flutterView.isAccessible = true
            val flutterView1 = flutterView[flutterActivityAndFragmentDelegate] as FlutterView
            val flutterEngine = flutterView1.javaClass.getDeclaredField("flutterEngine")
            flutterEngine.isAccessible = true
            // The exception from super.onDestroyView is swallowed once the engine reference is
            // cleared.
            flutterEngine[flutterView1] = null
        }
    }
}
