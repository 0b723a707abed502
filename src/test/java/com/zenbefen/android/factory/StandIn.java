package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.android.standin.ApiStandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Test help: the content API stand-in on port 8765 serving the given path/reply pairs, and a wait
 * that runs the main looper until a condition holds.
 */
public class StandIn {

    public static ApiStandInServer serve(String... pathsAndReplies) throws Exception {
        File folder = Files.createTempDirectory("api").toFile();
        for (int i = 0; i < pathsAndReplies.length; i += 2) {
            File file = new File(folder, pathsAndReplies[i] + ".json");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndReplies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return new ApiStandInServer(folder, ApiStandInServer.DEFAULT_PORT).start();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
