/*
 * Checks how FlutterMoreMethodCallHandler turns replies on a DartExecutor channel into calls on an
 * OnGetCoordinateListener. Each callback appends a text to one shared list, so the single
 * assertion at the end checks both which callback ran and the order of the four requests.
 */
package net.zennelia.admin.module.flutter.methodHander;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

import net.zennelia.admin.module.flutter.bean.Coordinate;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;

/** The More page's answers to the start guide's question: where is this settings item? */
public class FlutterMoreMethodCallHandlerTest {

    @Test
    public void coordinateAnswersMapToFoundNotReadyAndNone() {
        DartExecutor dart = new DartExecutor();
        FlutterMoreMethodCallHandler handler = new FlutterMoreMethodCallHandler(dart);
        List<String> outcomes = new ArrayList<>();
        OnGetCoordinateListener listener = new OnGetCoordinateListener() {
            @Override
            public void getCoordinateSuccess(@NotNull Coordinate c) {
                outcomes.add("at " + c.getX() + "," + c.getY() + " " + c.getWidth() + "x" + c.getHeight());
            }

            @Override
            public void getCoordinateNone() {
                outcomes.add("none");
            }

            @Override
            public void getCoordinateNotReady() {
                outcomes.add("not ready");
            }
        };

        handler.getSettingCoordinate("settings", listener); // no More page listening
        // Only a call named "settings" is answered. The empty map is returned only while exactly
        // one outcome is recorded, which is the first request after registration, and the
        // assertion expects that reply to become "not ready".
        dart.setDartMethodCallHandler("com.solriro.flutter/more", (call, result) -> {
            if (!call.method.equals("settings")) {
                result.notImplemented();
            } else if (call.arguments == null && outcomes.size() == 1) {
                result.success(new HashMap<>()); // laid out yet? not yet
            } else {
                // Integers and a double are sent, and the expected text "10.0,50.5 20.0x30.0"
                // shows each one is read back as a floating value.
                Map<String, Object> at = new HashMap<>();
                at.put("x", 10);
                at.put("y", 50.5);
                at.put("width", 20);
                at.put("height", 30);
                result.success(at);
            }
        });
        handler.getSettingCoordinate("settings", listener);
        handler.getSettingCoordinate("settings", listener);
        // An unknown item gets notImplemented. The assertion expects that to end as "none", the
        // same outcome as having no handler at all.
        handler.getSettingCoordinate("customer_service", listener);

        assertEquals(List.of("none", "not ready", "at 10.0,50.5 20.0x30.0", "none"), outcomes);
    }
}
