/*
 * Holds one app-wide set of Flutter method-call handlers, each built on the Dart executor of the
 * engine that FlutterBoost provides, used as its BinaryMessenger. init must run once that engine
 * exists and before the three lateinit handlers are read, or reading them throws
 * UninitializedPropertyAccessException. The other three read as null until then. Calling init
 * again replaces all six with new instances.
 */
package net.zennelia.admin.module.goods.helper

import com.idlefish.flutterboost.FlutterBoost

import io.flutter.plugin.common.BinaryMessenger

import net.zennelia.admin.module.flutter.methodHander.FlutterAnnexMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterBaseMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterImageMethodHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterMoreMethodCallHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterProductMethodHandler
import net.zennelia.admin.module.flutter.methodHander.FlutterSystemMethodCallHandler

object FlutterMethodHandlerHelper {
    /**
     * These nullable handlers can be replaced or cleared through their setters, while the lateinit
     * ones change only through init or direct assignment.
     */
    private var flutterProductMethodHandler: FlutterProductMethodHandler? = null
    private var flutterImageMethodHandler: FlutterImageMethodHandler? = null
    lateinit var flutterBaseMethodCallHandler: FlutterBaseMethodCallHandler
    lateinit var flutterMoreMethodCallHandler: FlutterMoreMethodCallHandler
    lateinit var flutterSystemMethodCallHandler: FlutterSystemMethodCallHandler
    private var flutterAnnexMethodHandler: FlutterAnnexMethodCallHandler? = null

    public fun init() {
        // Each line asks FlutterBoost for the engine's executor again and casts it to
        // BinaryMessenger before passing it in.
        flutterProductMethodHandler = FlutterProductMethodHandler(FlutterBoost.instance().engineProvider().dartExecutor as BinaryMessenger)
        flutterImageMethodHandler = FlutterImageMethodHandler(FlutterBoost.instance().engineProvider().dartExecutor as BinaryMessenger)
        flutterBaseMethodCallHandler = FlutterBaseMethodCallHandler(FlutterBoost.instance().engineProvider().dartExecutor as BinaryMessenger)
        flutterMoreMethodCallHandler = FlutterMoreMethodCallHandler(FlutterBoost.instance().engineProvider().dartExecutor as BinaryMessenger)
        flutterAnnexMethodHandler = FlutterAnnexMethodCallHandler(FlutterBoost.instance().engineProvider().dartExecutor as BinaryMessenger)
        flutterSystemMethodCallHandler = FlutterSystemMethodCallHandler(FlutterBoost.instance().engineProvider().dartExecutor as BinaryMessenger)
    }

    /**
     * Returns null before init has run or after the setter was given null.
     */
    public fun getFlutterProductMethodHandler() = flutterProductMethodHandler

    /**
     * Passing null clears the handler, so the getter returns null until init or another set.
     */
    fun setFlutterProductMethodHandler(flutterProductMethodHandler: FlutterProductMethodHandler?) {
        this.flutterProductMethodHandler = flutterProductMethodHandler
    }

    public fun getFlutterImageMethodHandler() = flutterImageMethodHandler

    fun setFlutterImageMethodHandler(flutterImageMethodHandler: FlutterImageMethodHandler?) {
        this.flutterImageMethodHandler = flutterImageMethodHandler
    }

    public fun getFlutterAnnexMethodHandler() = flutterAnnexMethodHandler

    /**
     * Same rule as the other setters: null clears it until the next init or set.
     */
    fun setFlutterAnnexMethodHandler(flutterAnnexMethodHandler: FlutterAnnexMethodCallHandler?) {
        this.flutterAnnexMethodHandler = flutterAnnexMethodHandler
    }


}
