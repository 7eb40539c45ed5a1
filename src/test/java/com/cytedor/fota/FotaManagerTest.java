/*
 * Robolectric tests that drive the FOTA handlers directly with hand-built engine Events. They
 * check the effects: intents started as services, a file written to the app's files directory, the
 * static rebootPending flag, and callback calls recorded in order. init resets BaseHandler's
 * static callback and cancel flag before each test, because static fields outlive a single test.
 * Work posted to the main looper is run with ShadowLooper before the assertions.
 */
package com.cytedor.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cytedor.handler.BaseHandler;
import com.cytedor.handler.DownloadedHandler;
import com.cytedor.handler.DpConfirmHandler;
import com.cytedor.handler.ErHandler;
import com.renbevex.app.Event;
import com.renbevex.app.EventVar;
import com.renbevex.client.BasicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FotaManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects callback names in call order. A confirm entry also records the manager's
     * deviceState, or null when the callback receives no manager.
     */
    private final List<String> calls = new ArrayList<>();
    private final FotaManager.FotaCallback callback = new FotaManager.FotaCallback() {
        public void onConfirm(FotaManager m) { calls.add("confirm " + (m == null ? null : m.deviceState)); }
        public void onProgress(int progress) { calls.add("progress " + progress); }
        public void onFlowEnd(String message) { calls.add("end"); }
        public void onError() { calls.add("error"); }
        public void onAborted() { calls.add("aborted"); }
        public void onFailure() { calls.add("failure"); }
    };

    @Before
    public void init() {
        BaseHandler.setCallback(null);
        BaseHandler.cancelRequested = false;
        // Clearing services started earlier makes nextCommand return the first intent that the
        // test itself causes.
        shadowOf(app).clearStartedServices(); // the app's start asks for MainService
        // as FirmwareUpdater does when the watch reports its firmware
        FotaManager.initParameters(app, "id-1", "MTK", "module", "1.0");
    }

    private Intent nextCommand() {
        // Returns and removes the oldest started-service intent that Robolectric recorded, so
        // consecutive calls step through the commands in order.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void finishUpdateWritesResultAndPokesEngine() throws Exception {
        new DownloadedHandler(app).handleEvent(new Event("DMA_MSG_SCOMO_DL_DONE"), 0);
        // A finished download makes the handler send the accept command and set rebootPending,
        // which finishUpdate is then expected to clear.
        assertEquals(BaseHandler.MSG_SCOMO_ACCEPT, nextCommand().getAction());
        assertTrue(BaseHandler.rebootPending);

        // finishUpdate(false) is expected to write "1" to the result file and send the dummy
        // command to BasicService. rebootPending is cleared only after the main looper runs two
        // seconds ahead.
        FotaManager.finishUpdate(false);
        assertEquals("1", new String(Files.readAllBytes(new File(app.getFilesDir(), "result").toPath())));
        Intent command = nextCommand();
        assertEquals(BasicService.class.getName(), command.getComponent().getClassName());
        assertEquals(BaseHandler.MSG_CYTEDOR_DUMMY, command.getAction());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(BaseHandler.rebootPending);
    }

    @Test
    public void downloadWaitsForAConfirmationWhoseSizeIsRoundedUp() throws Exception {
        BaseHandler.setCallback(callback);
        // The expected list has a failure recorded before the confirmation. The 1100000 given as
        // DMA_VAR_DP_SIZE reaches the callback as "1.1 MB" in deviceState.
        FotaManager.startDownload(callback);
        Event confirm = new Event("DMA_MSG_SCOMO_DL_CONFIRM_UI").addVar(new EventVar("DMA_VAR_DP_SIZE", "1100000"));
        new DpConfirmHandler(app).handleEvent(confirm, 0);
        // Idling runs the work the handler posted to the main looper before the recorded calls are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[failure, confirm 1.1 MB]", calls.toString());
    }

    @Test
    public void engineErrorsReachCallback() throws Exception {
        BaseHandler.setCallback(callback);
        ErHandler handler = new ErHandler(app);
        handler.handleEvent(new Event("DMA_MSG_DM_ERROR_UI")
                .addVar(new EventVar("DMA_VAR_ERROR", String.valueOf(ErHandler.ERROR_NETWORK))), 0);
        handler.handleEvent(new Event("DMA_MSG_DM_ERROR_UI")
                .addVar(new EventVar("DMA_VAR_ERROR", String.valueOf(ErHandler.ERROR_SERVER))), 0);
        ShadowLooper.idleMainLooper();
        // Two error events give three callbacks in this order: a confirm with no manager, then
        // aborted, then failure. The assertion fixes both the count and the order.
        assertEquals("[confirm null, aborted, failure]", calls.toString());
    }
}
